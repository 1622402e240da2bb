// Stand-in for datatransport's obfuscated TransportContext (a1.j_2, not served): its builder factory only.
package a1;

import C0.p;

public final class j_2 {
    public static p a() {
        return new p();
    }
}
