// Stand-in for Play Billing's response-code enum (not served): only the unspecified code, empty name map.
package com.google.android.gms.internal.play_billing;

public enum K_2 {
    RESPONSE_CODE_UNSPECIFIED;

    public static final W_2 h = new W_2();
}
