// Stand-in for Kotlin's EmptyList under a readable name: only its instance.
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmptyCollections {
    public static final List LIST = CollectionsKt.emptyList();
}
