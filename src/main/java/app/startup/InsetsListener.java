/*
 * Window-insets listener that records on the StylusEditText whether the IME is currently visible,
 * then lets the view apply the insets as usual.
 */
package app.startup;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.internal.Intrinsics;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final StylusEditText editText;

    public InsetsListener(StylusEditText stylusEditText) {
        this.editText = stylusEditText;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(windowInsets, "insets");

        StylusEditText stylusEditText = this.editText;
        // StylusEditText.onTouchEvent reads imeVisible and skips posting a keyboard request when
        // the IME is already showing.
        stylusEditText.imeVisible = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view).isVisible(WindowInsetsCompat.Type.ime());
        return view.onApplyWindowInsets(windowInsets);
    }
}
