// Stand-in for Kotlin's StringsKt under an obfuscated name: only isBlank, which the app calls.
package V2;

import kotlin.text.StringsKt;

public final class k_2 {
    public static boolean t(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
