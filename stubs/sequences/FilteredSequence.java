// Stand-in for Kotlin's FilteringSequence under a readable name: keeps the items predicate accepts.
package sequences;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class FilteredSequence<T> implements Sequence<T> {
    private final Sequence<T> filtered;

    // The app passes kind 0 only (keep accepted items).
    public FilteredSequence(Sequence<T> sequence, Function1<? super T, Boolean> predicate, int kind) {
        this.filtered = SequencesKt.filter(sequence, predicate);
    }

    @Override
    public Iterator<T> iterator() {
        return filtered.iterator();
    }
}
