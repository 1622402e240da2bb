// Stand-in for Sentry's IScope (Sentry is not served): only used as a type.
package io.sentry;

public interface IScope {
}
