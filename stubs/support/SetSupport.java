// Stand-in for Kotlin's setOf under a readable name.
package support;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class SetSupport {
    public static <T> Set<T> setOf(T[] elements) {
        return SetsKt.setOf(elements);
    }
}
