// Stand-in for RecyclerView's GapWorker (androidx not served): the prefetch task fields its comparator reads.
package androidx.recyclerview.widget;

import android.view.View;

public final class GapWorker {
    public static class Task {
        public boolean immediate;
        public int viewVelocity;
        public int distanceToItem;
        public View view;
    }
}
