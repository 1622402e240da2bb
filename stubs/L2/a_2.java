// Stand-in for Kotlin's Function0 under an obfuscated name.
package L2;

import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0<Object> {
}
