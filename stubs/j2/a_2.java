// Stand-in for an obfuscated OkHttp wrapper (j2.a_2, not served): its constructor only.
package j2;

public class a_2 {
    public a_2(b_2 provider) {
    }
}
