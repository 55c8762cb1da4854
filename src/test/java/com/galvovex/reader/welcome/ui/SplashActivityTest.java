/*
 * Checks two paths of the launcher screen under Robolectric. With storage, phone and location
 * permissions granted it should start HomeActivity with the configuration as an extra and finish
 * itself. When all the permissions it asks for are refused, it should show a dialog whose setting
 * button opens the app's system settings page for a result.
 */
package com.galvovex.reader.welcome.ui;

import com.galvovex.AppStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.reader.R;

import com.galvovex.reader.home.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;


/** The launcher screen reads the configuration from the stubs/ news server and opens the home screen by itself. */
@RunWith(AppStart.Runner.class)
public class SplashActivityTest {



    @Test
    public void splashReadsTheConfigurationAndOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting these up front keeps the splash from stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();

        Intent next = null;
        // Polls up to 100 times, 100 ms apart (about 10 s), running the main looper each time so
        // answers posted back to the main thread take effect; it stops at the first started
        // screen.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the splash opened no screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getExtras().getSerializable("configresponse"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aRefusedPermissionShowsTheDialogWhoseSettingButtonOpensTheAppSettings() {
        // a fresh install: the manifest's permissions are asked for, not yet granted
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.requestedPermissions = new String[0];
        info.requestedPermissionsFlags = new int[0];
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // One PERMISSION_DENIED for each permission asked for, so the answer array matches the
        // request's length.
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.storage_phone), dialog.getContentView().getText().toString());
        assertEquals(splash.getString(R.string.setting), dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The settings screen is started with request code 168.
        assertEquals(168, settings.requestCode);
    }
}
