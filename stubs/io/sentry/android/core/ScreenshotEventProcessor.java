// Stand-in for Sentry Android's ScreenshotEventProcessor (Sentry is not served): the called member only.
package io.sentry.android.core;

import android.app.Activity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class ScreenshotEventProcessor {
    public static void b(ScreenshotEventProcessor processor, AtomicReference reference, Activity activity, CountDownLatch latch) {
    }
}
