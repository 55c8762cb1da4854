// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager), which no registry serves.
// It records whether push is turned on (on after initialize or turnOnPush, off after turnOffPush);
// GTIntentService delivers a message only while it is on; no message is ever sent.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private boolean pushOn;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userPushService) {
        pushOn = true;
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    /** No SDK, so no client id is ever assigned: answers null. */
    public String getClientid(Context context) {
        return null;
    }

    public boolean isPushTurnedOn(Context context) {
        return pushOn;
    }

    /** No server to report to: answers false (not sent). */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
