package com.galvovex.product.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.galvovex.AppStart;
import com.galvovex.product.R;

import java.awt.image.BufferedImage;
import java.io.File;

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
    public void aCroppedPictureIsSavedAndAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NewsServer server = AppStart.startApp(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // the crop is kept on external storage
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = new File(app.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        Intent intent = new Intent(app, SelectPictureActivity.class)
                .putExtra("picturePath", picture.getPath()).putExtra("pictureUri", Uri.fromFile(picture).toString());
        Activity crop = AppStart.launch(intent);
        ShadowLooper.idleMainLooper();
        crop.findViewById(R.id.clip_sure).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        File cropped = new File(shadowOf(crop).getResultIntent().getStringExtra("clip_img"));
        assertTrue(cropped.getPath(), cropped.getPath().startsWith(app.getExternalFilesDir("").getPath()) && cropped.length() > 0);
        server.stop();
    }
}
