package channels;

import io.flutter.plugin.common.MethodChannel;

/** Keeps the result of a method call to be answered later. */
public final class ResultHolder {
    public final MethodChannel.Result result;

    public ResultHolder(MethodChannel.Result result) {
        this.result = result;
    }
}
