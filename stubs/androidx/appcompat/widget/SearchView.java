// Stand-in for AppCompat's SearchView (androidx not served): only the members its text watcher touches.
package androidx.appcompat.widget;

import android.view.View;
import android.widget.EditText;

public class SearchView {
    public EditText u;
    public CharSequence d0;
    public boolean c0;
    public boolean S;
    public View z;
    public View B;

    public void u(boolean hasText) {
    }

    public void q() {
    }

    public void t() {
    }
}
