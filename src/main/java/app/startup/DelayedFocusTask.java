/*
 * Runnable posted onto a search field's edit text. Kind 0 requests focus only if the field is
 * still active and attached when it runs, and any other kind sets auto-handwriting from the
 * field's active flag.
 */
package app.startup;

public final class DelayedFocusTask implements Runnable {
    public final int kind;
    public final NativeStylusSearchField owner;

    public DelayedFocusTask(NativeStylusSearchField owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                NativeStylusSearchField owner = this.owner;
                if (owner.active && owner.editText.isAttachedToWindow()) {
                    owner.editText.requestFocus();
                    return;
                }
                return;
            default:
                this.owner.editText.setAutoHandwritingEnabled(this.owner.active);
                return;
        }
    }
}
