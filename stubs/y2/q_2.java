// Stand-in for Kotlin's EmptySet under an obfuscated name: only its instance.
package y2;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class q_2 {
    public static final Set f = SetsKt.emptySet();
}
