/*
 * Shows the about page in a web view that loads configUrl + "/aboutus.html" with caching off.
 * initViews configures the inherited webView and adds it to the container, then initData starts
 * the load. The two clients drive the loading indicator: a page start or progress below 100 shows
 * it, and reaching 100 hides it after a short delay. onDestroy detaches and destroys the web view.
 */
package com.galvovex.reader.memberCenter.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.galvovex.reader.R;
import com.galvovex.reader.ReaderApplication;
import com.galvovex.reader.base.WebViewBaseActivity;
import com.galvovex.reader.common.BaseWebViewClient;
import com.galvovex.reader.util.LogUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Timer;
import java.util.TimerTask;

public class AboutActivity extends WebViewBaseActivity {

    @Bind(R.id.fl_about_us)
    FrameLayout flAboutUs;
    @Bind(R.id.av_loading)
    AVLoadingIndicatorView avLoadingIndicatorView;

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.member_about_us);
    }

    @Override
    public void leftMoveEvent() {
    }

    /**
     * Swiping right closes the screen; a left swipe does nothing.
     */
    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.about;
    }

    @Override
    protected boolean isSwipeBackDisabled() {
        return false;
    }

    @Override
    protected void initViews() {
        // super.initViews runs first because webView is used right after it and is not created in
        // this class.
        super.initViews();
        // 不使用缓存
        webView.getSettings().setCacheMode(2);
        webView.setWebViewClient(new AboutWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());

        // The web view is added in code, so onDestroy removes it from flAboutUs before destroying
        // it.
        flAboutUs.addView(webView);


    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                // A new one-shot Timer is made for each 100% report. Its task cancels the timer
                // and then hides the indicator through runOnUiThread, because Timer tasks run on
                // the timer's own thread.
                final Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {

                    @Override
                    public void run() {
                        timer.cancel();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                avLoadingIndicatorView.setVisibility(View.GONE);
                            }
                        });
                    }
                };
                // The indicator is hidden 700 ms after the 100% report, even if a new load showed
                // it again in between.
                timer.schedule(timerTask, 700);
            } else {
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void initData() {
        webView.loadUrl(readApp.configUrl + "/aboutus.html");
    }

    private class AboutWebViewClient extends BaseWebViewClient {

        private AboutWebViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The URL is loaded in this same web view, and returning true stops the original
            // navigation from being handled a second time.
            LogUtil.log(TAG, TAG + "-shouldOverrideUrlLoading-url-" + url);
            webView.loadUrl(url);
            return true;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is removed from its parent before destroy. Both null checks cover fields that
        // may already be cleared.
        if (flAboutUs != null) {
            flAboutUs.removeView(webView);
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

}
