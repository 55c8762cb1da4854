/*
 * Receives callbacks from the push SDK's intent service. Most of them only log, but the
 * transparent-message callback confirms receipt to the SDK and turns the JSON payload into a
 * system notification. Tapping that notification starts the ReceiveGeTuiData service, passing the
 * raw payload plus the task and message ids, so that service can open the matching page and send
 * its own feedback. On Android O and later each news id gets its own notification channel; older
 * versions use the compat builder.
 */
package com.galvovex.product.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.galvovex.product.R;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收 SDK 消息的处理
 */
public class MyGetuiIntentService extends GTIntentService {

    private String logTag = MyGetuiIntentService.class.getSimpleName();

    /**
     * Holds only the notification most recently built in onReceiveMessageData; it is overwritten
     * on each message.
     */
    private Notification notification;

    public String unusedString = null;
    private boolean unusedFlagC = false;
    private boolean unusedFlagD = false;
    /**
     * Set to true on the first non-empty payload and never cleared, so every later Bundle from
     * this instance carries true.
     */
    private boolean isFromGeTui = false;
    private int unusedCounter = 0;

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        // These callbacks only log their argument, so arrival and taps of SDK-built notifications
        // need no handling here.
        Log.e(logTag, "onNotificationMessageArrived -> cmdMessage = " + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.e(logTag, "onNotificationMessageClicked -> cmdMessage = " + msg.getContent());
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(logTag, "onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage msg) {
        Log.e(logTag, "onReceiveCommandResult -> cmdMessage = " + msg.getAction());
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.e(logTag, "onReceiveMessageData -> msg = " + msg.getMessageId() + " " + msg.getPayloadId() + " "+msg.getTaskId());
        byte[] payload = msg.getPayload();
        if(payload!=null) {
            // Feedback code 90001 is sent as soon as a non-null payload arrives, before the
            // content is checked, so empty or malformed payloads are confirmed too.
            PushManager.getInstance().sendFeedbackMessage(this,msg.getTaskId(),msg.getMessageId(),90001);
            String data = new String(payload);
            Log.i(logTag, "有消息推送===" + data);
            Log.d("GexinSdkDemo", "Got Payload:" + data);
            if (!data.equals("")) {

                isFromGeTui = true;
                JSONObject obj = null;
                String content = null;
                String getui_title = null;
                String theAbstract = null;
                int theNewsID = -1;
                try {
                    // Missing keys give "" or 0 from the opt getters, so theNewsID stays -1 only
                    // when the payload is not valid JSON, and no notification is posted then.
                    obj = new JSONObject(data);
                    getui_title = obj.optString("getui_title");
                    content = obj.optString("content");
                    theNewsID = obj.optInt("theNewsID");
                    theAbstract = obj.optString("abstract");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Unlike GexinMsgReceiver there is no app-name fallback. A payload without
                // "content" shows the title twice, and one without either key shows empty text.
                if (content == null || content.trim().equals("")) {
                    content = getui_title;
                }
                if (theNewsID != -1) {
                    NotificationManager mNotificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("isFromGeTui", isFromGeTui);
                    mBundle.putInt("theNewsID", theNewsID);
                    mBundle.putString("getui_title", getui_title);
                    mBundle.putString("getuiData",data);
                    mBundle.putString("getuiTaskId", msg.getTaskId());
                    mBundle.putString("getuiMessageId", msg.getMessageId());
                    Intent intent = new Intent(context, ReceiveGeTuiData.class);
                    intent.putExtras(mBundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Using the news id as request code keeps a separate tap target per article.
                    // FLAG_CANCEL_CURRENT replaces the extras when the same id is pushed again.
                    PendingIntent pendingIntent = PendingIntent.getService(context, theNewsID, intent,PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The channel id is the news id as text, so every distinct article creates
                        // a new high-importance channel. Recreating an existing id reuses that
                        // channel.
                        NotificationChannel channel = new NotificationChannel("" + theNewsID,
                                context.getResources().getString(R.string.app_name_plus),
                                NotificationManager.IMPORTANCE_HIGH);
                        mNotificationManager.createNotificationChannel(channel);
                        Notification.Builder builder = new Notification.Builder(context)
                                .setChannelId("" + theNewsID)
                                .setContentTitle(getui_title)
                                .setContentText(content)
                                .setSmallIcon(R.drawable.icon)
                                .setAutoCancel(true)
                                .setStyle(new Notification.BigTextStyle())
                                .setContentIntent(pendingIntent);
                        notification = builder.build();
                    } else {
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                                .setContentTitle(getui_title)
                                .setContentText(content)
                                .setSmallIcon(R.drawable.icon)
                                .setShowWhen(true)
                                .setAutoCancel(true)
                                .setStyle(new NotificationCompat.BigTextStyle())
                                .setContentIntent(pendingIntent);
                        notification = builder.build();
                    }
                    // A repeat push for the same news id replaces the shown notification rather
                    // than adding another.
                    mNotificationManager.notify(theNewsID, notification);
                }

            }
        }

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e(logTag, "onReceiveOnlineState -> online = " + online);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.e(logTag, "onReceiveServicePid -> pid = " + pid);
    }
}
