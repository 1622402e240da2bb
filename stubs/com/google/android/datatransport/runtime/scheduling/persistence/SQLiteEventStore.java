// Stand-in for datatransport's obfuscated SQLiteEventStore.Function (h1.g_2, not served).
package h1;

public interface g_2 {
    Object apply(Object input);
}
