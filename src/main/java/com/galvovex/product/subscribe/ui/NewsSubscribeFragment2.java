/*
 * Shows the main subscription screen as a two-row list. The first row is an entry for adding
 * subscriptions or opening the user's own, and the second hosts the subscribed column content. The
 * arguments supply attId and column, and initViewsAndEvents resolves memberId and deviceId, wires
 * the member-center button and greys the title bar in grey mode. When the fragment is first
 * visible, it creates the adapter and a SubscribePresenter and starts loading. Building the
 * content row points the columnListView, noDataView and progressBar fields at it and requests
 * articles. The SubscribeView callbacks store the articles, save the lists on the shared
 * application object, and fill the container or show the empty state.
 */
package com.galvovex.product.subscribe.ui;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.ui.MemberCenterActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.widget.LinearLayoutForListView;
import com.galvovex.product.widget.ListViewOfNews;

import adapter.SubscribeColumnAdapter;

import base.BaseFragment;

import utils.ColumnUtils;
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
public class NewsSubscribeFragment2 extends BaseFragment implements SubscribeView,
        BaseFragment.BaseFragmentCallback, NewsListView {
    private String logTag = "NewsSubscribeFragment";
    private ArrayList<InsertModuleBean> insertModules;
    private SubscribePresenter presenter;
    private HashMap<Integer, Object> extraCache = new HashMap<>();
    /**
     * Holds the latest article map and starts empty, so the empty-state test has a non-null map
     * before any articles arrive.
     */
    private HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles = new HashMap<>();
    /**
     * These three views are assigned only when the adapter builds the content row, so they stay
     * null until position 1 has been drawn.
     */
    private TextView noDataView;
    private NfProgressBar progressBar;
    private SubscribeAdapter attachedColumns ;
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
    /**
     * The bound title bar, used here only for the grey-mode filter.
     */
    @Bind(R.id.title_bar_layout) RelativeLayout topLayout;
    @Override
    protected int getContentViewLayoutId() {
        Log.i(logTag, "getContentViewLayoutID: ");
        return R.layout.newssubscribcolumn ;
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
        // The content row's getView calls presenter.loadArticles, so the presenter must be
        // assigned before that row is built.
        attachedColumns = new SubscribeAdapter();
        subscribeListFragment.setAdapter(attachedColumns);
        presenter = new SubscribePresenter(context, readApp, column);
        presenter.attachView(this);
        presenter.loadData(memberId,deviceId);
    }

    @Override
    protected void onUserVisible() {
        Log.i(logTag, "onUserVisible: ");
        // Nothing is reloaded until onFirstUserVisible has created the presenter.
        if(presenter!=null){
            // Reset first, so a missing account or member reloads as "0" instead of reusing the
            // previous member's id.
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
            // getInt gives 0 for an absent key and column stays null. If extras is null, both keep
            // those defaults.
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
        // memberId is not reset here, so it keeps its "0" default when getAccountInfo yields no
        // member.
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


        // 灰色模式：标题栏去饱和
        if (ReaderApplication.getInstance().greyMode) {
            // In grey mode, a ColorMatrix with saturation 0 maps every colour to its grey level.
            // Drawing the title bar through a hardware layer with this paint applies the filter to
            // the whole bar, including its children. Only topLayout is affected.
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            paint.setColorFilter(filter);
            topLayout.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

    }


    @Override
    public void onItemAction(int actionType, int position, View view) {
        // Only action type 1 is handled, and it requires the view's tag to be an XYEntity. Its
        // xyID and the entity itself go to the self-media detail screen. Any other type does
        // nothing.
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
        subscribeListFragment.onRefreshComplete();
        this.insertModules = insertModules;
        // The empty state needs both no articles (selfMediaList null, or the map null or empty)
        // and no modules. For example, an empty map with two modules builds the adapter, while an
        // empty map with an empty module list shows the no-data text.
        if ((readApp.selfMediaList == null || columnArticles == null || columnArticles.size() <= 0) &&
                (insertModules == null || insertModules.size() <= 0)) {
            //显示无数据提示
            noDataView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            columnListView.setVisibility(View.GONE);
            return;
        }
        //创建ListAdapter
        SubscribeColumnAdapter articleAdapter = new SubscribeColumnAdapter(context, readApp, attId, column, NewsSubscribeFragment2.this);
        //1、columnArticles为文章；2、insertModules为模块
        articleAdapter.setColumnArticles(columnArticles);
        articleAdapter.setInsertModules(insertModules);
        //绑定
        if (columnListView != null) {
            // The adapter is attached directly to the current container. Its existing child views
            // are not removed first.
            columnListView.setAdapter(articleAdapter);
            noDataView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            columnListView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void saveColumns(ArrayList<Column> columns) {
        // Stored on the shared application object, where refreshData later clears it.
        readApp.subscribeColumns=columns;
    }

    @Override
    public void saveSelfMediaList(ArrayList<XYSelfMediaBean.XYEntity> xyList) {
        // While this list is null, articles alone never count as content in onModulesLoaded.
        readApp.selfMediaList=xyList;
    }

    @Override
    public void showProgress() {
        // Accesses the bound view directly, so this method must run between binding and unbind.
        proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void refreshData() {
        //清除缓存
        if(readApp.subscribeColumns!=null){ readApp.subscribeColumns.clear(); }
        if(readApp.selfMediaList!=null){ readApp.selfMediaList.clear(); }
        Account account = getAccountInfo();
        if(account!=null){
            Account.MemberEntity member = account.getMember();
            if(member!=null){
                memberId=member.getUserid();
            }
        }

        // Relies on onFirstUserVisible having already created the presenter.
        presenter.refresh(memberId,deviceId);
    }

    @Override
    public void onArticlesLoaded(HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles) {
        Log.i(logTag, "getSubscribeColumnArticalsList: columnArticles:" + columnArticles);
        // The map is only stored here. It is shown on the next onModulesLoaded call.
        this.columnArticles = columnArticles;
        subscribeListFragment.onRefreshComplete();
    }

    /**
     * Always reports two rows and ignores convertView, so each getView call inflates a new view.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 第一项为添加订阅/我的订阅入口，其余为订阅栏目列表
            if(position==0){
                // Row 0 is rebuilt on every call, and its two buttons get fresh listeners each
                // time.
                View view = View.inflate(context, R.layout.subscribe_top_add, null);
                //添加订阅
                LinearLayout subscribeAddBtn = (LinearLayout) view
                        .findViewById(R.id.subscribe_add);
                //我的订阅
                LinearLayout subscribeMineBtn = (LinearLayout) view.findViewById(R.id.subscribe_mine);
                subscribeAddBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts the add-subscription screen with an empty extras bundle.
                        Intent i = new Intent(context, AddSubColumnActivity.class);
                        Bundle extras = new Bundle();
                        i.putExtras(extras);
                        startActivity(i);
                    }
                });
                subscribeMineBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // BaseApp.initialized decides between opening the user's subscriptions and
                        // sending the user to log in.
                        if (BaseApp.initialized) {
                            // Opens a new Column through ColumnUtils with its style set to 228.
                            Column colum = new Column();
                            colum.setColumnStyle(228);
                            ColumnUtils.openColumn(context, colum);
                        } else {
                            // Otherwise shows a short toast and starts the login screen.
                            Toast.makeText(context, "請先登錄", Toast.LENGTH_SHORT).show();
                            context.startActivity(new Intent(context, NewLoginActivity.class));
                        }
                    }
                });
                return view;
            }
            else{
                // Any position other than 0 builds the content row. With getCount returning 2,
                // that is only position 1.
                View view = View.inflate(context, R.layout.subscribe_listview, null);
                // Rebuilding this row overwrites the three fields that onModulesLoaded updates.
                columnListView = (LinearLayoutForListView) view.findViewById(R.id.subscribe_columnitem_LV);
                noDataView = (TextView) view.findViewById(R.id.subscribe_no);
                progressBar = (NfProgressBar) view.findViewById(R.id.subscribe_list_progressbar);
                //刷新列表
                presenter.loadArticles();
                return view;
            }

        }
    }

}
