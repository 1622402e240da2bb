// Stand-in for datatransport's obfuscated PriorityMapping (k1.a_2, not served): the called member only.
package k1;

public final class a_2 {
    public static Object b(int value) {
        return null;
    }
}
