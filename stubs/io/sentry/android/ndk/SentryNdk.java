// Stand-in for Sentry's SentryNdk (Sentry is not served): the called member only.
package io.sentry.android.ndk;

public final class SentryNdk {
    public static void a() {
    }
}
