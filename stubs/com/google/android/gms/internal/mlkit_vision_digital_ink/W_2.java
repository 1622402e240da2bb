// Stand-in for an ML Kit internal slot of the current propagated value (not served).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public class W_2 {
}
