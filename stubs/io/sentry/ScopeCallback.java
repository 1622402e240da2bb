// Stand-in for Sentry's ScopeCallback (Sentry is not served).
package io.sentry;

public interface ScopeCallback {
    void run(IScope scope);
}
