package com.galvovex.reader.common;

import android.app.Activity;

import com.tencent.smtt.sdk.WebChromeClient;

/**
 * Chrome client of the reader tree's web screens, tied to the screen it serves.
 */
public class BaseWebChromeClient extends WebChromeClient {
    protected final Activity activity;

    public BaseWebChromeClient(Activity activity) {
        this.activity = activity;
    }
}
