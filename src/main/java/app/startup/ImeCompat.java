/*
 * Static helpers around newer platform APIs. One lets a pending intent start an activity from the
 * background, and the other two declare empty lists of supported handwriting gestures and gesture
 * previews on an EditorInfo.
 */
package app.startup;

import android.app.ActivityOptions;
import android.view.inputmethod.EditorInfo;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public abstract class ImeCompat {
    public static void allowBackgroundActivityStart(ActivityOptions activityOptions) {
        activityOptions.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }

    public static void applyHandwritingGestures(EditorInfo editorInfo) {
        editorInfo.setSupportedHandwritingGestures(CollectionsKt.emptyList());
    }

    public static void applyHandwritingPreviews(EditorInfo editorInfo) {
        editorInfo.setSupportedHandwritingGesturePreviews(SetsKt.emptySet());
    }
}
