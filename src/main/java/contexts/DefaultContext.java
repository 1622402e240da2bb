package contexts;

import coroutinebase.CoroutineContext;

public final class DefaultContext implements CoroutineContext {
    public static final DefaultContext INSTANCE = new DefaultContext();
}
