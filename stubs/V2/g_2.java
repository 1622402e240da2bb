// Stand-in for Kotlin's MatchResult.groupValues list under an obfuscated name (unmatched groups are "").
package V2;

import java.util.AbstractList;
import java.util.regex.Matcher;

public final class g_2 extends AbstractList<String> {
    private final Matcher matcher;

    public g_2(Matcher matcher) {
        this.matcher = matcher;
    }

    @Override
    public String get(int index) {
        String group = matcher.group(index);
        return group == null ? "" : group;
    }

    @Override
    public int size() {
        return matcher.groupCount() + 1;
    }
}
