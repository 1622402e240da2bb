// Stand-in for ML Kit's internal value propagation (not served): the called members only.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class V_2 {
    public static W_2 c() {
        return null;
    }

    public static Q_2 b(W_2 local, Q_2 value) {
        return null;
    }
}
