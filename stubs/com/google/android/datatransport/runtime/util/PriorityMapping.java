// Stand-in for datatransport's PriorityMapping (not served): a stored priority number back to its Priority.
package com.google.android.datatransport.runtime.util;

import com.google.android.datatransport.Priority;

public final class PriorityMapping {
    public static Priority valueOf(int value) {
        return Priority.values()[value];
    }
}
