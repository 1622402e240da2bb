/*
 * Reacts to an animation on an action bar context view: a cancel sets the pending flag so the end
 * callback skips its work, and a start clears the flag again.
 */
package billing;

import androidx.appcompat.widget.ActionBarContextView;

import anim.ViewAnimatorListener;

public final class ActionModeCallback implements ViewAnimatorListener {
    public Object view;
    public int visibility;
    public boolean pending;

    @Override
    public void onAnimationCancel() {
        this.pending = true;
    }

    @Override
    public void onAnimationStart() {
        ActionBarContextView.a((ActionBarContextView)this.view);
        this.pending = false;
    }

    @Override
    public void onAnimationEnd() {
        if (this.pending) {
            return;
        }
        Object object = this.view;
        ((ActionBarContextView)object).k = null;
        // Only reached when no cancel came after the last start; k is cleared before the stored
        // visibility is passed on.
        ActionBarContextView.b(((ActionBarContextView)object), visibility);
    }
}
