// Stand-in for Sentry's SentryEvent (Sentry is not served): only used as a type.
package io.sentry;

public final class SentryEvent {
}
