// Stand-in for sentry_flutter's SafeReplayRecorderCallbacks (Sentry is not served): only used as a type.
package io.sentry.flutter;

public final class SafeReplayRecorderCallbacks {
}
