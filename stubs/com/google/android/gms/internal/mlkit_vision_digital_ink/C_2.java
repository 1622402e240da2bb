// Stand-in for an ML Kit internal (not served): throwable hook called before a rethrow.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class C_2 {
    public static void a(Throwable th) {
    }
}
