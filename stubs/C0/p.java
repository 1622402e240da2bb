// Stand-in for datatransport's obfuscated TransportContext builder (C0.p, not served): the called members only.
package C0;

import a1.j_2;

public final class p {
    public Object i_2;
    public byte[] h;

    public void w(String backendName) {
    }

    public j_2 h() {
        return null;
    }
}
