// Stand-in for the Getui push SDK (com.igexin.sdk.GTIntentService), which no registry serves:
// the service that receives the SDK's callbacks. The SDK starts it with a message: "payload" (with
// "taskid", "messageid", "payloadid") is handed to onReceiveMessageData while push is turned on
// (PushManager), "clientid" to onReceiveClientId.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage msg);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("payload")) {
            if (!PushManager.getInstance().isPushTurnedOn(this)) {
                return START_NOT_STICKY;
            }
            onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra("taskid"), intent.getStringExtra("messageid"),
                    intent.getStringExtra("payloadid"), intent.getByteArrayExtra("payload")));
        } else if (intent != null && intent.hasExtra("clientid")) {
            onReceiveClientId(this, intent.getStringExtra("clientid"));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
