// Stand-in for Sentry Android's FirstDrawDoneListener (Sentry is not served): the called member only.
package io.sentry.android.core.internal.util;

import android.view.Window;

import io.sentry.android.core.BuildInfoProvider;

public final class FirstDrawDoneListener {
    public static void a(Window window, Window.Callback callback, Runnable action, BuildInfoProvider buildInfo) {
    }
}
