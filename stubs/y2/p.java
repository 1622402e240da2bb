// Stand-in for Kotlin's EmptyMap under an obfuscated name: only its instance.
package y2;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class p {
    public static final Map f = MapsKt.emptyMap();
}
