// Stand-in for an obfuscated OkHttp provider (j2.b_2, not served): only used as a type.
package j2;

public class b_2 {
}
