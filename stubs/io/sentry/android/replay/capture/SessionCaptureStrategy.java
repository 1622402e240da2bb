// Stand-in for Sentry replay's SessionCaptureStrategy (Sentry is not served): the called member only.
package io.sentry.android.replay.capture;

import io.sentry.IScope;

public final class SessionCaptureStrategy {
    public static void d(IScope scope) {
    }
}
