package com.galvovex.reader.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.LifecycleFragment;

import com.galvovex.product.ReaderApplication;
import com.galvovex.reader.core.cache.CacheManager;
import com.galvovex.reader.memberCenter.beans.Account;

/**
 * Base of the reader tree's fragments. onCreateView inflates getLayoutId, binds the views, hands
 * the arguments (never null) to handleArguments and readArguments, then runs initView, initViews
 * and initData. The first time the fragment is shown to the user, onFirstVisible and lazyLoad run;
 * later shows run onVisible, hides onInvisible.
 */
public abstract class BaseFragment extends LifecycleFragment {
    protected final String TAG = getClass().getSimpleName();
    protected final String tag = getClass().getSimpleName();
    protected Context hostContext;
    protected Activity hostActivity;
    protected ReaderApplication readerApp;
    /** The signed-in account as last set by the fragment. */
    protected Account account;
    /** The app's key-value cache. */
    protected storage.PreferenceHelper cache;
    private boolean firstVisibleDone = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostContext = context;
        this.hostActivity = getActivity();
        this.readerApp = ReaderApplication.getInstace();
        this.cache = CacheManager.get(context);
        this.account = getAccountInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        handleArguments(arguments);
        readArguments(arguments);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initViews();
        initData();
        initOthers();
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            visible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else {
            visible();
        }
    }

    private void visible() {
        if (!firstVisibleDone) {
            firstVisibleDone = true;
            onFirstVisible();
            lazyLoad();
        } else {
            onVisible();
        }
    }

    protected void handleArguments(Bundle bundle) {
    }

    protected void initView() {
    }

    protected void initViews() {
        onPrepareView();
    }

    /** The views' setup, under the name some fragments give initViews. */
    protected void onPrepareView() {
    }

    @Override
    protected void initData() {
        onPrepareData();
    }

    /** The data's setup, under the name some fragments give initData. */
    protected void onPrepareData() {
    }

    protected void lazyLoad() {
        loadInitialData();
    }

    /** The first load when the fragment is first shown, under the name some fragments give lazyLoad. */
    protected void loadInitialData() {
    }

    protected void initOthers() {
    }

    protected void refreshData() {
    }

    protected void onVisible() {
    }

    public void showNetError() {
    }

    /**
     * The signed-in account, or null.
     */
    public Account getAccountInfo() {
        String json = CacheManager.get(getActivity()).getAsString("login");
        return json == null || json.length() == 0 ? null : Account.objectFromData(json);
    }

    public void saveAccountInfo(String accountJson) {
        CacheManager.get(getActivity()).put("login", accountJson);
    }

    public void updateAccountInfo(String accountJson) {
        saveAccountInfo(accountJson);
    }

    public Account getAccount() {
        return getAccountInfo();
    }
}
