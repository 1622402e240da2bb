// Stand-in for Kotlin's StringsKt under an obfuscated name: only toIntOrNull, which the app calls.
package V2;

import kotlin.text.StringsKt;

public final class r_2 {
    public static Integer i(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
