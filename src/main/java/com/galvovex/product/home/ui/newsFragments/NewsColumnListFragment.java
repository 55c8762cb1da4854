/*
 * Shows one column's news as a pull-to-refresh list. The column comes from the arguments, a
 * ColumnPresenter fetches data and calls back into the view methods here, and results land in
 * newsList, which refreshAdapterData pushes into a lazily built adapter. Sub-columns arrive
 * through showThirdColumns, either as adapter rows or as a tab bar that opens a new column screen.
 * Refresh and paging share the isLoading flag, which onRefresh and onRefreshState set and
 * hideLoading clears, so overlapping requests are refused. topFileId marks the first item before a
 * refresh so the next data set can report how many newer items arrived.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.AppConstants;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.ColumBean;
import com.galvovex.product.home.bean.HomeBean;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.bean.LiveNotivceModel;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.home.ui.InteractionSubmitActivity;
import com.galvovex.product.home.ui.MemberCenterActivity;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.ui.SelfMediaSubscribeDetailActivity;
import com.galvovex.product.view.ThirdTabBarView;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.SearchBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import helper.LayoutUtils;
import utils.LogUtils;
import utils.NewsListView;
import utils.NewsStatisticsManager;
import utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


import presenters.ColumnPresenter;

import adapters.ArticleListAdapter;
import adapters.MultiTypeAdapter;
import adapters.SelfMediaAdapter;

import views.ColumnListView;
import views.ColumnView;
import views.LoadView;

import helper.MapUtil;
import events.AccountEvents;
import events.NewsTopEvent;
import event.RefreshEvent;

import base.BaseFragment;

public class NewsColumnListFragment extends BaseFragment implements ColumnView, BaseFragment.BaseFragmentCallback, ColumnListView, LoadView, NewsListView {
    @Bind(R.id.title_bar_layout)
    View titleBar;

    @Bind(R.id.iv_left_btn)
    ImageView leftBtn;
    @Bind(R.id.iv_home_title_icon)
    ImageView titleicon;
    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;

    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.add_btn)
    FloatingActionButton addBtn;
    @Bind(R.id.third_column_bg)
    LinearLayout thirdColummBg;
    @Bind(R.id.news_third_column)
    ThirdTabBarView thirdColumnView;
    @Bind(R.id.main_news)
    LinearLayout layout;
    @Bind(R.id.home_toolbar_layout)
    LinearLayout home_toolbar_layout;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Created on demand by refreshAdapterData while still null; createAdapter fills it with a
     * SelfMediaAdapter or a MultiTypeAdapter, and refreshAdapterData chooses its updates by the
     * runtime type.
     */
    BaseAdapter adapter = null;

    SearchBar searchBar;
    private boolean showTitleBar;
    private ColumnPresenter presenter;
    public Column column = null;

    private String columnName = "";
    protected int parentColumnId = 0;//上级栏目ID
    private int pageIndex = 0;

    /**
     * Id handed to the presenter for the next page; it is set only through setLastDocId and read
     * by loadNextData.
     */
    private int lastDocId = 0;

    /**
     * Cleared and refilled in place, never reassigned, so the object passed to the adapter
     * constructors is the same one later updated.
     */
    protected ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String, String>>();
    private ArrayList<HashMap<String, String>> secondaryDataList;
    /**
     * Replaced by whatever updateNewData receives, which is null on the onDataLoaded path.
     */
    protected List<InsertModuleBean> insertModules = new ArrayList<>();

    private ArrayList<LiveNotivceModel> liveNoticeList = new ArrayList<>();
    private boolean hasPendingLive = false;
    private boolean isSubscriptionList;
    /**
     * Set by onRefresh and cleared only when a refreshed list shows newer items, so the new-data
     * alert appears once for that refresh.
     */
    private boolean pendingRefresh = false;
    /**
     * Set by onRefresh and onRefreshState, cleared only by hideLoading; while true, onRefresh and
     * onLoadMore refuse new requests.
     */
    private boolean isLoading = false;
    private int columnStyle;
    private int selectedThirdIndex = 0;
    /**
     * 0 means no marker; otherwise it holds the fileId that headed the list before the last pull
     * refresh, or the presenter's value after fetchData.
     */
    private Integer topFileId = 0;
    private String columnType = "";

    /**
     * Adds a hidden search bar as a list header that opens the news search route;
     * initViewsAndEvents calls it only when the column name equals the application's search column
     * name.
     */
    private void addSearchHeader() {
        searchBar = new SearchBar(context);
        searchBar.setVisibility(View.GONE);
        newsListFragment.addHeaderView(searchBar);
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/search/news").navigation();

            }
        });
    }

    /**
     * Pages from the last document id reported through setLastDocId; before any report the
     * presenter receives 0.
     */
    private void loadNextData() {
        LogUtils.debug(AppConstants.TAG, AppConstants.TAG + "-getNextData-" + "thisLastdocID:" + lastDocId);
        presenter.loadNextPage(lastDocId);
    }

    /**
     * Footer load request: while another load runs, or with no network, it only ends the list's
     * loading indicator so the footer does not keep spinning.
     */
    @Override
    public void onLoadMore() {
        //加载栏目数据
        if (isLoading) {
            ToastUtils.show(context, "正在加載");
            newsListFragment.onRefreshComplete();
        } else {
            //取最后一条文章ID
            if (InfoHelper.checkNetWork(context)) {
                loadNextData();
            } else {
                newsListFragment.onRefreshComplete();
            }
        }
    }

    @Override
    protected void fetchData() {
        // The presenter is wired to this view and to the data callback before loadColumns can
        // start a request; topFileId takes the presenter's value right after construction.
        presenter = new ColumnPresenter(context, this, column, parentColumnId, app);
        topFileId = presenter.getTopFileId();
        presenter.attachView(this);
        presenter.init();
        presenter.setDataCallback(this);
        // No sub-columns are requested for a column whose style index is 3000002, while a null
        // column still requests them.
        if (column == null || column.getColumnStyleIndex() != 3000002) {
            presenter.loadColumns();
        }
    }

    @Override
    public void showThirdColumns(ArrayList<Column> columns) {
        // Style index 227 and 205 columns show sub-columns inside the MultiTypeAdapter instead of
        // the tab bar, and return here even when the adapter is not ready or the list is empty,
        // leaving the tab bar untouched.
        if (column.getColumnStyleIndex() == 227 || column.getColumnStyleIndex() == 205) {
            if (this.adapter != null && this.adapter instanceof MultiTypeAdapter) {
                if (columns != null && columns.size() > 0) {
                    ArrayList<Column> dataList = new ArrayList<>();

                    // For 205 the children that are themselves style 205 are dropped; children
                    // with indexes 205, 101, 205 leave only 101.
                    if (column.getColumnStyleIndex() == 205) {
                        for (int i = 0; i < columns.size(); i++) {
                            if (columns.get(i).getColumnStyleIndex() != 205) {
                                dataList.add(columns.get(i));
                            }
                        }
                    } else {
                        dataList.addAll(columns);
                    }
                    ((MultiTypeAdapter) adapter).updateColumns(dataList);
                    this.adapter.notifyDataSetChanged();

                }
            }
            return;
        }
        if (null != columns && columns.size() > 0 && thirdColumnView != null) {

            // Old tabs are cleared before init so a repeated call does not stack them; the initial
            // selection comes from selectedThirdIndex.
            thirdColumnView.clearTabs();
            thirdColummBg.setVisibility(View.VISIBLE);
            thirdColumnView.init(context, columns, selectedThirdIndex, new BaseActivity.OnIndexChangedListener() {
                @Override
                public void onIndexChanged(int index) {
                    // This local column is the tapped sub-column and shadows the fragment's field;
                    // the click is counted, then ColumnFragmentActivity opens with its id, name
                    // and the column itself.
                    Column column = columns.get(index);
                    if (column != null) {
                        Log.i("", "callBack: 点击了栏目：" + column.getColumnName() + ",栏目id：" + column.getColumnId());
                        NewsStatisticsManager.getInstance(app).recordColumnClick(column.getColumnId());
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("thisAttID", column.getColumnId());
                        bundle.putString("columnName", column.getColumnName() + "");
                        bundle.putSerializable("column", column);
                        intent.setClass(activity, ColumnFragmentActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }

                }
            });
        } else {
            if (thirdColummBg != null) {
                thirdColummBg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onUserInvisible() {
        LogUtils.debug(AppConstants.TAG, AppConstants.TAG + "-onUserInvisible-");
    }

    @Override
    protected void onUserVisible() {
        LogUtils.debug(AppConstants.TAG, AppConstants.TAG + "-onUserVisible-");
    }


    @Override
    public void onDataLoaded(ArrayList<HashMap<String, String>> newList, ArrayList<HashMap<String, String>> secondaryData) {
        // Passes null modules, so insertModules becomes null on this path.
        updateNewData(newList, secondaryData, null);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ListViewToTop(AccountEvents.ScrollToTopEvent event) {
        // This handler always ends in a NullPointerException.
        throw null;
    }

    @Override
    public void updateNewData(ArrayList<HashMap<String, String>> newList,
                              ArrayList<HashMap<String, String>> secondaryData, List<InsertModuleBean> moduleList) {

        // The modules and secondary data are stored as given, null included, before the list is
        // processed.
        insertModules = moduleList;
        secondaryDataList = secondaryData;
        int insertItems = 0;
        boolean isUpdate = false;
        // A null newList leaves newsList as it was, while an empty one clears it.
        if (newList != null) {
            newsList.clear();

            if (newList.size() > 0) {
                LogUtils.debug(AppConstants.TAG, AppConstants.TAG + "-getNewData-" + newList.size());
                // Finds where the pre-refresh top item now sits: if old top fileId 105 appears at
                // index 3 of 108, 107, 106, 105, three newer items arrived and insertItems is 3.
                // An unparseable fileId counts as -1.
                for (int i = 0; i < newList.size(); i++) {
                    HashMap<String, String> map = newList.get(i);
                    int fileId = -1;
                    try {
                        fileId = Integer.valueOf(map.get("fileId"));
                    } catch (Exception e) {
                    }
                    if (topFileId == fileId) {
                        if (i != 0) {
                            insertItems = i;
                            isUpdate = true;
                        }
                        break;
                    }
                }
                // A match at index 0, or no match, resets topFileId to 0, and that 0 is what
                // refreshAdapterData hands the adapter.
                if (!isUpdate) {
                    topFileId = 0;
                }
                newsList.addAll(newList);
            }
        }

        refreshAdapterData();

        // Clears the base-class refreshing flag that onRefreshState may have set.
        refreshing = false;

        if (newsListFragment != null) {
            newsListFragment.onRefreshComplete();
        }

        // The alert only follows a pull refresh that found newer items; with the example above it
        // reports 3 new items.
        if (pendingRefresh) {
            if (isUpdate) {
                pendingRefresh = false;
                ToastUtils.showAlert(context, null, "已为您加载了" + (insertItems == 0 ? "" : insertItems + "条") + "最新数据");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelfMediaData(ColumBean selfMediaListBean) {
        // Any ColumBean event just redraws the current rows; the event's content is not read.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideThirdColumn(String desc) {
        if (thirdColummBg != null) {
            thirdColummBg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshState(boolean refreshing, boolean hasMore) {
        // Marks a load in progress even when refreshing is false; only hideLoading clears
        // isLoading again.
        isLoading = true;
        this.refreshing = refreshing;
        if (refreshing) {
            newsListFragment.setRefreshing();
        }
        this.hasMore = hasMore;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        updateLoadingState(hasMore);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // The arguments must carry a column, since its name and style are read at once. An empty
        // style string gives 0; otherwise the string must parse as an int, and only then is
        // columnType read.
        column = (Column) bundle.getSerializable("column");
        isSubscriptionList = bundle.getBoolean("is_subscription_list", false);
        parentColumnId = bundle.containsKey("theParentColumnID") ? bundle.getInt("theParentColumnID") : 0;
        columnName = column.getColumnName();

        if (column.getColumnStyle().equalsIgnoreCase("")) {
            columnStyle = 0;
        } else {
            columnStyle = Integer.parseInt(column.getColumnStyle());
            columnType = column.getColumnType();
        }
        showTitleBar = bundle.getBoolean("showTitleBar", false);
        LogUtils.debug(AppConstants.TAG, AppConstants.TAG + "--columnStyle:" + columnStyle);
    }

    @Override
    public void setLastDocId(int lastId) {
        this.lastDocId = lastId;
    }

    @Override
    public void appendData(ArrayList<HashMap<String, String>> addNewList) {
        // An empty page changes nothing; otherwise the page goes after the current items, or
        // replaces them when the base-class needClear flag is set.
        if (addNewList.size() > 0) {
            LogUtils.debug(AppConstants.TAG, AppConstants.TAG + "-getNextData-" + addNewList.size());

            if (needClear) {
                newsList.clear();
            }
            newsList.addAll(addNewList);
            refreshAdapterData();
        }
    }

    @Override
    public void onSelfMediaItemClick(int action, int position, View view) {

        // Only action 1 opens the detail screen, and the tapped view must carry an XYEntity as its
        // tag.
        if (action == 1) {
            XYSelfMediaBean.XYEntity xyEntity = (XYSelfMediaBean.XYEntity) view.getTag();
            Intent intent = new Intent(context, SelfMediaSubscribeDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("xyID", xyEntity.getXyID());
            bundle.putSerializable("entity", xyEntity);
            intent.putExtras(bundle);
            context.startActivity(intent);

        }
    }

    @Subscribe
    public void detailPageFollow(AccountEvents.FollowEvent followEvent){
        // Applies only to style index 220 columns. The followed fileId is added to the app's
        // tagIdSet, and the first item with that fileId has countPraise raised by one, so "4"
        // becomes "5". The adapter is notified even when nothing matched.
        if (220 == column.getColumnStyleIndex()){
            int matterID = followEvent.fileId;
            app.tagIdSet.add(matterID);
            for (HashMap hashMap : newsList) {
                if (matterID == MapUtil.getInt(hashMap,"fileId")){
                    hashMap.put("countPraise", MapUtil.getInt(hashMap, "countPraise") + 1 + "");
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        adapter = null;   // a view made again gets its own adapter from the next page
        // Guarded because EventBus rejects registering the same subscriber twice, and this can run
        // again when the view is rebuilt; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setupListView(newsListFragment, this);

        if (isSubscriptionList){
            newsListFragment.setBackgroundColor(Color.WHITE);
        }
        newsListFragment.setHeaderDividersEnabled(false);
        newsListFragment.setDividerHeight(0);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, InteractionSubmitActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        if (!TextUtils.isEmpty(columnName)) {
            if (columnName.equals(ReaderApplication.SEARCH_COLUMN_NAME)) {
                addSearchHeader();
            }
        }
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,MemberCenterActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * A column whose style string is "220" gets the self-media adapter. Every other column gets a
     * MultiTypeAdapter whose inner article adapter is cast to ArticleListAdapter and given the top
     * marker, top mode for style 3000002, and subscription mode when set.
     */
    BaseAdapter createAdapter() {

        LogUtils.debug(AppConstants.TAG, AppConstants.TAG + "-currentColumn-" + column.toString());

        if (column.getColumnStyle().equalsIgnoreCase("220")) {//自媒体列表
            return new SelfMediaAdapter(activity, newsList, column);
        } else {
            MultiTypeAdapter adapter = new MultiTypeAdapter(activity, newsList, column, this, secondaryDataList,this);
            // Live notices are handed over once, clearing the pending flag.
            if (hasPendingLive && null != liveNoticeList) {
                hasPendingLive = false;
                adapter.setLiveNoticeList(liveNoticeList);
            }
            adapter.setInsertModules(insertModules);
            ArticleListAdapter articleListAdapter = (ArticleListAdapter) adapter.getArticleAdapter();
            articleListAdapter.setTopFileId(topFileId);
            if (3000002 == columnStyle) {
                articleListAdapter.setTopEnabled(true);
            }
            if (isSubscriptionList) {
                articleListAdapter.setSubscriptionMode(true);
            }
            return adapter;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding here fills the @Bind fields before any of them is touched below.
        ButterKnife.bind(this, rootView);
        if (showTitleBar && column != null) {
            titleBar.setVisibility(View.VISIBLE);

            // When the application's ready flag is set, the title bar is drawn through a hardware
            // layer with saturation 0, which renders it in grayscale.
            if (ReaderApplication.getInstace().ready) {
                Paint paint = new Paint();
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0);
                ColorMatrixColorFilter colorMatrixgrey = new ColorMatrixColorFilter(colorMatrix);
                paint.setColorFilter(colorMatrixgrey);
                titleBar.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }

            // Style index 221 and 222 show the column name as text in place of the icon and left
            // button.
            if (column.getColumnStyleIndex() == 222 || column.getColumnStyleIndex() == 221) {
                titleicon.setVisibility(View.GONE);
                leftBtn.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(column.getColumnName());
            }
            else {
                leftBtn.setVisibility(View.VISIBLE);
                titleicon.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
            }
        } else {
            titleBar.setVisibility(View.GONE);
        }
        // The home toolbar is hidden whatever the column or title-bar setting.
        home_toolbar_layout.setVisibility(View.GONE);


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages are ignored.
        if (msg != null && !"".equals(msg)) {
            ToastUtils.show(context, msg);
        }
    }

    @Override
    public void hideLoading() {
        // Ends both the pull indicator and the progress bar, and releases isLoading so onRefresh
        // and onLoadMore accept requests again.
        if (newsListFragment != null) {
            newsListFragment.onRefreshComplete();
        }
        if (proNewslist != null) {
            proNewslist.setVisibility(View.GONE);
        }
        isLoading = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAdapter(RefreshEvent event) {
        // Only type 2 events are handled: the list is redrawn and the app typeface is applied
        // again to the whole layout.
        if (event.type == 2) {
            refreshAdapterData();
            if (layout != null) {
                LayoutUtils.applyTypeface(context, layout, app.getTypeface());
            }
        }
    }

    @Override
    public void onRefresh() {
        //下拉，加载最新数据
        if (isLoading) {
            ToastUtils.show(context, "正在加載");
            listView.onRefreshComplete();
        } else {
            // isLoading and pendingRefresh are set before the request so a second pull is refused
            // and the result can show the new-items alert.
            isLoading = true;
            pendingRefresh = true;
            listView.setSelectionAfterHeaderView();
            listView.smoothScrollToPosition(0);
            // Records the current first item's fileId as the marker updateNewData looks for; an
            // empty list or a bad id gives 0.
            if (newsList.size() > 0) {
                try {
                    //topFileID作为判断是否有最新数据的标记
                    topFileId = Integer.valueOf(newsList.get(0).get("fileId"));
                } catch (Exception e) {
                    e.printStackTrace();
                    topFileId = 0;
                }
            } else {
                topFileId = 0;
            }
            presenter.refreshData();

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setNewsTop(NewsTopEvent event) {
        // Ends with stackFromBottom false in every case; setting it true first makes the last call
        // a real change for the list.
        if (!newsListFragment.isStackFromBottom()) {
            newsListFragment.setStackFromBottom(true);
        }
        newsListFragment.setStackFromBottom(false);
    }


    @Override
    public void onEmptyAction() {

    }

    /**
     * Sets the adapter and the list's column date key, then posts a HomeBean on EventBus each time
     * an adapter is built.
     */
    void initAdapter() {
        adapter = createAdapter();
        if (adapter != null && newsListFragment != null) {
            newsListFragment.setAdapter(adapter);
            newsListFragment.setDateByColumnId(column.getColumnId());
        }

        HomeBean bean = new HomeBean();
        EventBus.getDefault().post(bean);
    }

    public void refreshAdapterData() {
        // With no adapter yet, the first data call builds one through initAdapter; otherwise the
        // current data is pushed into the existing adapter by its type, and the adapter is
        // redrawn.
        if (adapter != null) {
            if (adapter instanceof ArticleListAdapter) {
                ((ArticleListAdapter) adapter).setData(newsList, column);
                ((ArticleListAdapter) adapter).setTopFileId(topFileId);
                if (3000002 == columnStyle) {
                    ((ArticleListAdapter) adapter).setTopEnabled(true);
                }
            } else if (adapter instanceof MultiTypeAdapter) {
                ((MultiTypeAdapter) adapter).setSecondaryData(secondaryDataList);
                ((MultiTypeAdapter) adapter).setInsertModules(insertModules);
                BaseAdapter baseAdapter = ((MultiTypeAdapter) adapter).getArticleAdapter();
                if (baseAdapter instanceof ArticleListAdapter) {
                    ((ArticleListAdapter) baseAdapter).setTopFileId(topFileId);
                    if (isSubscriptionList) {
                        ((ArticleListAdapter) baseAdapter).setSubscriptionMode(true);
                    }
                }
                // Live notices are passed on only for columns with style index 225.
                if (null != liveNoticeList && null != column &&
                        column.getColumnStyleIndex() == 225) {
                    ((MultiTypeAdapter) adapter).setLiveNoticeList(liveNoticeList);
                }
            }
            adapter.notifyDataSetChanged();

        } else {
            initAdapter();
        }
    }

    @Override
    protected boolean isStatefulEnabled() {
        return true;
    }

    @Override
    protected boolean isLazyEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        // Layout that onCreateView inflates before binding the fields.
        return R.layout.news_column_list_fragment;
    }
}
