// Stand-in for Kotlin's FileWalkDirection under a readable name: only the order the app uses.
package files;

import kotlin.io.FileWalkDirection;

public enum WalkDirection {
    TOP_DOWN(FileWalkDirection.TOP_DOWN);

    final FileWalkDirection direction;

    WalkDirection(FileWalkDirection direction) {
        this.direction = direction;
    }
}
