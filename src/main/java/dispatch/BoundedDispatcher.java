package dispatch;

import coroutinebase.CoroutineContext;
import coroutines.Dispatcher;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class BoundedDispatcher implements CoroutineContext {
    public static final AtomicIntegerFieldUpdater<BoundedDispatcher> WORKER_COUNT =
            AtomicIntegerFieldUpdater.newUpdater(BoundedDispatcher.class, "workers");

    public final Dispatcher delegate;
    public final Object lock = new Object();
    public final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private volatile int workers;

    public BoundedDispatcher(Dispatcher delegate) {
        this.delegate = delegate;
    }

    public Runnable nextTask() {
        return queue.poll();
    }
}
