/*
 * Schedules a reminder for a live report through ReminderManager2, then does the platform's part
 * itself: it fires the alarm Robolectric recorded and runs the main looper. It then checks the
 * notification posted under the report's file id, its text, the screen its tap opens, and that the
 * reminder is gone afterwards.
 */
package com.galvovex.reader.common.reminder;

import com.galvovex.AppStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.bean.SeeLiving;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** A live report's start reminder: its alarm fires AlarmReceiver, which shows the notification. */
@RunWith(AppStart.Runner.class)
public class ReminderTest {
    @Test
    public void aReminderSetForALiveFiresItsNotificationWhichOpensTheLive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReminderBean live = new ReminderBean();
        live.setFileId(3301);
        live.setLinkID(77);
        live.setTitle("Grand Prix live");
        // The trigger is a minute ahead, so the alarm lies in the future, and the same value is
        // compared with the scheduled alarm's trigger time below.
        long at = System.currentTimeMillis() + 60_000;
        live.setAlarm(at);
        ReminderManager2.addReminder(app, live, at);
        assertTrue(ReminderManager2.hasReminder(app, 3301));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(at, alarm.getTriggerAtMs());
        // Sending the alarm's PendingIntent delivers its broadcast, and idling the main looper
        // lets the receiver run before the notification is read.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3301);
        assertEquals("Grand Prix live", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(LivingListItemDetailActivity.class.getName(), open.getComponent().getClassName());
        // The file id goes in as the int 3301 but is compared as the string "3301" inside the
        // SeeLiving extra.
        assertEquals("3301", ((SeeLiving) open.getSerializableExtra("seeLiving")).fileId);
        assertFalse(ReminderManager2.hasReminder(app, 3301));
    }
}
