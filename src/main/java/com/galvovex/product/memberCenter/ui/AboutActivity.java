/*
 * Shows the about-us web page inside a frame of the about layout, with a progress bar while it
 * loads. Before init, the inherited web view gets a page client and a progress client, has
 * JavaScript turned on and GBK set as the default text encoding, and is added to the frame.
 * initData then loads the about route under the app's base URL. The progress client hides the bar
 * and reveals the call number and address views once loading reaches 100, and shows the bar at any
 * lower value.
 */
package com.galvovex.product.memberCenter.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.base.WebViewBaseActivity;
import com.galvovex.product.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class AboutActivity extends WebViewBaseActivity {

  @Bind(R.id.content_init_progressbar)
  MaterialProgressBar contentInitProgressbar;
  @Bind(R.id.fl_about_us)
  FrameLayout flAboutUs;
  @Bind(R.id.about_us_call_num)
  TextView mAboutUsCallNum;
  @Bind(R.id.about_us_call_address)
  TextView mAboutUsCallAddress;


  @Override protected void readArguments(Bundle bundle) {

  }

  @Override protected int getLayoutResId() {
    return R.layout.about;
  }

  @Override protected boolean isFullScreenMode() {
    return false;
  }

  @Override protected boolean isTitleBarEnabled() {
    return true;
  }

  @Override
  protected String getTitleText() {
    return "關於我們";
  }

  @Override
   protected void onPreInit() {
    super.onPreInit();
        // Both clients are inner classes, so their callbacks reach this activity's bound views
        // directly.
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient());
        WebSettings webSet = webView.getSettings();
        webSet.setJavaScriptEnabled(true);
        webSet.setDefaultTextEncodingName("GBK");
        // The web view is placed into the bound frame here, so the bound fields must already be
        // set when onPreInit runs.
        flAboutUs.addView(webView);

  }

  @Override
   protected void initData() {
       // The part after the hash is a client-side route of the page at base URL plus
       // /dist/index.html.
       webView.loadUrl(AppData.baseUrl + "/dist/index.html#/aboutUs");
  }
    private class PageWebViewClient extends WebViewClient {

        /**
         * Loads each navigated URL into this activity's own web view and returns true, so the
         * system does not hand the link to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, TAG + "-shouldOverrideUrlLoading-url-" + url);
                webView.loadUrl(url);
                return true;
        }

        /**
         * The bar is shown at the start of every page load, including links followed inside the
         * page.
         */
        @Override
       public void onPageStarted(WebView view, String url, Bitmap favicon) {
           contentInitProgressbar.setVisibility(View.VISIBLE);
        }

        /**
         * Nothing happens here; hiding the bar is left to the progress client.
         */
        @Override
        public void onPageFinished(WebView view, String url) {


        }
    }

    private class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only the final value of 100 counts as done. For example, progress 80 keeps the bar
            // visible, and 100 swaps it for the contact views.
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
                mAboutUsCallNum.setVisibility(View.VISIBLE);
                mAboutUsCallAddress.setVisibility(View.VISIBLE);

            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }

}
