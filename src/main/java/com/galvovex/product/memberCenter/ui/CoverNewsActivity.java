/*
 * Shows a cover page whose content comes from a configuration cached as JSON: an image, a web
 * page, or the splash drawable as fallback. onPreInit creates a WebView and adds it to the
 * layout's frame. initData then reads and parses the cached configuration, and showCoverContent
 * picks what to display from its page type. The back button closes the screen, and onDestroy
 * detaches and destroys the WebView.
 */
package com.galvovex.product.memberCenter.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.view.VideoView;
import com.galvovex.product.welcome.beans.ConfigResponse;

import image.ImageLoader;

/**
 * 封面新闻页面
 */
public class CoverNewsActivity extends BaseActivity {

    @Bind(R.id.covernews_image)
    ImageView imageView;
    @Bind(R.id.covernews_webview)
    FrameLayout webViewFrameLayout;

    @Bind(R.id.covernews_video)
    VideoView videoView;

    @Bind(R.id.covernews_back)
    ImageView back;

    /**
     * Created in code, not found by id: it is added to webViewFrameLayout in onPreInit and
     * destroyed in onDestroy.
     */
    private WebView webView;
    @OnClick({R.id.covernews_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.covernews_back){
            finish();
        }
    }

    private void showCoverContent(ConfigResponse configResponse){
        int type = configResponse.getPageType();
        // Type 0 shows an image and type 1 a web page; any other type changes no view.
        switch (type){
            case 0:             //显示图片
                videoView.setVisibility(View.GONE);     // 视频关闭掉
                /** 展示图片 **/
                imageView.setVisibility(View.VISIBLE);
                // Image URLs are tried largest first: big, then middle, then small. With only a
                // small URL set, that one is loaded; with none set, the splash drawable is shown
                // directly.
                String picUrl = configResponse.getPicUrlBig();
                if(StringUtils.isBlank(picUrl)){
                    picUrl = configResponse.getPicUrlMiddle();
                }
                if (StringUtils.isBlank(picUrl)) {
                    picUrl = configResponse.getPicSmall();
                }
                if (StringUtils.isBlank(picUrl)) {
                    imageView.setImageResource(R.drawable.splash);
                }else{
                    // The splash drawable shows while the image loads, and the image is requested
                    // at 300 by 300 with all disk caching enabled.
                    ImageLoader.with(getApplicationContext()).load(picUrl).override(300, 300).placeholder(R.drawable.splash).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                }
                break;
            case 1:             //显示网页
                String pageUrl = configResponse.getPageUrl();
                // A page is loaded only for a non-blank URL starting with "http", which also
                // covers https; otherwise no view is changed.
                if(!StringUtils.isBlank(pageUrl) && pageUrl.startsWith("http")){
                    imageView.setVisibility(View.GONE);
                    webViewFrameLayout.setVisibility(View.VISIBLE);
                    setupWebViewClient(webView);
                    webView.loadUrl(pageUrl);
                }
                break;
        }
    }

    private void loadCoverConfig(){
        String key = "cache_config_appID_" + ReaderApplication.emptyString;
        String configJSON = cache.getString(key);
        ConfigResponse configResponse = null;
        // A missing, empty or literal "null" cache value counts as no configuration, and so does a
        // parse that yields null; both show the splash image.
        if (configJSON == null || configJSON.equalsIgnoreCase("null") || configJSON.length() <= 0) {
            configResponse = null;
        } else {
            configResponse = ConfigResponse.objectFromData(configJSON);
        }
        if (configResponse == null) {
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.splash);
        }else{
            showCoverContent(configResponse);
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.covernews_activity;
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void readArguments(Bundle extras) {

    }

    @Override
    protected void initData() {
        loadCoverConfig();
    }

    @Override
    protected void onPreInit() {
        webView = new WebView(this);
        webViewFrameLayout.addView(webView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(videoView != null){
            videoView.destroyDrawingCache();
        }

        if (webViewFrameLayout != null) {
            webViewFrameLayout.removeAllViews();
        }

        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void setupWebViewClient(WebView webView) {

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
    }

}
