package activity;

import android.os.IBinder;

import java.lang.reflect.Method;

public abstract class ActivityRecreation {
    public static final Method performStop = find(IBinder.class, boolean.class);
    public static final Method performStopWithReason = find(IBinder.class, boolean.class, String.class);

    private static Method find(Class<?>... parameterTypes) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable th) {
            return null;
        }
    }
}
