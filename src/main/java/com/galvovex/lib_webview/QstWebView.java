/*
 * Vertical layout holding an optional 2dp horizontal progress bar above a WebView, shaped by the
 * showProgressBar and isSquare attributes. The constructor reads those attributes, then builds
 * both children, attaches a chrome client that drives the progress bar, and applies the web
 * settings. Outside the layout editor it also registers an H5JsBridge named h5JsBridge and a web
 * view client. That client injects a font-face style after each page and serves the matching font
 * file from app assets. It also passes URL-loading decisions to the current H5JsInterface and
 * forwards load errors to an optional listener.
 */
package com.galvovex.lib_webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.galvovex.lib_framework.R;

import h5bridge.DefaultH5JsInterface;
import h5bridge.H5JsInterface;

/**
 * app内部webview
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class QstWebView extends LinearLayout {
    private ProgressBar     progressBar;
    private WebView         webView;
    /**
     * 是否显示进度条
     */
    private boolean         showProgressBar     = true;
    /**
     * webView的宽高是否相等
     */
    private boolean         isSquare            = false;

    private Context         context;

    private boolean         canAppGoBack;


    /**
     * 错误回调接口
     */
    public interface LoadErrorListener {
        /**
         * Called after the page has been replaced with about:blank, with the same arguments
         * WebViewClient.onReceivedError received.
         */
        void onLoadError(int errorCode, String description, String failingUrl);
    }


    public QstWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context        = context;

        // The attributes are read before initProgressAndWebView because it branches on isSquare
        // and showProgressBar.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QstWebView);
        showProgressBar     = typedArray.getBoolean(R.styleable.QstWebView_showProgressBar, true);
        isSquare            = typedArray.getBoolean(R.styleable.QstWebView_isSquare, false);
        typedArray.recycle();

        initProgressAndWebView();
    }

    /**
     * 转化单位
     */
    private float dpToPx(int dpValue) {
        Context context = getContext();
        if(context != null) {
            // Example: 2dp at density 3.0 gives 6.5, which the int cast at the call site truncates
            // to 6; with no context, the dp value is returned unchanged.
            return dpValue * context.getResources().getDisplayMetrics().density + 0.5F;
        } else {
            return (float)dpValue;
        }
    }

    /**
     * 初始化进度条和webView
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initProgressAndWebView(){
        if(isSquare){//标准正方形
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams lp = getLayoutParams();
                    int height = getMeasuredHeight();
                    int width = getMeasuredWidth();
                    // The smaller measured side becomes both width and height, so a 1080 by 600
                    // layout becomes 600 by 600.
                    height = (height > width) ? width : height;
                    // Zero means layout has not produced a size yet, so the listener stays
                    // registered and tries again on the next pass; once a size is applied it
                    // removes itself, so the params are set only once.
                    if (height != 0) {
                        lp.width = height;
                        lp.height = height;
                        setLayoutParams(lp);
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }

        setOrientation(LinearLayout.VERTICAL);

        if(showProgressBar){
            progressBar     = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) dpToPx(2));
            progressBar.setLayoutParams(lp);
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.qst_progressbar_bg));
            addView(progressBar);
            progressBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        }

        // WEBVIEW BG
        webView         = new WebView(context);
        webView.setBackground(new ColorDrawable(Color.parseColor("#ffffff")));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(lp);
        addView(webView);

        // The chrome client reads progressBar, which is null when showProgressBar is false;
        // onProgressChanged checks for that case.
        webView.setWebChromeClient(new QstChromeClient());
        initWebSettings();

        if (!isInEditMode()) {
            // Instance field initializers run before the constructor body, so h5JsInterface here
            // is the DefaultH5JsInterface from its declaration; setH5JsInterface later registers a
            // new bridge under the same name.
            webView.addJavascriptInterface(new H5JsBridge(webView, h5JsInterface), "h5JsBridge");
            webView.removeJavascriptInterface("searchBoxJavaBredge_");
            webView.setWebViewClient(new QstWebViewClient());
            CookieManager cm = CookieManager.getInstance();
            cm.setAcceptCookie(true);

            // A transparent background with alpha 0 replaces the white drawable set above; in the
            // editor preview the white background stays.
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getBackground().setAlpha(0);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initWebSettings(){
        if (webView == null) return;
        if (isInEditMode()) return;
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        // Remote debugging follows the app's debuggable flag, so it is on only in debuggable
        // builds.
        WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // isAboveAndroid41 returns true for versions above 4.1, and also when the version string
        // cannot be parsed.
        if (isAboveAndroid41()){
            webSettings.setMediaPlaybackRequiresUserGesture(false); //允许媒体无需点击即可播放
        }
        // Cached resources are used whenever present, even if stale, and the network is used only
        // when there is no cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);// Enable or disable accessing file scheme URL
        webSettings.setAllowUniversalAccessFromFileURLs(false);// Enable or disable accessing all scheme URL
        webSettings.setDomStorageEnabled(true);// 启用H5的WebStroage存储机制
        webSettings.setGeolocationEnabled(true); // 启用地理定位
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);//（支持缩放）
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // The geolocation database is kept in the app's private database directory, which getDir
        // creates if it does not exist.
        String geoLocalDir = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(geoLocalDir);

        // 和https的相关设置:兼容模式,不允许加载http脚本
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * Keeps only the major.minor part of Build.VERSION.RELEASE and tests whether it exceeds 4.1:
     * "4.4.2" becomes "4.4" and gives true, "4.1.2" becomes "4.1" and gives false, and "10" gives
     * true; a parse failure leaves the result true.
     */
    public static boolean isAboveAndroid41(){
        String sysVersion       = Build.VERSION.RELEASE;
        boolean isAbove         = true;
        int i               = sysVersion.indexOf('.');
        if (i!=-1){
            int j = sysVersion.indexOf('.', i+1);
            if (j!=-1){
                sysVersion  = sysVersion.substring(0, j);
            }
        }
        try {
            if (!(Double.parseDouble(sysVersion) > 4.1)) {
                isAbove = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isAbove;
    }


    public Bitmap getImageFromWeb(){
        return webView != null ? webView.getDrawingCache() : null;
    }



    class QstWebViewClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every page finishes and appends a style that forces every element to the
            // myhyqh font, whose URL contains FZLTXIHK.TTF so that shouldInterceptRequest can
            // answer it from assets.
            view.loadUrl("javascript:!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:myhyqh;src:url('"
                    + "****" + "/fonts/"
                    + "FZLTXIHK.TTF" +  "');}*{font-family:myhyqh !important;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\";}()");
            super.onPageFinished(view, url);
            // Turns automatic image loading back on if it was off when the page finished;
            // initWebSettings enables it at start.
            if (webView != null &&
                    !view.getSettings().getLoadsImagesAutomatically()
                    ) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // With no listener, the error gets the default handling and the page is not replaced.
            if(loadErrorListener != null){
                view.loadUrl("about:blank");
                loadErrorListener.onLoadError(errorCode, description, failingUrl);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // The default response is kept unless the URL names the font file; if opening the
            // asset throws, that default is returned.
            WebResourceResponse wr = super.shouldInterceptRequest(view, url);
            Log.i("webview",   "load intercept request:" + url);
            // Matches any URL containing the file name, whatever its host, so the font referenced
            // by the injected style is served from the local asset.
            if(url!=null && (url.contains("FZLTXIHK.TTF"))){
                try {
                    wr = new WebResourceResponse("application/x-font-ttf", "UTF8", getContext().getAssets().open("fonts/" + "FZLTXIHK.TTF"));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            return wr;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the URL itself; otherwise the interface
            // decides whether loading is taken over.
            if (h5JsInterface == null) {
                return false;
            } else {
                return h5JsInterface.shouldOverrideUrl(url);
            }
        }
    }

    class QstChromeClient extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            // A blank 1 by 1 bitmap replaces the default poster shown for video elements.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            if(progressBar != null){
                // At 100 the bar hides, and any lower value shows it again, so a new load after a
                // finished one brings the bar back.
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);//加载完网页进度条消失
                } else {
                    if(progressBar.getVisibility() == GONE){
                        progressBar.setVisibility(VISIBLE);
                    }
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants geolocation to every origin that asks, and asks that the grant not be
            // remembered.
            callback.invoke(origin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }


    public WebView getWebView(){
        return this.webView;
    }

    public void loadUrl(String url){
        if(this.webView!=null){
            this.webView.loadUrl(url);
        }
    }

    public void setCanAppGoBack(boolean canAppGoBack) {

        this.canAppGoBack = canAppGoBack;
    }

    /**
     * Default interface used until setH5JsInterface replaces it; shouldOverrideUrlLoading reads
     * whichever one is current.
     */
    H5JsInterface h5JsInterface    = new DefaultH5JsInterface(){
    };

    /**
     * 设置API回调函数
     */
    public void setH5JsInterface(H5JsInterface h5JsInterface) {
        this.h5JsInterface = h5JsInterface;
        if(webView != null){
            // Re-registering under h5JsBridge exposes the new object to pages loaded afterwards;
            // the current page keeps the earlier one until it reloads.
            webView.addJavascriptInterface(new H5JsBridge(webView, h5JsInterface), "h5JsBridge");
        }
    }

    private LoadErrorListener loadErrorListener;
    public void setLoadErrorListener(LoadErrorListener loadErrorListener) {
        // A null listener switches off the blank-page replacement in onReceivedError.
        this.loadErrorListener = loadErrorListener;
    }

    /**
     * 设置进度条可见性
     * @param visibility View.(VISIBLE,GONE)
     */
    public void setProgressbarVisibility(int visibility){
        // Does nothing when the bar was never created because showProgressBar was false.
        if (this.progressBar != null) {
            this.progressBar.setVisibility(visibility);
        }
    }




}
