// Stand-in for datatransport's AlarmManagerSchedulerBroadcastReceiver (not served): the read field only.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public final class AlarmManagerSchedulerBroadcastReceiver {
    public static int a;
}
