// Stand-in for Kotlin's createFailure (a failed Result's value) under a readable name.
package stdlib;

import kotlin.ResultKt;

public final class ResultFactory {
    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
