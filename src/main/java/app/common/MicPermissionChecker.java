/*
 * The check that runs before recording; it answers through PermissionListener either at once or
 * after the system permission dialog.
 */
package app.common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.activity.ActivityStack;
import app.permission.PermissionHelper;

import com.fenbemex.petcommunication.app.PetApplication;

/**
 * The microphone check before recording: a granted permission answers true at once, else the top
 * activity asks for it with request code 1007 and BaseActivity hands the answer to
 * PermissionHelper.
 */
public class MicPermissionChecker {
    public interface PermissionListener {
        void onPermissionResult(boolean granted);
    }

    public static void check(PermissionListener listener) {
        if (ContextCompat.checkSelfPermission(PetApplication.instance, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            // Answered synchronously on the caller's thread when the permission is already
            // granted.
            listener.onPermissionResult(true);
            return;
        }
        // Only one listener waits at a time; a later check made before the answer arrives replaces
        // this one.
        PermissionHelper.waiting = listener;
        // The request needs a live activity, so it uses whichever activity is on top of
        // ActivityStack.
        Activity activity = ActivityStack.instance.getTopActivity();
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1007);
    }
}
