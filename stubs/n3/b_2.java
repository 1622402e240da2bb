// Stand-in for OkHttp's obfuscated HTTP/2 ErrorCode (n3.b_2, not served): the used constant only.
package n3;

public enum b_2 {
    PROTOCOL_ERROR
}
