// Stand-in for an ML Kit internal holder of an activity and a context (not served): its two fields.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public class k8 {
    public Object g;
    public Object h;
}
