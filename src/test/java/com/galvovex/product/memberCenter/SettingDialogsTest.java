/*
 * Tests that drive the settings screen's two dialogs, reached the way a user reaches them.
 * openSettings starts the app from its launcher intent and follows each started screen until the
 * home screen. It then taps the drawer row showing the settings text and launches the settings
 * screen from the intent that tap starts. The cache test first writes a file into the image cache,
 * so the shown size has something to lose, then checks that cancelling keeps the file and
 * confirming deletes it and changes the label. The font test picks a row, confirms, and relaunches
 * the screen to see the choice kept.
 */
package com.galvovex.product.memberCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.AppStart;
import com.galvovex.product.R;
import com.galvovex.product.memberCenter.ui.SettingActivity;
import com.galvovex.reader.home.ui.HomeActivity;
import com.galvovex.reader.home.ui.NavigationDrawerFragment;

import java.io.File;
import java.io.FileOutputStream;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import image.ImageLoader;

/** SettingActivity's material dialogs, reached from the home screen's drawer: clearing the cache and the font size. */
@RunWith(AppStart.Runner.class)
public class SettingDialogsTest {
    /**
     * AppStart's server handle, taken in the setup so the teardown can stop it after every test.
     */
    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        // Glide and EventBus are process-wide singletons that earlier tests' screens hold on to: each test is a fresh app here
        for (java.lang.reflect.Field single : new java.lang.reflect.Field[]{com.bumptech.glide.Glide.class.getDeclaredField("glide"),
                org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance")}) {
            // Both fields are private statics, so reflection must open them first; passing null as
            // the receiver works because they are static.
            single.setAccessible(true);
            single.set(null, null);
        }
        // The server is not started here; it is whatever AppStart holds at this point.
        server = AppStart.server;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void clearCacheDialogCancelKeepsTheCacheAndConfirmEmptiesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file goes into the directory ImageLoader reports for this application, which is what
        // the clear action is expected to empty.
        File cached = new File(ImageLoader.getCacheDir(app), "picture.0");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 300 * 1024 = 307200 zero bytes, enough for the shown cache size to differ once the
            // file is gone.
            out.write(new byte[300 * 1024]);
        }
        SettingActivity setting = openSettings();
        TextView size = setting.findViewById(R.id.mysetting_clear_tv);
        // Captured after the screen is open, so the later comparison measures only the effect of
        // the confirmed clear.
        String before = size.getText().toString();

        setting.findViewById(R.id.btn_setting_clean).performClick();
        // Robolectric's ShadowDialog hands back the most recently shown dialog, which here is the
        // one the button click just opened.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("您需要清除緩存嗎?", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        // Cancelling must leave the cache file in place.
        assertTrue(cached.exists());

        setting.findViewById(R.id.btn_setting_clean).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The label may update after other queued work runs, so this waits through up to 100
        // settle(1) rounds and stops as soon as the text differs from before; if it never changes,
        // the assertion below fails and prints both values.
        for (int i = 0; i < 100 && before.equals(size.getText().toString()); i++) {
            AppStart.settle(1);
        }
        assertFalse(cached.exists());
        assertTrue(before + " -> " + size.getText(), !before.equals(size.getText().toString()));
    }

    @Test
    public void aFontSizePickedIsKept() throws Exception {
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.btn_setting_fontsize).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView sizes = dialog.getCustomView().findViewById(R.id.lv_dialog);
        // Row index 3 needs the dialog's list to have laid out at least four children; both the
        // position and the id passed are 3.
        sizes.performItemClick(sizes.getChildAt(3), 3, 3);
        dialog.getCustomView().findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("超大", ((TextView) setting.findViewById(R.id.fonstsize)).getText().toString());

        // A fresh SettingActivity instance must read the same label back, so the size cannot live
        // only in the first screen's views.
        SettingActivity again = (SettingActivity) AppStart.launch(new Intent(setting, SettingActivity.class));
        assertEquals("超大", ((TextView) again.findViewById(R.id.fonstsize)).getText().toString());
    }

    /** Starts the app from its launcher and taps the drawer's settings entry. */
    private static SettingActivity openSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // These permissions are granted before any screen starts, so the starting screens find
        // them already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // At most five launches: each screen that is not the home screen yields the intent it
        // starts next. If home is never reached, the cast below fails.
        for (int screens = 0; !(activity instanceof HomeActivity) && screens < 5; screens++) {
            activity = AppStart.launch(intent);
            intent = activity instanceof HomeActivity ? null : AppStart.waitForNextScreen(app);
        }
        HomeActivity home = (HomeActivity) activity;
        // Gives the home screen time to build its drawer fragment and fill the drawer list.
        AppStart.settle(20);
        // The drawer's ids come from the reader module's R, not this module's.
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) home.getSupportFragmentManager().findFragmentById(com.galvovex.reader.R.id.navigation_drawer);
        ListView entries = drawer.getView().findViewById(com.galvovex.reader.R.id.list_left_drawer);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            // Each row is built fresh with getView so its texts can be read; every row containing
            // the settings text is clicked.
            if (AppStart.visibleTexts(entries.getAdapter().getView(i, null, entries)).contains("设置")) {
                entries.performItemClick(entries.getAdapter().getView(i, null, entries), i, i);
            }
        }
        Intent next = AppStart.waitForNextScreen(app);
        // Before launching, the test checks that the drawer tap started SettingActivity and not
        // some other screen.
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        return (SettingActivity) AppStart.launch(next);
    }
}
