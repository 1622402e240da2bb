// Stand-in for Sentry Android's ViewHierarchyEventProcessor (Sentry is not served): the called member only.
package io.sentry.android.core;

import android.view.View;

import io.sentry.ILogger;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class ViewHierarchyEventProcessor {
    public static void a(AtomicReference reference, View view, List processors, CountDownLatch latch, ILogger logger) {
    }
}
