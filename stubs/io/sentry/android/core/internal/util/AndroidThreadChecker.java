// Stand-in for Sentry Android's AndroidThreadChecker (Sentry is not served): the called member only.
package io.sentry.android.core.internal.util;

public final class AndroidThreadChecker {
    public static void a() {
    }
}
