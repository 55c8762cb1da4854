/*
 * Builds the subscription page: a list with two fixed rows, an "add" row that opens
 * AddSubscribeColumnActivity and a row that holds the subscribed columns. initViewsAndEvents reads
 * the logged-in user id and region code. loadFirstData then binds SubscribeAdapter and creates the
 * presenter with those values. Building row 1 captures the empty view, loading bar and column
 * container and starts the presenter. The presenter stores columns in app.columnItems via
 * setSubscribeColumns, sets articles with setColumnArticles, and finally calls showInsertModules,
 * which shows either the empty text or a SubscribeColumnAdapter.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.ui.AddSubscribeColumnActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.widget.LinearLayoutForListView;
import com.galvovex.product.widget.ListViewOfNews;

import utils.DeviceUtils;
import utils.NewsListView;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import storage.PreferenceHelper;

import s4.BaseFragment;

import t5.ColumnSubscribePresenter;

import adapter.SubscribeColumnAdapter;

import x5.SubscribeCallback;

public class NewsSubscribeFragment extends BaseFragment implements SubscribeCallback, BaseFragment.BaseFragmentCallback, NewsListView {
    private String logTag = "NewsSubscribeFragment";
    /**
     * Created in loadFirstData after the list adapter is set. Row 1's getView, which starts it,
     * runs on a later layout pass, so the presenter already exists by then.
     */
    private ColumnSubscribePresenter presenter;
    //订阅栏目
    private Column column;
    /**
     * Last set of insert modules received, kept alongside the column articles.
     */
    private ArrayList<InsertModuleBean> insertModules;
    //订阅栏目的ID
    private int attId;
    /**
     * This and the two views below exist only once row 1 of SubscribeAdapter has been built; the
     * guards in showInsertModules and onError depend on that.
     */
    private LinearLayoutForListView columnListView;
    @Bind(R.id.subscribe_main_newslist)
    ListViewOfNews subscribeListFragment;
    private HashMap<Integer, Object> objectCache = new HashMap<>();
    // 订阅各父栏目下文章列表
    private HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles = new HashMap<>();

    private TextView emptyView;
    private NfProgressBar loadingBar;
    private SubscribeAdapter adapter;
    //用户登陆
    private String userId = "0";
    public PreferenceHelper cacheManager = PreferenceHelper.getInstance(ReaderApplication.getInstance());
    private String regionCode;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;

    @Override
    public void setColumnArticles(HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles) {
        Log.i(logTag, "getSubscribeColumnArticalsList: columnArticles:" + columnArticles);
        this.columnArticles = columnArticles;
    }

    @Override
    public void setSubscribeColumns(ArrayList<Column> columnItems) {
        // Stored on the shared application object, where showInsertModules and
        // SubscribeColumnAdapter read it.
        app.columnItems = columnItems;
    }

    @Override
    protected void loadFirstData() {

        Log.i(logTag, "onFirstUserVisible: ");
        adapter = new SubscribeAdapter();
        subscribeListFragment.setAdapter(adapter);
        // Uses the userId and regionCode that initViewsAndEvents set, so it needs that method to
        // have run first.
        presenter = new ColumnSubscribePresenter(context, this, column.getColumnId(), regionCode, userId, app);
    }

    @Override
    protected int getContentViewLayoutId() {
        Log.i(logTag, "getContentViewLayoutID: ");
        return R.layout.newssubscribcolumn;
    }

    @Override
    public void showProgress() {
        proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        // Lazy loading is off for this page.
        return false;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Emptied before the request so columns from the previous load are not shown with the new
        // result.
        app.columnItems.clear();
        Account account = getAccountInfo();
        if (account != null) {
            Account.MemberEntity memberEntity;
            if ((memberEntity = account.getMember()) != null)
                userId = memberEntity.getUid();
        }
        // The current user id is read again first, so a login or logout since the last load takes
        // effect.
        presenter.refresh(subscribeListFragment);
    }

    @Override
    public void onSelfMediaLoaded(ArrayList<XYSelfMediaBean.XYEntity> entities) {

    }

    @Override
    public void showInsertModules(ArrayList<InsertModuleBean> insertModules) {
        hideProgress();
        this.insertModules = insertModules;
        // The empty view shows only when there are no columns or articles and also no modules. For
        // example, an empty columnArticles with null insertModules shows "none", while one article
        // entry shows the list.
        if ((app.columnItems == null || columnArticles == null || columnArticles.size() <= 0) &&
                (insertModules == null || insertModules.size() <= 0)) {
            emptyView.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            columnListView.setVisibility(View.GONE);
        } else {
            // A new column adapter is built on every call with the latest articles and modules.
            SubscribeColumnAdapter columnAdapter = new SubscribeColumnAdapter(context, app, attId, column, this);
            columnAdapter.setColumnArticles(columnArticles);
            columnAdapter.setInsertModules(insertModules);
            if (columnListView != null) {
                columnListView.setAdapter(columnAdapter);
                emptyView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                columnListView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hideProgress() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    protected void onUserInvisible() {
        Log.i(logTag, "onUserInvisible: ");
    }

    @Override
    protected void onUserVisible() {
        Log.i(logTag, "onUserVisible: ");
        // Runs once per login: the flag is cleared before reloading, so later visits do not
        // restart the presenter.
        if (app.loginFlag) {
            app.loginFlag = false;
            if (presenter != null) {
                Account account = getAccountInfo();
                if (account != null) {
                    Account.MemberEntity member = account.getMember();
                    if (member != null)
                        userId = member.getUid();
                }
                presenter.start();
            }
        }
    }

    @Override
    protected void readArguments(Bundle bundle) {
        Log.i(logTag, "getBundleExtras: ");
        // With no bundle, attId stays 0 and column stays null.
        if (bundle != null) {
            attId = bundle.getInt("thisAttID");
            column = (Column) bundle.getSerializable("column");
        }
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        Log.i(logTag, "initViewsAndEvents: ");
        initListView(subscribeListFragment, this);
        subscribeListFragment.setHeaderDividersEnabled(false);
        Account account = getAccountInfo();
        if (account != null) {
            Account.MemberEntity member = account.getMember();
            if (member != null) {
                userId = member.getUid();
            }
        }
        regionCode = DeviceUtils.getRegionCode(context);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(int id, int position, View view) {

    }

    @Override
    public void onError(String error) {
        hideProgress();
        // emptyView is non-null only once row 1 has been built, which also sets loadingBar and
        // columnListView.
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            columnListView.setVisibility(View.GONE);
        }
    }

    /**
     * 订阅栏目列表
     */
    private class SubscribeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * convertView is never reused: each call inflates a new row. Building row 1 replaces the
         * stored view references and starts the presenter again, so each rebuild of that row
         * triggers a new load.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (position == 0) {
                view = View.inflate(context, R.layout.subscribe_top_add, null);
                LinearLayout subscribeAdd = (LinearLayout) view.findViewById(R.id.subscribe_add);
                subscribeAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(context, AddSubscribeColumnActivity.class);
                        Bundle bundle = new Bundle();
                        // The activity gets this page's subscription column id as its parent
                        // column.
                        bundle.putInt("theParentColumnId", attId);
                        it.putExtras(bundle);
                        startActivity(it);
                    }

                });

            } else {
                view = View.inflate(context, R.layout.subscribe_listview, null);
                columnListView = (LinearLayoutForListView) view.findViewById(R.id.subscribe_columnitem_LV);
                emptyView = (TextView) view.findViewById(R.id.subscribe_no);
                loadingBar = (NfProgressBar) view.findViewById(R.id.subscribe_list_progressbar);
                presenter.start();
            }
            return view;
        }
    }
}
