// Stand-in for androidx's WindowInsetsCompat (G.h0_2, androidx not served): a small working wrapper of the platform insets.
package G;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class h0_2 {
    public final Impl a;

    private h0_2(WindowInsets insets) {
        this.a = new Impl(insets);
    }

    public static h0_2 c(WindowInsets insets, View view) {
        return new h0_2(insets);
    }

    public static final class Impl {
        private final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        // typeMask uses the compat bits: 1 status bars, 2 navigation bars, 8 IME.
        public boolean n(int typeMask) {
            if (Build.VERSION.SDK_INT >= 30) {
                int types = 0;
                if ((typeMask & 1) != 0) types |= WindowInsets.Type.statusBars();
                if ((typeMask & 2) != 0) types |= WindowInsets.Type.navigationBars();
                if ((typeMask & 8) != 0) types |= WindowInsets.Type.ime();
                return types != 0 && insets.isVisible(types);
            }
            // Before API 30 the IME shows as a bottom system inset larger than the stable one.
            return (typeMask & 8) != 0 && insets.getSystemWindowInsetBottom() > insets.getStableInsetBottom();
        }
    }
}
