/*
 * Sets and cancels wake-up alarms for live-report reminders, and keeps a "reminder_<fileID>" flag
 * beside each so hasReminder can answer without asking AlarmManager. addReminder and
 * cancelReminder build the same PendingIntent from the bean's fileID, which lets a later cancel
 * find the alarm an earlier add set. onReminderFired clears the flag and the in-memory
 * ReminderManager entry once the alarm has gone off.
 */
package com.galvovex.reader.common.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import storage.PreferenceHelper;

/**
 * Alarms for live-report reminders: an alarm sends the ReminderBean as "intent_alarm" to
 * AlarmReceiver at the given time; which articles have one is kept under "reminder_<fileID>".
 */
public class ReminderManager2 {
    private static final String RECEIVER = "com.galvovex.reader.common.reminder.AlarmReceiver";

    public static boolean hasReminder(Context context, int fileId) {
        return "1".equals(PreferenceHelper.getInstance(context).getString("reminder_" + fileId));
    }

    public static void addReminder(Context context, ReminderBean bean, long triggerAtMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP reads triggerAtMillis as wall-clock time and wakes the device; a second add
        // for the same fileID replaces the earlier alarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent(context, bean));
        PreferenceHelper.getInstance(context).put("reminder_" + bean.getFileID(), "1");
    }

    public static void cancelReminder(Context context, ReminderBean bean) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(context, bean));
        PreferenceHelper.getInstance(context).remove("reminder_" + bean.getFileID());
    }

    /** The alarm has gone off: the reminder is no longer pending. */
    public static void onReminderFired(Context context, ReminderBean bean) {
        PreferenceHelper.getInstance(context).remove("reminder_" + bean.getFileID());
        ReminderManager.getInstance().remove(bean);
    }

    private static PendingIntent pendingIntent(Context context, ReminderBean bean) {
        Intent intent = new Intent().setClassName(context, RECEIVER);
        intent.putExtra("intent_alarm", bean);
        // The fileID is the request code, so each article gets its own alarm; FLAG_UPDATE_CURRENT
        // puts the newest bean in the extras, which play no part in matching a cancel.
        return PendingIntent.getBroadcast(context, bean.getFileID(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
