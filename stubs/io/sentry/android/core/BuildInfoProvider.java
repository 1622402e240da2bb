// Stand-in for Sentry Android's BuildInfoProvider (Sentry is not served): only used as a type.
package io.sentry.android.core;

public final class BuildInfoProvider {
}
