package com.galvovex.reader.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A shop link column (keyword {"isYouZan":1}): the shop page of argument "url" in a web view.
 */
public class YouZanTabBasicFragment extends Fragment {
    public HomeWebViewFragment.TabWebView youzanWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        youzanWebView = new HomeWebViewFragment.TabWebView(getActivity());
        String url = getArguments() != null ? getArguments().getString("url") : null;
        if (url != null && url.length() > 0) {
            youzanWebView.loadUrl(url);
        }
        return youzanWebView;
    }
}
