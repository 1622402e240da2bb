// Stand-in for Kotlin's Closeable.closeFinally under a readable name: closes, keeping cause as the primary error.
package stdlib;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class ResourceCloser {
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
