package app.coroutine;

import coroutinebase.CoroutineContext;
import jobs.ThreadStateElement;

public final class SlotHolder {

    public final Object[] values;

    public final ThreadStateElement[] elements;

    /**
     * Both arrays have length i, so a negative i throws NegativeArraySizeException; the context is
     * not stored.
     */
    public SlotHolder(int size, CoroutineContext coroutineContext) {
        this.values = new Object[size];
        this.elements = new ThreadStateElement[size];
    }
}
