package coroutines;

import coroutinebase.CoroutineContext;

public abstract class Dispatcher implements CoroutineContext {
    public boolean needsDispatch(CoroutineContext context) {
        return true;
    }

    public abstract void dispatch(CoroutineContext context, Runnable block);
}
