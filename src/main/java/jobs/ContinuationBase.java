package jobs;

import coroutinebase.CoroutineContext;

public abstract class ContinuationBase {
    public final CoroutineContext context;
    public final boolean active;

    public ContinuationBase(CoroutineContext context, boolean active) {
        this.context = context;
        this.active = active;
    }

    public abstract boolean isCancellable();

    public abstract void dispatchResume(Object state);

    public abstract void resumeDirect(Object state);
}
