// Stand-in for Kotlin's Iterator.asSequence wrapper under a readable name: a sequence over the given iterator.
package iteration;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IteratorAdapter<T> implements Sequence<T> {
    private final Iterator<T> iterator;

    // The app passes kind 2 only (the iterator-backed sequence).
    public IteratorAdapter(Iterator<T> iterator, int kind) {
        this.iterator = iterator;
    }

    @Override
    public Iterator<T> iterator() {
        return iterator;
    }
}
