/*
 * Maps the two request codes to the runtime permissions they need and checks them with
 * ContextCompat. It can also open the app's settings page, where the user can grant what was
 * refused.
 */
package com.pritarel.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * 权限工具类
 * <p>
 * Request codes: 125 = BLE scan (location, plus BLUETOOTH_SCAN/BLUETOOTH_CONNECT on Android 12+),
 * 123 = camera.
 * </p>
 */
public class PermissionUtils {

    public interface PermissionCallback {
        /**
         * Called when every permission of the request code is held.
         */
        void onPermissionGranted(int requestCode);
    }

    /**
     * @return the permissions behind a request code; an empty array for an unknown code
     */
    public static String[] getPermissions(int code) {
        // The set depends on the running SDK, so the same code can ask for different permissions
        // on different devices.
        if (code == 125) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
            }
            return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        } else if (code == 123) {
            return new String[]{Manifest.permission.CAMERA};
        }
        return new String[0];
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission not granted. An empty list passes, so checkPermission on
        // an unknown code returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkPermission(Context context, int code) {
        // For example, code 123 becomes {CAMERA}, and the result is whether the camera permission
        // is granted.
        return hasPermissions(context, getPermissions(code));
    }

    /**
     * Opens this app's details page in the system settings.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds the package:<name> uri that the settings screen uses to pick the app.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // Started from an activity, so no new-task flag is needed.
        activity.startActivity(intent);
    }
}
