// Stand-in for OkHttp's obfuscated Http2Connection (n3.r_2, not served): its writer and failure report only.
package n3;

import java.io.IOException;

public final class r_2 {
    public Writer B;

    public void b(b_2 connectionCode, b_2 streamCode, IOException cause) {
    }

    public static final class Writer {
        public void l(int payload1, int payload2, boolean ack) throws IOException {
        }
    }
}
