// Stand-in for Google sign-in's thread checks (sign-in is not rebuilt).
package common;

import android.os.Handler;
import android.os.Looper;

public final class ThreadChecks {
    public static void checkHandlerThread(Handler handler) {
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Must be called on the handler thread");
        }
    }
}
