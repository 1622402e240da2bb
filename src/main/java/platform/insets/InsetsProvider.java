/*
 * A shared singleton reads the current window's insets from the WindowManager and wraps them in
 * WindowInsetsCompat.
 */
package platform.insets;

import android.content.Context;
import android.view.WindowManager;

import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.internal.Intrinsics;

public final class InsetsProvider {
    public static final InsetsProvider INSTANCE = new InsetsProvider();

    public final WindowInsetsCompat computeWindowInsets(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Passing null as the view means the result is not tied to any view's root insets.
        return WindowInsetsCompat.toWindowInsetsCompat(context.getSystemService(WindowManager.class).getCurrentWindowMetrics().getWindowInsets(), null);
    }
}
