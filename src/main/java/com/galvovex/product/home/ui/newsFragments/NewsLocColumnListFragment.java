/*
 * Shows the article list of one news column and pages through it. readArguments takes the column,
 * parent id and style from the bundle. loadFirstData then builds a ColumnListPresenter that
 * reports back through onDataLoaded or onDataWithModules (full replace) and appendData (next
 * page). setLastDocId stores the cursor that loadNextPage sends for the following page. The list
 * adapter is not made until the first batch arrives, when refreshAdapter binds it, and
 * initViewsAndEvents drops it so a rebuilt view binds a fresh one.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.base.AppConstants;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.widget.ListViewOfNews;

import utils.LogUtils;
import utils.ToastUtils;
import utils.NewsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mvp.ListPresenter;
import s4.BaseFragment;

import t5.ColumnListPresenter;

import adapters.ArticleListAdapter;

import x5.ColumnListCallback;

/**
 * column list fragment
 */

public class NewsLocColumnListFragment extends BaseFragment implements ColumnListCallback, BaseFragment.BaseFragmentCallback, NewsListView {

    /**
     * Used only by the parent-id log in readArguments; every other log here uses AppConstants.TAG.
     */
    private String logTag = "NewsLocColumnListFragment";
    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;

    //adapter
    private ArticleListAdapter adapter = null;
    /**
     * Typed as ListPresenter, but the only assignment is a ColumnListPresenter, which is why
     * loadNextPage and onRefresh can cast it.
     */
    private ListPresenter presenter;
    private Column column = null;

    //columnName
    private String columnName = "";

    //parentColumn ID
    protected int parentColumnId = 0;

    /**
     * Passed to each new adapter; nothing in this class changes it, so it stays 0.
     */
    private int index = 0;

    //last docID
    private int lastDocId = 0;

    //data List
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();

    //column style
    private int columnStyle;


    /**
     * Needs column to be set, so readArguments must have run first. The column's top count, style
     * and this fragment as callback all go into the adapter.
     */
    private ArticleListAdapter createAdapter() {
        LogUtils.d(AppConstants.TAG, AppConstants.TAG + "-currentColumn-" + column.toString());
        return new ArticleListAdapter(activity, dataList, parentColumnId,
                columnName, column.getTopCount(), index, columnStyle, column, this);
    }

    /**
     * Results come back through setLastDocId, appendData or onError.
     */
    private void loadNextPage() {
        LogUtils.d(AppConstants.TAG, AppConstants.TAG + "-getNextData-thisLastdocID:" + lastDocId);
        ((ColumnListPresenter) presenter).loadNextData(lastDocId);
    }

    /**
     * Sets the adapter and tells the list which column id it shows.
     */
    private void bindAdapter() {
        adapter = createAdapter();
        if (adapter != null) {
            newsListFragment.setAdapter(adapter);
        }
        newsListFragment.setDateByColumnId(column.getColumnId());
    }

    /**
     * The first batch binds a new adapter; later batches reuse it and only push the refreshed list
     * and column.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.updateData(dataList, column);
            adapter.notifyDataSetChanged();
        } else {
            bindAdapter();
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.news_column_list_fragment;
    }

    /**
     * onRefresh and onLoadMore cast presenter, so they rely on this having run first.
     */
    @Override
    protected void loadFirstData() {
        presenter = new ColumnListPresenter(context, this, column, parentColumnId, app);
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

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void showProgress() {

    }

    /**
     * topData is not used; only the main list replaces what is shown.
     */
    @Override
    public void onDataLoaded(ArrayList<HashMap<String, String>> data, ArrayList<HashMap<String, String>> topData) {
        replaceData(data);
    }

    /**
     * The second list and the insert modules are not used; only the articles are shown.
     */
    @Override
    public void onDataWithModules(ArrayList<HashMap<String, String>> article, ArrayList<HashMap<String, String>> arr, List<InsertModuleBean> insertModules) {
        replaceData(article);
    }

    /**
     * This only turns the refresh indicator on. It is turned off by replaceData, appendData or
     * onError, or by onLoadMore when there is no network.
     */
    @Override
    public void setLoadState(boolean isLoading, boolean hasMore) {
        // Both flags are stored as given; only a true isLoading reaches the list view.
        this.isLoading = isLoading;
        if (isLoading) {
            newsListFragment.setRefreshing();
        }
        this.hasMore = hasMore;
    }

    @Override
    public void onItemClick(int id, int position, View view) {

    }

    @Override
    protected void readArguments(Bundle bundle) {
        column = (Column) bundle.getSerializable("column");
        // A bundle without "theParentColumnID" gives 0.
        parentColumnId = bundle.containsKey("theParentColumnID") ? bundle.getInt("theParentColumnID") : 0;
        LogUtils.d(logTag, "theParentColumnId:" + parentColumnId);

        columnName = column.getColumnName();
        // For example, style "3" gives columnStyle 3 and an empty style gives 0.
        if (column.getColumnStyle().equalsIgnoreCase("")) {
            columnStyle = 0;
        } else {
            columnStyle = Integer.parseInt(column.getColumnStyle());
        }
    }

    /**
     * Also switches the list's load-more on or off, so with false the list stops asking for
     * further pages.
     */
    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        setLoadMoreEnabled(hasMore);
    }

    @Override
    public void setLastDocId(int lastDocId) {
        this.lastDocId = lastDocId;
    }

    /**
     * An empty batch leaves the list and adapter as they were. The loading state is always ended.
     */
    @Override
    public void appendData(ArrayList<HashMap<String, String>> arr) {
        // During a pull-to-refresh the old rows are dropped first. With 20 rows shown and a
        // refresh batch of 20, the list ends at 20, not 40.
        if (arr.size() > 0) {
            LogUtils.d(AppConstants.TAG, AppConstants.TAG + "-getNextData-" + arr.size());
            if (isRefreshing) {
                dataList.clear();
            }
            dataList.addAll(arr);
            refreshAdapter();
        }
        isLoading = false;
        newsListFragment.onRefreshComplete();
    }

    /**
     * An empty newData clears the list and the adapter shows no rows.
     */
    public void replaceData(ArrayList<HashMap<String, String>> newData) {
        LogUtils.d(AppConstants.TAG, AppConstants.TAG + "-getNewData-" + newData.size());
        dataList.clear();
        dataList.addAll(newData);
        refreshAdapter();
        isLoading = false;
        newsListFragment.onRefreshComplete();
    }

    @Override
    public void onError(String error) {
        isLoading = false;
        // Guarded because an error can arrive when the bound list view is null.
        if (newsListFragment != null) {
            newsListFragment.onRefreshComplete();
        }
        // Null or empty messages end the loading state without a toast.
        if (error != null && !"".equals(error)) {
            ToastUtils.show(context, error);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        adapter = null;   // a view made again gets its own adapter from the next page
        initListView(newsListFragment, this);
        newsListFragment.setHeaderDividersEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void hideProgress() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        ((ColumnListPresenter)presenter).refreshData();
    }

    @Override
    public void onLoadMore() {
        // Without a network no request is made, and the list's load indicator is stopped so it
        // does not spin.
        if (InfoHelper.checkNetWork(context)) {
            loadNextPage();
        } else {
            newsListFragment.onRefreshComplete();
        }
    }
}
