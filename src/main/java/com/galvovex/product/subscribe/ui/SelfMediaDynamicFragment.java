/*
 * Shows one self-media account's feed as a paged list. `readArguments` takes the column and the
 * account ID, then `initPresenter` gives the ID to `SelfMediaDynamicPresenter`, starts it and asks
 * for a refresh. A refresh replaces `dataList` and a load-more appends to it. Both paths end in
 * `refreshAdapter`. The presenter sets `pageIndex` through `setPageIndex`, and `onLoadMore` passes
 * it back.
 */
package com.galvovex.product.subscribe.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.galvovex.product.subscribe.adapter.SMDynamicListAdapter;
import com.galvovex.product.widget.ListViewOfNews;

import presenters.SelfMediaDynamicPresenter;

import views.SelfMediaDynamicView;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import base.BaseFragment;

public class SelfMediaDynamicFragment extends BaseFragment implements BaseFragment.BaseFragmentCallback , SelfMediaDynamicView {

    @Bind(R.id.dynamic_newslist_fragment) ListViewOfNews listViewOfNews;
    @Bind(R.id.pro_newslist) MaterialProgressBar progressBar;
    private SelfMediaDynamicPresenter presenter;
    private SMDynamicListAdapter dynamicAdapter;
    /**
     * Holds every loaded page; appended by load-more and replaced by a refresh.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    /**
     * Changed only by the presenter through `setPageIndex`.
     */
    private int pageIndex = 0;
    private Column column;

    @Override
    protected int getLayoutResId() {
        return R.layout.selfmedia_detail_dynamic;
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Stays "-1" until `readArguments` runs; a missing "thisAttID" key there gives "0".
     */
    private String attId = "-1";
    private String columnDescription = "";
    private String columnPhotoIcon = "";

    @Override
    protected void initPresenter() {
        presenter=new SelfMediaDynamicPresenter(context,app);
        presenter.setView(this);
        // Relies on `readArguments` having already set `attId`; otherwise the presenter loads with
        // "-1".
        presenter.setAttId(attId);
        presenter.start();
        presenter.refresh();
    }
    @Override
    public void onVisibilityChanged(boolean visible) {
        // 可見狀態改變
        setVisibleState(visible);
    }
    @Override
    protected void readArguments(Bundle arguments){
        if(arguments!=null){
            column=(Column)arguments.getSerializable("column");
            int thisAttID  = arguments.getInt("thisAttID");
            // For example, 42 becomes "42".
            attId= thisAttID +"";
            if(column!=null){
                columnDescription = column.getDescription();
                columnPhotoIcon = column.getPhoneIcon();
            }
        }
    }
    @Override
    protected void onFirstVisible() {
    }

    @Override
    protected boolean isPreloadEnabled() {
        return true;
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }


    void refreshAdapter(){
        // The adapter is created once. The list view may not be bound yet, so the adapter is only
        // attached when it exists.
        if(dynamicAdapter==null){
            dynamicAdapter=new SMDynamicListAdapter(context,app,column);
            dynamicAdapter.setItems(dataList);
            dynamicAdapter.setColumnInfo(attId,columnDescription,columnPhotoIcon);
            dynamicAdapter.notifyDataSetChanged();

            if(listViewOfNews != null) {
                listViewOfNews.setAdapter(dynamicAdapter);
            }
        }else{
            // `setItems` is repeated each time because a refresh may have replaced `dataList` with
            // a new list object.
            dynamicAdapter.setItems(dataList);
            dynamicAdapter.setColumnInfo(attId,columnDescription,columnPhotoIcon);
            dynamicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        // Without a network it just ends the loading indicator, so the list isn't left waiting.
        if (InfoHelper.checkNetWork(context))
            presenter.loadMore(pageIndex);
        else
            listViewOfNews.onRefreshComplete();
    }

    @Override
    public void setPageIndex(int pageindex) {
            pageIndex=pageindex;
    }

    @Override
    public void onDataLoaded(ArrayList<HashMap<String, String>> list) {
        if(progressBar!=null) {
            progressBar.setVisibility(View.GONE);
        }

        // A null or empty page appends nothing but still ends the loading indicator and redraws.
        if(list!=null && list.size()>0) {
            dataList.addAll(list);
        }

        if(listViewOfNews != null) {
            listViewOfNews.onRefreshComplete();
        }
        refreshAdapter();
    }

    @Override
    public void onDataRefreshed(ArrayList<HashMap<String, String>> list) {
        if(progressBar!=null) {
            progressBar.setVisibility(View.GONE);
        }
        // The new list replaces all earlier pages, including any appended by load-more.
        dataList = list;
        if(listViewOfNews != null) {
            listViewOfNews.onRefreshComplete();
        }
        refreshAdapter();
    }

    @Override
    public void scrollToTop() {
        listViewOfNews.setSelectionAfterHeaderView();
        listViewOfNews.smoothScrollToPosition(0);
        // After scrolling to the top, it reloads from the start.
        presenter.refresh();
    }
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Registers this fragment for `onLoadMore` after the base class has set up the views.
        setLoadMoreListener(listViewOfNews, this);
    }
}
