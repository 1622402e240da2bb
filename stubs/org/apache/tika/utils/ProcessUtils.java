// Stand-in for an R8-merged helper in Tika's ProcessUtils (its synthetic member is in no served Tika): the called member only.
package org.apache.tika.utils;

public final class ProcessUtils {
    public static void a() {
    }
}
