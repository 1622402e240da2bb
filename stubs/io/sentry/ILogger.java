// Stand-in for Sentry's ILogger (Sentry is not served): only used as a type.
package io.sentry;

public interface ILogger {
}
