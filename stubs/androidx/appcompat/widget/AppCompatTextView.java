// Stand-in for AppCompat's AppCompatTextView (androidx not served).
package m;

import android.content.Context;
import android.widget.TextView;

public class b0_2 extends TextView {
    public b0_2(Context context) {
        super(context);
    }
}
