/*
 * Runs the head-picture change from start to finish. A 300×200 PNG is written into the MediaStore,
 * and the logged-in reader goes from home through the member centre to the profile. There the
 * reader picks the picture in the album screen and confirms the crop, and the test checks the
 * server by logging in again. Each started screen's result is passed back to the profile by hand
 * with receiveResult: the album's result first, then the crop's, because the crop screen is
 * started only after the album's result arrives.
 */
package com.galvovex.product.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.galvovex.AppStart;
import com.galvovex.product.R;
import com.galvovex.reader.home.ui.HomeActivity;

import java.awt.image.BufferedImage;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Cropping a picture (SelectPictureActivity), as the profile screen hands it a picture from the album. */
@RunWith(AppStart.Runner.class)
public class PictureCropTest {
    @Test
    public void aPictureFromTheAlbumIsCroppedAndBecomesTheHeadPictureOnTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NewsServer server = AppStart.startApp(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // the crop is kept on external storage
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ContentValues row = new ContentValues();   // the device's picture
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "photo.png");
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // Inserting the row yields a content URI, and the PNG is written through it so the album
        // can list and decode it.
        try (OutputStream out = app.getContentResolver().openOutputStream(app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row))) {
            ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        AppStart.logIn(app);

        // home → member centre → the name entry → the profile → its head picture → the album
        HomeActivity home = AppStart.openHome(app);
        home.findViewById(com.galvovex.reader.R.id.home_top_right).performClick();
        Activity centre = AppStart.launch(AppStart.waitForNextScreen(app));
        centre.findViewById(R.id.membercenter_name).performClick();
        Activity profile = AppStart.launch(AppStart.waitForNextScreen(app));
        profile.findViewById(R.id.personal_info_change_head).performClick();
        // The head-picture control opens a popup window whose pick-photo entry starts the album
        // screen.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.modify_userinfo_pick_photo).performClick();
        Intent albumIntent = shadowOf(profile).getNextStartedActivity();
        Activity album = AppStart.launch(albumIntent);
        // The album's grid is found by position: the first child of the content view's first
        // child.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The confirm button is found by its text, and pressing it sets the album's result with
        // the picked picture.
        AppStart.viewWithText(album.getWindow().getDecorView(), "完成").performClick();
        shadowOf(profile).receiveResult(albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        // the crop screen, then the cropped picture goes up as the member's head picture
        Intent cropIntent = shadowOf(profile).getNextStartedActivity();
        Activity crop = AppStart.launch(cropIntent);
        // Runs the crop screen's pending main-thread work before its confirm button is pressed.
        ShadowLooper.idleMainLooper();
        crop.findViewById(R.id.clip_sure).performClick();
        // Confirming finishes the crop screen, leaving a result for the profile.
        assertTrue(crop.isFinishing());
        shadowOf(profile).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Thirty settle steps let the upload reach the server.
        AppStart.settle(30);
        // Logging in again returns the stored account, and its reply must now contain an uploads/
        // path.
        String saved = AppStart.post("login", "phone=13800138000&password=123456");
        assertTrue(saved, saved.contains("uploads/"));
        server.stop();
    }
}
