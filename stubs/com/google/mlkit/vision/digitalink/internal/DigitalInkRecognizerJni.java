// Stand-in for ML Kit's digital-ink recognizer JNI wrapper (not served): the called members only.
package com.google.mlkit.vision.digitalink.internal;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DigitalInkRecognizerJni {
    public final AtomicInteger b = new AtomicInteger();
    public final AtomicBoolean c = new AtomicBoolean();
    public final AtomicLong d = new AtomicLong();
    public Releaser h;

    public interface Releaser {
        void b();
    }

    public void deinitNativeRecognizer(long handle) {
    }
}
