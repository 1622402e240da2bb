/*
 * A Comparator over Comparable values whose order field picks ascending (0) or descending (any
 * other value), with two shared instances and a reversed() that swaps between them.
 */
package util.ordering;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator NATURAL_ORDER = new NaturalOrderComparator(0);

    public static final NaturalOrderComparator REVERSE_ORDER = new NaturalOrderComparator(1);

    public final int order;

    public NaturalOrderComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int mode = this.order;
        if (mode == 0) {
            Comparable first = (Comparable) obj;
            Comparable second = (Comparable) obj2;
            // A null argument makes the null check throw before compareTo is reached.
            Intrinsics.checkNotNullParameter(first, "a");
            Intrinsics.checkNotNullParameter(second, "b");
            return first.compareTo(second);
        }
        // Any order other than 0 or 1 also sorts descending, like 1: compare(1, 2) returns
        // 2.compareTo(1), which is positive, so 2 sorts first.
        if (mode != 1) {
            Comparable first = (Comparable) obj;
            Comparable second = (Comparable) obj2;
            Intrinsics.checkNotNullParameter(first, "a");
            Intrinsics.checkNotNullParameter(second, "b");
            return second.compareTo(first);
        }
        Comparable first = (Comparable) obj;
        Comparable second = (Comparable) obj2;
        Intrinsics.checkNotNullParameter(first, "a");
        Intrinsics.checkNotNullParameter(second, "b");
        return second.compareTo(first);
    }

    @Override
    public final Comparator reversed() {
        int i = this.order;
        // Returns a shared instance instead of wrapping this one, so any non-zero order reverses
        // to NATURAL_ORDER and 0 reverses to REVERSE_ORDER.
        if (i != 0) {
            return NATURAL_ORDER;
        }
        return REVERSE_ORDER;
    }
}
