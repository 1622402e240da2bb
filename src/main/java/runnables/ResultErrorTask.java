package runnables;

import io.flutter.plugin.common.MethodChannel;

/** Answers a method call with an error on the thread it is posted to (kind 1). */
public final class ResultErrorTask implements Runnable {
    public final MethodChannel.Result result;
    public final String code;
    public final Exception error;
    public final int kind;

    public ResultErrorTask(MethodChannel.Result result, String code, Exception error, int kind) {
        this.result = result;
        this.code = code;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.result.error(this.code, this.error.getMessage(), null);
    }
}
