// Stand-in for datatransport's SQLiteEventStore (not served): only its Function type.
package com.google.android.datatransport.runtime.scheduling.persistence;

public final class SQLiteEventStore {
    public interface Function<T, U> {
        U apply(T input);
    }
}
