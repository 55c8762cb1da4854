/*
 * Shows the news list of one column and lets the user subscribe to or unsubscribe from that
 * column. readArguments supplies the column id, name and Column object. onPreInit reads the member
 * account, shows the matching subscribe icon and creates both presenters, so initData, refreshData
 * and loadMoreData depend on it having run. Presenter callbacks feed results back: onNewsLoaded
 * fills newsList, onLoadStateChanged keeps paging state and onSubscribeResult updates the icons
 * and app.subscribeColumn. subscribeBusy allows only one subscribe or cancel request at a time.
 */
package com.galvovex.product.home.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.base.BaseAppCompatActivity;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.reader.R;

import utils.DeviceUtils;
import utils.NewsListView;
import utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import t5.ColumnNewsPresenter;
import columnsubscribe.ColumnSubscribePresenter;

import adapters.ArticleListAdapter;

import x5.NewsDataCallback;
import x5.NewsPageCallback;

public class HomeColumnNewsListActivity extends NewsListBaseActivity implements NewsDataCallback, NewsPageCallback, NewsListBaseActivity.NewsListCallback, NewsListView {
    private String logTag = "HomeColumnNewsListActivity";

    @Bind(com.galvovex.product.R.id.lv_home_service_newlist)
    ListViewOfNews lvHomeColumnNewlist;

    @Bind(R.id.fr_right_subscribe)
    FrameLayout fr_subscribe;
    @Bind(com.galvovex.product.R.id.img_right_add)
    ImageView imgAddSubscirbe;
    @Bind(com.galvovex.product.R.id.img_right_cancel)
    ImageView imgCancleSubscribe;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    private ArticleListAdapter adapter;  //newlst 适配器
    private String columnName;
    private int columnId = 0;
    /**
     * Accumulates every page loaded so far; the adapter is built on this same list, and its size
     * is the offset sent when loading more.
     */
    private ArrayList<HashMap<String, String>> newsList = new ArrayList<>();
    private boolean fromSubscribe;
    private Column column;

    private ColumnNewsPresenter newsPresenter;

    /**
     * Next page to request, taken from onLoadStateChanged; refresh and initial loads always ask
     * for page 0.
     */
    private int pageIndex = 0;

    //会员信息
    private String sessionToken;
    /**
     * Defaults used when no account or member is found, so a signed-out user sends uid "0" and an
     * empty nickname.
     */
    private String memberUid = "0";
    private String memberNickname = "";
    private ColumnSubscribePresenter subscribePresenter;
    /**
     * Set when a subscribe or cancel request starts and cleared only in onSubscribeResult, so a
     * second tap meanwhile only shows a wait toast.
     */
    private boolean subscribeBusy = false;

    private ArticleListAdapter createAdapter() {
        Log.i(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-currentColumn-" + columnId);
        return new ArticleListAdapter(this, newsList, columnId, columnName, 0, columnId, 0, null, this);
    }

    private void setupAdapter() {
        adapter = createAdapter();
        // Date display is configured from the column id even if no adapter was set.
        if (adapter != null) lvHomeColumnNewlist.setAdapter(adapter);
        lvHomeColumnNewlist.setDateByColumnId(columnId);
    }

    /**
     * The first load has no adapter yet and builds one; later loads hand the grown list to the
     * existing adapter and redraw.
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
    public void loadMoreData() {  //上拉加载
        // Requests pageIndex with offset newsList.size(), e.g. after 20 items the call is
        // loadNews(columnId, pageIndex, 20); nothing is requested once hasMoreData is false.
        if (hasMoreData)
            newsPresenter.loadNews(columnId, pageIndex, newsList.size());
    }



    @OnClick({com.galvovex.product.R.id.img_right_add, com.galvovex.product.R.id.img_right_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.galvovex.product.R.id.img_right_add:  //订阅
                if (!subscribeBusy) {
                    // The flag goes up and app.subscribeChanged is marked before the request is
                    // sent, whatever its outcome turns out to be.
                    subscribeBusy = true;
                    app.subscribeChanged = true;
                    subscribePresenter.subscribe(column, memberUid, memberNickname, sessionToken);
                } else {
                    ToastUtils.show(context, "正在請求請稍候");
                }
                break;
            case com.galvovex.product.R.id.img_right_cancel:   //点击取消订阅
                if (!subscribeBusy) {
                    subscribeBusy = true;
                    app.subscribeChanged = true;
                    subscribePresenter.cancelSubscribe(column, memberUid, sessionToken);
                } else {
                    ToastUtils.show(context, "正在請求請稍候");
                }
                break;
        }
    }


    /***************************   生命周期   ***************************/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        newsPresenter.destroy();
    }

    /***************************   NewsListBaseActivity   ***************************/
    @Override
    protected int getLayoutResId() {
        return com.galvovex.product.R.layout.home_service_newlist_activity;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected void readArguments(Bundle args) {   //获取传过来的信息
        // thisAttID arrives as a string; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException, and a missing key gives 0.
        columnId = args.containsKey("thisAttID") ? Integer.parseInt(args.getString("thisAttID")) : 0;
        columnName = args.getString("columnName");
        fromSubscribe = args.containsKey("isFromSubscribe") ? args.getBoolean("isFromSubscribe") : false;
        // A null column hides the subscribe area in onPreInit, so subscribing is only offered when
        // a Column object was passed.
        column = args.containsKey("column") ? (Column) args.getSerializable("column") : null;
    }

    @Override
    protected void initData() {
        // First page with offset 0, the same request refreshData sends.
        newsPresenter.loadNews(columnId, 0, 0); //加载数据
    }

    @Override
    protected String getTitleText() {
        return columnName;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isGetBottomEnabled() {
        return true;
    }

    @Override
    protected void onPreInit() {
        Account account = loadAccount();   //会员信息
        if (account != null) {
            Account.MemberEntity meEntity = account.getMember();
            if (meEntity != null) {
                memberUid = meEntity.getUid();
                memberNickname = meEntity.getNickname();
            }
        }
        sessionToken = DeviceUtils.getSessionToken(context);  //获取sessionToken
        if (fromSubscribe) {
            fr_subscribe.setVisibility(View.VISIBLE);
        } else {
            fr_subscribe.setVisibility(View.GONE);
        }

        if (column != null) {
            // Membership is decided by app.subscribeColumn.contains, so it relies on Column
            // equality: subscribed columns show the cancel icon, others the add icon.
            if (app.subscribeColumn != null && app.subscribeColumn.size() > 0 && app.subscribeColumn.contains(column)) {
                imgAddSubscirbe.setVisibility(View.GONE);
                imgCancleSubscribe.setVisibility(View.VISIBLE);
            } else {
                imgAddSubscirbe.setVisibility(View.VISIBLE);
                imgCancleSubscribe.setVisibility(View.GONE);
            }
        } else {
            fr_subscribe.setVisibility(View.GONE);
        }

        // The list view is set up before the presenters exist, and newsPresenter is created here,
        // so no load request can be sent before onPreInit.
        initListView(lvHomeColumnNewlist, this);
        newsPresenter = new ColumnNewsPresenter(this);
        subscribePresenter = new ColumnSubscribePresenter(context, app);
        subscribePresenter.attachView(this);

    }

    /***************************   NewsPageCallback   ***************************/
    @Override
    public void onLoadStateChanged(boolean hasMore, int pageIndex) {
        // Footer visibility follows hasMore, so the load-more footer disappears on the last page.
        this.hasMoreData = hasMore;
        this.pageIndex = pageIndex;
        setFooterVisible(hasMore);
    }

    /***************************   NewsListView   ***************************/

    @Override
    public void showLoading() {
        // The progress bar appears only while the base activity's isLoading flag is set;
        // hideLoading hides it unconditionally.
        if (isLoading)
            contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void refreshData() {
        newsPresenter.loadNews(columnId, 0, 0);
    }

    @Override
    public void onNewsLoaded(ArrayList<HashMap<String, String>> newsList) {
        // On refresh the old items are dropped before the new page is added; otherwise pages
        // append, e.g. 20 items plus a 10-item page gives 30.
        if (isRefreshing) this.newsList.clear();
        this.newsList.addAll(newsList);
        refreshAdapter();
        lvHomeColumnNewlist.onRefreshComplete();
    }

    @Override
    public void onItemClick(int itemId, int columnId, View refView) {

    }

    /**
     * Only the list's refresh state and the progress bar are reset; newsList and paging state keep
     * their previous values.
     */
    @Override
    public void onLoadFailed(String msg) {
        ToastUtils.show(context, "加載失敗，請稍後重試");
        contentInitProgressbar.setVisibility(View.GONE);
        lvHomeColumnNewlist.onRefreshComplete();
    }

    // NewsDataCallback
    @Override
    public void onSubscribeResult(String operateFlag, Column column, HashMap<String, String> lMap) {

        // A null or empty map is treated as a failed request; a non-empty map without a "success"
        // key shows no toast at all.
        if (lMap != null && lMap.size() > 0) {
            if (lMap.containsKey("success")) {
                String isSuccess = lMap.get("success");
                if (!StringUtils.isBlank(isSuccess) && "true".equals(isSuccess)) {   //业务处理成功
                    // operateFlag is matched exactly against "Add" and "Cancle"; any other value
                    // changes neither the icons nor the list.
                    if ("Add".equals(operateFlag)) {
                        ToastUtils.show(context, "訂閱成功");   //Subscribe_OK
                        imgAddSubscirbe.setVisibility(View.GONE);
                        imgCancleSubscribe.setVisibility(View.VISIBLE);
                        Log.i(logTag,"订阅: tempColumn:"+this.column);
                        // The activity's own column is added, not the column argument, so
                        // app.subscribeColumn stays consistent with the contains check in
                        // onPreInit.
                        app.subscribeColumn.add(this.column);
                    } else if ("Cancle".equals(operateFlag)) {
                        ToastUtils.show(context, "取消訂閱成功");
                        imgAddSubscirbe.setVisibility(View.VISIBLE);
                        imgCancleSubscribe.setVisibility(View.GONE);
                        Log.i(logTag,"取消订阅: tempColumn:"+this.column);
                        app.subscribeColumn.remove(this.column);
                    }
                    Log.i(logTag,"readApp.subscribeColumn:"+app.subscribeColumn);

                } else {
                    if ("Add".equals(operateFlag)) {
                        ToastUtils.show(context, "訂閱失敗，請重試");
                    } else if ("Cancle".equals(operateFlag)) {
                        ToastUtils.show(context, "取消訂閱失敗，請重試");
                    }
                }
            }
        } else {
            ToastUtils.show(context, "請求失敗");
        }
        // Reached on every path through this method, so the next subscribe or cancel tap is
        // accepted again.
        subscribeBusy = false;
    }
}
