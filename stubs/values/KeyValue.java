// Stand-in for Kotlin's Pair under a readable name: the key and value MapUtils.mapOf reads.
package values;

public final class KeyValue {
    public final String key;
    public final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
