/*
 * A static link between MicPermissionChecker's request and the activity's permission result.
 */
package app.permission;

import android.content.pm.PackageManager;

import app.common.MicPermissionChecker;

/**
 * Holds the listener waiting for a permission answer (request code 1007) and hands it the answer:
 * true only when every permission asked for was granted.
 */
public class PermissionHelper {
    public static MicPermissionChecker.PermissionListener waiting;

    public static void handleResult(String[] permissions, int[] grants) {
        MicPermissionChecker.PermissionListener listener = waiting;
        // Cleared before the answer is sent, so a repeated result, or a callback that starts a new
        // check, cannot reach the old listener.
        waiting = null;
        if (listener == null) {
            return;
        }
        // An empty grants array, as an interrupted request gives, counts as denied. Example:
        // {GRANTED} gives true, and {GRANTED, DENIED} gives false.
        boolean granted = grants.length > 0;
        for (int grant : grants) {
            granted &= grant == PackageManager.PERMISSION_GRANTED;
        }
        listener.onPermissionResult(granted);
    }
}
