package com.galvovex.reader.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.galvovex.product.ReaderApplication;
import com.galvovex.reader.core.cache.CacheManager;
import com.galvovex.reader.memberCenter.beans.Account;

/**
 * Base of the reader tree's fragments. onCreateView inflates getLayoutId, binds the views, hands
 * the arguments (never null) to handleArguments and readArguments, then runs initView, initViews
 * and initData. The first time the fragment is shown to the user, onFirstVisible and lazyLoad run;
 * later shows run onVisible, hides onInvisible.
 */
public abstract class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected final String tag = getClass().getSimpleName();
    protected Context context;
    protected Activity activity;
    protected Context hostContext;
    protected Activity hostActivity;
    protected ReaderApplication loginState;
    /** The signed-in account as last set by the fragment. */
    protected Account account;
    /** The app's key-value cache. */
    protected storage.PreferenceHelper cache;
    private boolean firstVisibleDone = false;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
        this.hostContext = context;
        this.hostActivity = getActivity();
        this.loginState = ReaderApplication.getInstace();
        this.cache = CacheManager.get(context);
        this.account = getAccountInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    protected void handleArguments(Bundle bundle) {
    }

    protected void readArguments(Bundle bundle) {
    }

    protected void initView() {
    }

    protected void initViews() {
        onPrepareView();
    }

    /** The views' setup, under the name some fragments give initViews. */
    protected void onPrepareView() {
    }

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

    protected void initListeners() {
    }

    protected void refreshData() {
    }

    protected void onFirstVisible() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void showError(String msg) {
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
