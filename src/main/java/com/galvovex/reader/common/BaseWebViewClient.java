package com.galvovex.reader.common;

import android.content.Context;

import com.tencent.smtt.sdk.WebViewClient;

/**
 * Web view client of the reader tree's web screens; pages load in the view itself unless a
 * screen overrides shouldOverrideUrlLoading.
 */
public class BaseWebViewClient extends WebViewClient {
    protected final Context context;

    public BaseWebViewClient(Context context) {
        this.context = context;
    }
}
