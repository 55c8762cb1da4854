package base;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Base of the fragments that show a web page: webView (JavaScript and DOM storage on) exists
 * before initViewsAndEvents runs, for the fragment to place in its layout. The first time the
 * fragment is shown, loadFirstData and onLoadData load the page; later shows and hides call
 * onShow and onHide.
 */
public abstract class BaseWebFragment extends AppBaseFragment {
    protected WebView webView;
    private boolean loaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(getActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    protected void initViewsAndEvents() {
    }

    @Override
    protected void onFirstUserVisible() {
        if (!loaded) {
            loaded = true;
            loadFirstData();
            onLoadData();
        }
    }

    @Override
    protected void onUserVisible() {
        onShow();
    }

    @Override
    protected void onUserInvisible() {
        onHide();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        loaded = false;
        super.onDestroy();
    }

    protected void loadFirstData() {
    }

    protected void onLoadData() {
    }

    protected void onShow() {
    }

    protected void onHide() {
    }
}
