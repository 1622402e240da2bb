// Stand-in for Sentry's Hint (Sentry is not served): only used as a type.
package io.sentry;

public final class Hint {
}
