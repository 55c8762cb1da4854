/*
 * Shows a paged list of AskGovBean items with pull-to-refresh and load-more. It also has an
 * optional title header, a button that opens AskGovSubmitActivity or NewLoginActivity, and an
 * optional bar of sub-categories fetched over HTTP. initData creates an AskGovListPresenter for
 * the group id and starts it. The view callbacks setRefreshData and setMoreData replace or extend
 * askGovList, and both pass it to the adapter through refreshList. initViewsAndEvents wires the
 * list and the button and starts LoadCategoriesTask. That task caches the raw result, turns it
 * into Column entries for the category bar, and picking an entry opens a new AskGovActivity.
 */
package com.galvovex.product.askgov.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.view.ThirdTabBarView;
import com.galvovex.product.widget.ListViewOfNews;

import adapter.AskGovListAdapter;
import base.BaseFragment;
import event.RefreshEvent;
import helper.HttpHelper;
import mvp.ListPresenter;
import storage.PreferenceHelper;
import presenter.AskGovListPresenter;
import utils.DeviceUtils;
import util.JsonParser;
import view.AskGovListView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问政频道列表
 */

public class AskGovListFragment extends BaseFragment implements AskGovListView, BaseFragment.BaseFragmentCallback {

    @Bind(R.id.pro_newslist)
    MaterialProgressBar progressinner;
    @Bind(R.id.newslist_fragment)
    ListViewOfNews listView;
    @Bind(R.id.news_third_column)
    ThirdTabBarView thirdColumnBar;
    @Bind(R.id.third_column_bg)
    View thirdColumnLayout;
    @Bind(R.id.add_btn)
    TextView askBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_view)
    View titleView;
    /**
     * Built as AskGovListPresenter in initData; onLoadMore and onRefresh cast it back to that
     * type, so it must stay one.
     */
    private ListPresenter presenter;
    private int groupId;
    /**
     * Both default to true when their keys are missing; AskGovActivity passes false for each.
     */
    private boolean isShowTitleBar,isShowThirdLayout;
    /**
     * getString may replace this with null. A null or empty value shows the ask button, and any
     * other value hides it.
     */
    private String addBtnTag="";
    private Activity hostActivity;
    private Column column;
    /**
     * Separate from isShowTitleBar. It defaults to false and decides whether titleView is shown,
     * which also needs column to be non-null.
     */
    private boolean showTitleBar;
    private boolean firstLoad = true;
    /**
     * Null until LoadCategoriesTask finishes, and setupThirdColumn hides the bar while it is null
     * or empty.
     */
    private ArrayList<Column> columns;
    private AskGovListAdapter adapter;
    private PreferenceHelper dataCache;
    /**
     * Refreshes clear and refill this same object rather than replacing it, and refreshList hands
     * it to the adapter each time.
     */
    private ArrayList<AskGovBean> askGovList = new ArrayList<>();
    private boolean loadingMore = false;
    /**
     * Set through setPageIndex and passed to loadMore together with the current item count.
     */
    private int pageIndex;

    @Override
    public void showError(String msg) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ask_gov_list_fragment;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void readArguments(Bundle bundle) {
        // getInt yields 0 when groupId is missing, and that 0 reaches the presenter and every load
        // call.
        groupId = bundle.getInt("groupId");
        addBtnTag=bundle.getString("add_btn");
        isShowTitleBar = bundle.getBoolean("isShowTitleBar",true);
        column = (Column) bundle.getSerializable("column");
        showTitleBar = bundle.getBoolean("showTitleBar",false);
        isShowThirdLayout = bundle.getBoolean("isShowThirdLayout",true);
    }

    @Override
    protected boolean isBindButterKnife() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initData() {
        hostActivity=getActivity();
        dataCache = PreferenceHelper.getInstance(context);
        // Uses the groupId read in readArguments, so readArguments must have run first.
        presenter = new AskGovListPresenter(context, this, appConfig, groupId);
        presenter.start();
    }

    @Override
    public void hasMoreData(boolean hasMore) {
        setHasMoreData(hasMore);
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    //加载更多
    @Override
    public void onLoadMore() {
        // With a network it passes the number of items already held; without one it only ends the
        // list's loading state, so nothing is requested.
        if ((InfoHelper.checkNetWork(context))) {
            ((AskGovListPresenter) presenter).loadMore(askGovList.size(), groupId, pageIndex);
        } else {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onDataLoaded(boolean hasMore, boolean success) {

    }

    //下拉刷新
    @Override
    public void onRefresh() {
        loadingMore = true;
        ((AskGovListPresenter) presenter).refresh(groupId);
    }

    @Override
    public void setRefreshData(ArrayList<AskGovBean> newslist) {
        // Clears and refills instead of assigning, so the object the adapter was given stays the
        // same; an empty result leaves the list empty.
        askGovList.clear();
        askGovList.addAll(newslist);
        refreshList();
        loading = false;
        progressinner.setVisibility(View.GONE);
        listView.onRefreshComplete();
    }

    @Override
    public void setMoreData(ArrayList<AskGovBean> newslist) {
        // Null or empty pages add nothing, but onRefreshComplete still runs, so the list leaves
        // its loading state either way.
        if(newslist != null&&newslist.size()>0){
            askGovList.addAll(newslist);
            refreshList();
        }

        listView.onRefreshComplete();
    }

    //显示加载提示
    @Override
    public void showLoading() {
        // Guarded because the bound views are null once unbind has run.
        if (progressinner != null) {
            progressinner.setVisibility(View.VISIBLE);
        }
    }

    //关闭加载提示
    @Override
    public void hideLoading() {
        if (progressinner != null) {
            progressinner.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        adapter = new AskGovListAdapter(getActivity(), askGovList, column);
        listView.setAdapter(adapter);
    }
    private void setupThirdColumn() {
        // The bar appears only when categories have loaded, at least one exists and
        // isShowThirdLayout is true; in every other case the layout is hidden.
        if (columns != null  && columns.size() > 0 && isShowThirdLayout) {
            thirdColumnLayout.setVisibility(View.VISIBLE);
            thirdColumnBar.init(context, columns, 0, new BaseActivity.OnIndexChangedListener() {

                @Override
                public void onIndexChanged(int itemIndex) {
                    // Picking entry i opens AskGovActivity with that entry's id and name, but
                    // passes this fragment's own column, which the new activity reads for its
                    // swipe rule.
                    int groupId = columns.get(itemIndex).getColumnId();
                    String groupName=columns.get(itemIndex).getColumnName();
                    // An entry with no catName does nothing when picked.
                    if (groupName!=null) {
                        Intent intent = new Intent();
                        intent.setClass(context,AskGovActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putInt("groupId", groupId);
                        bundle.putString("groupName", groupName);
                        bundle.putSerializable("column", AskGovListFragment.this.column);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }

                }
            });
        } else {
            thirdColumnLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Before the first data arrives there is no adapter. The first call creates one over
     * askGovList, and later calls pass the list again and notify the adapter.
     */
    private void refreshList() {
        if (adapter != null) {
            adapter.setData(askGovList);
            adapter.notifyDataSetChanged();
        } else {
            initAdapter();
        }
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        bindListView(listView, this);
        if (!isShowTitleBar){
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            frameParams.gravity = Gravity.BOTTOM|Gravity.LEFT;
            frameParams.setMargins(0,0,0,DeviceUtils.dip2px(context,108));
        }
        if (showTitleBar){
            titleView.setVisibility(View.VISIBLE);
            titleText.setText(column.getColumnName());
        } else{
            titleView.setVisibility(View.GONE);
        }
        // AskGovActivity always passes a non-empty add_btn, so the button is hidden inside that
        // activity.
        if(TextUtils.isEmpty(addBtnTag)){
            askBtn.setVisibility(View.VISIBLE);
        }else{
            askBtn.setVisibility(View.GONE);
        }

        askBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // BaseApp.initialized decides the target. When it is set, AskGovSubmitActivity
                // opens with this fragment's column; otherwise NewLoginActivity opens with no
                // extras.
                if(BaseApp.initialized) {
                    Intent intent = new Intent();
                    intent.setClass(hostActivity, AskGovSubmitActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("column", column);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent();
                    intent.setClass(context, NewLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        //获取三级栏目
        new LoadCategoriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * EventBus delivers this on the main thread, so the adapter can be notified directly. Only
     * type 2 events do anything, and they redraw existing rows without reloading data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAdapter(RefreshEvent event){
        if(event.type== 2){
            if(adapter!=null)
                adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class LoadCategoriesTask  extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            // Runs on the shared thread pool, so the blocking HTTP call stays off the main thread.
            return HttpHelper.get(HttpHelper.buildCatsUrl(appConfig.baseUrl,BaseApp.mode,"QA"));
        }


        @Override
        protected void onPostExecute(String result) {
            // A null result leaves columns, the cache and the bar as they were.
            if (result != null) {
                // Stores the raw JSON under a key that includes BaseApp.mode, so each mode keeps
                // its own cache entry.
                dataCache.put("getCats_QA_siteID_" + BaseApp.mode, result);
                ArrayList<Map<String,String>> list = (ArrayList<Map<String,String>>) JsonParser.fromJson(result, new TypeToken<ArrayList<Map<String,String>>>(){}.getType());
                columns = new ArrayList<Column>();
                columns.clear();
                if(list!=null){
                    for(Map<String,String> catInfo:list){
                        Column column = new Column();
                        // Integer.parseInt throws NumberFormatException for a missing or
                        // non-numeric catID, which stops the loop before setupThirdColumn runs.
                        column.setColumnId(Integer.parseInt(catInfo.get("catID")));
                        column.setColumnName(catInfo.get("catName"));
                        columns.add(column);
                    }
                }
                // The views may already be unbound when the task finishes, so the bar is set up
                // only while both views are still set.
                if (thirdColumnLayout != null && thirdColumnBar != null) {
                    setupThirdColumn();
                }
            }
        }
    }




}
