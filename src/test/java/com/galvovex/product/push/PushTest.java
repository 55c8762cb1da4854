/*
 * Exercises the push path by feeding a message payload straight into the intent service or the
 * broadcast receiver, then reading Robolectric's shadow notification manager for what was posted.
 * A tap is simulated by running the service named in the notification's saved content intent and
 * taking the activity that service starts. The running-task list is faked so the app looks either
 * in the background or in front. The settings switch's stored preference gates whether messages
 * are shown. Each test gets a fresh app and news server from AppStart.
 */
package com.galvovex.product.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.galvovex.AppStart;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.ui.SettingActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.reader.home.ui.HomeActivity;
import com.galvovex.reader.welcome.ui.SplashActivity;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Push messages: the SDK hands one to the app's receivers, which show it; a tap opens its article. */
@RunWith(AppStart.Runner.class)
public class PushTest {
    /** A plain article's message, with the fields the notification reads and those the home screen reads. */
    private static final String MESSAGE = "{\"getui_title\":\"Typhoon signal 8 hoisted\",\"content\":\"Ferries stop at noon\",\"theNewsID\":1101,\"type\":0,"
            + "\"ty\":0,\"id\":1101,\"ti\":\"Typhoon signal 8 hoisted\"}";
    /**
     * Started for each test by AppStart.startApp and stopped in stopServer.
     */
    private NewsServer server;
    private Application app;

    @Before
    public void startServerAndGrant() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppStart.startApp(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Replaces the ActivityManager's running-task list with one task whose top activity is top, so
     * code reading that list sees the given screen in front. A launcher component makes the app
     * look not running.
     */
    private void topTask(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** The SDK delivers the pass-through message to the service the app registered; answers the notifications. */
    private List<Notification> deliver(String message) {
        // taskid and messageid come back in the notification's tap intent as getuiTaskId and
        // getuiMessageId, as the first test checks; the payload goes in as UTF-8 bytes.
        Intent intent = new Intent(app, MyGetuiIntentService.class).putExtra("taskid", "t1").putExtra("messageid", "m1")
                .putExtra("payload", message.getBytes(StandardCharsets.UTF_8));
        // Creates the service and runs one start command with flags 0 and start id 1, handing it
        // the intent as the system would.
        Robolectric.buildService(MyGetuiIntentService.class, intent).create().startCommand(0, 1);
        // Returns every notification posted so far, not only this delivery's, so counts include
        // any earlier posts in the same test.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** A tap on the notification: the service it starts decides what opens. */
    private Intent tap(Notification notification) {
        // The notification's content PendingIntent is unwrapped to the intent it would fire, which
        // must target the ReceiveGeTuiData service rather than an activity.
        Intent sent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ReceiveGeTuiData.class.getName(), sent.getComponent().getClassName());
        Robolectric.buildService(ReceiveGeTuiData.class, sent).create().startCommand(0, 1);
        // This is the activity that service started, or null if it started none.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aMessageShowsANotificationWhoseTapOpensItsArticle() throws Exception {
        List<Notification> shown = deliver(MESSAGE);
        // One message gives exactly one notification.
        assertEquals(1, shown.size());
        // The title comes from getui_title and the text from content in MESSAGE.
        assertEquals("Typhoon signal 8 hoisted", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ferries stop at noon", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent sent = shadowOf(shown.get(0).contentIntent).getSavedIntent();   // the open feedback names the message
        assertEquals("t1", sent.getStringExtra("getuiTaskId"));
        assertEquals("m1", sent.getStringExtra("getuiMessageId"));
        Intent article = tap(shown.get(0));
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article opens with the message's id, 1101, under news_id and its title under
        // theTitle.
        assertEquals(1101, article.getIntExtra("news_id", 0));
        assertEquals("Typhoon signal 8 hoisted", article.getStringExtra("theTitle"));
    }

    @Test
    public void whenTheAppIsNotRunningTheTapStartsItThenOpensTheArticle() throws Exception {
        // With a launcher on top the app looks not running, so the tap starts the splash screen,
        // flagged as coming from a push, instead of the article.
        topTask(new ComponentName("com.android.launcher", "com.android.launcher.Launcher"));
        Intent start = tap(deliver(MESSAGE).get(0));
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("isFromGeTui", false));
        // From here on the home screen is on top, as it would be once the app has started.
        topTask(new ComponentName(app, HomeActivity.class));
        Intent next = start;
        // Each screen is launched and the next screen it starts is followed, for at most five
        // hops, until the article opens; for example, splash, then home, then article ends after
        // two launches.
        for (int screens = 0; screens < 5 && !NewsDetailService.NewsDetailActivity.class.getName().equals(next.getComponent().getClassName()); screens++) {
            AppStart.launch(next);
            next = AppStart.waitForNextScreen(app);
        }
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1101, next.getIntExtra("news_id", 0));
    }

    @Test
    public void pushTurnedOffInTheSettingsShowsNoMessage() throws Exception {
        // The receiver's broadcast form of the same message, with 10001 in the action extra and
        // the payload as UTF-8 bytes.
        Intent broadcast = new Intent(app, GexinMsgReceiver.class).putExtra("action", 10001).putExtra("payload", MESSAGE.getBytes(StandardCharsets.UTF_8));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The first click turns push off and stores false under pushState in the checkStateMsg
        // preferences.
        settings.findViewById(R.id.push_wiperswitch).performClick();
        assertFalse(app.getSharedPreferences("checkStateMsg", 0).getBoolean("pushState", true));
        new GexinMsgReceiver().onReceive(app, broadcast);
        // With push off, neither the broadcast nor the service delivery posts anything; deliver's
        // count of 0 covers both, since it returns every notification.
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(0, deliver(MESSAGE).size());

        // A second click turns push back on. The same broadcast then posts one notification whose
        // tap intent carries the message id, 1101, as theNewsID.
        settings.findViewById(R.id.push_wiperswitch).performClick();
        new GexinMsgReceiver().onReceive(app, broadcast);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(1101, shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent().getIntExtra("theNewsID", 0));
    }
}
