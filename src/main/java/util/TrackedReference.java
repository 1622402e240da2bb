package util;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class TrackedReference extends PhantomReference<Object> {
    public final Set<TrackedReference> registry;
    /** The cleanup that runs once the referent is collected. */
    public final Runnable payload;

    /** Registers itself; it stays registered until its queue hands it back. */
    public TrackedReference(Object referent, ReferenceQueue<Object> queue, Set<TrackedReference> registry, Runnable payload) {
        super(referent, queue);
        this.registry = registry;
        this.payload = payload;
        registry.add(this);
    }
}
