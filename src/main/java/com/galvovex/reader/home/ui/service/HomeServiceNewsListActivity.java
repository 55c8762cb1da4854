/*
 * Shows a paged news list for one column, as launched with a string id, a name and a NewColumn
 * extra. readArguments turns these into columnId and a Column, initViews hooks the list to the
 * base class's refresh callbacks and builds the NewsListPresenter, and initData asks for the first
 * page. The presenter answers through isHashNextPager, which records whether more pages exist and
 * the next page index, and through getServiceNewListData, which appends rows and updates the
 * adapter or creates it on first use. Reaching the bottom requests the next page only while more
 * pages remain.
 */
package com.galvovex.reader.home.ui.service;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.galvovex.reader.R;
import com.galvovex.reader.base.NewsListBaseActivity;
import com.galvovex.reader.bean.Column;
import com.galvovex.reader.bean.ColumnConverter;
import com.galvovex.reader.bean.NewColumn;
import com.galvovex.reader.common.AppConfig;
import com.galvovex.reader.home.presenter.NewsListPresenter;
import com.galvovex.reader.home.view.NewsListView;
import com.galvovex.reader.home.ui.adapter.NewsAdapter;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.reader.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeServiceNewsListActivity extends NewsListBaseActivity implements NewsListBaseActivity.ListRefreshListener, NewsListView {


    @Bind(R.id.lv_home_service_newlist)
    ListViewOfNews lvHomeServiceNewlist;
    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    private int columnId = 0;

    private String columnName;

    /**
     * 首页栏目的模型
     */
    private Column column;

    private ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String, String>>();

    private NewsListPresenter presenter;

    private NewsAdapter adapter;

    private int nextPageIndex = 0;

    @Override
    protected void readArguments(Bundle bundle) {
        // HomeServiceFragment puts this key as a string, hence parseInt; a non-numeric value
        // throws NumberFormatException, and an absent key leaves 0.
        columnId = bundle.containsKey("thisAttID") ?
                Integer.parseInt(bundle.getString("thisAttID")): 0;
        columnName = bundle.getString("columnName");
        NewColumn column1 = (NewColumn) bundle.getSerializable("column");
        column = ColumnConverter.toColumn(column1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_newlist_activity;
    }

    @Override
    protected void initViews() {
        setListView(lvHomeServiceNewlist, this);
        presenter = new NewsListPresenter(this, column);
    }

    @Override
    protected void initData() {
        // nextPageIndex and the list size are both 0 on the first call, so this requests the first
        // page from the start.
        presenter.loadNewsList(columnId, nextPageIndex, newsList.size());
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean hasFooter() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return columnName;
    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void showLoading() {
        // isFirst comes from the base class; the spinner appears only for the first load, not for
        // later pages.
        if(isFirst){
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    /**
     * 显示异常的信息
     *
     * @param msg
     */
    public void showException(String msg) {
        ToastUtil.show(mContext, getString(R.string.base_load_fail_try_again));
        contentInitProgressbar.setVisibility(View.GONE);
    }

    /**
     * 显示网络错误的信息
     */
    @Override
    public void showNetError() {
        ToastUtil.show(mContext, getString(R.string.base_load_fail_try_again));
        contentInitProgressbar.setVisibility(View.GONE);
    }

    /**
     * 显示错误的信息
     *
     * @param msg
     */
    @Override
    public void showError(String msg) {
        ToastUtil.show(mContext, getString( R.string.base_load_fail_try_again));
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void isHashNextPager(boolean hasNextPage, int nextPage) {
        // onMyGetBootom reads isHashMore, and nextPage becomes the page index of the next request.
        isHashMore = hasNextPage;
        nextPageIndex = nextPage;
        addFootViewForListView(hasNextPage);
    }

    @Override
    public void getServiceNewListData(ArrayList<HashMap<String, String>> news) {
        // On a refresh the old rows are dropped before the new page is appended; otherwise pages
        // pile up in load order.
        if(isRefresh){
            newsList.clear();
        }
        newsList.addAll(news);
        refreshAdapter();
        lvHomeServiceNewlist.onRefreshComplete();
    }

    /**
     * 创建新闻列表Adapter
     */
    private NewsAdapter createAdapter() {

        // 栏目ID或者分类ID
        LogUtil.log(TAG, TAG + "-currentColumn-" + columnId);
        int listCount;
        // 全局配置的条数不为0时优先于栏目的预览条数
        if (column != null && column.getColumnTopNum() != 0) {
            int columnTopNum = column.getColumnTopNum();
            listCount = columnTopNum;
            if (AppConfig.columnTopNum != 0) {
                listCount = AppConfig.columnTopNum;
            }
        } else {
            listCount = AppConfig.columnTopNum;
        }
        // 设置栏目
        NewsAdapter adapter = new NewsAdapter(this, newsList, listCount, column);
        adapter.headerStyle = columnId;

        return adapter;
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {

        adapter = createAdapter();

        if (adapter != null) {
            lvHomeServiceNewlist.setAdapter(adapter);
        }
        lvHomeServiceNewlist.setDateByColumnId(columnId);
    }

    /**
     * 刷新Adapter
     */
    private void refreshAdapter() {
        // The adapter is built when the first page arrives and is only updated after that.
        if (adapter != null) {
            adapter.updateItems(newsList);
            Log.e("===", "===" + column.getTopCount());
            adapter.notifyDataSetChanged();
        } else {
            initAdapter();
        }
    }

    /**
     * 是否需要添加底部控件（加载更多控件，提示更多控件）
     *
     * @return
     */
    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    /*
     * 刷新时加载第一页数据
     */
    @Override
    public void onMyRefresh() {
        // 请求刷新
        presenter.loadNewsList(columnId, 0, 0);
    }

    @Override
    public void onMyGetBootom() {
        // Without this check, reaching the bottom after the last page would send another request;
        // the offset is the number of rows already loaded.
        if (isHashMore) {
            presenter.loadNewsList(columnId, nextPageIndex, newsList.size());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches from the presenter built in initViews, which must therefore have run.
        presenter.detachView();
    }
}
