package mainhandler;

import android.os.Handler;
import android.os.Looper;

public abstract class HandlerDispatchers {
    public static Handler createHandler(Looper looper) {
        return Handler.createAsync(looper);
    }
}
