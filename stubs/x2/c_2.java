// Stand-in for Kotlin's Pair under an obfuscated name: the two values mapOf reads.
package x2;

public final class c_2 {
    public final Object first;
    public final Object second;

    public c_2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
