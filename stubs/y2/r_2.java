// Stand-in for Kotlin's MapsKt under an obfuscated name: only mapOf(pairs), which the app calls.
package y2;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class r_2 {
    public static Map d(x2.c_2[] pairs) {
        Pair[] converted = new Pair[pairs.length];
        for (int index = 0; index < pairs.length; index++) {
            converted[index] = new Pair(pairs[index].first, pairs[index].second);
        }
        return MapsKt.mapOf(converted);
    }
}
