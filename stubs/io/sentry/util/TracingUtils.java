// Stand-in for Sentry's TracingUtils (Sentry is not served): the called member only.
package io.sentry.util;

import io.sentry.IScope;

public final class TracingUtils {
    public static void f(IScope scope) {
    }
}
