/*
 * Checks the Application that Robolectric creates from the manifest: the two singleton accessors,
 * the API address, the helpers and typeface set up in onCreate, the stored font style, and the
 * configuration fetched later from the local server.
 */
package com.galvovex.product;

import com.galvovex.AppStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;

import com.galvovex.lib_framework.app.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


/** The Application as Android starts it from the manifest, against the stubs/ news server. */
@RunWith(AppStart.Runner.class)
public class ReaderApplicationTest {



    @Test
    public void onCreateSetsUpTheAppAndReadsTheServersConfiguration() throws Exception {
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        // Both static accessors must return the very instance Robolectric created.
        assertSame(app, ReaderApplication.getInstance());
        assertSame(app, BaseApp.Companion.getInstance());
        assertEquals("http://127.0.0.1:8089/api/", app.apiAddress);
        assertNotNull(app.taskSubmitUtil);
        assertNotNull(app.siteAppConfig);
        assertNotNull(app.subscribeList);
        assertNotNull(app.getTypeface());
        assertFalse(app.getTypeface() == Typeface.DEFAULT);
        // The default of 0 passed here would show if onCreate had written nothing, since it is
        // expected to store 1.
        assertEquals(1, app.getSharedPreferences("fontSytleMsg", Context.MODE_PRIVATE).getInt("fontSytle", 0));

        // the configuration arrives from the server and overwrites the defaults
        for (int i = 0; i < 50 && app.ssoApiUrl == null; i++) {
            // Polls up to 50 times at 100 ms, about five seconds in all, and drains the main
            // looper each time so the server's reply can be handled and ssoApiUrl set.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(app.ssoApiUrl);
        assertTrue(app.ssoApiUrl.endsWith("/api"));
        // No account is signed in when the app starts.
        assertNull(app.getAccount());
    }
}
