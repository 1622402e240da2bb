// Stand-in for Sentry's HintUtils (Sentry is not served): only the members the app calls.
package io.sentry.util;

public final class HintUtils {
    public interface SentryConsumer<T> {
        void accept(T t);
    }

    public interface SentryHintFallback {
        void accept(Object hint, Class clazz);
    }

    public static void c(Object hint, Class clazz) {
    }

    public static void d(Object hint) {
    }
}
