/*
 * Shows a paged, pull-to-refresh news list for one column. readArguments supplies the id and name,
 * onPreInit hands the list view to the base class and creates the presenter, and initData loads
 * the first page. The presenter reports rows through onNewsLoaded and paging state through
 * onPageLoaded. Rows accumulate in newsList, which is cleared only while the base class marks a
 * refresh. loadMoreData asks for the next page using the stored pageIndex and the current row
 * count.
 */
package com.galvovex.product.home.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.galvovex.product.base.BaseAppCompatActivity;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.reader.R;

import utils.NewsListView;
import utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import t5.ColumnNewsPresenter;

import adapters.ArticleListAdapter;

import x5.NewsDataCallback;

public class HomeServiceNewsListActivity extends NewsListBaseActivity implements NewsDataCallback, NewsListBaseActivity.NewsListCallback, NewsListView {
    private ColumnNewsPresenter presenter;
    private int columnId = 0;
    private String columnName;
    @Bind(com.galvovex.product.R.id.lv_home_service_newlist)
    ListViewOfNews lvHomeServiceNewlist;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    //分页展示相关属性
    private ArrayList<HashMap<String, String>> newsList = new ArrayList<>();
    private int pageIndex = 0;
    private ArticleListAdapter adapter;

    private ArticleListAdapter createAdapter() {
        Log.i(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-currentColumn-" + this.columnId);
        // The column id is passed in two argument positions, and the list shares newsList, so
        // later additions appear after updateData.
        return new ArticleListAdapter(this, this.newsList, this.columnId, this.columnName, 0, this.columnId, 0, null, this);
    }

    private void setupAdapter() {
        adapter = createAdapter();
        if (adapter != null) {
            this.lvHomeServiceNewlist.setAdapter(adapter);
        }
        this.lvHomeServiceNewlist.setDateByColumnId(this.columnId);
    }

    /**
     * The adapter is created lazily on the first delivered page. Later pages update the existing
     * one.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.updateData(newsList, null);
            adapter.notifyDataSetChanged();
        } else {
            setupAdapter();
        }
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return com.galvovex.product.R.layout.home_service_newlist_activity;
    }

    @Override
    protected void initData() {
        // onPreInit must run first, since it creates the presenter used here.
        presenter.loadNews(columnId);
    }

    @Override
    public void loadMoreData() {
        if (hasMoreData) {
            // The next page is requested only while the last onPageLoaded reported more data.
            presenter.loadMoreNews(columnId, pageIndex, newsList.size());
        }
    }

    @Override
    public void refreshData() {
        presenter.loadNews(columnId);
    }

    @Override
    protected String getTitleText() {
        return this.columnName;
    }

    @Override
    protected void readArguments(Bundle extras) {
        // The id arrives as a string and is parsed, so a non-numeric value throws. A missing key
        // gives 0.
        this.columnId = extras.containsKey("thisAttID") ? Integer.parseInt(extras.getString("thisAttID")) : 0;
        this.columnName = extras.getString("columnName");
    }

    @Override
    public void hideProgress() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(context, "加載失敗，請稍後重試");
        contentInitProgressbar.setVisibility(View.GONE);
        lvHomeServiceNewlist.onRefreshComplete();
    }

    @Override
    public void onNewsLoaded(ArrayList<HashMap<String, String>> newsData) {
        // A refresh replaces the rows, and a load-more appends to them.
        if (isRefreshing) {
            newsList.clear();
        }
        newsList.addAll(newsData);
        refreshAdapter();
        lvHomeServiceNewlist.onRefreshComplete();
    }

    @Override
    public void onPageLoaded(boolean hasMoreData, int pageIndex) {
        // The stored flag and page index drive the next loadMoreData, and the footer follows the
        // flag.
        this.hasMoreData = hasMoreData;
        this.pageIndex = pageIndex;
        setFooterVisible(hasMoreData);
    }

    @Override
    public void showProgress() {
        // The spinner is shown only during the base class's loading phase, not during refresh or
        // load-more.
        if (isLoading) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRecyclerItemClick(int viewId, int position, View view) {
    }

    @Override
    protected void onPreInit() {
        initListView(lvHomeServiceNewlist, this);
        presenter = new ColumnNewsPresenter(this);
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected boolean isGetBottomEnabled() {
        return true;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }
}
