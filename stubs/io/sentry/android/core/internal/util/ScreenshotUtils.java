// Stand-in for Sentry Android's ScreenshotUtils (Sentry is not served): the called member only.
package io.sentry.android.core.internal.util;

import android.graphics.Canvas;
import android.view.View;

import io.sentry.ILogger;

import java.util.concurrent.CountDownLatch;

public final class ScreenshotUtils {
    public static void a(View view, Canvas canvas, ILogger logger, CountDownLatch latch) {
    }
}
