package platform.insets;

import G.h0_2;

import android.content.Context;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

public final class InsetsProvider {
    public static final InsetsProvider INSTANCE = new InsetsProvider();

    /**
     * Reads the insets from the context's current window metrics, so no attached view is needed.
     */
    public final h0_2 computeWindowInsets(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return h0_2.c(((WindowManager) context.getSystemService(WindowManager.class)).getCurrentWindowMetrics().getWindowInsets(), null);
    }
}
