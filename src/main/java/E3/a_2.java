package E3;

import android.view.View;

public final class a_2 {
    /** Turns auto handwriting off, so clearing the focus does not start it again (API 34+). */
    public static void q(View view) {
        view.setAutoHandwritingEnabled(false);
    }
}
