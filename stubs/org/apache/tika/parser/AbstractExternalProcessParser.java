// Stand-in for an R8-merged helper in Tika's AbstractExternalProcessParser (its synthetic member is in no served Tika): the called member only.
package org.apache.tika.parser;

public final class AbstractExternalProcessParser {
    public static void a() {
    }
}
