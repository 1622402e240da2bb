package runnables;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Kind 1 shows the keyboard for the view. */
public final class ShowKeyboardTask implements Runnable {
    public final InputMethodManager inputMethodManager;
    public final View view;
    public final int kind;

    public ShowKeyboardTask(InputMethodManager inputMethodManager, View view, int kind) {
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
