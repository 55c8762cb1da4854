package com.galvovex.reader.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * A link column of the home screen: the page of argument "url" in a web view.
 */
public class HomeWebViewFragment extends Fragment {
    private TabWebView webView;

    /**
     * A web view whose back step reports whether there was a page to go back to.
     */
    public static class TabWebView extends WebView {
        public TabWebView(Context context) {
            super(context);
            setWebViewClient(new WebViewClient());
            getSettings().setJavaScriptEnabled(true);
        }

        public boolean pageGoBack() {
            if (canGoBack()) {
                goBack();
                return true;
            }
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new TabWebView(getActivity());
        String url = getArguments() != null ? getArguments().getString("url") : null;
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
        return webView;
    }

    public TabWebView getWebView() {
        return webView;
    }
}
