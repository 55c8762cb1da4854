package helper;

import android.content.Context;

import org.json.JSONObject;

import storage.PreferenceHelper;

/**
 * The red dots (unread marks) of the app's tabs, kept as a JSON config under "tab_config_reddot":
 * e.g. {"tipoffReply": true} while a reply to the member's tip-off is unread.
 */
public class RedDotHelper {
    private static final String KEY = "tab_config_";
    /** Tab ids of markRead and the flag each one clears. */
    private static final String[] FLAGS = {"", "", "", "", "", "", "", "tipoffReply"};

    /** The stored config of that name, empty when none is stored. */
    public JSONObject getConfig(String name) {
        try {
            String text = PreferenceHelper.getInstance(com.galvovex.product.ReaderApplication.getInstance()).get(KEY + name);
            return text == null ? new JSONObject() : new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** Clears the red dot of a tab (7: the replies to the member's tip-offs). */
    public static void markRead(Context context, int tab) {
        if (tab < 0 || tab >= FLAGS.length || FLAGS[tab].isEmpty()) {
            return;
        }
        JSONObject config = new RedDotHelper().getConfig("reddot");
        try {
            config.put(FLAGS[tab], false);
        } catch (Exception e) {
            return;
        }
        PreferenceHelper.getInstance(context).put(KEY + "reddot", config.toString());
    }
}
