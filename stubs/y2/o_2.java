// Stand-in for Kotlin's EmptyList under an obfuscated name: only its instance.
package y2;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class o_2 {
    public static final List f = CollectionsKt.emptyList();
}
