package coroutines;

import coroutinebase.CoroutineContext;

public final class DispatchFailure extends RuntimeException {
    public DispatchFailure(Throwable cause, Dispatcher dispatcher, CoroutineContext context) {
        super("Coroutine dispatcher " + dispatcher + " threw an exception, context = " + context, cause);
    }
}
