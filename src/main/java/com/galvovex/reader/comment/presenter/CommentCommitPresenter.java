/*
 * Posts a comment's parameters to submitComment under the configured API URL and reduces the reply
 * to one boolean for the view, which is held until detachView clears it.
 */
package com.galvovex.reader.comment.presenter;

import com.galvovex.reader.comment.view.CommentCommitView;
import com.galvovex.reader.config.AppConfig;
import com.galvovex.reader.core.network.service.HttpClient;
import com.galvovex.reader.digital.callback.RequestCallback;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends a comment (the server's submitComment) and tells the view whether it was accepted.
 */
public class CommentCommitPresenter {
    private CommentCommitView view;

    public CommentCommitPresenter(CommentCommitView view) {
        this.view = view;
    }

    public void detachView() {
        // Replies that arrive after this are dropped, since both callbacks check for a null view.
        view = null;
    }

    public void commitComment(Map<String, String> params) {
        HttpClient.getInstance().post(AppConfig.getInstance().getApiUrl() + "/submitComment", params, new RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                boolean success;
                try {
                    // Success needs a reply that parses as a JSON object with success true:
                    // {"success":true} gives true, while a missing key, a non-JSON reply or a
                    // parse error gives false.
                    success = new JSONObject(String.valueOf(result)).optBoolean("success", false);
                } catch (Exception e) {
                    success = false;
                }
                if (view != null) {
                    view.onCommitResult(success);
                }
            }

            @Override
            public void onFail(Object failure) {
                if (view != null) {
                    view.onCommitResult(false);
                }
            }
        });
    }
}
