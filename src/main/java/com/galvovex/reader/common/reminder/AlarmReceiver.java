/*
 * Turns a fired reminder alarm into a notification that opens the live detail page. onReceive
 * takes the ReminderBean from the "intent_alarm" extra. showNotification builds the notification
 * around the Intent returned by liveIntent. ReminderManager2 is told the reminder fired only after
 * the notification is posted. The file ID serves as both the notification ID and the PendingIntent
 * request code, so a later reminder for the same file replaces the earlier notification.
 */
package com.galvovex.reader.common.reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.galvovex.reader.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.reader.newsdetail.LivingPicListItemDetailActivity;
import com.galvovex.product.newsdetail.bean.SeeLiving;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extras bundle or a payload of another type throws here, and the exception is
		// only logged, so the broadcast never crashes the app.
		try {
			
			ReminderBean reminder = (ReminderBean) intent.getExtras().getSerializable("intent_alarm");

			if (reminder != null) {
				showNotification(context, reminder);

				ReminderManager2.onReminderFired(context, reminder);
			}
		} catch (Exception e) {
			Log.e("AlarmReceiver", "Error on receiving reminder", e);
		}
	}
	 
	/** The live detail page a reminder's notification opens (the live screen's reminders open it too). */
	public static Intent liveIntent(Context context, ReminderBean reminder) {
		Intent intent ;
		// The string resource isLivingShowVideo picks the screen: "0" (in any case) opens the
		// picture-list live page, and any other value opens the video one.
		if (("0").equalsIgnoreCase(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo))) {
			intent = new Intent(context, LivingPicListItemDetailActivity.class);
		}else{
			intent = new Intent(context, LivingListItemDetailActivity.class);
		}
		SeeLiving seeLiving = new SeeLiving();
		// The IDs travel as strings, so an int field that was never set arrives as "0".
		seeLiving.fileId = ""+reminder.getFileID();
		seeLiving.linkID =""+reminder.getLinkID();
		seeLiving.title = reminder.getTitle();
		Bundle bundle = new Bundle();
		bundle.putSerializable("seeLiving",seeLiving);
		intent.putExtras(bundle);
		// Needed because the intent is started from a receiver or notification context rather than
		// from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * Show reminder notification
	 * 
	 * @param context
	 * @param reminder
	 */
	@SuppressWarnings("deprecation")
	private void showNotification(Context context, ReminderBean reminder) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);	  
		// Open the live detail page on notification click
		Intent intent = liveIntent(context, reminder);
		// Create pending intent
		PendingIntent pendingIntent = PendingIntent.getActivity(context, reminder.getFileID(), intent, PendingIntent.FLAG_CANCEL_CURRENT);

		// From Android 8 a notification is shown only through a channel
		String channelId = "live_reminder";
		// Creating a channel whose ID already exists leaves the existing channel in place, so this
		// can run on every reminder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(channelId,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
			notificationManager.createNotificationChannel(channel);
		}

		// Build notification
		NotificationCompat.Builder mBuilder =new NotificationCompat.Builder(context, channelId)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_notifi))
				.setContentTitle(context.getString(R.string.live_alarm_start))
				.setContentText(reminder.getTitle());
		
		// From Lollipop the small icon is drawn as a silhouette, so a separate icon and an accent
		// colour are used there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.ic_notification);
            mBuilder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));     
        }else{
        	mBuilder.setSmallIcon(R.drawable.ic_notifi);
        }
		
		mBuilder.setTicker(context.getResources().getString(R.string.app_name));
		// The notification shows the reminder's alarm time as its timestamp, not the moment it is
		// posted.
		mBuilder.setWhen(reminder.getAlarm());
		mBuilder.setAutoCancel(true);
		mBuilder.setContentIntent(pendingIntent);
		
		NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
		
		int  currentapiVersion = Build.VERSION.SDK_INT;  
		// Max priority plays, on versions without channels, the part that the channel's high
		// importance plays from Android 8.
		if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN){  
			mBuilder.setPriority(Notification.PRIORITY_MAX);
			mBuilder.setVibrate(new long[0]);
		} 
		
		bigTextStyle.setBigContentTitle(context.getResources().getString(R.string.app_name));
		// The expanded view shows the full title as big text, so a long title is not cut to one
		// line.
		bigTextStyle.bigText(reminder.getTitle());
		mBuilder.setStyle(bigTextStyle);  
		bigTextStyle.setBuilder(mBuilder);  
				
		mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

		notificationManager.notify(reminder.getFileID(), mBuilder.build());
	}

	
}
