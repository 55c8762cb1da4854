/*
 * Shows a subscription screen whose list has two identical rows, each holding a column container,
 * an empty-state text and a progress bar. The arguments supply attId and column, and
 * initViewsAndEvents resolves memberId and deviceId. When the fragment is first visible, it
 * creates the row adapter and a SubscribePresenter that loads with those ids. Building a row
 * points the columnListView, noDataView and progressBar fields at that row and asks the presenter
 * for articles. The SubscribeView callbacks store the articles, save the column and self-media
 * lists on the shared application object, and either fill the container or show the empty state.
 */
package com.galvovex.product.subscribe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.ui.MemberCenterActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.widget.LinearLayoutForListView;
import com.galvovex.product.widget.ListViewOfNews;

import adapter.SubscribeColumnAdapter;

import base.BaseFragment;

import utils.DeviceUtils;
import utils.NewsListView;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import storage.PreferenceHelper;

import subscribe.SubscribePresenter;

import subscribeview.SubscribeView;

/**
 * 订阅 Fragment
 */
public class NewsMySubscribeFragment2 extends BaseFragment implements SubscribeView,
        BaseFragment.BaseFragmentCallback, NewsListView {
    private String logTag = "NewsSubscribeFragment";
    private ArrayList<InsertModuleBean> insertModules;
    private SubscribePresenter presenter;
    private HashMap<Integer, Object> extraCache = new HashMap<>();
    /**
     * Holds the latest article map keyed by integer. It starts empty rather than null, so the
     * empty-state test in onModulesLoaded has a map to check before any articles arrive.
     */
    private HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles = new HashMap<>();
    /**
     * noDataView, progressBar and columnListView are assigned only in MySubscribeAdapter.getView,
     * so they stay null until a row has been built.
     */
    private TextView noDataView;
    private NfProgressBar progressBar;
    private MySubscribeAdapter attachedColumns ;
    /**
     * Stays "0" when no logged-in member is found, and is passed to every presenter load and
     * refresh.
     */
    private String memberId="0";
    private String deviceId;
    private LinearLayoutForListView columnListView;

    public PreferenceHelper preferences = PreferenceHelper.get(ReaderApplication.readerInstance);
    @Bind(R.id.subscribe_main_newslist) ListViewOfNews subscribeListFragment;
    @Bind(R.id.pro_newslist) MaterialProgressBar proNewslist;
    @Bind(R.id.iv_left_btn) ImageView rightBtn;
    private int attId;
    private Column column;
    @Override
    protected int getContentViewLayoutId() {
        Log.i(logTag, "getContentViewLayoutID: ");
        return R.layout.newsmysubscribcolumn ;
    }
    @Override
    protected boolean isLoadOnCreate() {
        return false;
    }
    @Override
    protected boolean isContentViewNeeded() {
        return true;
    }
    @Override
    protected void onFirstUserVisible() {
        Log.i(logTag, "onFirstUserVisible: ");
        // getView calls presenter.loadArticles, so the presenter field must be assigned before any
        // row of this adapter is built.
        attachedColumns = new MySubscribeAdapter();
        subscribeListFragment.setAdapter(attachedColumns);
        presenter = new SubscribePresenter(context, readApp, column);
        presenter.attachView(this);
        presenter.loadData(memberId,deviceId);
    }

    @Override
    protected void onUserVisible() {
        Log.i(logTag, "onUserVisible: ");
        // Skips reloading until onFirstUserVisible has created the presenter.
        if(presenter!=null){
            // Reset first so that a missing account or member reloads as "0" rather than with the
            // id from an earlier visit.
            memberId = "0";
            account = getAccountInfo();
            if(account!=null){
                Account.MemberEntity member = account.getMember();
                if(member!=null){
                    memberId=member.getUserid();
                }
            }
            presenter.loadData(memberId,deviceId);
        }
    }

    @Override
    protected void onUserInvisible() {
        Log.i(logTag, "onUserInvisible: ");
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        Log.i(logTag, "getBundleExtras: ");
        if (extras != null) {
            // If the key is absent, getInt yields 0 and column stays null. If extras itself is
            // null, both fields keep their defaults of 0 and null.
            attId = extras.getInt("thisAttID");
            column = (Column) extras.getSerializable("column");
        }
    }


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        Log.i(logTag, "initViewsAndEvents: ");
        setupListView(subscribeListFragment, this);
        subscribeListFragment.setHeaderDividersEnabled(false);
        // Unlike onUserVisible, memberId is not reset here, so it keeps its "0" default when no
        // member is found.
        Account account = getAccountInfo();
        if(account!=null){
            Account.MemberEntity member = account.getMember();
            if(member!=null){
                memberId=member.getUserid();
            }
        }
        deviceId = DeviceUtils.getDeviceId(context);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MemberCenterActivity.class);
                startActivity(i);
            }
        });
    }


    @Override
    public void onItemAction(int actionType, int position, View view) {
        // Only action type 1 is handled, and it expects the clicked view's tag to be an XYEntity.
        // The entity's xyID and the whole entity are passed to the self-media detail screen. Any
        // other action type does nothing.
        switch (actionType){
            case 1:
                XYSelfMediaBean.XYEntity tag = (XYSelfMediaBean.XYEntity)view.getTag();
                Intent intent = new Intent(context,SelfMediaSubscribeDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("xyID",tag.getXyID());
                bundle.putSerializable("entity",tag);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public void onLoadError(String msg) {

    }

    @Override
    public void onLoadEmpty() {

    }

    @Override
    public void onModulesLoaded(ArrayList<InsertModuleBean> insertModules) {
        //隐藏加载动画
        hideProgress();
        // The pull-to-refresh indicator is stopped before choosing between the empty state and the
        // content.
        if (subscribeListFragment != null) {
            subscribeListFragment.onRefreshComplete();
        }
        this.insertModules = insertModules;
        // Shows the empty state only when there are no articles (selfMediaList is null, or the map
        // is null or empty) and also no modules. For example, an empty map with one module still
        // builds the adapter. An empty map with a null module list shows the no-data text.
        if ((readApp.selfMediaList == null || columnArticles == null || columnArticles.size() <= 0) &&
                (insertModules == null || insertModules.size() <= 0)) {
            //显示无数据提示
            noDataView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            columnListView.setVisibility(View.GONE);
            return;
        }
        //创建ListAdapter
        SubscribeColumnAdapter articleAdapter = new SubscribeColumnAdapter(context, readApp, attId, column, NewsMySubscribeFragment2.this);
        //1、columnArticles为文章；2、insertModules为模块
        articleAdapter.setColumnArticles(columnArticles);
        articleAdapter.setInsertModules(insertModules);
        //绑定
        if (columnListView != null) {
            // Clears whatever child views the container already holds before the new adapter is
            // attached.
            columnListView.removeAllViews();
            columnListView.setAdapter(articleAdapter);
            noDataView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            columnListView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void saveColumns(ArrayList<Column> columns) {
        // Stored on the shared application object rather than in this fragment. refreshData clears
        // both saved lists before reloading.
        readApp.subscribeColumns=columns;
    }

    @Override
    public void saveSelfMediaList(ArrayList<XYSelfMediaBean.XYEntity> xyList) {
        // selfMediaList also feeds the empty-state test in onModulesLoaded. While it is null,
        // articles alone never count as content.
        readApp.selfMediaList=xyList;
    }

    @Override
    public void showProgress() {
        // The null check is there because unbind sets this field to null.
        if (proNewslist != null) {
            proNewslist.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (proNewslist != null) {
            proNewslist.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshData() {
        //清除缓存
        readApp.subscribeColumns.clear();
        readApp.selfMediaList.clear();
        Account account = getAccountInfo();
        if(account!=null){
            Account.MemberEntity member = account.getMember();
            if(member!=null){
                memberId=member.getUserid();
            }
        }

        // The presenter is created in onFirstUserVisible, so this method relies on that having
        // run.
        presenter.refresh(memberId,deviceId);
    }

    @Override
    public void onArticlesLoaded(HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles) {
        Log.i(logTag, "getSubscribeColumnArticalsList: columnArticles:" + columnArticles);
        // The map is only stored here. The container is rebuilt from it on the next
        // onModulesLoaded call.
        this.columnArticles = columnArticles;
        if (subscribeListFragment != null) {
            subscribeListFragment.onRefreshComplete();
        }
    }

    /**
     * Always reports two rows of the same layout and ignores convertView, so every getView call
     * inflates a fresh row.
     */
    private class MySubscribeAdapter extends BaseAdapter {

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, R.layout.subscribe_listview, null);
            // Each row that is built overwrites these three fields, so onModulesLoaded works on
            // the views of the row built last.
            columnListView = (LinearLayoutForListView) view.findViewById(R.id.subscribe_columnitem_LV);
            noDataView = (TextView) view.findViewById(R.id.subscribe_no);
            progressBar = (NfProgressBar) view.findViewById(R.id.subscribe_list_progressbar);
            //刷新列表
            presenter.loadArticles();
            return view;
        }
    }

}
