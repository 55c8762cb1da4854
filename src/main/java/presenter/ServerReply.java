package presenter;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Reads the server's replies to actions: "true"/"false", or JSON with "success".
 */
public class ServerReply {

    /** True for "true" or JSON whose "success" is true. */
    public static boolean isSuccess(String reply) {
        return CommentPresenter.isSuccess(reply);
    }

    /** The reply as {"success": "true"|"false"}. */
    public static HashMap<String, String> toResultMap(String reply) {
        HashMap<String, String> map = new HashMap<>();
        map.put("success", String.valueOf(isSuccess(reply)));
        return map;
    }

    /** The collected state in a reply such as {"collected": true, "isCollect": "1"}. */
    public static boolean isCollected(String reply) {
        try {
            JSONObject json = new JSONObject(reply);
            return json.optBoolean("collected") || "1".equals(json.optString("isCollect"));
        } catch (Exception e) {
            return "true".equals(reply == null ? null : reply.trim());
        }
    }
}
