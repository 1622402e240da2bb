// Stand-in for ML Kit's shaded transforming future (not served): the called members only.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public abstract class D2_2 extends q2_2 {
    public V2_2 q;

    public void t(Throwable th) {
    }

    public void s() {
    }
}
