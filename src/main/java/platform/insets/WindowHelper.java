/*
 * Static wrappers read process exit history from ActivityManager and switch status and navigation
 * bars between light and dark appearance.
 */
package platform.insets;

import android.app.ActivityManager;
import android.view.WindowInsetsController;

import java.util.List;

public abstract class WindowHelper {
    public static List getProcessExitReasons(ActivityManager activityManager) {
        // A null package means any package of the caller's UID, pid 0 matches every process, and
        // maxNum 0 returns all available records.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static List getProcessExitReasonsForPackage(ActivityManager amOrNull, String packageName) {
        // Limited to the 8 most recent exit records of the named package; pid 0 still matches
        // every process.
        return amOrNull.getHistoricalProcessExitReasons(packageName, 0, 8);
    }

    /**
     * The mask limits the change to APPEARANCE_LIGHT_STATUS_BARS. The dark variant clears it by
     * passing 0 with the same mask.
     */
    public static void setLightStatusBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void setDarkStatusBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void setLightNavigationBars(WindowInsetsController controller) {
        // Passing the flag as both value and mask sets it; the dark variant below passes 0 to
        // clear it, and other appearance flags stay unchanged.
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void setDarkNavigationBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
