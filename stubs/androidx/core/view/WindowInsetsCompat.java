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

    // typeMask uses the compat bits: 1 status bars, 2 navigation bars, 8 IME.
    public boolean isVisible(int typeMask) {
        if (Build.VERSION.SDK_INT >= 30) {
            int types = 0;
            if ((typeMask & 1) != 0) types |= WindowInsets.Type.statusBars();
            if ((typeMask & 2) != 0) types |= WindowInsets.Type.navigationBars();
            if ((typeMask & Type.ime()) != 0) types |= WindowInsets.Type.ime();
            return types != 0 && insets.isVisible(types);
        }
        // Before API 30 the IME shows as a bottom system inset larger than the stable one.
        return (typeMask & Type.ime()) != 0 && insets.getSystemWindowInsetBottom() > insets.getStableInsetBottom();
    }

    public static final class Type {
        public static int ime() {
            return 8;
        }
    }
}
