package com.galvovex.reader.subscribe.presenter;

import com.galvovex.reader.config.AppConfig;
import com.galvovex.reader.core.network.service.HttpClient;
import com.galvovex.reader.digital.callback.RequestCallback;
import com.galvovex.reader.subscribe.view.SubFollowView;

import java.util.HashMap;

/**
 * Follows (type "1") or unfollows ("0") subscription columns (ids separated by commas) for a
 * user, with the device's push id, through the server's subscribeCols; the callback gets the reply
 * text (a FolSubscribeBean) or the failure.
 */
public class SubFollowPresenter {
    private final SubFollowView view;

    public SubFollowPresenter(SubFollowView view) {
        this.view = view;
    }

    public void follow(String uid, String cids, String type, String clientId, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid == null ? "" : uid);
        params.put("cids", cids == null ? "" : cids);
        params.put("type", type == null ? "1" : type);
        params.put("clientID", clientId == null ? "" : clientId);
        HttpClient.getInstance().post(AppConfig.getInstance().getApiUrl() + "/subscribeCols", params, callback);
    }

    public void followSubColumn(String uid, String cid, String type, String clientId, RequestCallback<String> callback) {
        follow(uid, cid, type, clientId, callback);
    }

    public void followColumn(String uid, String cid, String type, String clientId, RequestCallback callback) {
        follow(uid, cid, type, clientId, callback);
    }
}
