/*
 * Schedules one RTC_WAKEUP alarm per reminder, each with a broadcast PendingIntent to
 * AlarmReceiver whose request code is the reminder's id. Cancelling rebuilds a matching
 * PendingIntent from the id alone.
 */
package t7;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galvovex.product.widget.alarmNotification.AlarmReceiver;
import com.galvovex.product.widget.alarmNotification.NotifyObject;

import java.util.Map;

/**
 * Sets and cancels reminder notifications: an alarm at each reminder's firstTime that has
 * AlarmReceiver show it.
 */
public class NotificationHelper {

    private static PendingIntent pending(Context context, int id, NotifyObject reminder) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        if (reminder != null) {
            intent.putExtra("notify", reminder);
        }
        // PendingIntent matching ignores extras, so cancel's intent without the reminder still
        // matches. FLAG_UPDATE_CURRENT replaces the extras of an existing intent with the same id.
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void scheduleNotifications(Context context, Map<Integer, NotifyObject> reminders) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Map keys are not read; reminder.id is the request code. Two reminders with the same id
        // share one PendingIntent, so the later alarm replaces the earlier one.
        for (NotifyObject reminder : reminders.values()) {
            alarms.set(AlarmManager.RTC_WAKEUP, reminder.firstTime, pending(context, reminder.id, reminder));
        }
    }

    public static void cancelNotification(Context context, int id) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(pending(context, id, null));
    }
}
