// Stand-in for ML Kit's shaded ListenableFuture (not served).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.concurrent.Future;

public interface V2_2 extends Future<Object> {
}
