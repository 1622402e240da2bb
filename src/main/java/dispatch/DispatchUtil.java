package dispatch;

import coroutinebase.CoroutineContext;
import coroutines.DispatchFailure;
import coroutines.Dispatcher;

public abstract class DispatchUtil {
    public static void dispatchSafely(Dispatcher dispatcher, CoroutineContext context, Runnable block) {
        try {
            dispatcher.dispatch(context, block);
        } catch (Throwable th) {
            throw new DispatchFailure(th, dispatcher, context);
        }
    }
}
