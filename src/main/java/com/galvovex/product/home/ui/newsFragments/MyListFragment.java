/*
 * Shows a paged list selected by an int type from the fragment arguments. The data is loaded by a
 * MyListPresenter created with that type and shown by a MyListAdapter that is built on the first
 * data delivery. New data replaces the contents of dataList, and further pages are appended to it.
 * A floating button opens the submit screen with the type as an extra, with no login check. The
 * fragment registers with EventBus while its view is set up and unregisters in onDestroy.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import adapter.MyListAdapter;
import adapter.NewsListAdapter;

import base.BaseFragment;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.base.AppConstants;
import com.galvovex.product.home.ui.InteractionSubmitActivity;
import com.galvovex.product.widget.ListViewOfNews;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import events.AccountEvents;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mvp.ListPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.InteractionPresenter;
import presenter.MyListPresenter;

import utils.LogUtils;

import view.NewsListContract;

public class MyListFragment extends BaseFragment implements NewsListContract, BaseFragment.BaseFragmentCallback {
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;
    @Bind(R.id.add_btn)
    FloatingActionButton addBtn;

    private ListPresenter presenter;

    private BaseAdapter adapter = null;
    /**
     * Read from the "type" argument and passed on to the presenter, the adapter and the submit
     * screen.
     */
    int type;
    private int columnStyle;
    private int lastDocId = 0;


    /**
     * Raw list that is cleared and refilled in place; the same instance is given to the adapter.
     */
    private List dataList = new ArrayList();
    private boolean refreshing = false;

    private BaseAdapter createAdapter() {
        // The adapter receives the type both as a decimal string and as an int, for example "5001"
        // and 5001.
        if(type == 5001){
            return new MyListAdapter(activity, dataList, type+"",type);
        }else{
            return new MyListAdapter(activity, dataList, type+"",type);
        }
    }

    private void loadNextPage() {
        // Requests the page after lastDocId, passing the current item count twice.
        LogUtils.d(AppConstants.TAG, AppConstants.TAG + "-getNextData-thisLastdocID:" + lastDocId);
        ((InteractionPresenter) presenter).getNextData(lastDocId, dataList.size(), dataList.size());
    }

    private void setupListAdapter() {
        adapter = createAdapter();
        if (adapter != null) {
            newsListFragment.setAdapter(adapter);
        }
    }

    private void refreshAdapter() {
        // The first delivery builds and attaches the adapter; later ones push dataList to it and
        // notify the list.
        if (adapter != null) {
            ((NewsListAdapter) adapter).setData(dataList);
            adapter.notifyDataSetChanged();
        } else {
            setupListAdapter();
        }
    }

    @Override
    public void onLoadMore() {
        // Without a network, no request is sent and the list's loading state is stopped at once.
        if (InfoHelper.checkNetWork(context)) {
            loadNextPage();
        } else {
            newsListFragment.stopLoading();
        }
    }

    @Override
    protected void initPresenter() {
        // type must already be read by readArguments, because the presenter is built with it.
        presenter = new MyListPresenter(context, this,  type, app);
        presenter.start();
    }

    @Override
    protected void onUserInvisible() {
        LogUtils.d(AppConstants.TAG, AppConstants.TAG + "-onUserInvisible-");
    }

    @Override
    protected void onUserVisible() {
        LogUtils.d(AppConstants.TAG, AppConstants.TAG + "-onUserVisible-");
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ListViewToTop(AccountEvents.ScrollToTopEvent event) {
        // The event is not handled; this always throws a NullPointerException.
        throw null;
    }

    @Override
    public void updateLoadState(boolean loadingMore, boolean hasMore) {
        // loadingMore and hasMore are fields inherited from BaseFragment.
        this.loadingMore = loadingMore;
        if (loadingMore) newsListFragment.startLoading();
        this.hasMore = hasMore;
    }

    @Override
    public void setLoadingMore(boolean hasMore) {
        this.hasMore = hasMore;
        setLoadingState(hasMore);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list_fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Bundle.getInt returns 0 when the "type" key is absent.
        type = arguments.getInt("type");
        LogUtils.d(AppConstants.TAG, AppConstants.TAG + "--columnStyle:" + columnStyle);
    }

    @Override
    public void setLastDocId(int docId) {
        lastDocId = docId;
    }

    @Override
    public void onNewData(List list) {
        LogUtils.d(AppConstants.TAG, AppConstants.TAG + "-getNewData-" + list.size());
        // Replaces the contents rather than appending, so a refresh drops the pages loaded
        // earlier.
        dataList.clear();
        dataList.addAll(list);

        refreshAdapter();
        loadingMore = false;
        newsListFragment.stopLoading();

    }

    @Override
    public void onMoreData(List list) {
        // Empty pages are ignored. When reloading is set, the old items are dropped before the new
        // ones are added.
        if (list.size() > 0) {
            LogUtils.d(AppConstants.TAG, AppConstants.TAG + "-getNextData-" + list.size());
            if (reloading) {
                dataList.clear();
            }
            dataList.addAll(list);
            refreshAdapter();
        }
    }
    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onLoadError(String message) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        adapter = null;   // a view made again gets its own adapter from the next page
        addBtn.setVisibility(View.VISIBLE);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the submit screen with the type as an int extra; no login or initialized
                // check is made here.
                Intent i = new Intent();
                i.setClass(context, InteractionSubmitActivity.class);
                Bundle bundle = new Bundle();
                i.putExtras(bundle);
                i.putExtra("type",type);
                startActivity(i);
            }
        });
        // Registered once here and unregistered in onDestroy, so a view made again keeps the
        // existing registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        bindListView(newsListFragment, this);
        newsListFragment.setHeaderDividersEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViewsAndEvents.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void hideProgress() {
        // Does nothing when the progress bar field is not bound.
        if (proNewslist != null)
            proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Marks a refresh, then asks the presenter for new data starting at 0.
        refreshing = true;
        ((InteractionPresenter) presenter).getNewData(0);
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }
}
