package coroutines;

import coroutinebase.CoroutineContext;

public abstract class ExceptionHandling {
    /** The context carries no handler here, so the current thread's uncaught-exception handler gets it. */
    public static void handle(CoroutineContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
