// Stand-in for Kotlin's Unit under a readable name: only its instance.
package values;

import kotlin.Unit;

public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;
}
