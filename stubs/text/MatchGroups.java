// Stand-in for Kotlin's MatchGroupCollection under a readable name.
package text;

import kotlin.text.MatchGroupCollection;

public interface MatchGroups extends MatchGroupCollection {
}
