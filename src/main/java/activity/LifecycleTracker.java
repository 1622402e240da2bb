package activity;

import android.app.Application;

public abstract class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public Object currentActivity;
}
