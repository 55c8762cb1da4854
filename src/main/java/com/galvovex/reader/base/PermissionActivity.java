package com.galvovex.reader.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions and answers the caller's PermissionCallback: granted when every
 * permission asked for is held (at once when they already are), else denied.
 */
public abstract class PermissionActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSIONS = 1001;
    private PermissionCallback permissionCallback;

    /**
     * Callers name the answers onPermissionGranted / onPermissionDenied or onPermissionsGranted /
     * onPermissionsDenied; each override one pair, the other pair passes on to it.
     */
    public interface PermissionCallback {
        default void onPermissionGranted() {
            onPermissionsGranted();
        }

        default void onPermissionDenied() {
            onPermissionsDenied();
        }

        default void onPermissionsGranted() {
        }

        default void onPermissionsDenied() {
        }
    }

    /**
     * reason tells the user why the permissions are needed; it is shown when they are asked for.
     */
    public void checkPermissions(PermissionCallback callback, String reason, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onPermissionGranted();
            return;
        }
        permissionCallback = callback;
        if (reason != null && reason.length() > 0) {
            Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
        }
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS || permissionCallback == null) {
            return;
        }
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied();
        }
    }

    /**
     * Tells the user why the permission is needed and opens this app's settings screen.
     */
    public void onPermissionsGoSetting(String reason) {
        Toast.makeText(this, reason, Toast.LENGTH_LONG).show();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
