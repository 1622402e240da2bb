// Stand-in for ML Kit's shaded future helpers (not served): the called member only.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.concurrent.ExecutionException;

public final class xc {
    public static Object v0(V2_2 future) throws ExecutionException {
        return null;
    }
}
