package E3;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Kind 1 shows the keyboard for the view. */
public final class b_2 implements Runnable {
    public final InputMethodManager inputMethodManager;
    public final View view;
    public final int kind;

    public b_2(InputMethodManager inputMethodManager, View view, int kind) {
        this.inputMethodManager = inputMethodManager;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.inputMethodManager != null) {
            this.inputMethodManager.showSoftInput(this.view, 0);
        }
    }
}
