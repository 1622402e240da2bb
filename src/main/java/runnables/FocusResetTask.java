package runnables;

import app.startup.StylusTextInputView;

/** Kind 1 lets auto handwriting follow active again after the focus was reset. */
public final class FocusResetTask implements Runnable {
    public final StylusTextInputView owner;
    public final int kind;

    public FocusResetTask(StylusTextInputView owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.owner.editText.setAutoHandwritingEnabled(this.owner.active);
    }
}
