package helpers;

import android.view.View;

public final class ViewHelpers {
    /** Turns auto handwriting off, so clearing the focus does not start it again (API 34+). */
    public static void resetHandwriting(View view) {
        view.setAutoHandwritingEnabled(false);
    }
}
