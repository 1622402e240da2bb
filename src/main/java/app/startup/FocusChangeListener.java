/*
 * Keeps the shared focus slots in StylusInputs consistent as platform-view edit texts gain and
 * lose focus. Kind 0 serves a NativeStylusSearchField and any other kind a StylusTextInputView;
 * view must match the kind or the cast fails. Gaining focus first unfocuses whichever other view
 * holds the slot and then claims the slot. Losing focus clears the slot only if this view still
 * owns it.
 */
package app.startup;

import android.view.View;

import io.flutter.plugin.platform.PlatformView;

import support.StylusInputs;

/**
 * Focus changes keep StylusInputs.focusedSearchField pointing at the focused search field and
 * StylusInputs.current at the focused text input view, so at most one of each holds focus.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final PlatformView view;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                NativeStylusSearchField nativeStylusSearchField = (NativeStylusSearchField) this.view;
                if (hasFocus) {
                    NativeStylusSearchField previousField = StylusInputs.focusedSearchField;
                    if (previousField != null && previousField != nativeStylusSearchField) {
                        // Passing false leaves the keyboard alone, since focus is moving to
                        // another field rather than leaving text input.
                        previousField.unfocus(false);
                    }
                    StylusInputs.focusedSearchField = nativeStylusSearchField;
                    return;
                } else if (StylusInputs.focusedSearchField == nativeStylusSearchField) {
                    // The ownership check stops a late blur from one field from clearing a slot
                    // that another field has already claimed.
                    StylusInputs.focusedSearchField = null;
                    return;
                } else {
                    return;
                }
            default:
                StylusTextInputView stylusTextInputView = (StylusTextInputView) this.view;
                if (hasFocus) {
                    StylusTextInputView previousInput = StylusInputs.current;
                    if (previousInput != null && previousInput != stylusTextInputView) {
                        previousInput.resetFocus(false);
                    }
                    NativeStylusSearchField focusedField = StylusInputs.focusedSearchField;
                    if (focusedField != null) {
                        // A text input taking focus also drops any focused search field, so a
                        // search field does not keep focus alongside it.
                        focusedField.unfocus(false);
                    }
                    StylusInputs.current = stylusTextInputView;
                    return;
                } else if (StylusInputs.current == stylusTextInputView) {
                    StylusInputs.current = null;
                    return;
                } else {
                    return;
                }
        }
    }

    public FocusChangeListener(PlatformView view, int kind) {
        this.kind = kind;
        this.view = view;
    }
}
