package helpers;

import io.flutter.plugin.common.MethodChannel;

/** Answers a method call on the thread it is posted to; kind 2 replies with success. */
public final class ResultTask implements Runnable {
    public final MethodChannel.Result result;
    public final Object value;
    public final int kind;

    public ResultTask(MethodChannel.Result result, Object value, int kind) {
        this.result = result;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.result.success(this.value);
    }
}
