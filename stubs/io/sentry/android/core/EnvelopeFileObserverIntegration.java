// Stand-in for Sentry Android's EnvelopeFileObserverIntegration (Sentry is not served): the called member only.
package io.sentry.android.core;

import io.sentry.IScopes;
import io.sentry.SentryOptions;

public final class EnvelopeFileObserverIntegration {
    public static void b(EnvelopeFileObserverIntegration integration, IScopes scopes, SentryOptions options, String path) {
    }
}
