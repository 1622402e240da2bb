// Stand-in for Kotlin's ExceptionsKt under an obfuscated name: only stackTraceToString.
package y1;

import kotlin.ExceptionsKt;

public final class q4 {
    public static String b(Throwable throwable) {
        return ExceptionsKt.stackTraceToString(throwable);
    }
}
