/*
 * enc URL-encodes query values. get joins the api base, a slash and the given path and query, then
 * sends the request. Presenters build the query with enc and supply a Reply for the body.
 */
package com.galvovex.reader.subscribe.presenter;

import com.galvovex.reader.config.AppConfig;
import com.galvovex.reader.subscribe.view.SubBaseView;

import java.net.URLEncoder;

import callback.RequestCallback;
import net.HttpService;

/**
 * GET requests of the subscription screens on the server's api: the reply text goes to the
 * Reply, a failure to the view's showNetError.
 */
class SubRequest {
    interface Reply {
        void onText(String text);
    }

    static String enc(String value) {
        try {
            // A null value becomes an empty parameter, so "uid=" is sent rather than "uid=null".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    static void get(String pathAndQuery, final SubBaseView view, final Reply reply) {
        HttpService.getInstance().get(AppConfig.getInstance().getApiUrl() + "/" + pathAndQuery, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // A null body reaches the Reply as an empty string.
                reply.onText(result == null ? "" : result);
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.showNetError();
                }
            }
        });
    }
}
