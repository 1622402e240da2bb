package app.startup;

import android.view.View;

import io.flutter.plugin.platform.PlatformView;

import y1.Z2_2;

/**
 * Focus changes keep Z2_2.a pointing at the focused search field and Z2_2.b at the focused text
 * input view, so at most one of each holds focus.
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
                    NativeStylusSearchField nativeStylusSearchField2 = Z2_2.a;
                    // The previous search field is unfocused without hiding the keyboard, because
                    // focus is moving to another editor.
                    if (nativeStylusSearchField2 != null && nativeStylusSearchField2 != nativeStylusSearchField) {
                        nativeStylusSearchField2.unfocus(false);
                    }
                    Z2_2.a = nativeStylusSearchField;
                    return;
                } else if (Z2_2.a == nativeStylusSearchField) {
                    Z2_2.a = null;
                    return;
                } else {
                    return;
                }
            default:
                StylusTextInputView stylusTextInputView = (StylusTextInputView) this.view;
                if (hasFocus) {
                    StylusTextInputView stylusTextInputView2 = Z2_2.b;
                    if (stylusTextInputView2 != null && stylusTextInputView2 != stylusTextInputView) {
                        stylusTextInputView2.resetFocus(false);
                    }
                    // A text input view taking focus also unfocuses any search field. The reverse
                    // never happens here.
                    NativeStylusSearchField nativeStylusSearchField3 = Z2_2.a;
                    if (nativeStylusSearchField3 != null) {
                        nativeStylusSearchField3.unfocus(false);
                    }
                    Z2_2.b = stylusTextInputView;
                    return;
                } else if (Z2_2.b == stylusTextInputView) {
                    Z2_2.b = null;
                    return;
                } else {
                    return;
                }
        }
    }

    public FocusChangeListener(PlatformView platformView, int i) {
        this.kind = i;
        this.view = platformView;
    }
}
