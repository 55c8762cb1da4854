/*
 * Shows one news column as a pull-to-refresh, load-more article list, and picks the list adapter
 * and header bars from the fragment arguments. initViews registers with EventBus and then calls
 * setupViews straight away. The exception is when it was opened from the bottom tab: it first asks
 * LocalColumnPresenter for the column's sub-columns, and getSunColumnsX picks childColumn before
 * it calls setupViews. setupViews builds the NewsColumnPresenter. That presenter feeds rows back
 * through onNewsListLoaded, setHasMoreData and appendNextData into the shared dataList, which both
 * adapters read. Later pages come from the network using the lastDocId/lastCount/loadFlag cursor.
 * For recommend columns they come instead from LocalArticleProvider pages, counting down from
 * dbPageIndex. Sticky EventBus events drive scroll-to-top, sub-column switches, subscription state
 * and login/logout reloads until onDestroy unregisters.
 */
package com.galvovex.reader.home.ui.newsFragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.reader.R;
import com.galvovex.reader.ReaderApplication;
import com.galvovex.reader.base.NewsListBaseFragment;
import com.galvovex.reader.bean.Column;
import com.galvovex.reader.bean.NewColumn;
import com.galvovex.reader.bean.RecSubColumn;
import com.galvovex.reader.common.AppConfig;
import com.galvovex.reader.common.EventMessages;
import com.galvovex.reader.home.presenter.LocalColumnPresenter;
import com.galvovex.reader.home.presenter.NewsColumnPresenter;
import com.galvovex.reader.home.view.BaseView;
import com.galvovex.reader.home.view.ColumnsView;
import com.galvovex.reader.home.ui.LocationActivityK;
import com.galvovex.reader.home.ui.adapter.NewsAdapter;
import com.galvovex.reader.provider.LocalArticleProvider;
import com.galvovex.reader.search.ui.SearchNewsActivity;
import com.galvovex.reader.subscribe.adapter.SubAdapter;
import com.galvovex.reader.util.CityUtils;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.NetworkUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.reader.welcome.beans.ColumnClassifyResponse;
import com.galvovex.reader.welcome.presenter.WelcomePresenter;
import com.galvovex.reader.widget.ListViewOfNews;
import com.galvovex.reader.widget.LocationBar;
import com.galvovex.reader.widget.SearchBar;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own refresh/load-more listener and as the view callback for both presenters. The
 * presenter field is declared as WelcomePresenter but holds a NewsColumnPresenter, so each call to
 * refresh, loadNextData or loadData casts it first.
 */
public class NewsColumnListFragment extends NewsListBaseFragment implements NewsListBaseFragment.OnRefreshLoadListener, BaseView, ColumnsView {


    ListViewOfNews listView;
    AVLoadingIndicatorView loadingView;
    LinearLayout emptyLayout;
    TextView emptyText;
    public NewsAdapter newsAdapter = null;
    public SubAdapter subAdapter = null;
    public Column column = null;
    public Column childColumn = null;
    private SearchBar searchBar;
    private LocationBar locationBar;
    /**
     * True only while the user is dragging the list. Idle and fling both reset it, and the scroll
     * listener uses it to decide when to re-attach or drop the search bar header.
     */
    private boolean isScrolling;
    /**
     * When this equals "bottom_tab", initViews loads local sub-columns before setting up the list,
     * and refreshColumn only reacts to events carrying that same value.
     */
    private String clickFrom;
    private int pageCount = 0;
    /**
     * Cursor for the next network page. It is set by the presenter through setHasMoreData, or
     * taken from the last local row's fileID in loadLocalNextPage.
     */
    private int lastDocId = 0;
    /**
     * -1 means no count has been reported yet; requestNextPage then sends dataList.size() in its
     * place.
     */
    private int lastCount = -1;
    /**
     * Not interpreted here; it is stored from setHasMoreData and passed back unchanged on the next
     * page request.
     */
    private int loadFlag = 0;
    private String clientId;
    private String userId;
    /**
     * The one row list handed to whichever adapter is built. Loads refill it in place with clear
     * and addAll rather than replacing the object.
     */
    public ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
    private WelcomePresenter presenter;
    private float downX = 0;
    private float downY = 0;
    /**
     * Column entries handed to the adapters alongside the rows. filterNewsColumns fills it and
     * refreshColumn empties it.
     */
    private ArrayList<NewColumn> newColumns = new ArrayList<>();
    private boolean showSearchBar = false;
    /**
     * Set in setupViews when the column style is "本地". It picks childColumn as the topCount
     * source, keeps an empty result from showing the empty layout, and adds the location bar
     * header.
     */
    private boolean isLocalColumn = false;
    /**
     * Posts the delayed collapse of the search bar header that setupViews schedules.
     */
    private Handler handler = new Handler();
    private LocalArticleProvider dbProvider;
    /**
     * Number of stored pages reported by the provider. loadLocalNextPage decrements it before
     * reading, so with 3 pages it reads pages 2, 1 and 0, and the fourth call reports no more
     * data.
     */
    private int dbPageIndex;
    /**
     * Set in setupViews when the column style is "推荐". Load-more then reads from the local store,
     * and createOrUpdateAdapter forces topCount to 0.
     */
    private boolean isRecommend = false;
    /**
     * Set by getSunColumnsX when a sub-column matched the stored selection or the located city.
     * Nothing in this class resets these two flags, so they keep their value across later calls.
     */
    boolean hasSelectedColumn;
    boolean hasSelectedSubColumn = false;

    private int topStyle = 0;
    /**
     * 1 selects SubAdapter (built with topStyle); any other value selects NewsAdapter. refreshList
     * also treats 2 as a SubAdapter style.
     */
    private int listStyle = 0;

    @Override
    public void showLoading() {
        // Only shown while the fragment is the one the user sees, and only once initViews has
        // found the indicator.
        if (isUserVisible) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Only "column" and "searchbar" are read unconditionally, and getBoolean gives false when
        // "searchbar" is absent. Every other key keeps the field's default unless it is present.
        column = (Column) arguments.getSerializable("column");
        if (arguments.containsKey("childColumn")) {
            childColumn = (Column) arguments.getSerializable("childColumn");
        }
        showSearchBar = arguments.getBoolean("searchbar");
        if (arguments.containsKey("clickFrom")) {
            clickFrom = arguments.getString("clickFrom");
        }
        if (arguments.containsKey("topStyle")) {
            topStyle = arguments.getInt("topStyle");
        }
        if (arguments.containsKey("listStyle")) {
            listStyle = arguments.getInt("listStyle");
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.d(tag, tag + "-onHiddenChanged-" + hidden);
    }

    @Override
    protected void onFirstUserVisible() {
        LogUtil.d(tag, tag + "-onFirstUserVisible-");
    }

    @Override
    protected void onUserVisible() {
        LogUtil.d(tag, tag + "-onUserVisible-" + column.getColumnName());
    }

    @Override
    protected void onUserInvisible() {
        LogUtil.d(tag, tag + "-onUserInvisible-");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list_fragment;
    }

    @Override
    protected void initViews() {
        // Sticky events are delivered to the @Subscribe methods during this register call, before
        // the views are found and before the presenter exists. That is why the handlers check
        // listView or presenter for null.
        super.initViews();
        //注册EventBus订阅者
        EventBus.getDefault().register(this);
        // Falls back to inflating the layout itself when the base class has not provided a root
        // view.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(
                    R.layout.news_column_list_fragment, null);
        }
        listView = (ListViewOfNews) rootView.findViewById(R.id.newslist_fragment);
        loadingView = (AVLoadingIndicatorView) rootView.findViewById(R.id.loadingView);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.item_news_empty_layout);
        emptyText = (TextView) rootView.findViewById(R.id.item_news_empty_text);
        // For the bottom tab, setupViews is not called here. getSunColumnsX, the ColumnsView
        // callback, calls it once it has chosen childColumn from the sub-column list.
        if (clickFrom != null && !clickFrom.equals("") && clickFrom.equals("bottom_tab")) {
            LocalColumnPresenter localColumnPresenter = new LocalColumnPresenter(this);
            localColumnPresenter.loadColumns("" + column.columnId);
        } else {
            setupViews();
        }
    }

    /**
     * Sets the inherited isLoading and hasMoreData flags. When flag is true and a network is
     * available, it also starts the list's refresh animation.
     */
    public void setLoadingFlags(boolean flag, boolean isMore) {
        isLoading = flag;
        if (flag) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    // 是否有网络
                    listView.startRefresh();
                } else {
                    ToastUtil.show(context, getResources().getString(R.string.network_error));
                }
            }
        }
        hasMoreData = isMore;
    }

    /**
     * Handles a first-page result or a refresh result. Re-reading the page count restarts local
     * paging from the top page.
     */
    public void onNewsListLoaded(ArrayList<HashMap<String, String>> newsList) {
        dbProvider = new LocalArticleProvider(context);
        dbPageIndex = dbProvider.getPageCount();

        if (newsList.size() > 0) {
            // Refilling the same list keeps the adapter, which was built with this list, pointing
            // at the current rows.
            dataList.clear();
            dataList.addAll(newsList);
            createOrUpdateAdapter();
            isLoading = false;
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }

        } else {
            // A non-local column keeps any rows already shown. It only shows the "no data" layout
            // when nothing is listed and the fragment is visible.
            if (!isLocalColumn) {
                if (dataList.size() == 0) {
                    if (isUserVisible) {
                        if (emptyLayout != null) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyText.setText(context.getResources().getString(R.string.sub_detail_no_data));
                        }
                    }
                }
            } else {
                // A local column clears its rows even on an empty result, so rows from a
                // previously selected sub-column do not stay on screen.
                dataList.clear();
                dataList.addAll(newsList);
                createOrUpdateAdapter();
            }

        }
        // The time of every load, empty or not, is stored per column id. refreshIfStale reads this
        // value back to decide whether the list is stale.
        imageView.put("key_news_column_update_time_" + column.columnId,
                "" + System.currentTimeMillis());
        if (listView != null) {
            listView.stopRefresh();
        }
    }

    /**
     * Stores the paging cursor that the presenter reports after each page, for requestNextPage to
     * send back.
     */
    public void setHasMoreData(boolean isHasMoreData, int lastDocID, int lastcount, int flag) {
        LogUtil.d(tag, tag + "-setHasMoretData-" + isHasMoreData + "," + lastDocID);
        hasMoreData = isHasMoreData;
        lastDocId = lastDocID;
        lastCount = lastcount;
        loadFlag = flag;
        updateLoadMoreState(isHasMoreData);
    }

    /**
     * An empty page changes nothing. No adapter is created here, so rows appended before
     * createOrUpdateAdapter has run are only shown on the next full update.
     */
    public void appendNextData(ArrayList<HashMap<String, String>> moreNewsList) {
        if (moreNewsList.size() > 0) {
            LogUtil.d(tag, tag + "-getNextData-" + moreNewsList.size());
            dataList.addAll(moreNewsList);
            refreshAdapterView();
        }
    }

    @Override
    protected boolean enableRefresh() {
        return true;
    }

    @Override
    protected boolean enableLoadMore() {
        return true;
    }

    @Override
    public void refreshData() {

        dbProvider = new LocalArticleProvider(context);
        dbPageIndex = dbProvider.getPageCount();

        if (NetworkUtil.isNetworkAvailable(context)) {
            LogUtil.d(tag, tag + "-onMyRefresh-");
            ((NewsColumnPresenter) presenter).refresh();
        } else {
            ToastUtil.show(context, getResources().getString(R.string.network_error));
            listView.stopRefresh();
        }
    }

    @Override
    public void loadMore() {

        if (NetworkUtil.isNetworkAvailable(context)) {
            if (isRecommend) {
                // The local page is read 500 ms later rather than inside the load-more callback
                // itself.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadLocalNextPage();
                    }

                }, 500);
            } else {
                requestNextPage();
            }
        } else {
            ToastUtil.show(context, getResources().getString(R.string.network_error));
            updateLoadMoreState(false);
        }

    }

    /**
     * Resolves how many leading rows the adapter treats as top items. A non-zero
     * AppConfig.topCount always wins. Otherwise the column's own value is used, from childColumn
     * for local columns or from column for the rest.
     */
    private void createOrUpdateAdapter() {
        int topCount = 0;
        if (isLocalColumn) {
            // 如果是本地新闻且之前接口未获取到相应topCount值则从配置文件中获取
            if (childColumn == null || childColumn.topCount == 0) {
                // Worked example: AppConfig.topCount 3 with a column value of 5 gives 3.
                // AppConfig.topCount 0 with a column value of 5 gives 5. A column value of 0 takes
                // AppConfig.topCount, which may itself be 0.
                topCount = AppConfig.topCount;
            } else {
                topCount = childColumn.topCount;
                // 如果本地配置了topCount，则取本地
                if (AppConfig.topCount != 0) {
                    topCount = AppConfig.topCount;
                }
            }
        } else {
            if (column == null || column.getColumnTopNum() == 0) {
                topCount = AppConfig.topCount;
            } else {
                topCount = column.getColumnTopNum();
                // 如果本地配置了topCount，则取本地
                if (AppConfig.topCount != 0) {
                    topCount = AppConfig.topCount;
                }
            }
        }

        LogUtil.i("ReaderHelper.topCount", "topCount:" + topCount);
        // Capped by the row count, so 3 top items over a 2-row list become 2.
        if (dataList.size() < topCount) {
            topCount = dataList.size();
        }

        if (isRecommend) {
            topCount = 0;
        }

        if (listStyle == 1) {
            // The first call builds the adapter around dataList and attaches it to the list. Later
            // calls push the new rows, column list and topCount into the existing adapter.
            if (subAdapter == null) {
                subAdapter = new SubAdapter(activity, dataList, topCount, column, topStyle);
                // Both adapters get the column id as their headerStyle, and the list gets the same
                // id for setDateByColumnId.
                subAdapter.headerStyle = column.getColumnId();
                subAdapter.columns = newColumns;
                listView.setAdapter(subAdapter);
                listView.setDateByColumnId(column.getColumnId());
            } else {
                subAdapter.columns = newColumns;
                subAdapter.setHeaderCount(topCount);
                subAdapter.setData(dataList);
                subAdapter.notifyDataSetChanged();
            }
        } else {
            if (newsAdapter == null) {
                newsAdapter = new NewsAdapter(activity, dataList, topCount, column);
                newsAdapter.headerStyle = column.getColumnId();
                newsAdapter.newColumns = newColumns;
                listView.setAdapter(newsAdapter);
                listView.setDateByColumnId(column.getColumnId());
            } else {
                newsAdapter.newColumns = newColumns;
                newsAdapter.setTopCount(topCount);
                newsAdapter.updateItems(dataList);
                newsAdapter.notifyDataSetChanged();
            }
        }

        // Runs after every adapter build or update. The second call only happens when there are no
        // columns, no rows and the footer count is not 1.
        showEmptyState(0,
                getResources().getString(R.string.map_no_data), 100);

        if (newColumns.size() == 0 && dataList.size() == 0 && listView.getFooterViewsCount() != 1) {
            showEmptyState(2,
                    getResources().getString(R.string.map_no_data), 100);
        }
    }

    /**
     * Used for appended pages. Unlike createOrUpdateAdapter, it leaves topCount as it was and does
     * nothing when no adapter exists yet.
     */
    private void refreshAdapterView() {
        LogUtil.d(tag, tag + "-updateAdapterView-dataLists.size-"
                + dataList.size());
        if (listStyle == 1) {
            if (subAdapter != null) {
                subAdapter.columns = newColumns;
                subAdapter.setData(dataList);
                subAdapter.notifyDataSetChanged();
            }
        } else {
            if (newsAdapter != null) {
                newsAdapter.newColumns = newColumns;
                newsAdapter.updateItems(dataList);
                newsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Worked example: with 20 rows loaded and no count reported (lastCount -1), the request sends
     * 20. The version is the integer parsed from the "version" string resource.
     */
    private void requestNextPage() {
        LogUtil.d(tag, tag + "-getNextData-" + "thisLastdocID:" + lastDocId);
        ((NewsColumnPresenter) presenter).loadNextData(lastDocId, lastCount == -1 ? dataList.size() : lastCount, Integer.valueOf(context.getResources().getString(R.string.version)), loadFlag);
    }

    @Override
    public void onDestroy() {
        // Paired with the register call in initViews, so events stop reaching this fragment once
        // it is destroyed.
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * 点击首页tab时将当前栏目列表回到顶部
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListViewToTop(EventMessages.TopStateEvent event) {
        // Removing the sticky event keeps it from being replayed to fragments that register later.
        // ListLocationViewToTop takes the same event type, so each post reaches both handlers.
        EventBus.getDefault().removeStickyEvent(event);
        LogUtil.d(tag, tag + "-ListViewToTop-currentColumn-0-" + column.getColumnId() + "-isVisible()-" + isVisible());
        LogUtil.d(tag, tag + "-ListViewToTop-currentColumn-1-" + column.getColumnId() + "-isHidden()-" + isHidden());
        LogUtil.d(tag, tag + "-ListViewToTop-currentColumn-2-" + column.getColumnId() + "," + event.columnId);
        // Only the visible fragment whose column id matches the event's columnId, ignoring case,
        // scrolls to the top.
        if (isVisible() && listView != null && event.columnId.equalsIgnoreCase("" + column.columnId)) {
            LogUtil.d(tag, tag + "-ListViewToTop-" + event.state);
            listView.scrollToTop();
        }
    }

    /**
     * 本地页签顶置
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListLocationViewToTop(EventMessages.TopStateEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Only events that carry a sub-column id are handled here; they are matched against
        // childColumn's id.
        if (event == null || event.subColumnId == null) return;
        if (isVisible() && listView != null && event.subColumnId.equals("" + childColumn.columnId)) {
            //当前可见则执行top操作
            listView.scrollToTop();
            //重置赋值
            EventBus.getDefault().post(new EventMessages.ColumnChangeEvent(column.columnId, childColumn.getColumnName()));
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * 筛选新闻栏目
     */
    public void filterNewsColumns(ArrayList<NewColumn> loadColumns) {
        // Replaces the contents in place, keeping only visible entries (isHide 0) whose style ends
        // with one of the listed suffixes. An entry with isHide 1 is dropped whatever its style.
        newColumns.clear();
        for (NewColumn newColumn : loadColumns) {
            if (newColumn.isHide == 0 && (
                    newColumn.columnStyle.endsWith("新闻")
                            || newColumn.columnStyle.endsWith("新闻icon")
                            || newColumn.columnStyle.endsWith("外链")
                            || newColumn.columnStyle.endsWith("报料")
                            || newColumn.columnStyle.endsWith("关联订阅"))) {
                newColumns.add(newColumn);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(tag, tag + "-onResume-");
        // Records this column as the current one application-wide each time the fragment resumes.
        ReaderApplication.currentColumnID = column.columnId;
    }


    /**
     * Does nothing for a column that has never finished a load, because no timestamp has been
     * stored for it yet.
     */
    public void refreshIfStale() {
        Long currentTime = System.currentTimeMillis();
        String lastUpdateTime = imageView.getAsString("key_news_column_update_time_" + column.columnId);
        if(!StringUtil.isEmpty(lastUpdateTime)) {
            Long lastUpdateTimeLong = Long.valueOf(lastUpdateTime);
            Long distanceTime = currentTime -lastUpdateTimeLong;
            // The elapsed time is in milliseconds. For example, if the resource held 60000, a
            // column last loaded 61 seconds ago would be refreshed.
            if (distanceTime >= Integer.valueOf(getResources().getString(R.string.newsColumnUpdateTime))) { // 距上次更新超过设定的间隔就更新
               LogUtil.d(tag, tag + "-updateDataRefresh-new-column-list-updata-");
                // The list scrolls to the top first, and the refresh runs 500 ms later.
                listView.scrollToTop();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }, 500);
            }
        }
    }

    /**
     * 本地列表
     * 加载下一页逻辑
     */
    private void loadLocalNextPage() {
        // Reads one stored page per call, from index dbPageIndex-1 down to 0.
        if (dbPageIndex >= 1) {/**如果有更多,则显示更多 查询数据**/
            dbPageIndex--;
            String temp = dbProvider.getArticles(dbPageIndex);

            // Load-more is marked as available before the page is parsed. An empty parse result
            // then switches it off through setHasMoreData.
            updateLoadMoreState(true);
            ArrayList<HashMap<String, String>> newsList;
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("version", "0");
            // 是否还有更多
            map.put("hasMore", true);
            // A null or very short string leaves "articles" out of the map, so getNewsList is
            // given no articles.
            if (temp != null && temp.length() > 2) {
                map.put("articles", temp);
            }
            newsList = AppConfig.getNewsList(map, column.getColumnTopNum());
            int newsCount = newsList.size();
            if (newsCount > 0) {
                // The last row's fileID becomes the cursor, but only when that row carries one.
                HashMap<String, String> tempData = newsList.get(newsCount - 1);
                if (tempData != null && tempData.containsKey("fileID")) {
                    lastDocId = Integer.parseInt(tempData.get("fileID"));
                }
            } else {
                // An empty page ends paging, resetting the count and flag to 0 while keeping the
                // current cursor.
                setHasMoreData(false, lastDocId, 0, 0);
            }
            appendNextData(newsList);
            hideLoading();


        } else {
            updateLoadMoreState(false);


        }

    }


    @Override
    public void getSunColumnsX(String data) {
        if (data == null || data.equals("")) return;
        ColumnClassifyResponse columnsBean = ColumnClassifyResponse.objectFromData(data);
        if (columnsBean != null) {
            String globTitle = "";
            if (columnsBean.getColumn() != null && columnsBean.getColumn().getHasSubColumn() > 0 && columnsBean.getColumns().size() > 0) {
                for (int i = 0; i < columnsBean.getColumns().size(); i++) {
                    if (columnsBean.getColumns().get(i).getIsHide() == 0 && columnsBean.getColumns().get(i).getColumns() != null && columnsBean.getColumns().get(i).getColumns().size() > 0) {
                        for (int k = 0; k < columnsBean.getColumns().get(i).getColumns().size(); k++) {
                            // When "selectBottomID" is stored (written by a tap on the location
                            // bar), only an id match selects a sub-column. In that case the city
                            // branch below can never match, because it needs the same style and
                            // visibility that made this branch's test true. The located city is
                            // used only when no id is stored. The loops keep running after a
                            // match, so the last match wins.
                            if (imageView.getAsString("selectBottomID") != null && (columnsBean.getColumns().get(i).getColumns().get(k).getIsHide() == 0 && ("新闻".equalsIgnoreCase(columnsBean.getColumns().get(i).getColumns().get(k).getColumnStyle()) || "新闻icon".equalsIgnoreCase(columnsBean.getColumns().get(i).getColumns().get(k).getColumnStyle()) || "生活".equalsIgnoreCase(columnsBean.getColumns().get(i).getColumns().get(k).getColumnStyle())))) {
                                if (imageView.getAsString("selectBottomID").equals("" + columnsBean.getColumns().get(i).getColumns().get(k).getColumnID())) {

                                    // 找到记录
                                    hasSelectedColumn = true;
                                    hasSelectedSubColumn = true;
                                    if (childColumn == null) {
                                        childColumn = new Column();
                                    }
                                    childColumn.setColumnStyle(columnsBean.getColumns().get(i).getColumns().get(k).getColumnStyle());
                                    childColumn.setColumnId(columnsBean.getColumns().get(i).getColumns().get(k).getColumnID());
                                    childColumn.setColumnName(columnsBean.getColumns().get(i).getColumns().get(k).getColumnName());
                                    childColumn.setColumnImgUrl(columnsBean.getColumns().get(i).getColumns().get(k).getImgUrl());
                                    childColumn.setFullNodeName(columnsBean.getColumns().get(i).getColumns().get(k).getFullColumn());
                                    childColumn.hasSubColumn = columnsBean.getColumns().get(i).getColumns().get(k).getHasSubColumn();
                                    childColumn.topCount = columnsBean.getColumns().get(i).getColumns().get(k).getTopCount();
                                    childColumn.setDescription(columnsBean.getColumns().get(i).getColumns().get(k).getDescription());
                                    globTitle = columnsBean.getColumns().get(i).getColumns().get(k).getColumnName();
                                }

                            } else if ((columnsBean.getColumns().get(i).getColumns().get(k).getIsHide() == 0 && ("新闻".equalsIgnoreCase(columnsBean.getColumns().get(i).getColumns().get(k).getColumnStyle()) || "新闻icon".equalsIgnoreCase(columnsBean.getColumns().get(i).getColumns().get(k).getColumnStyle()) || "生活".equalsIgnoreCase(columnsBean.getColumns().get(i).getColumns().get(k).getColumnStyle()))) && (CityUtils.getLocationCity().indexOf(columnsBean.getColumns().get(i).getColumns().get(k).getColumnName()) != -1)) {

                                // 找到记录
                                hasSelectedColumn = true;
                                hasSelectedSubColumn = true;
                                if (childColumn == null) {
                                    childColumn = new Column();
                                }
                                childColumn.setColumnStyle(columnsBean.getColumns().get(i).getColumns().get(k).getColumnStyle());
                                childColumn.setColumnId(columnsBean.getColumns().get(i).getColumns().get(k).getColumnID());
                                childColumn.setColumnName(columnsBean.getColumns().get(i).getColumns().get(k).getColumnName());
                                childColumn.setColumnImgUrl(columnsBean.getColumns().get(i).getColumns().get(k).getImgUrl());
                                childColumn.setFullNodeName(columnsBean.getColumns().get(i).getColumns().get(k).getFullColumn());
                                childColumn.hasSubColumn = columnsBean.getColumns().get(i).getColumns().get(k).getHasSubColumn();
                                childColumn.topCount = columnsBean.getColumns().get(i).getColumns().get(k).getTopCount();
                                childColumn.setDescription(columnsBean.getColumns().get(i).getColumns().get(k).getDescription());
                                globTitle = columnsBean.getColumns().get(i).getColumns().get(k).getColumnName();
                            }
                        }
                    }
                }
                // 若没有记录到当前定位子栏目,则选第一个子栏目为当前子栏目
                if (!hasSelectedColumn) {
                    // This fallback never sets hasSelectedSubColumn, so every qualifying
                    // sub-column overwrites childColumn. Because the loops run backwards, the
                    // value left at the end is the first qualifying sub-column in forward order.
                    for (int i = columnsBean.getColumns().size() - 1; i >= 0; i--) {
                        if (columnsBean.getColumns().get(i).getIsHide() == 0 && columnsBean.getColumns().get(i).getColumns() != null && columnsBean.getColumns().get(i).getColumns().size() > 0) {
                            for (int j = columnsBean.getColumns().get(i).getColumns().size() - 1; j >= 0; j--) {
                                if ((columnsBean.getColumns().get(i).getColumns().get(j).getIsHide() == 0 && !hasSelectedSubColumn) && ("新闻".equalsIgnoreCase(columnsBean.getColumns().get(i).getColumns().get(j).getColumnStyle()) || "新闻icon".equalsIgnoreCase(columnsBean.getColumns().get(i).getColumns().get(j).getColumnStyle()) || "生活".equalsIgnoreCase(columnsBean.getColumns().get(i).getColumns().get(j).getColumnStyle()))) {

                                    if (childColumn == null) {
                                        childColumn = new Column();
                                    }
                                    childColumn.columnStyle = (columnsBean.getColumns().get(i).getColumns().get(j).getColumnStyle());
                                    childColumn.columnId = (columnsBean.getColumns().get(i).getColumns().get(j).getColumnID());
                                    childColumn.setColumnName(columnsBean.getColumns().get(i).getColumns().get(j).getColumnName());
                                    childColumn.setColumnImgUrl(columnsBean.getColumns().get(i).getColumns().get(j).getImgUrl());
                                    childColumn.setFullNodeName(columnsBean.getColumns().get(i).getColumns().get(j).getFullColumn());
                                    childColumn.hasSubColumn = columnsBean.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                                    childColumn.topCount = columnsBean.getColumns().get(i).getColumns().get(j).getTopCount();
                                    childColumn.setDescription(columnsBean.getColumns().get(i).getColumns().get(j).getDescription());
                                    globTitle = columnsBean.getColumns().get(i).getColumns().get(j).getColumnName();
                                }
                            }
                        }
                    }
                }
            } else if (columnsBean.getColumn() != null) {
                if (childColumn == null) {
                    childColumn = new Column();
                }
                childColumn.columnStyle = (columnsBean.getColumn().getColumnStyle());
                childColumn.columnId = (columnsBean.getColumn().getColumnID());
                childColumn.setColumnName(columnsBean.getColumn().getColumnName());
                childColumn.setColumnImgUrl(columnsBean.getColumn().getImgUrl());
                childColumn.setFullNodeName(columnsBean.getColumn().getFullColumn());
                childColumn.hasSubColumn = columnsBean.getColumn().getHasSubColumn();
                childColumn.topCount = columnsBean.getColumn().getTopCount();
                childColumn.setDescription(columnsBean.getColumn().getDescription());
                globTitle = columnsBean.getColumn().getColumnName();
            }
            // The title is an empty string when no sub-column qualified.
            EventBus.getDefault().post(new EventMessages.ColumnChangeEvent(column.columnId, globTitle));
            // Cached so that refreshColumn can later look up a sub-column by id without another
            // request.
            imageView.put("localTabBean", columnsBean);
            setupViews();
        }
    }

    /**
     * 刷新当前页签
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshColumn(EventMessages.ColumnRefreshEvent event) {
        // Switches the list to the sub-column named in a bottom-tab refresh event, using the
        // response cached by getSunColumnsX. It only updates childColumn when that sub-column's
        // style is one of the three list styles.
        EventBus.getDefault().removeStickyEvent(event);
        if (event != null && imageView.getAsObject("localTabBean") != null && event.clickFrom.equals("bottom_tab")) {

            ColumnClassifyResponse columnsBean = (ColumnClassifyResponse) imageView.getAsObject("localTabBean");
            for (int i = 0; i < columnsBean.getColumns().size(); i++) {
                for (int k = 0; columnsBean.getColumns().get(i).getColumns() != null && k < columnsBean.getColumns().get(i).getColumns().size(); k++) {
                    if (("" + columnsBean.getColumns().get(i).getColumns().get(k).getColumnID()).equals(event.columnId)) {
                        if (("新闻".equalsIgnoreCase(columnsBean.getColumns().get(i).getColumns().get(k).getColumnStyle()) || "新闻icon".equalsIgnoreCase(columnsBean.getColumns().get(i).getColumns().get(k).getColumnStyle()) || "生活".equalsIgnoreCase(columnsBean.getColumns().get(i).getColumns().get(k).getColumnStyle()))) {

                            if (childColumn == null) {
                                childColumn = new Column();
                            }
                            childColumn.columnStyle = (columnsBean.getColumns().get(i).getColumns().get(k).getColumnStyle());
                            childColumn.columnId = (columnsBean.getColumns().get(i).getColumns().get(k).getColumnID());
                            childColumn.setColumnName(columnsBean.getColumns().get(i).getColumns().get(k).getColumnName());
                            childColumn.setColumnImgUrl(columnsBean.getColumns().get(i).getColumns().get(k).getImgUrl());
                            childColumn.setFullNodeName(columnsBean.getColumns().get(i).getColumns().get(k).getFullColumn());
                            childColumn.hasSubColumn = columnsBean.getColumns().get(i).getColumns().get(k).getHasSubColumn();
                            childColumn.topCount = columnsBean.getColumns().get(i).getColumns().get(k).getTopCount();
                            childColumn.setDescription(columnsBean.getColumns().get(i).getColumns().get(k).getDescription());
                        }
                    }

                }
            }
            // Clearing the column lists, the rows and both adapter fields makes the next
            // createOrUpdateAdapter build a fresh adapter instead of updating the old one.
            if (newColumns != null) {
                newColumns.clear();
            }

            if (listStyle == 1) {
                if (subAdapter != null && subAdapter.columns != null) {
                    subAdapter.columns.clear();
                }
            } else {
                if (newsAdapter != null && newsAdapter.newColumns != null) {
                    newsAdapter.newColumns.clear();
                }
            }

            if (dataList != null) {
                dataList.clear();
            }
            showEmptyState(0,
                    getResources().getString(R.string.sub_detail_no_data), 100);
            newsAdapter = null;
            subAdapter = null;
            // During the sticky delivery inside register, listView is still null, so no load is
            // started then. Otherwise the list reloads from the first page with a zero cursor and
            // flag.
            if (listView != null) {
                ((NewsColumnPresenter) presenter).loadData(0,
                        0, Integer.valueOf(getResources().getString(R.string.version)), 0);
            }
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Must run after the views are found, and for bottom-tab columns after childColumn is chosen.
     * The presenter is bound to childColumn when its style is "新闻", "新闻icon" or "生活", and to
     * column otherwise.
     */
    public void setupViews() {
        if (column != null && column.columnStyle != null && "本地".equalsIgnoreCase(column.columnStyle)) {
            isLocalColumn = true;
        } else {
            isLocalColumn = false;
        }
        if (column != null && column.columnStyle != null && column.columnStyle.equals("推荐")) {
            isRecommend = true;
        } else {
            isRecommend = false;
        }
        // The push client id and the user id are captured once here. The user id is an empty
        // string when no user is signed in.
        clientId = PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext());
        userId = getUser() != null ? getUser().getUid() + "" : "";
        if (isRecommend) {
            presenter = new NewsColumnPresenter(context, this, childColumn != null && (childColumn.columnStyle.equals("新闻") || childColumn.columnStyle.equals("新闻icon") || childColumn.columnStyle.equals("生活")) ? childColumn : column, isRecommend, clientId, userId, isBackEnabled);
        } else {
            presenter = new NewsColumnPresenter(context, this, childColumn != null && (childColumn.columnStyle.equals("新闻") || childColumn.columnStyle.equals("新闻icon") || childColumn.columnStyle.equals("生活")) ? childColumn : column, isBackEnabled);
        }
        presenter.start();
        dbProvider = new LocalArticleProvider(context);
        // If reading the page count fails, dbPageIndex keeps its previous value.
        try {
            dbPageIndex = dbProvider.getPageCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view tags on R.id.search_bar_id and R.id.location_bar_id record whether each bar is
        // currently attached as a header, so they are not removed or added twice.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        isScrolling = false;

                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        isScrolling = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        isScrolling = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                if (firstVisibleItem >= 1) {

                    // Once the list is scrolled past the first item and is no longer being
                    // dragged, an attached search bar is dropped.
                    if (!isScrolling && showSearchBar && listView.getTag(R.id.search_bar_id) != null) {
                        listView.removeHeaderView(searchBar);
                        listView.setTag(R.id.search_bar_id, null);
                        LogUtil.i("onScroll", "GONE 3 : " + firstVisibleItem);
                    }

                    //本地栏目重新放置定位栏
                    if (isLocalColumn) {
                        // Removing and re-adding the location bar moves it after any other header,
                        // and clearing the tag stops this from repeating on each scroll callback.
                        if (listView.getTag(R.id.location_bar_id) != null) {
                            listView.removeHeaderView(locationBar);
                            listView.addHeaderView(locationBar);
                            listView.setTag(R.id.location_bar_id, null);
                        }
                    }

                } else {
                    // Dragging back to the top re-attaches the search bar. Removing it first keeps
                    // it from being added twice.
                    if (isScrolling && showSearchBar) {
                        listView.removeHeaderView(searchBar);
                        listView.addHeaderView(searchBar);
                        listView.setTag(R.id.search_bar_id, searchBar);
                    }
                }
            }
        });

        emptyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the empty layout hides it and asks the presenter to reload.
                emptyLayout.setVisibility(View.GONE);
                ((NewsColumnPresenter) presenter).refresh();
            }
        });

        // 初始化上拉加载
        setupRefresh(listView, this);
        listView.setHeaderDividersEnabled(false);

        // A new search bar is created on each setupViews call. Tapping it opens the search screen
        // with column id "0".
        searchBar = new SearchBar(context);
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra("columnId", "0");
                i.setClass(getContext(), SearchNewsActivity.class);
                getContext().startActivity(i);
            }
        });
        // The location bar is created once and reused when setupViews runs again.
        if (locationBar == null) {
            locationBar = new LocationBar(context);
        }
        if (isLocalColumn) {
            listView.removeHeaderView(locationBar);
            listView.addHeaderView(locationBar);
            listView.setTag(R.id.location_bar_id, locationBar);
        }
        // A tap stores the current sub-column id as "selectBottomID", which getSunColumnsX uses to
        // choose the sub-column the next time it runs.
        locationBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(context, LocationActivityK.class);
                i.putExtra("cid", "" + column.columnId);
                i.putExtra("clickFrom", clickFrom);
                if (childColumn != null) {
                    i.putExtra("selectID", childColumn.columnId);
                    imageView.put("selectBottomID", "" + childColumn.columnId);
                }
                context.startActivity(i);


            }
        });
        // The search bar is shown at first and removed 2 seconds later unless the scroll listener
        // has already removed it.
        if (showSearchBar) {
            listView.removeHeaderView(searchBar);
            listView.addHeaderView(searchBar);
            listView.setTag(R.id.search_bar_id, searchBar);

            // 此处判断若搜索框不为空则延时删除
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // 如果当前搜索栏未收缩则收缩
                    if (listView.getTag(R.id.search_bar_id) != null) {
                        listView.removeHeaderView(searchBar);
                        listView.setTag(R.id.search_bar_id, null);
                    }
                }
            };
            handler.postDelayed(runnable, 2 * 1000);
        }

    }

    /**
     * 刷新订阅列表状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshList(EventMessages.RecSubscribeEvent event) {
        // Updates the subscribed flag of matching entries inside each recommendation row and
        // writes the list back as JSON. A subscribeState of "0" sets false and any other value
        // sets true. This sticky event is not removed here.
        if (event != null && event.needRefresh) {
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).containsKey("recID") && dataList.get(i).containsKey("recSubs")) {
                        LogUtil.i("===6666====", "===6666===" + dataList.get(i).toString());
                        // Each row's "recSubs" value holds a JSON array of recommended
                        // sub-columns.
                        List<RecSubColumn.RecSubsBean> likeColumnBeen = RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(dataList.get(i).get("recSubs").toString());
                        for (int k = 0; k < likeColumnBeen.size(); k++) {
                            if (event.columnId != null && event.columnId.equals("" + likeColumnBeen.get(k).getColumnID())) {
                                likeColumnBeen.get(k).setIsSubscribed(!event.subscribeState.equals("0"));
                                LogUtil.i("===4444====", "===4444===" + dataList.get(i).toString());
                            }
                        }
                        // The row's JSON is rewritten even when no entry matched the event's
                        // column id.
                        dataList.get(i).put("recSubs", new Gson().toJson(likeColumnBeen));
                    }
                }
            }
            // A listStyle other than 1 refreshes NewsAdapter when it exists. Otherwise SubAdapter
            // is refreshed, but only for listStyle 1 or 2.
            if (listStyle != 1 && newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            } else {
                if ((listStyle == 1 || listStyle == 2) && subAdapter != null) {
                    subAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshListLogin(EventMessages.LoginEvent event) {
        // This sticky event is not removed here; the copy delivered on registering is skipped while
        // the presenter is not yet set up.
        if (event != null && presenter != null) {
            refreshData();
            LogUtil.i("=====NewsColumnListFragment====", "refreshListLogin");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshListLogout(EventMessages.LogoutEvent event) {
        // As with login, the sticky logout event stays, and is skipped until the presenter is set
        // up.
        if (event != null && presenter != null) {
            refreshData();
            LogUtil.i("=====NewsColumnListFragment====", "refreshListLogout");
        }
    }
}
