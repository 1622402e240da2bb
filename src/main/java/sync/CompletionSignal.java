package sync;

import java.util.concurrent.CountDownLatch;

public final class CompletionSignal extends CountDownLatch {
    public CompletionSignal() {
        super(1);
    }

    public void signal() {
        countDown();
    }
}
