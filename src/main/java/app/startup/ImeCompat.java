package app.startup;

import android.app.ActivityOptions;
import android.view.inputmethod.EditorInfo;

/**
 * These wrappers call API 34 methods without checking the SDK level, so callers must check SDK_INT
 * >= 34 first.
 */
public abstract class ImeCompat {
    public static void allowBackgroundActivityStart(ActivityOptions activityOptions) {
        // Mode 1 allows the background activity start.
        activityOptions.setPendingIntentBackgroundActivityStartMode(1);
    }

    public static void applyHandwritingGestures(EditorInfo editorInfo) {
        editorInfo.setSupportedHandwritingGestures(y2.o_2.f);
    }

    public static void applyHandwritingPreviews(EditorInfo editorInfo) {
        editorInfo.setSupportedHandwritingGesturePreviews(y2.q_2.f);
    }
}
