package util;

import billing.TaskRunnable;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

/** Runs queued tasks one at a time; activeThread holds the thread running one. */
public final class SerialRunner {
    public final AtomicReference<Thread> activeThread = new AtomicReference<>();
    public final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public void drain() {
        Runnable next = activeThread.get() == null ? queue.poll() : null;
        if (next != null) {
            new TaskRunnable(this, next, 7).run();
        }
    }
}
