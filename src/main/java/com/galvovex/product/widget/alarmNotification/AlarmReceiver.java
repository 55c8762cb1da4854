/*
 * Turns an alarm broadcast that carries a NotifyObject under the extra "notify" into a
 * notification. It makes sure the reminder channel exists and builds the live screen's intent from
 * the reminder's id and title through the reader module's AlarmReceiver.liveIntent. It then adds
 * the news id read from the reminder's JSON param and posts the notification under the reminder's
 * id.
 */
package com.galvovex.product.widget.alarmNotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galvovex.reader.common.reminder.ReminderBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the notification of a reminder set by t7.NotificationHelper when its alarm goes off; a tap
 * opens the live (its param's theNewsID as "newsid").
 */
public class AlarmReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "live_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without the extra are ignored.
        NotifyObject reminder = (NotifyObject) intent.getSerializableExtra("notify");
        if (reminder == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O, and earlier versions use no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "直播提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        ReminderBean live = new ReminderBean();
        live.setFileId(reminder.id);
        live.setTitle(reminder.title);
        Intent open = com.galvovex.reader.common.reminder.AlarmReceiver.liveIntent(context, live);
        try {
            // optInt gives 0 when "theNewsID" is missing or not a number. A param that is not a
            // JSON object is logged, and the intent goes out without "newsid".
            open.putExtra("newsid", new JSONObject(reminder.param).optInt("theNewsID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(reminder.icon)
                .setContentTitle(reminder.title)
                .setContentText(reminder.content)
                .setAutoCancel(true);
        // reminder.id is both the request code and the notification id. A later reminder with the
        // same id replaces this notification, and FLAG_UPDATE_CURRENT also replaces the extras of
        // its pending intent.
        builder.setContentIntent(android.app.PendingIntent.getActivity(context, reminder.id, open,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE));
        manager.notify(reminder.id, builder.build());
    }
}
