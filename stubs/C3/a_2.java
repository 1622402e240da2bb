// Stand-in for an obfuscated datatransport result holder (C3.a_2, not served): the read constant only.
package C3;

public final class a_2 {
    public static final a_2 f = new a_2();
}
