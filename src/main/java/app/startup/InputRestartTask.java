/*
 * Deferred step that restarts input on a StylusTextInputView's edit text and asks for the soft
 * keyboard. While the view is not ready or the keyboard request is refused, it retries through the
 * owner's postSelectionUpdate.
 */
package app.startup;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class InputRestartTask implements Runnable {
    public final int expectedToken;
    public final StylusTextInputView owner;
    public final int retryCount;

    public InputRestartTask(StylusTextInputView owner, int expectedToken, int retryCount) {
        this.owner = owner;
        this.expectedToken = expectedToken;
        this.retryCount = retryCount;
    }

    @Override
    public final void run() {
        StylusTextInputView owner = this.owner;
        View view = owner.editText;
        int token = this.expectedToken;
        int retry = this.retryCount;
        // A token that no longer equals focusCount marks the task as stale, so it does nothing.
        if (token != owner.focusCount || !owner.active) {
            return;
        }
        if (!view.isAttachedToWindow() || view.getWindowToken() == null || !view.hasFocus()) {
            // Retries stop at 8: a task run with retryCount 7 schedules one with 8, and that one
            // gives up silently.
            if (retry < 8) {
                owner.postSelectionUpdate(token, retry + 1);
                return;
            }
            return;
        }
        InputMethodManager inputMethodManager = view.getContext().getSystemService(InputMethodManager.class);
        if (inputMethodManager != null) {
            inputMethodManager.restartInput(view);
        }
        if ((inputMethodManager == null || !inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)) && retry < 8) {
            owner.postSelectionUpdate(token, retry + 1);
        }
    }
}
