// Stand-in for Kotlin's FileTreeWalk under a readable name: walks root, entering only directories enterFilter accepts.
package files;

import java.io.File;
import java.util.Iterator;

import kotlin.io.FileTreeWalk;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class DirectoryWalk implements Sequence<File> {
    private final FileTreeWalk walk;

    public DirectoryWalk(File root, WalkDirection direction, Function1<? super File, Boolean> enterFilter) {
        this.walk = FilesKt.walk(root, direction.direction).onEnter(enterFilter);
    }

    @Override
    public Iterator<File> iterator() {
        return walk.iterator();
    }
}
