package platform;

import android.content.Context;

import com.galvovex.product.push.MacaoPushService;
import com.galvovex.product.push.MyGetuiIntentService;
import com.igexin.sdk.PushManager;

/**
 * Starts the push platform with the app's push service and the service that receives its messages.
 */
public class PlatformInitializer {

    public static void init(Context context) {
        PushManager.getInstance().initialize(context, MacaoPushService.class);
        PushManager.getInstance().registerPushIntentService(context, MyGetuiIntentService.class);
    }
}
