package app.coroutine;

public final class RemovedWrapper {

    public final ListNode node;

    public RemovedWrapper(ListNode node) {
        this.node = node;
    }

    /**
     * Renders as Removed[<node>], using the node's own toString.
     */
    @Override
    public final String toString() {
        return "Removed[" + this.node + ']';
    }
}
