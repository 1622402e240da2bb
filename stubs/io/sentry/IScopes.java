// Stand-in for Sentry's IScopes (Sentry is not served): only used as a type.
package io.sentry;

public interface IScopes {
}
