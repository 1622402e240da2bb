package app.startup;

import androidx.recyclerview.widget.GapWorker;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * kind picks the ordering. Kinds 0 and 2 pass the two modification times in argument order; 1, 3
 * and 5 swap them, giving the opposite order. Kind 4 uses file names. Any other kind orders
 * RecyclerView prefetch tasks.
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
                GapWorker.Task first = (GapWorker.Task) left;
                GapWorker.Task second = (GapWorker.Task) right;
                boolean firstWithoutView = first.view == null;
                boolean secondWithoutView = second.view == null;
                // Tasks without a view sort last
                if (firstWithoutView != secondWithoutView) {
                    return firstWithoutView ? 1 : -1;
                }
                // After the view rule, immediate tasks come first, then larger viewVelocity, then
                // smaller distanceToItem.
                if (first.immediate != second.immediate) {
                    return first.immediate ? -1 : 1;
                }
                // Example: first.viewVelocity 3 and second.viewVelocity 5 give 2, so second sorts
                // first.
                int difference = second.viewVelocity - first.viewVelocity;
                return difference != 0 ? difference : first.distanceToItem - second.distanceToItem;
        }
    }
}
