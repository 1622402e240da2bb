// Stand-in for Kotlin's Unit under an obfuscated name: only its instance.
package x2;

import kotlin.Unit;

public final class h_2 {
    public static final Unit a = Unit.INSTANCE;
}
