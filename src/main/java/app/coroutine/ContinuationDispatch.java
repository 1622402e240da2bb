package app.coroutine;

import coroutinebase.Continuation;

public abstract class ContinuationDispatch {
    public static void resumeCancellable(Continuation continuation, Object result) {
        continuation.resumeWith(result);
    }
}
