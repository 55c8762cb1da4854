package com.galvovex.product.base;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import utils.DeviceUtils;

public abstract class WebViewBaseActivity extends BaseActivity {
    public WebView webView;

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void configureWebSettings() {
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setSupportZoom(true);
        s.setDatabaseEnabled(true);
        s.setDomStorageEnabled(true);
        s.setPluginState(WebSettings.PluginState.ON);

        // 允许媒体无需用户操作即可播放
        if (DeviceUtils.supportsMediaPlaybackGesture()) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // 启用H5存储
        webView.getSettings().setDomStorageEnabled(true);

        // 排布算法
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Together these lay the page out at its full width and then zoom out to fit the screen.
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);

    }

    @Override
    protected void onPreInit() {
        // The WebView is built and configured here, before subclasses use it. This class does not
        // attach it to any layout.
        webView = new WebView(this);
        configureWebSettings();
    }
}
