// Stand-in for Kotlin's File.extension under a readable name.
package files;

import java.io.File;

import kotlin.io.FilesKt;

public final class FileExtensions {
    public static String extension(File file) {
        return FilesKt.getExtension(file);
    }
}
