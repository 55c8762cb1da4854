/*
 * Lets the user browse a two-level column tree, search columns by keyword, and subscribe or
 * unsubscribe columns. onPreInit loads the account, builds a SearchColumnPresenter and registers
 * this activity as its subscribe, article-list and message callbacks. It then requests the
 * top-level columns for parentColumnId. Results come back through onLeftColumnsLoaded,
 * onRightColumnsLoaded, onSearchResult, onSubscribeResult and onError. Tapping a left row requests
 * its children for the right list. The screen has two panes, showDataLayout for browsing and
 * searchShowData for search, and the back button and several callbacks check which pane is
 * visible. A successful subscribe or cancel edits the shared app.subscribeColumn list, which
 * decides whether each right-list row shows its add or its cancel button.
 */
package com.galvovex.product.discovery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.lib_framework.views.TypefaceEditText;

import image.ImageLoader;

import utils.DeviceUtils;
import utils.LogUtils;
import utils.NewsStatisticsManager;
import utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import presenter.SearchColumnPresenter;
import adapter.ColumnAdapter;
import contract.ArticleListCallback;
import contract.MessageView;
import contract.SubscribeCallback;

/**
 * 訂閱頻道
 */
public class  AddDiscoveryColumnActivity extends NewsListBaseActivity implements SubscribeCallback,ArticleListCallback,MessageView {

    /**
     * Tag for the Log and LogUtils calls in this activity and its adapters.
     */
    private String logTag = "AddDiscoveryColumnActivity";
    @Bind(R.id.btn_left)
    FrameLayout back;             // 后退按钮

    @Bind(R.id.addsubscribe_data)
    LinearLayout showDataLayout;        // 数据显示的布局

    @Bind(R.id.addsubscribe_newslist1)
    ListView leftListView;         // 左列表

    @Bind(R.id.addsubscribe_newslist2)
    ListView rightListView;        // 右列表

    @Bind(R.id.addsubscribe_progressbar)
    NfProgressBar showDataProgress;      // 显示数据时出现的进度条

    @Bind(R.id.addsubscribe_right_progressbar)
    NfProgressBar rightProgressBar;          // 刷新时出现的进度条

    @Bind(R.id.et_searchcolumn_keyword)
    TypefaceEditText etKeyWord;

    @Bind(R.id.bt_searchcolumn_searchbt)
    ImageView ImgSearchBtn;

    @Bind(R.id.bt_searchcolumn_clearbt)
    ImageView imgClearBtn;

    @Bind(R.id.lv_searchcolumn_searchresult)
    ListViewOfNews searchListView;

    @Bind(R.id.ll_searchcolumn_loading_mask)
    LinearLayout llSearchLoading;

    @Bind(R.id.ll_searchcolumn_no_result)
    LinearLayout llSearchNoResult;

    @Bind(R.id.search_show)
    FrameLayout searchShowData;

    /**
     * Null until the first non-empty top-level result arrives; after that, each non-empty result
     * replaces it with a new adapter.
     */
    private LeftColumnAdapter leftAdapter;               // 左列表的数据适配器
    /**
     * Created on the first child-column result and reused afterwards through setColumns.
     */
    private RightColumnAdapter rightAdapter;             // 右列表的数据适配器

    /**
     * Holds the same list the left adapter shows, so a clicked position indexes straight into it.
     * It is replaced only when a non-empty list arrives.
     */
    private ArrayList<Column> leftColumns = new ArrayList<>();

    private HashMap<Integer, ArrayList<Column>> columnsByParent = new HashMap<>();

    /**
     * Position highlighted in the left list; it starts at 0, so the first row is drawn selected
     * before any tap.
     */
    private int selectedLeftIndex = 0;

    /**
     * Keeps "0" when there is no account or member; it is sent with every subscribe and
     * unsubscribe request.
     */
    private String userId = "0";
    private String nickname = "";
    /**
     * Filled with the device id from DeviceUtils in onPreInit, not with anything taken from the
     * account.
     */
    private String accessToken = "";

    private SearchColumnPresenter presenter;
    private String searchKeyword;

    /**
     * Stays -1 when no argument is given. It is passed to loadColumns and searchColumns and
     * forwarded to the detail screen under "theParentColumnID".
     */
    private int parentColumnId = -1;
    /**
     * Null until the first non-empty search result creates it.
     */
    private ColumnAdapter searchAdapter;
    private int lastRightPosition = -1;

    /**
     * Reads the parent id under the key "theParentColumnId"; a null bundle or a missing key leaves
     * parentColumnId at -1.
     */
    @Override
    protected void readArguments(Bundle bundle){
        if(bundle!=null){
            parentColumnId = bundle.getInt("theParentColumnId",-1);
        }
    }

    /**
     * Undoes showRightLoading once child columns arrive.
     */
    public void showRightList(){
        rightListView.setVisibility(View.VISIBLE);
        rightProgressBar.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_left,R.id.bt_searchcolumn_searchbt,R.id.bt_searchcolumn_clearbt})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.btn_left:
                //后退操作
                if (searchShowData != null && searchShowData.getVisibility() == View.VISIBLE) {
                    showDataLayout.setVisibility(View.VISIBLE);
                    searchShowData.setVisibility(View.GONE);
                    llSearchLoading.setVisibility(View.GONE);
                    break;
                }
                finish();

                break;

            case R.id.bt_searchcolumn_searchbt:
                //显示对应 关键字的 搜索结果

                searchKeyword = etKeyWord.getText().toString();

                // An empty box gives "" with length 0, so the user gets a toast and the pane does
                // not switch.
                if (searchKeyword == null || searchKeyword.length() <= 0) {
                    //Toast提示
                    Toast.makeText(context, "請輸入關鍵詞", Toast.LENGTH_SHORT).show();
                    return;
                }
                //切换显示结果页面
                showDataLayout.setVisibility(View.GONE);
                searchShowData.setVisibility(View.VISIBLE);
                llSearchLoading.setVisibility(View.VISIBLE);
                presenter.searchColumns(searchKeyword, parentColumnId);
                break;

            case R.id.bt_searchcolumn_clearbt:
                //清空搜索框 历史文字
                etKeyWord.setText(null);
                break;

        }
    }

    /**
     * Runs the account lookup, presenter setup and listener wiring before the first top-level
     * load.
     */
    @Override
    protected void onPreInit() {
        //1.判断登录与没有登录  都

        Account account = loadAccount();
        // A missing account or member leaves userId at "0" and nickname empty.
        if (account != null) {
            //用户登录后返回账号信息
            Account.MemberEntity member = account.getMember();
            if (member != null) {
                userId = member.getUid();
                nickname= member.getNickname();
            }
        }

        accessToken = DeviceUtils.getDeviceId(context);

        // The screen always opens on the browse pane.
        showDataLayout.setVisibility(View.VISIBLE);
        searchShowData.setVisibility(View.GONE);

        //初始化Presenter

        presenter = new SearchColumnPresenter(context,app);
        //设置回调

        presenter.setSubscribeCallback(this);
        // All three callbacks are set before loadColumns, so the first response already has
        // somewhere to go.
        presenter.setArticleListCallback(this);
        presenter.setMessageView(this);
        presenter.loadColumns(parentColumnId);

        // A tap moves the highlight, then asks the presenter for that column's children; they
        // arrive in onRightColumnsLoaded.
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //对应的一级栏目
                selectedLeftIndex = position;
                // Redrawing is what moves the underline, because each row's look is computed from
                // selectedLeftIndex in getView.
                leftAdapter.notifyDataSetChanged();

                Column leftColumn = leftColumns.get(position);
                if (leftColumn != null) {
                    //二级栏目  根据Id 去获取子栏目
                    int columnId = leftColumn.getColumnId();

                    Log.i(logTag, "onItemClick: columnId:"+columnId+",ColumnName:"+leftColumn.getColumnName());

                    // Records the column with NewsStatisticsManager after the request is sent; a
                    // null entry in leftColumns skips both steps.
                    presenter.loadChildColumns(columnId);

                    //记录到数据库
                    NewsStatisticsManager.getInstance(
                            AddDiscoveryColumnActivity.this.app).recordColumn(columnId);
                }
            }
        });

        // The keyboard's search action runs the same steps as the search button.
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search actions return true so the event is consumed; any other action returns
                // false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = etKeyWord.getText().toString();
                    if (searchKeyword == null || searchKeyword.length() <= 0) {
                        //Toast提示
                        Toast.makeText(context, "請輸入關鍵詞", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    //切换显示结果页面
                    showDataLayout.setVisibility(View.GONE);
                    searchShowData.setVisibility(View.VISIBLE);
                    llSearchLoading.setVisibility(View.VISIBLE);
                    presenter.searchColumns(searchKeyword, parentColumnId);

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 显示数据加载中的提示
     */
    @Override
    public void showDataLoading() {
        // Hides the browse pane while the full-screen progress bar is up.
        showDataLayout.setVisibility(View.GONE);
        showDataProgress.setVisibility(View.VISIBLE);
    }

    /**
     * 显示刷新加载中的提示
     */
    @Override
    public void showRightLoading() {
        // Hides only the right list, so the left list stays usable while children load.
        rightListView.setVisibility(View.GONE);
        rightProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隱藏進度條
     */
    @Override
    public void hideDataLoading() {
        // Reverses showDataLoading; onLeftColumnsLoaded and onError call it.
        showDataLayout.setVisibility(View.VISIBLE);
        showDataProgress.setVisibility(View.GONE);
    }

    /**
     * Clears every spinner but restores the browse pane only when the search pane is not visible,
     * so a failed search keeps the user in search.
     */
    @Override
    public void onError(String msg) {
        llSearchLoading.setVisibility(View.GONE);
        rightProgressBar.setVisibility(View.GONE);
        if (searchShowData.getVisibility() != View.VISIBLE) {
            hideDataLoading();
        }
        // A blank message falls back to a generic failure toast.
        ToastUtils.show(context, StringUtils.isBlank(msg) ? "請求失敗" : msg);
    }

    /**
     * 添加或刪除的回調
     */
    @Override
    public void onSubscribeResult(String action, Column column, HashMap<String, String> result) {
        // A null or empty map gives a failure toast. A non-empty map without a "success" key does
        // nothing at all.
        if (result != null && result.size() > 0) {
            if (result.containsKey("success")) {
                String success = result.get("success");
                // Only the exact string "true" counts as success; "TRUE" or "1" fall through to
                // the retry toast.
                if (!StringUtils.isBlank(success) && "true".equals(success)) {
                    if ("Add".equals(action)) {
                        ToastUtils.show(context, "訂閱成功");
                        Log.i(logTag, "onPostExecute: tempColumn:"+column);
                        // Adding to the shared list is what makes rows show cancel instead of add
                        // on their next draw.
                        app.subscribeColumn.add(column);

                        // Refreshes whichever list is on screen so the tapped row swaps its
                        // button.
                        if (searchShowData != null && searchShowData.getVisibility() == View.VISIBLE) {
                            searchAdapter.notifyDataSetChanged();
                        } else if (rightAdapter != null) {
                            rightAdapter.notifyDataSetChanged();
                        }

                    } else if ("Cancle".equals(action)) {
                        ToastUtils.show(context, "取消訂閱成功");
                        Log.i(logTag, "onPostExecute: tempColumn:" + column);
                        // List.remove drops the first element equal to column, using Column's
                        // equals.
                        app.subscribeColumn.remove(column);

                        if (searchShowData != null && searchShowData.getVisibility() == View.VISIBLE) {
                            searchAdapter.notifyDataSetChanged();
                        } else if (rightAdapter != null) {
                            rightAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if ("Add".equals(action)) {
                        ToastUtils.show(context, "訂閱失敗，請重試");
                    } else if ("Cancle".equals(action)) {
                        ToastUtils.show(context, "取消訂閱失敗，請重試");
                    }
                }

            }
        } else
            ToastUtils.show(context, "請求失敗");
    }

    /**
     * 右側欄目加載完成回調
     */
    @Override
    public void onRightColumnsLoaded(ArrayList<Column> rssList) {
        //2 跟新右边列表的信息
        if (rightAdapter != null) {
            // Swaps in the new list on the existing adapter rather than creating a second one.
            rightAdapter.setColumns(rssList);
            rightAdapter.notifyDataSetChanged();
        } else {
            rightAdapter = new RightColumnAdapter(rssList);
            rightAdapter.notifyDataSetChanged();
            rightListView.setAdapter(rightAdapter);
        }
        // A null or empty list still reaches the adapter, whose getCount returns 0, and the user
        // gets a toast.
        if (rssList == null || rssList.size() <= 0) {
            ToastUtils.show(context, "此欄目下沒有數據");
        }
        showRightList();
    }

    /**
     * 搜索结果的回调
     */
    @Override
    public void onSearchResult(ArrayList<Column> columnList) {
        // Hides the soft keyboard only when some view holds focus; otherwise there is no window
        // token to pass.
        if (getCurrentFocus() != null) {
            ((InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
        llSearchLoading.setVisibility(View.GONE);
        // With no results the old adapter rows are cleared and the no-result layout is shown.
        if (columnList != null && columnList.size() > 0) {
            // The first hit creates and attaches the adapter. Later hits reuse it, and the
            // presenter and user info are handed over again each time.
            if (searchAdapter == null) {
                searchAdapter = new ColumnAdapter(this.app, this.context, columnList);
                searchAdapter.setPresenter(presenter);
                searchAdapter.setUserInfo(userId, nickname, accessToken);
                searchListView.setAdapter(searchAdapter);
            } else {
                searchAdapter.setColumns(columnList);
                searchAdapter.setPresenter(presenter);
                searchAdapter.setUserInfo(userId, nickname, accessToken);

                searchAdapter.notifyDataSetChanged();
            }
            llSearchNoResult.setVisibility(View.GONE);
        } else {
            // Emptying the adapter stops results from an earlier search from showing behind the
            // no-result layout.
            if (searchAdapter != null) {
                searchAdapter.setColumns(new ArrayList<Column>());
                searchAdapter.notifyDataSetChanged();
            }
            llSearchNoResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 一级栏目加载完成回调
     */
    @Override
    public void onLeftColumnsLoaded(ArrayList<Column> columnList) {

        // 1.设置 leftListView 的数据适配器
        hideDataLoading();
        // An empty or null result keeps the previous left list and adapter and only shows a toast.
        if (columnList != null && columnList.size() > 0) {
            leftColumns = columnList;
            // selectedLeftIndex is not reset here, so the new list highlights the same position as
            // before.
            leftAdapter = new LeftColumnAdapter(columnList);
            leftListView.setAdapter(leftAdapter);
        } else {
            ToastUtils.show(context, "沒有數據");
        }
    }

    /**
     * Layout that holds every view bound above.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.addsubscribecolumn_activity;
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean isGetBottomEnabled() {
        return false;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    /**
     * 左边列表的数据适配器
     */
    private class LeftColumnAdapter extends BaseAdapter {

        /**
         * After construction this is the same list object as leftColumns.
         */
        private ArrayList<Column> columns = new ArrayList<>();

        public LeftColumnAdapter(ArrayList<Column> columns) {
            this.columns = columns;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return columns == null ? 0 : columns.size();
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // 1.初始化布局资源
            View v = View.inflate(context, R.layout.addsubscribe_left, null);
            TextView leftText = (TextView) v
                    .findViewById(R.id.addsubscribe_left_text);
            View bottomView = v
                    .findViewById(R.id.addsubscribe_left_bottom);

            // 2.获取属性设值
            Column column = columns.get(position);
            if (column != null) {
                // 栏目名称
                String rssName = column.getColumnName();
                leftText.setText(rssName);
            }

            // 3.列表点击状态改变
            if (selectedLeftIndex == position) {
                leftText.setTextColor(getResources().getColor(R.color.text_color_333));
                leftText.setTextSize(18);
                bottomView.setVisibility(View.VISIBLE);
            } else {
                bottomView.setVisibility(View.INVISIBLE);
            }

            return v;
        }
    }

    /**
     * 右边列表的数据适配器
     */
    private class RightColumnAdapter extends BaseAdapter {

        private ArrayList<Column> columns = new ArrayList<>();

        public RightColumnAdapter(ArrayList<Column> columns) {
            this.columns = columns;
        }

        /**
         * Replaces the list reference only; the caller must call notifyDataSetChanged.
         */
        public void setColumns(ArrayList<Column> columns) {
            this.columns = columns;
        }

        @Override
        public int getCount() {
            return columns == null ? 0 : columns.size();
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // 1.获取布局资源
            View v = View.inflate(context, R.layout.addsubscribe_right,
                    null);
            LinearLayout columnLayout = (LinearLayout) v
                    .findViewById(R.id.addsubscribe_right_column);
            ImageView columnImgView = (ImageView) v
                    .findViewById(R.id.addsubscribe_right_column_image);
            TextView columnName = (TextView) v
                    .findViewById(R.id.addsubscribe_right_column_name);
            TextView columnCount = (TextView) v
                    .findViewById(R.id.addsubscribe_right_column_count);
            ImageView addViewBtn = (ImageView) v.findViewById(R.id.addsubscribe_right_add);
            ImageView cancelViewBtn = (ImageView) v.findViewById(R.id.addsubscribe_right_cancel);

            // 2.获取属性值赋值

            final Column column = columns.get(position);
            if (column != null) {
                // 栏目名
                String rssName = column.getColumnName();
                // 订阅数
                int rssCount = column.getRssCount();
                // A row shows cancel only if its column is in app.subscribeColumn by equals; a
                // null or empty shared list means add for every row.
                List<Column> subscribedColumns = app.subscribeColumn;
                if (subscribedColumns != null && subscribedColumns.size() > 0) {
                    if (app.subscribeColumn.contains(column)) {
                        addViewBtn.setVisibility(View.GONE);
                        cancelViewBtn.setVisibility(View.VISIBLE);
                    } else {
                        addViewBtn.setVisibility(View.VISIBLE);
                        cancelViewBtn.setVisibility(View.GONE);
                    }
                } else {
                    addViewBtn.setVisibility(View.VISIBLE);
                    cancelViewBtn.setVisibility(View.GONE);
                }


                columnName.setText(rssName);
                // The count is followed by a fixed suffix, e.g. rssCount 12 gives "12订阅".
                columnCount.setText(rssCount + "订阅");

                // 栏目图片
                String imageUrl = column.getPhoneIcon();

                if (StringUtils.isBlank(imageUrl))
                    imageUrl = column.getPadIcon();

                LogUtils.d(logTag, "columnName:" + rssName+"imageUrl:"+imageUrl);
                // With imageLoadDisabled and showPlaceholder the image is still loaded over a
                // placeholder. With imageLoadDisabled alone only the default drawable is set, and
                // otherwise the image is always loaded.
                if (app.appConfig.imageLoadDisabled) {
                    if (app.appConfig.showPlaceholder) {
                        ImageLoader
                                .with(context)
                                .load(imageUrl)
                                .centerCrop()
                                .crossFade()
                                .placeholder(
                                        R.drawable.content_view_bg_l)
                                .into(
                                        columnImgView);
                    } else {
                        // 设置成默认的图片
                        columnImgView.setImageResource(R.drawable.content_view_bg_l);
                    }

                } else {
                    // 显示图片
                    ImageLoader.with(context).load(imageUrl).centerCrop().crossFade().placeholder(R.drawable.content_view_bg_l)
                            .into( columnImgView);
                }
            }

            //定制栏目详情 触发点击
            columnLayout.setOnClickListener(new View.OnClickListener() {
                // Records the column, then opens NewsDiscoveryDetailActivity with the id as a
                // string, the column itself, the parent id, the name and isFromSubscribe set to
                // true.
                @Override
                public void onClick(View v) {

                    NewsStatisticsManager.getInstance(
                            AddDiscoveryColumnActivity.this.app).recordColumn(column.getColumnId());

                    Intent mIntent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("thisAttID",""+column.getColumnId());
                    mBundle.putSerializable("column", column);
                    mBundle.putInt("theParentColumnID",parentColumnId);
                    mBundle.putString("columnName", column.getColumnName());
                    mBundle.putBoolean("isFromSubscribe",true);
                    mIntent.putExtras(mBundle);
                    mIntent.setClass(context, NewsDiscoveryDetailActivity.class);
                    startActivity(mIntent);
                }
            });

            addViewBtn.setOnClickListener(new View.OnClickListener() {
                // Sends the request through the presenter. The button itself changes only after
                // onSubscribeResult reports success and the list is refreshed.
                @Override
                public void onClick(View v) {
                    // app.subscribeChanged is set when the request is sent, whether or not it later
                    // succeeds.
                    app.subscribeChanged = true;

                    // The id and name are read here only for the log line.
                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(logTag,"onClick: position:"+position+",columnId:"+columnId+",columnName:"+columnName);

                    presenter.subscribe(column,userId,nickname,accessToken);
                }
            });

            cancelViewBtn.setOnClickListener(new View.OnClickListener() {
                // Marks subscriptions as changed and sends an unsubscribe request with the user id
                // and device id, but no nickname; the outcome arrives in onSubscribeResult with
                // action "Cancle".
                @Override
                public void onClick(View v) {
                    app.subscribeChanged = true;

                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(logTag,"onClick: position:"+position+",columnId:"+columnId+",columnName:"+columnName);

                    presenter.unsubscribe(column,userId,accessToken);
                }
            });

            return v;
        }
    }

}
