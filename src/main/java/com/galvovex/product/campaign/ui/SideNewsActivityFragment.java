/*
 * Lazily loaded list fragment that shows ActivityBean items for one column. ActivityPresenter
 * fetches pages and calls back into onNewDataLoaded (replaces the list) or onNextDataLoaded
 * (appends to it). Both callbacks refill dataList, which is also the adapter's backing list, then
 * end the list's loading state. pageIndex tracks the last page requested: a refresh resets it, and
 * each load-more advances it by one.
 */
package com.galvovex.product.campaign.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.base.AppConstants;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.adapter.ActivityAdapter;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.widget.ListViewOfNews;

import utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.RefreshEvent;

import presenter.ActivityPresenter;

import listener.LoadMoreListener;

import base.BaseFragment;

public class SideNewsActivityFragment extends BaseFragment implements BaseFragment.BaseFragmentCallback, LoadMoreListener {
    @Bind(R.id.pro_newslist)
    MaterialProgressBar progressView;
    @Bind(R.id.activitylist_fragment)
    ListViewOfNews dataView;
    @Bind(R.id.title_view)
    View titleView;
    @Bind(R.id.title_text)
    TextView titleText;

    /**
     * Read in readArguments. It is dereferenced when the title bar is shown and again when the
     * adapter is first set up, so a missing "column" argument fails at those points.
     */
    private Column column; // 当前栏目
    private boolean showTitleBar = false;
    private ActivityPresenter presenter;
    /**
     * Starts at 0. onRefresh resets it to 0 and onLoadMore increments it before requesting, so the
     * first load-more asks for page 1, the next for page 2.
     */
    private int pageIndex;

    /**
     * The same instance is handed to ActivityAdapter, so clear and addAll here change the
     * adapter's data directly.
     */
    private List<ActivityBean> dataList = new ArrayList<>();
    private BaseAdapter adapter = null;

    private boolean isRefreshing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_silde_news_acitivity;
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }


    @Override
    protected void initPresenter() {
        // The fragment passes itself as the callback target, so the presenter's results arrive in
        // the onXxxLoaded methods below.
        presenter = new ActivityPresenter(this,app);
        presenter.start();
    }

    @Override
    protected void onUserVisible() {
        LogUtils.d(AppConstants.TAG, AppConstants.TAG + "-onUserVisible-");
    }

    @Override
    protected void onUserInvisible() {
        LogUtils.d(AppConstants.TAG, AppConstants.TAG + "-onUserInvisible-");
    }

    @Override
    protected void readArguments(Bundle bundle) {
        column = (Column) bundle.getSerializable("column");
        showTitleBar = bundle.getBoolean("showTitleBar",false);
    }

    @Override
    protected void initViewsAndEvents() {

        bindListView(dataView,this);

        dataView.setHeaderDividersEnabled(false);
        dataView.setBackgroundResource(R.color.base_bg);

        if (showTitleBar) {
            titleView.setVisibility(View.VISIBLE);
            titleText.setText(column.getColumnName());
        } else{
            titleView.setVisibility(View.GONE);
        }

    }


    @Override
    protected boolean isTitleEnabled() {
        return true;
    }

    @Override
    public void onError(String errorId) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading, boolean canLoadMore) {

        this.isLoading = isLoading;

        // Only the start of loading reaches the list view; finishLoading is called from
        // onNewDataLoaded, onNextDataLoaded and onLoadMore.
        if(isLoading){
            dataView.startLoading();
        }

        // Decides whether a later onLoadMore will request another page.
        this.hasMore = canLoadMore;
    }

    @Override
    public void hideProgress() {
        if (progressView != null) progressView.setVisibility(View.GONE);
    }


    @Override
    public void onNewDataLoaded(List<ActivityBean> dataItems) {
        LogUtils.d(AppConstants.TAG, AppConstants.TAG + "-getNewData-" + dataItems.size());

        // Replaces everything: a refresh result drops all pages loaded so far.
        dataList.clear();
        dataList.addAll(dataItems);
        refreshAdapter();

        isLoading = false;
        dataView.finishLoading();
    }

    @Override
    public void onNextDataLoaded(List<ActivityBean> dataItems) {
        // An empty page leaves the current list untouched, but loading is still finished below so
        // the list view doesn't stay in its loading state.
        if (dataItems.size() > 0) {
            LogUtils.d(AppConstants.TAG, AppConstants.TAG + "-getNextData-" + dataItems.size());

            // needClear lets an appended page replace the list instead of adding to it.
            if (needClear) {
                dataList.clear();
            }
            dataList.addAll(dataItems);
            refreshAdapter();
        }

        isLoading = false;
        dataView.finishLoading();
    }


    @Override
    public void onLoadComplete() {

    }


    @Override
    public void onLoadMore() {
        // Skips the request when the network check fails or no more data is expected, and finishes
        // loading right away so the list doesn't wait for a callback that never comes.
        if (InfoHelper.checkNetWork(context) && hasMore) {
            pageIndex++;
            presenter.loadNextData(pageIndex);

        } else {
            dataView.finishLoading();
        }
    }


    @Override
    public void onPageSelected(boolean hidden) {
        // The visibility flag becomes the more-data flag, so a hidden page also stops load-more
        // requests.
        hasMore = hidden;
        updateLoadingState(hidden);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(RefreshEvent refreshEvent) {
        // Type 2 only redraws the existing rows from dataList; nothing is reloaded.
        if (refreshEvent.type == 2) {
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        // Resetting here keeps the next load-more asking for page 1 after the refreshed first
        // page.
        pageIndex = 0;
        presenter.refreshData();
    }


    private BaseAdapter createAdapter() {
        return new ActivityAdapter(context, dataList,column);
    }


    private void setupAdapter() {
        // The adapter is created on the first data delivery, not in initViewsAndEvents; every
        // later delivery goes through the notify path in refreshAdapter.
        adapter = createAdapter();

        if (adapter != null) {
            dataView.setAdapter(adapter);
        }
        dataView.setDateByColumnId(column.getColumnId());
    }

    private void refreshAdapter() {
        if (adapter != null) {
            ((ActivityAdapter) adapter).setItems(dataList);
            adapter.notifyDataSetChanged();
        } else {
            setupAdapter();
        }
    }
}
