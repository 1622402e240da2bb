// Stand-in for Kotlin's ComparisonsKt under an obfuscated name: only compareValues (nulls first).
package J3;

import kotlin.comparisons.ComparisonsKt;

public final class b_2 {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int b(Comparable first, Comparable second) {
        return ComparisonsKt.compareValues(first, second);
    }
}
