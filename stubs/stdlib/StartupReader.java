// Stand-in for Kotlin's Reader.readText under a readable name.
package stdlib;

import java.io.Reader;

import kotlin.io.TextStreamsKt;

public final class StartupReader {
    public static String readText(Reader reader) {
        return TextStreamsKt.readText(reader);
    }
}
