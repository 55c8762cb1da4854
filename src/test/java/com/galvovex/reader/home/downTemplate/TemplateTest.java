/*
 * Checks two ways the article template arrives. The first launches the app from its launcher
 * intent and follows screens to the home activity, collecting any DownTemplateService start on the
 * way. It then runs that service and waits for content_template.html under the files directory.
 * The second logs in, opens column 801 with style 301 and taps the add button to reach the form,
 * then captures the SplashDownloadService start. It runs the service until the cached zip holds
 * the template entry, then runs it again and expects the site's downloaded flag in the repository
 * cache.
 */
package com.galvovex.reader.home.downTemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.AppStart;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.welcome.presenter.SplashDownloadService;
import com.galvovex.reader.home.ui.HomeActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import repository.DataRepository;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen fetches the article template the configuration names and unpacks it where the article screen reads
 * it; the splash download service (which the ask-the-government form starts) keeps the configuration's template in the cache.
 */
@RunWith(AppStart.Runner.class)
public class TemplateTest {
    private NewsServer server;
    private Application app;

    @Before
    public void startServerAndGrant() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // AppStart.startApp hands back the server, which the after step stops.
        server = AppStart.startApp(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theHomeScreenDownloadsTheTemplateTheArticleScreenReads() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        Intent service = null;
        for (int screens = 0; intent != null && screens < 5; screens++) {
            screen = AppStart.launch(intent);
            // Drains every service started so far and keeps the last DownTemplateService intent.
            // The queue empties as it is read, so each screen's starts are seen once.
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (DownTemplateService.class.getName().equals(started.getComponent().getClassName())) {
                    service = started;
                }
            }
            intent = screen instanceof HomeActivity ? null : AppStart.waitForNextScreen(app);
        }
        assertTrue(String.valueOf(screen), screen instanceof HomeActivity);
        assertNotNull("the home screen started no template service", service);

        // Runs the service's work directly on the captured intent. The page may be written
        // afterwards, so the loop below settles up to 100 times.
        Robolectric.buildIntentService(DownTemplateService.class, service).create().handleIntent();
        File page = new File(app.getFilesDir(), "FounderReader/localClientTemplate/content_template.html");
        for (int i = 0; i < 100 && !page.exists(); i++) {
            AppStart.settle(1);
        }
        assertTrue(page.exists());
        assertTrue(new String(Files.readAllBytes(page.toPath()), "UTF-8").contains("function changeFontSize"));
    }

    @Test
    public void theAskFormsDownloadServiceKeepsTheConfigurationsTemplate() throws Exception {
        AppStart.logIn(app);
        Column column = new Column();
        column.setColumnId(801);
        column.setColumnStyle(301);
        column.setColumnName("問政 Ask the government");
        // A bare activity serves only as the context that ColumnFragmentActivity.start launches
        // from.
        ColumnFragmentActivity.start(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), column);
        Activity list = AppStart.launch(AppStart.waitForNextScreen(app));
        list.findViewById(R.id.add_btn).performClick();
        AppStart.launch(AppStart.waitForNextScreen(app));
        Intent service = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (SplashDownloadService.class.getName().equals(started.getComponent().getClassName())) {
                service = started;
            }
        }
        assertNotNull("the form started no download service", service);

        Robolectric.buildIntentService(SplashDownloadService.class, service).create().handleIntent();
        File zip = new File(app.getCacheDir(), "localClientTemplate.zip");
        boolean whole = false;
        // Opening the zip fails while the file is absent or partly written, so each attempt is
        // retried until the entry appears or 30 seconds pass.
        for (long end = System.currentTimeMillis() + 30000; !whole && System.currentTimeMillis() < end; ) {
            AppStart.settle(1);
            try (ZipFile template = new ZipFile(zip)) {
                whole = template.getEntry("localClientTemplate/content_template.html") != null;
            } catch (java.io.IOException notYet) {
                // not there, or still arriving
            }
        }
        assertTrue(whole);
        // the next run finds it and marks the template downloaded
        Robolectric.buildIntentService(SplashDownloadService.class, service).create().handleIntent();
        String key = "newsTemplateDown_siteID_" + BaseApp.mode;
        // Polls the repository cache for up to 30 seconds, since the second run may store the flag
        // after handleIntent returns.
        for (long end = System.currentTimeMillis() + 30000; DataRepository.getInstance().cache.getAsString(key) == null && System.currentTimeMillis() < end; ) {
            AppStart.settle(1);
        }
        assertEquals("true", DataRepository.getInstance().cache.getAsString(key));
    }
}
