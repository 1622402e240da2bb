// Stand-in for an R8-merged string helper in the Sentry package (not served): the two joins the app calls.
package io.sentry;

public final class a_2 {
    public static String b(int value, String prefix) {
        return prefix + value;
    }

    public static String c(String first, String second) {
        return first + second;
    }
}
