// Stand-in for Kotlin's MatcherMatchResult under an obfuscated name: a match over a found Matcher.
package V2;

import java.util.regex.Matcher;

public final class i {
    private final Matcher matcher;

    public i(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
    }

    // groupValues
    public final g_2 a() {
        return new g_2(matcher);
    }
}
