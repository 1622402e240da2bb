// Stand-in for ML Kit's shaded sequential executor (not served): its queue, state and logger.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.ArrayDeque;
import java.util.logging.Logger;

public class d3 {
    public static final Logger k = Logger.getLogger(d3.class.getName());
    public final ArrayDeque<Runnable> g = new ArrayDeque<>();
    public long h;
    public int j = 1;
}
