// Stand-in for Kotlin's Int.coerceIn under a readable name.
package support;

import kotlin.ranges.RangesKt;

public final class Ranges {
    public static int clamp(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
