/*
 * Shows a paged list of items for one Column taken from the fragment arguments, loaded by an
 * InteractionPresenter that reports back through the NewsListContract callbacks. New data replaces
 * the contents of the shared dataList, while further pages are appended to it. The adapter is
 * built lazily on the first delivery and is chosen by the column's style index. A floating button
 * opens the submit screen for the column when BaseApp.initialized is set, and the login screen
 * when it is not. The fragment registers with EventBus while its view is set up and unregisters in
 * onDestroy.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import adapter.InteractionListAdapter;
import adapter.NewsListAdapter;

import base.BaseFragment;

import butterknife.Bind;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.AppConstants;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InteractionBean;
import com.galvovex.product.home.ui.InteractionSubmitActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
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

import utils.LogUtils;
import utils.ToastUtils;

import view.NewsListContract;

public class InteractionListFragment extends BaseFragment implements NewsListContract, BaseFragment.BaseFragmentCallback {
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;
    @Bind(R.id.add_btn)
    FloatingActionButton addBtn;
    private ListPresenter presenter;

    private BaseAdapter adapter = null;
    private Column column = null;
    private int columnStyle;
    private int lastDocId = 0;


    /**
     * Cleared and refilled in place but never reassigned; this is the instance createAdapter hands
     * to the adapter.
     */
    private List<InteractionBean> dataList = new ArrayList<>();
    /**
     * Set by onRefresh and read by onNewData to decide whether to show the refresh toast.
     */
    private boolean refreshing = false;

    private BaseAdapter createAdapter() {
        LogUtils.d(AppConstants.TAG, AppConstants.TAG + "-currentColumn-" + column.toString());
        // Style index 5001 gets an InteractionListAdapter and any other index gets a
        // NewsListAdapter. Both receive the same dataList and column.
        if(column.getColumnStyleIndex() == 5001){
            return new InteractionListAdapter(context, dataList, column);
        }else{
            return new NewsListAdapter(context, dataList, column);
        }
    }

    private void loadNextPage() {
        // Asks the presenter for the page after lastDocId, which setLastDocId keeps current,
        // passing the current item count twice.
        LogUtils.d(AppConstants.TAG, AppConstants.TAG + "-getNextData-thisLastdocID:" + lastDocId);
        ((InteractionPresenter) presenter).getNextData(lastDocId, dataList.size(), dataList.size());
    }

    private void setupListAdapter() {
        adapter = createAdapter();
        if (adapter != null) {
            newsListFragment.setAdapter(adapter);
        }
        newsListFragment.setDateByColumnId(column.getColumnId());
    }

    /**
     * There is no adapter until the first data arrives, so the first delivery builds and attaches
     * one. Later deliveries push dataList to the adapter and notify the list.
     */
    private void refreshAdapter() {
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
        // column must already be set by readArguments, because it is handed to the presenter here.
        presenter = new InteractionPresenter(context, this, column, app);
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
        column = (Column) arguments.getSerializable("column");
        // An empty style string maps to 0. Any other value must parse as an int, so "214" gives
        // 214, while a non-numeric value makes parseInt throw.
        if (column.getColumnStyle().equalsIgnoreCase("")) {
            columnStyle = 0;
        } else {
            columnStyle = Integer.parseInt(column.getColumnStyle());
        }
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
        // The refresh toast is shown only for style "214", and refreshing is cleared only in that
        // case.
        if (refreshing) {
            if (column.getColumnStyle().equalsIgnoreCase("214")) {
                refreshing = false;
                ToastUtils.show(context, null, "已为您加载了最新数据");
            }
        }
    }

    @Override
    public void onMoreData(List list) {
        // An empty page changes nothing. When the inherited reloading flag is set, the old items
        // are dropped before the new ones are added.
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
    public void onLoadError(String message) {

    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        addBtn.setVisibility(View.VISIBLE);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReaderApplication readerApplication = app;
                // BaseApp.initialized decides between the submit screen, which receives the column
                // as an extra, and the login screen.
                if(BaseApp.initialized) {
                    Intent i = new Intent();
                    i.setClass(context, InteractionSubmitActivity.class);
                    Bundle bundle = new Bundle();
                    i.putExtras(bundle);
                    i.putExtra("column",column);
                    startActivity(i);
                }else{
                    Intent mIntent = new Intent();
                    mIntent.setClass(context, NewLoginActivity.class);
                    startActivity(mIntent);
                }
            }
        });
        // Registered once here and unregistered in onDestroy, so a view made again keeps the
        // existing registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Hands the list and this fragment, as its BaseFragmentCallback, to the base class.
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
        // Setting the flag before requesting new data lets onNewData show the refresh toast for
        // that reply.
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
