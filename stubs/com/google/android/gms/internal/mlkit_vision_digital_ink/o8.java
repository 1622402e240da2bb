// Stand-in for an ML Kit internal task owner (not served): the called member only.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public class o8 {
    public static void a(o8 owner) {
    }
}
