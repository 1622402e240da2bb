// Stand-in for Kotlin's Function0 under a readable name.
package functions;

import kotlin.jvm.functions.Function0;

public interface ValueProducer extends Function0<Object> {
}
