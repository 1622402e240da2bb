// Stand-in for Kotlin's Charsets under a readable name: only the default (UTF-8).
package text;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class TextEncoding {
    public static final Charset DEFAULT_CHARSET = Charsets.UTF_8;
}
