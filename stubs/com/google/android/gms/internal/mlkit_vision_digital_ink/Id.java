// Stand-in for an ML Kit internal pair holder (not served): its two fields.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public class Id {
    public Object g;
    public Object h;
}
