// Stand-in for Kotlin's CollectionsKt under an obfuscated name: only listOf, which the app calls.
package y2;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class j_2 {
    public static <T> List<T> c(T[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
