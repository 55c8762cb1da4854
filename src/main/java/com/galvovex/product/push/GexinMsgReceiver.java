/*
 * Turns broadcasts from the push SDK into local notifications and gathers device details,
 * dispatching on the integer "action" extra of each received intent. For action 10001 it reads the
 * JSON payload, provided the user has not switched pushes off in the "checkStateMsg" preferences.
 * It then posts a notification whose tap starts the ReceiveGeTuiData service with the payload and
 * the SDK task and message ids. For action 10002 it logs the client id, collects a MAC address,
 * the app id and the PUSH_APPID meta-data, and compares a stored send time with now to decide
 * whether device details are due.
 */
package com.galvovex.product.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息接收器
 * 接收和处理个推SDK 透传模式下的通知栏消息和透传消息
 */
public class GexinMsgReceiver extends BroadcastReceiver {
    private String logTag = "GexinMsgReceiver";
    private ReaderApplication app;
    // 第三方渠道的appId
    public String pushAppId = null;

    /**
     * Filled during action 10002, first from readMacAddress() and, when that returns an empty
     * string, from the Wi-Fi connection info, which can leave it null.
     */
    public String macAddress;
    public ApplicationInfo appInfo;
    private String appId;

    /**
     * Reopened on every onReceive call, so these preference handles only reflect the context of
     * the latest broadcast.
     */
    private SharedPreferences pushStatePrefs;
    private SharedPreferences sendTimePrefs;
    /**
     * Set only in the action 10002 branch; it starts false and is overwritten each time a client
     * id arrives.
     */
    private boolean isSendDevice = false;

    /**
     * 读取网卡mac地址
     */
    public String readMacAddress() {
        // Reads the wlan0 address file from sysfs and falls back to eth0 when that yields nothing;
        // any exception ends the attempt and returns what was read so far, trimmed.
        String result = "";
        try {
            if (new File("sys/class/net/wlan0/address").exists()) {
                FileInputStream fis_name = new FileInputStream("sys/class/net/wlan0/address");
                // One read into an 8192-byte buffer is enough for a short address line; a longer
                // file would be cut off at the buffer size.
                byte[] buffer_name = new byte[8192];
                int byteCount_name;
                try {
                    byteCount_name = fis_name.read(buffer_name);
                } finally {
                    fis_name.close();
                }
                // read() returns -1 on an empty file, so result stays empty and the eth0 fallback
                // runs.
                if (byteCount_name > 0) {
                    result = new String(buffer_name, 0, byteCount_name, "utf-8");
                }
            }

            if (result.length() == 0) {// 如果得不到再使用这个

                // Opened without an existence check; a missing file throws, and the catch below
                // makes the method return an empty string.
                FileInputStream fis_name = new FileInputStream("sys/class/net/eth0/address");
                byte[] buffer_name = new byte[8192];
                int byteCount_name;
                try {
                    byteCount_name = fis_name.read(buffer_name);
                } finally {
                    fis_name.close();
                }
                if (byteCount_name > 0) {
                    result = new String(buffer_name, 0, byteCount_name, "utf-8");
                }
            }

            if (result.length() == 0) {
                return "";
            }

        } catch (Exception e) {

        }
        // Trimming removes surrounding whitespace such as the newline that ends the sysfs line.
        return result.trim();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        app = (ReaderApplication) context.getApplicationContext();
        Bundle bundle = intent.getExtras();
        Log.d("GexinSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        //当用户编辑关闭掉设置中心接收的选项时，则认为用户不希望接收推送消息
        pushStatePrefs = context.getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE);
        // A missing preference counts as enabled, so pushes are shown until the user turns them
        // off.
        boolean pushState = pushStatePrefs.getBoolean("pushState", true);
        sendTimePrefs = context.getSharedPreferences("save_device_send_time", Context.MODE_PRIVATE);

        // getInt returns 0 when "action" is absent, which falls through to the default branch and
        // does nothing.
        switch (bundle.getInt("action")) {
            //个推透传消息
            case 10001:
                Log.d(logTag, "收到透传数据");
                if (pushState) {
                    // 获取透传数据
                    byte[] payload = bundle.getByteArray("payload");
                    if (payload != null) {
                        String data = new String(payload);
                        Log.i(logTag, "有消息推送===" + data);
                        Log.d("GexinSdkDemo", "Got Payload:" + data);

                        if (!data.equals("")) {
                            // The field is flipped before the Bundle is built and is never reset,
                            // so every later notification from this receiver instance also carries
                            // true.
                            isFromGeTui = true;
                            JSONObject obj = null;
                            String content = null;
                            String getui_title = null;
                            int theNewsID = -1;
                            try {
                                // optString yields an empty string and optInt yields 0 for missing
                                // keys, so the null checks below only matter when the payload is
                                // not valid JSON. Only that parse failure leaves theNewsID at -1.
                                obj = new JSONObject(data);
                                getui_title = obj.optString("getui_title");//消息标题
                                // 消息标题、消息内容、消息新闻id
                                content = obj.optString("content");//消息内容
                                theNewsID = obj.optInt("theNewsID");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // An empty or blank title falls back to the app-name string resource,
                            // so the notification text is never blank.
                            if (getui_title == null || getui_title.trim().equals("")) {
                                getui_title = context.getResources().getString(R.string.app_name_plus);
                            }
                            if (content == null || content.trim().equals("")) {
                                content = context.getResources().getString(R.string.app_name_plus);
                            }
                            // Example: a payload of "hello" fails to parse and keeps -1, so
                            // nothing is shown. The JSON {"getui_title":"A"} gives id 0 and does
                            // post a notification.
                            if (theNewsID != -1) {
                                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                Bundle mBundle = new Bundle();
                                mBundle.putBoolean("isFromGeTui", isFromGeTui);
                                mBundle.putInt("theNewsID", theNewsID);
                                mBundle.putString("getui_title", getui_title);
                                mBundle.putString("getuiData", data);
                                mBundle.putString("getuiTaskId", bundle.getString("taskid"));
                                mBundle.putString("getuiMessageId", bundle.getString("messageid"));
                                Intent targetIntent = new Intent(context, ReceiveGeTuiData.class);
                                targetIntent.putExtras(mBundle);
                                // The id also serves as the PendingIntent request code. With
                                // FLAG_CANCEL_CURRENT, a second push with the same id cancels the
                                // earlier PendingIntent, while different ids keep separate tap
                                // targets.
                                targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // 新闻theNewsID 相当于Notification + PendingIntent 的requestCode
                                PendingIntent pendingIntent = PendingIntent.getService(context, theNewsID, targetIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
                                // The title line always shows the app name, and the pushed title
                                // goes into the body text.
                                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setLargeIcon(largeIcon).setContentTitle(context.
                                        getResources().getString(R.string.app_name_plus))
                                        .setContentText(getui_title);
                                mBuilder.setSmallIcon(R.drawable.icon);
                                mBuilder.setColor(context.getResources().getColor(R.color.red));
                                mBuilder.setTicker(context.getResources().getString(R.string.app_name_plus));
                                mBuilder.setWhen(System.currentTimeMillis());//设置提示时间点
                                mBuilder.setAutoCancel(true);
                                mBuilder.setContentIntent(pendingIntent);// 点击事件
                                // The expanded view repeats the app name as heading and shows the
                                // full pushed title, which the collapsed single line may truncate.
                                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                                style.setBigContentTitle(context.getResources().getString(R.string.app_name_plus));
                                style.bigText(getui_title);
                                mBuilder.setStyle(style);
                                style.setBuilder(mBuilder);
                                mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                                mBuilder.setVibrate(new long[0]);
                                mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
                                // Notifying with the news id replaces any notification already
                                // shown for the same id instead of stacking a second one.
                                notificationManager.notify(theNewsID, mBuilder.build());

                            }

                        }
                    }
                }

                break;

            // 获取到个推的clientid
            case 10002:
                //广播接收者中的cid ---
                String cid = bundle.getString("clientid");
                Log.i(logTag, "广播接收者中的cid====" + cid);
                // A file-based address is preferred; the Wi-Fi manager is asked only when both
                // sysfs reads came back empty.
                macAddress = readMacAddress();
                if (macAddress.equals("")) {
                    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo info = (wifi == null ? null : wifi.getConnectionInfo());
                    String wifiMac = null;
                    if (info != null) {
                        wifiMac = info.getMacAddress();
                        macAddress = wifiMac;
                    }
                    System.out.println("mac:" + wifiMac);
                }

                appId = context.getString(R.string.app_Id);
                try {
                    // PUSH_APPID comes from the manifest meta-data of this package. If the lookup
                    // fails or no meta-data exists, pushAppId keeps its previous value.
                    appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    Bundle metaData = appInfo.metaData;
                    if (null != metaData) {
                        pushAppId = metaData.getString("PUSH_APPID");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                Log.i(logTag, "mac地址===" + macAddress);
                Log.i(logTag, "geTuiAppId===" + pushAppId);
                Log.i(logTag, "cid===" + cid);
                Log.i(logTag, "appID===" + appId);
                // 每次发送设备信息后保存一份发送设备信息的时间，给发送设备提供时间判断标准（当前时间-上次时间>=1天，即发送设备信息）
                Long sendtime = sendTimePrefs.getLong("sendtime", 0);
                // Example with the 86,400,000 ms day: a stored time of 0 sets isSendDevice true. A
                // gap of 3 hours sets it false, and a gap of 25 hours sets it true. The two
                // conditions cover every case, so one branch always runs.
                Long nowsendtime = System.currentTimeMillis();
                // 上次发送时间<1天并且不为0，则不发送设备
                if (nowsendtime - sendtime < 24 * 3600 * 1000L && sendtime != 0) {
                    isSendDevice = false;
                }// 上次发送时间>=1天
                // 或者第一次使用，则发送设备信息
                else if (nowsendtime - sendtime >= 24 * 3600 * 1000L || sendtime == 0) {
                    isSendDevice = true;
                }

                // The decision is only logged here; nothing in this method writes "sendtime" back.
                Log.i("AAA", "AAA" + "-isSendDevice:" + isSendDevice);

                break;

            default:
                break;
        }
    }

    private boolean isFromGeTui = false;
}
