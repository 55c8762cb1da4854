// Stand-in for the Getui push SDK (com.igexin.sdk.PushService), which no registry serves:
// the push connection service the app subclasses. It keeps no connection and binds nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
