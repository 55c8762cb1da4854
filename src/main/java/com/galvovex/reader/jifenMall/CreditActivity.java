package com.galvovex.reader.jifenMall;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The score mall page (extra "url") in a web view; the static listener answers its share,
 * sign-in, coupon and score requests.
 */
public class CreditActivity extends Activity {
    public static CreditsListener creditsListener;

    public interface CreditsListener {
        void onShare(WebView webView, String url, String thumbnail, String title, String subtitle);

        void onLoginRequired(WebView webView, String redirect);

        void onCouponCopy(WebView webView, String couponCode);

        void onCreditsGained(WebView webView, String content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
