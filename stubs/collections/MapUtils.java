// Stand-in for Kotlin's MapsKt under a readable name: only mapOf(pairs).
package collections;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import values.KeyValue;

public final class MapUtils {
    public static Map<String, Object> mapOf(KeyValue[] entries) {
        Pair<String, Object>[] pairs = new Pair[entries.length];
        for (int index = 0; index < entries.length; index++) {
            pairs[index] = new Pair<>(entries[index].key, entries[index].value);
        }
        return MapsKt.mapOf(pairs);
    }
}
