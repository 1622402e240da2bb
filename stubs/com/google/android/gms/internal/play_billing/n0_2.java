// Stand-in for a Play Billing internal holder of a constant (not served).
package com.google.android.gms.internal.play_billing;

public final class n0_2 {
    public static int a;
}
