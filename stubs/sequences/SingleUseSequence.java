// Stand-in for Kotlin's ConstrainedOnceSequence under a readable name: can be iterated only once.
package sequences;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class SingleUseSequence<T> implements Sequence<T> {
    private final Sequence<T> once;

    public SingleUseSequence(Sequence<T> sequence) {
        this.once = SequencesKt.constrainOnce(sequence);
    }

    @Override
    public Iterator<T> iterator() {
        return once.iterator();
    }
}
