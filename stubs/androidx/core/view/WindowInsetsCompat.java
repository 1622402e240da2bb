// Stand-in for androidx's WindowInsetsCompat (androidx not served): a small working wrapper of the platform insets.
package androidx.core.view;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsCompat {
    private final WindowInsets insets;

    private WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets, View view) {
        return new WindowInsetsCompat(insets);
    }

    // The app asks only about the IME (Type.ime()); other compat bits are not answered.
    public boolean isVisible(int typeMask) {
        if ((typeMask & Type.ime()) == 0) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            return insets.isVisible(WindowInsets.Type.ime());
        }
        // Before API 30 the IME shows as a bottom system inset larger than the stable one.
        return insets.getSystemWindowInsetBottom() > insets.getStableInsetBottom();
    }

    public static final class Type {
        public static int ime() {
            return 8;
        }
    }
}
