// Stand-in for Sentry Android's SentryFrameMetricsCollector (Sentry is not served): the called member only.
package io.sentry.android.core.internal.util;

public final class SentryFrameMetricsCollector {
    public static void b(SentryFrameMetricsCollector collector, Thread thread, Throwable th) {
    }
}
