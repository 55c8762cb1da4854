/*
 * Shows the score-mall page in a web view. It subscribes to login-state events while its view
 * exists and reloads the page whenever one arrives, so the page reflects the current sign-in. The
 * view is created and the page is loaded in onCreateView.
 */
package com.galvovex.reader.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvovex.reader.common.EventMessages;
import com.galvovex.reader.config.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The score-mall column: the mall page in a web view, loaded again when the sign-in state
 * changes.
 */
public class HomeScoreMallFragment extends Fragment {
    private HomeWebViewFragment.TabWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new HomeWebViewFragment.TabWebView(getActivity());
        // The page address is the configured API address followed by "/scoreMall".
        webView.loadUrl(AppConfig.getInstance().getApiUrl() + "/scoreMall");
        // Registration happens once per created view and is undone in onDestroyView, so the
        // subscriptions stay paired with the view's life.
        EventBus.getDefault().register(this);
        return webView;
    }

    /**
     * MAIN delivers the event on the main thread, where the web view must be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginState(EventMessages.LoginStateMessage message) {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
