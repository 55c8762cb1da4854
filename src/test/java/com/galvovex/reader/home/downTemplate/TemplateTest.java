package com.galvovex.reader.home.downTemplate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.galvovex.AppStart;
import com.galvovex.product.ReaderApplication;
import com.galvovex.reader.home.ui.HomeActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen fetches the article template the configuration names and unpacks it where the article screen reads it. */
@RunWith(RobolectricTestRunner.class)
public class TemplateTest {
    private NewsServer server;
    private Application app;

    @Before
    public void startServerAndGrant() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, HomeActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        server = NewsServer.start(8089);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theHomeScreenDownloadsTheTemplateTheArticleScreenReads() throws Exception {
        ReaderApplication.getInstance().loadAppConfig();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        Intent service = null;
        for (int screens = 0; intent != null && screens < 5; screens++) {
            screen = AppStart.launch(intent);
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (DownTemplateService.class.getName().equals(started.getComponent().getClassName())) {
                    service = started;
                }
            }
            intent = screen instanceof HomeActivity ? null : AppStart.waitForNextScreen(app);
        }
        assertTrue(String.valueOf(screen), screen instanceof HomeActivity);
        assertNotNull("the home screen started no template service", service);

        Robolectric.buildIntentService(DownTemplateService.class, service).create().handleIntent();
        File page = new File(app.getFilesDir(), "FounderReader/localClientTemplate/content_template.html");
        for (int i = 0; i < 100 && !page.exists(); i++) {
            AppStart.settle(1);
        }
        assertTrue(page.exists());
        assertTrue(new String(Files.readAllBytes(page.toPath()), "UTF-8").contains("function changeFontSize"));
    }
}
