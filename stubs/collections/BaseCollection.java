// Stand-in for Kotlin's AbstractCollection under a readable name.
package collections;

import kotlin.collections.AbstractCollection;

public abstract class BaseCollection<E> extends AbstractCollection<E> {
}
