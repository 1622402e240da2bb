// Stand-in for an ML Kit internal propagated value (not served).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public class Q_2 {
}
