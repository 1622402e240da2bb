// Stand-in for Kotlin's collectionSizeOrDefault (the initial size map uses) under a readable name.
package collections;

import kotlin.collections.CollectionsKt;

public final class CollectionSupport {
    public static int sizeOf(Iterable<?> iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
