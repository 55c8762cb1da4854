package network;

import java.util.HashMap;

/**
 * The form of a column subscription (topicSub) and of its cancelling (topicSubCancel): the site, the
 * column (topicID), the subscription type, the reader (uid, userName, the device) and where the reader
 * is.
 */
public class TopicParams {
    public static HashMap<String, String> subscribeParams(String siteId, int columnId, String type, String latitude,
                                                          String longitude, String address, String uid, String userName,
                                                          String deviceId) {
        HashMap<String, String> params = cancelSubscribeParams(siteId, columnId, uid, deviceId, type, latitude, longitude, address);
        params.put("userName", userName);
        return params;
    }

    public static HashMap<String, String> cancelSubscribeParams(String siteId, int columnId, String uid, String deviceId,
                                                                String type, String latitude, String longitude, String address) {
        HashMap<String, String> params = new HashMap<>();
        params.put("siteID", siteId);
        params.put("topicID", String.valueOf(columnId));
        params.put("type", type);
        params.put("uid", uid);
        params.put("deviceID", deviceId);
        params.put("lat", latitude);
        params.put("lon", longitude);
        params.put("address", address);
        return params;
    }
}
