package interception;

import coroutinebase.Continuation;

public abstract class Interception {
    /** No context here carries an interceptor, so the continuation itself is returned. */
    public static Continuation intercepted(Continuation continuation) {
        return continuation;
    }
}
