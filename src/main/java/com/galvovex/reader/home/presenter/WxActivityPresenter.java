/*
 * Builds the getWxActivity address from the product module's global address and the reader
 * module's sid, and requests it with HttpService. A reply that cannot be parsed is passed on as
 * null, so getWxActivityData must accept null. A failed request calls nothing on the view.
 */
package com.galvovex.reader.home.presenter;

import android.content.Context;

import com.galvovex.reader.home.model.HomeWxResponse;
import com.galvovex.reader.home.view.HomeViewCallback;

import net.HttpService;

import callback.RequestCallback;

/**
 * Loads the home screen's activity messages (getWxActivity) and hands the parsed reply to the
 * view; a failed request hands nothing.
 */
public class WxActivityPresenter {
    private final Context context;
    private final HomeViewCallback view;

    public WxActivityPresenter(Context context, HomeViewCallback view) {
        this.context = context;
        this.view = view;
    }

    public void loadData() {
        String url = context.getString(com.galvovex.product.R.string.app_global_address) + "getWxActivity?sid="
                + context.getString(com.galvovex.reader.R.string.post_sid);
        HttpService.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // Stays null when objectFromData throws, because the exception is swallowed
                // without a trace.
                HomeWxResponse response = null;
                try {
                    response = HomeWxResponse.objectFromData(result);
                } catch (Exception e) {
                }
                view.getWxActivityData(response);
            }

            @Override
            public void onFail(String error) {
            }
        });
    }
}
