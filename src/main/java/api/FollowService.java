package api;

import java.util.Map;

import callback.RequestCallback;
import http.HttpClient;

/**
 * Follows and unfollows on the news service: {apiAddress}topicSub and topicSubCancel with the
 * site, the followed id, its type and the member; the answer is "true" when it was done.
 */
public class FollowService {
    private static final FollowService INSTANCE = new FollowService();

    public static FollowService getInstance() {
        return INSTANCE;
    }

    public void follow(String apiAddress, Map<String, String> params, RequestCallback<String> callback) {
        HttpClient.getInstance().post(apiAddress + "topicSub", params, callback);
    }

    public void unfollow(String apiAddress, Map<String, String> params, RequestCallback<String> callback) {
        HttpClient.getInstance().post(apiAddress + "topicSubCancel", params, callback);
    }
}
