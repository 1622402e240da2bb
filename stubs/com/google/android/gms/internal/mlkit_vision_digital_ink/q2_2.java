// Stand-in for ML Kit's shaded abstract future (not served): the called members only.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public abstract class q2_2 implements V2_2 {
    public void l(q2_2 target) {
    }
}
