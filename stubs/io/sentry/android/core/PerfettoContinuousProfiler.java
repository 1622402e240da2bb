// Stand-in for Sentry Android's PerfettoContinuousProfiler (Sentry is not served): the called member only.
package io.sentry.android.core;

import io.sentry.IScopes;
import io.sentry.ProfileChunk;
import io.sentry.SentryOptions;

public final class PerfettoContinuousProfiler {
    public static void a(PerfettoContinuousProfiler profiler, IScopes scopes, ProfileChunk.Builder builder, SentryOptions options) {
    }
}
