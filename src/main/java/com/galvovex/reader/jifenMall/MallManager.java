/*
 * Fetches the score-mall address from the member service and passes it to a MallUrlListener. A
 * request is sent only after start (or initialize) has been called once; before that, loadUrl does
 * nothing. The reply is read as JSON, and its "url" field is handed to the listener; a failed
 * request reaches no one.
 */
package com.galvovex.reader.jifenMall;

import com.galvovex.product.ReaderApplication;

import net.HttpService;

import org.json.JSONObject;

import android.net.Uri;

import callback.RequestCallback;

/**
 * Asks the member service for the score-mall sign-in address (getMallUrl, with the uid when
 * signed in) and hands the "url" of the reply to the listener.
 */
public class MallManager {
    private final MallUrlListener listener;
    /**
     * Gate checked by loadUrl; it is set once and never cleared.
     */
    private boolean started = false;

    public MallManager(MallUrlListener listener) {
        this.listener = listener;
    }

    public void start() {
        started = true;
    }

    public void loadUrl(String uid, String redirect) {
        if (!started) {
            return;
        }
        // For uid "42" and redirect "a b" the address ends in "getMallUrl?uid=42&redirect=a%20b";
        // Uri.encode escapes the redirect.
        StringBuilder url = new StringBuilder(ReaderApplication.getInstace().getString(com.galvovex.product.R.string.app_global_address)).append("getMallUrl?");
        if (uid != null) {
            url.append("uid=").append(uid);
        }
        if (redirect != null) {
            url.append("&redirect=").append(Uri.encode(redirect));
        }
        HttpService.getInstance().get(url.toString(), new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // optString gives an empty string when "url" is absent; text that is not JSON
                    // throws, is caught, and the listener is not called.
                    listener.getHomeMallUrl(new JSONObject(result).optString("url"));
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /** Same as start. */
    public void initialize() {
        start();
    }

    /** Same as loadUrl. */
    public void loadMallUrl(String uid, String redirect) {
        loadUrl(uid, redirect);
    }
}
