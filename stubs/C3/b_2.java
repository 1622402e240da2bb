// Stand-in for an obfuscated datatransport event type (C3.b_2, not served): only used as a type.
package C3;

public class b_2 {
}
