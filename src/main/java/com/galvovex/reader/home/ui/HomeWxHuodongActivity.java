/*
 * Opens the page of the activity message passed as the serializable extra "wx_activity_key".
 * Without the extra, or without a message address, the screen stays a blank web view.
 */
package com.galvovex.reader.home.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvovex.reader.home.model.HomeWxResponse;

/**
 * The home screen's activity message (extra "wx_activity_key") opened as its page.
 */
public class HomeWxHuodongActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // With a WebViewClient set, links followed in the page load inside this view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        HomeWxResponse.WxListEntity entity = (HomeWxResponse.WxListEntity) getIntent().getSerializableExtra("wx_activity_key");
        if (entity != null && entity.getWxMsgUrl() != null) {
            webView.loadUrl(entity.getWxMsgUrl());
        }
    }
}
