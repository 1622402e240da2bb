package app.startup;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * kind picks the ordering. Kinds 0 and 2 pass the two modification times in argument order; 1, 3
 * and 5 swap them, giving the opposite order. Kind 4 uses file names. Any other kind orders d0.g_2
 * entries.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(Long.valueOf(((File) left).lastModified()), Long.valueOf(((File) right).lastModified()));
            case 1:
                return ComparisonsKt.compareValues(Long.valueOf(((File) right).lastModified()), Long.valueOf(((File) left).lastModified()));
            case 2:
                return ComparisonsKt.compareValues(Long.valueOf(((File) left).lastModified()), Long.valueOf(((File) right).lastModified()));
            case 3:
                return ComparisonsKt.compareValues(Long.valueOf(((File) right).lastModified()), Long.valueOf(((File) left).lastModified()));
            case 4:
                return ComparisonsKt.compareValues(((File) left).getName(), ((File) right).getName());
            case 5:
                return ComparisonsKt.compareValues(Long.valueOf(((File) right).lastModified()), Long.valueOf(((File) left).lastModified()));
            default:
                d0.g_2 first = (d0.g_2) left;
                d0.g_2 second = (d0.g_2) right;
                boolean firstWithoutView = first.d == null;
                boolean secondWithoutView = second.d == null;
                // Entries without a view sort last
                if (firstWithoutView != secondWithoutView) {
                    return firstWithoutView ? 1 : -1;
                }
                // After the view rule, entries whose a is true come first, then larger b, then
                // smaller c.
                if (first.a != second.a) {
                    return first.a ? -1 : 1;
                }
                // Example: first.b 3 and second.b 5 give 2, so second sorts first.
                int difference = second.b - first.b;
                return difference != 0 ? difference : first.c - second.c;
        }
    }
}
