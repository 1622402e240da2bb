// Stand-in for sentry_flutter's SentryFlutterPlugin (Sentry is not served): the called companion members only.
package io.sentry.flutter;

import io.sentry.Hint;
import io.sentry.SentryEvent;

public final class SentryFlutterPlugin {
    public static final class Companion {
        public SentryEvent d(SentryEvent event, Hint hint) {
            return null;
        }

        public Object e(SafeReplayRecorderCallbacks callbacks) {
            return null;
        }
    }
}
