/*
 * Shows one discovery column: a collapsing header with the column's images, title, description and
 * counts, a custom action bar with back and subscribe controls, and a paged article list. onCreate
 * reads the intent extras and the logged-in member, works out the header offset, then builds the
 * action bar before initViews, because initViews attaches listeners to the subscribe and back
 * views that initActionBar looks up. ArticlePresenter fills the shared articles list through the
 * ArticleListCallback methods, and the scroll listener asks it for further pages. Subscribe clicks
 * go to SearchColumnPresenter; the requesting flag blocks repeat clicks until onSubscribeResult
 * updates app.columnItems and the icon.
 */
package com.galvovex.product.discovery.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.BaseFragmentActivity;
import com.galvovex.product.discovery.view.AlphaForegroundColorSpan;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.lib_framework.views.FooterView;
import com.galvovex.lib_framework.views.TypefaceTextView;

import storage.PreferenceHelper;
import utils.DeviceUtils;
import utils.LogUtils;
import utils.NewsListView;
import utils.ToastUtils;
import p5.ArticlePresenter;
import presenter.SearchColumnPresenter;
import q5.QuestionAdapter2;
import contract.ArticleListCallback;
import contract.SubscribeCallback;
import adapters.ArticleListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 类描述：发现栏目详情页
 */

public class NewsDiscoveryDetailActivity extends BaseFragmentActivity implements ArticleListCallback, SubscribeCallback,
        SwipeRefreshLayout.OnRefreshListener, NewsListView {

    private Context context;

    private ReaderApplication app;

    private Column column;

    /**
     * Scroll rectangles and the interpolator are set up here but not read by any method in this
     * class.
     */
    private RectF scrollRect = new RectF();
    private RectF scrollRectTemp = new RectF();
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout contentLayout;
    private TypedValue typedValue = new TypedValue();
    /**
     * Negative pixel distance the header may move up: the action bar height minus the header
     * height, so the action bar's height of header stays on screen once fully collapsed.
     */
    private int headerOffset;
    private int llheaderHeight;
    private int actionBarHeight;
    private ImageView padImage;
    private View headerView;
    private ImageView phoneImage;
    private LinearLayout topHeader;
    private View listHeader;

    private SpannableString titleSpan;

    private AlphaForegroundColorSpan alphaSpan;

    private int textColor;

    private ListView listView;

    private ArticleListAdapter adapter;
    private QuestionAdapter2 questionAdapter;

    private String columnName = "";
    private TypefaceTextView toolbarTitle;
    private TypefaceTextView  titleView,abstractView,articleTitleView,articleNumView,fansView,fansNumView;
    private View articleSplit;
    private LinearLayout careLayout;
    private ImageView careStateView;

    /**
     * The same list instance is handed to the adapter, so appendArticles and onArticlesRefreshed
     * change it in place and then notify the adapter.
     */
    private ArrayList<HashMap<String, String>> articles = new ArrayList<>();
    private TypefaceTextView articlesTab;
    private TypefaceTextView questionsTab;
    /**
     * Either "articles" or "questions"; the tab click handlers compare against it to decide
     * whether to swap the list adapter.
     */
    private String currentTab = "articles";
    /**
     * Limits value to [min, max]; for example clamp(1.5f, 0, 1) gives 1 and clamp(-0.2f, 0, 1)
     * gives 0.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(Math.min(value, max), min);
    }
    /**
     * Set once the end of the list has triggered a page load, and cleared when the end scrolls out
     * of view, so each arrival at the end loads only one page.
     */
    private boolean reachedBottom = false;
    private int pageIndex = 0;
    private boolean hasMore = false;
    private boolean subscribed = false;
    private int columnId;
    private PreferenceHelper preferences  = PreferenceHelper.get(ReaderApplication.instance);
    /**
     * "0" stays as the member id when no account is stored or it has no member entry.
     */
    private String memberUid = "0";
    private String memberNickname = "";
    private String deviceId = "";
    /**
     * True while a subscribe or unsubscribe request is pending; onSubscribeResult resets it on
     * every path.
     */
    private boolean requesting = false;

    private FooterView footerView;
    private ArticlePresenter articlePresenter;
    private SearchColumnPresenter subscribePresenter;
    private View backButton;
    private AccelerateDecelerateInterpolator interpolator;

    private ArticleListAdapter createAdapter() {
        ArticleListAdapter articleAdapter;
        // The column style must be numeric or parseInt throws; an empty style or no column falls
        // back to style 0.
        if (column != null && !TextUtils.isEmpty(column.getColumnStyle())) {
            articleAdapter = new ArticleListAdapter(this, articles,columnId,
                    "", column.getTopCount() , columnId, Integer.parseInt(column.getColumnStyle()), column,this);
        } else {
            articleAdapter = new ArticleListAdapter(this, articles,
                    columnId,"",  column != null ? column.getTopCount() : 0,columnId, 0, column,this);
        }
        // Discovery mode is switched on for both constructor branches.
        articleAdapter.setDiscoveryMode(true);

        return articleAdapter;
    }

    private void setupAdapter() {
        // Requires listView to exist, so it only attaches the adapter once initViews has run.
        adapter = createAdapter();
        if (adapter != null && listView != null) {
            listView.setAdapter(adapter);
        }
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.discoverydetial_swipe_refresh_widget);
        refreshLayout.setColorSchemeResources(R.color.color1, R.color.color2,
                R.color.color3, R.color.color4);
        refreshLayout.setOnRefreshListener(this);

        listView = (ListView) findViewById(R.id.listview);

        contentLayout = (LinearLayout) findViewById(R.id.discoverydetail_ll);
        titleView = (TypefaceTextView)findViewById(R.id.discoverydetail_header_title);
        abstractView = (TypefaceTextView)findViewById(R.id.discoverydetail_header_abstract);
        articleTitleView = (TypefaceTextView)findViewById(R.id.discoverydetail_header_article_title);
        articleNumView = (TypefaceTextView)findViewById(R.id.discoverydetail_header_article_num);
        articleSplit = findViewById(R.id.discoverydetail_header_article_split);
        fansView = (TypefaceTextView)findViewById(R.id.discoverydetail_header_article_fans);
        fansNumView = (TypefaceTextView)findViewById(R.id.discoverydetail_header_article_fansnum);
        padImage = (ImageView) findViewById(R.id.header_picture);
        // Inflated with listView as parent but not attached, so it gets list layout params; it
        // becomes list position 0, which getScrollY relies on.
        listHeader = getLayoutInflater().inflate(R.layout.view_header_discovery, listView, false);
        topHeader = (LinearLayout) findViewById(R.id.top_header);
        headerView = findViewById(R.id.header);
        phoneImage = (ImageView)findViewById(R.id.header_logo);

        listView.addHeaderView(listHeader);

        textColor = getResources().getColor(R.color.black);
        titleSpan = new SpannableString(columnName);
        // The question adapter is built up front with no data; the questions tab only creates one
        // again if this field is null.
        questionAdapter = new QuestionAdapter2(context);
        alphaSpan = new AlphaForegroundColorSpan(textColor);


        articlesTab = (TypefaceTextView)findViewById(R.id.discoverydetail_header_articles);
        questionsTab = (TypefaceTextView)findViewById(R.id.discoverydetail_header_questions);
        articlesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching back to articles reuses the existing article adapter, so the loaded
                // articles and paging state are kept.
                if (!StringUtils.isBlank(currentTab) && !currentTab.equals("articles")) {
                    currentTab = "articles";
                    if (adapter != null && listView!= null) {
                        listView.setAdapter(adapter);
                    }
                } else {
                    ToastUtils.show(context, "\u5f53\u524d\u5c31\u662f\u6587\u7ae0");
                }
            }
        });
        questionsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isBlank(currentTab) && !currentTab.equals("questions")) {
                    currentTab = "questions";
                    if (questionAdapter == null) {
                        questionAdapter = new QuestionAdapter2(context);
                    }
                    listView.setAdapter(questionAdapter);
                } else {
                    ToastUtils.show(context, "\u5f53\u524d\u5c31\u662f\u95ee\u7b54");
                }
            }
        });

        discoverySplit = findViewById(R.id.discoverydetail_split);
        // careLayout and backButton are assigned in initActionBar, so this method must run after
        // it.
        careLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!requesting) {
                    requesting = true;
                    // Raises the application's loginFlag on every subscribe attempt. The discovery
                    // fragment checks this flag when it becomes visible again and reloads.
                    app.loginFlag = true;
                    // The current subscribed flag picks the request: unsubscribe if already
                    // subscribed, otherwise subscribe with the member's nickname.
                    if (subscribed) {
                        subscribePresenter.cancelSubscribe(column, memberUid
                                , deviceId);
                    } else {
                        subscribePresenter.addSubscribe(column, memberUid
                                , memberNickname , deviceId);
                    }
                }
                else {
                    ToastUtils.show(context, "\u6b63\u5728\u5904\u7406\uff0c\u8bf7\u7a0d\u540e");
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsDiscoveryDetailActivity.this.finish();
            }
        });
    }

    private View discoverySplit;

    /**
     * A column counts as subscribed when any entry in the application's columnItems has the same
     * id; item must not be null.
     */
    private boolean isSubscribed(Column item) {
        for (Column column : ReaderApplication.getInstance().columnItems) {
            if (column.getColumnId() == item.getColumnId()) {
                return true;
            }
        }
        return false;
    }

    private void setHeaderAlpha(float alpha) {
        LogUtils.d("NewsDiscoveryDetaiActivity", "alpha:"+alpha);
        titleView.setAlpha(alpha);
        abstractView.setAlpha(alpha);
        articleTitleView.setAlpha(alpha);
        articleNumView.setAlpha(alpha);
        articleSplit.setAlpha(alpha);
        fansView.setAlpha(alpha);
        fansNumView.setAlpha(alpha);
    }

    private void updateHeader() {
        if (null != column) {
            String phoneIcon = column.getPhoneIcon();
            if (!StringUtils.isBlank(phoneIcon)) {
                // With image loading restricted, remote icons load only when loading is allowed;
                // otherwise the bundled placeholder is shown. Unrestricted, the icon always loads.
                // A blank icon URL leaves the view untouched.
                if (app.siteAppConfig.imageLoadRestricted) {
                    if (app.siteAppConfig.imageLoadAllowed) {
                        Glide.with(this)
                                .load(phoneIcon)
                                .centerCrop()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.discoverydetial_header)
                                .into(phoneImage);
                    } else {
                        phoneImage.setImageResource(R.drawable.discoverydetial_header);
                    }
                } else {
                    Glide.with(this)
                            .load(phoneIcon)
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.discoverydetial_header)
                            .into(phoneImage);
                }
            }
            String padIcon = column.getPadIcon();
            if (!StringUtils.isBlank(padIcon)) {
                if (app.siteAppConfig.imageLoadRestricted) {
                    if (app.siteAppConfig.imageLoadAllowed) {
                        Glide.with(this)
                                .load(padIcon)
                                .centerCrop()
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.content_view_bg_h)
                                .into(padImage);
                    } else {
                        padImage.setImageResource(R.drawable.content_view_bg_h);
                    }
                } else {
                    Glide.with(this)
                            .load(padIcon)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.content_view_bg_h)
                            .into(padImage);
                }
            }
            titleView.setText(columnName);
            abstractView.setText(column.getDescription());
            // Concatenating with an empty string turns the numeric counts into text, so setText
            // takes the string overload rather than the resource-id one.
            fansNumView.setText("" + column.getRssCount());
            articleNumView.setText("" + column.getArtCount());

            // The header's subscribe icon and the subscribed flag are set from the application's
            // subscription list, not from the intent.
            if (isSubscribed(column)) {
                careStateView.setImageResource(R.drawable.subscribe_cancle);
                subscribed = true;
            } else {
                careStateView.setImageResource(R.drawable.subscribe_plus);
                subscribed = false;
            }
        }
    }

    private void setTitleAlpha(float alpha) {
        toolbarTitle.setAlpha(alpha);
        // The title text is set again on every scroll callback along with the alpha.
        this.toolbarTitle.setText(columnName);
    }


    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View actionbarView = View.inflate(context, R.layout.discovery_toorbar_customize, null);
        this.toolbarTitle = (TypefaceTextView) actionbarView.findViewById(R.id.tv_discovery_title);
        careLayout = (LinearLayout)actionbarView.findViewById(R.id.discoverydetail_header_care);
        careStateView = (ImageView)actionbarView.findViewById(R.id.discoverydetail_header_care_state);
        backButton = (View)actionbarView.findViewById(R.id.back);
        // The custom view fills the action bar width, and the home and up affordances are hidden,
        // so the inflated back view handles navigation.
        actionBar.setCustomView(actionbarView, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
    }

    private void setupScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {

                // Both values come from the same estimate, so header and content move in step.
                int scrollY = getScrollY();
                int tempScrollY = getScrollY();
                LogUtils.d("NewsDiscoveryDetaiActivity" , "tempScrollY:"+tempScrollY);
                // Translation follows the scroll until it reaches headerOffset. With headerOffset
                // -432, a scroll of 216 gives -216, and any scroll of 432 or more pins it at -432.
                headerView.setTranslationY(Math.max(-scrollY, headerOffset));
                contentLayout.setTranslationY(Math.max(-tempScrollY, headerOffset));

                // Fraction of the collapse that has happened, from 0 to 1; continuing the example,
                // -216 / -432 gives 0.5.
                float ratio = clamp(headerView.getTranslationY() / headerOffset, 0.0f, 1.0f);
                // Header text fades on two different curves either side of a 200-pixel scroll.
                // With ratio 0.5 and scroll 216 the alpha is |0.5-1|-0.5 = 0.
                if(tempScrollY>=200){
                    setHeaderAlpha(Math.abs(ratio-1)-0.5f);
                } else {
                    setHeaderAlpha(Math.abs(ratio-1)+0.5f);
                }
                // The toolbar title stays hidden until the header is 80% collapsed, then fades in:
                // ratio 0.8 gives 0, 0.9 gives 0.5, 1.0 gives 1.
                setTitleAlpha(clamp(5.0F * ratio - 4.0F, 0.0F, 1.0F));

                // Pull-to-refresh is allowed only at the very top, so a downward drag mid-list
                // scrolls instead of refreshing.
                if (tempScrollY != 0) {
                    refreshLayout.setEnabled(false);
                } else {
                    refreshLayout.setEnabled(true);
                }

                // True when the last item is visible; for example 5 + 6 = 11 > 10 with 11 items.
                // firstVisibleItem > 0 stops a list that fits on one screen from paging on its
                // first layout.
                if (firstVisibleItem + visibleItemCount > totalItemCount - 1) {
                    if (firstVisibleItem > 0 && !reachedBottom) {
                        loadNextPage();
                        reachedBottom = true;
                    }
                } else {
                    reachedBottom = false;
                }
            }
        });
    }

    /**
     * If no adapter exists yet, one is built from the current articles instead of being refreshed.
     */
    private void refreshAdapter() {
        if(adapter != null) {
            adapter.setData(articles, column);
            adapter.notifyDataSetChanged();
        } else {
            setupAdapter();
        }
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // The presenter's hasMore value both gates loadNextPage and shows or removes the loading
        // footer.
        showLoadingFooter(hasMore);
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void appendArticles(ArrayList<HashMap<String, String>> data) {
        // An empty page leaves the list and adapter untouched.
        if (data.size() > 0) {
            LogUtils.d("NewsDiscoveryDetaiActivity", "-getNextData-" + data.size());
            articles.addAll(data);
            refreshAdapter();
        }
    }

    @Override
    public void onArticlesRefreshed(ArrayList<HashMap<String, String>> data) {
        // A refresh replaces all articles and then stops the swipe spinner.
        articles.clear();
        articles.addAll(data);
        refreshAdapter();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onStateChanged(boolean hasMore, boolean showError) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onItemAction(int i, int i1, View view) {

    }

    public void showLoadingFooter(boolean show) {
        if (show) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            // Adds the footer only when the list does not already have exactly one footer, so
            // repeated calls with true do not stack copies.
            if (listView.getFooterViewsCount() != 1) {
                listView.addFooterView(footerView);
            }
        } else {
            listView.removeFooterView(footerView);
        }
    }

    public Account getLoginAccount() {
        // The stored account is keyed by the app mode; a missing or blank entry yields null, which
        // callers treat as not logged in.
        String accountString = preferences.getString("login_siteID_" + BaseApp.mode);
        Account account = null;
        if (accountString != null && !accountString.trim().equals("")) {
            account = Account.objectFromData(accountString);
        }
        return account;
    }

    public int getActionBarSize() {
        // Zero means not yet resolved; after the first call the pixel height from the theme's
        // actionBarSize is cached.
        if (this.actionBarHeight != 0) {
            return this.actionBarHeight;
        }
        getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
        this.actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data,
                getResources().getDisplayMetrics());
        return this.actionBarHeight;
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                columnName = bundle.getString("columnName", "");
                column = (Column) bundle.getSerializable("column");
                if(column != null)  {
                    columnId = column.getColumnId();
                } else {
                    // Without a serialized column, the id must come from the "thisAttID" string
                    // extra; a missing or non-numeric value makes parseInt throw.
                    columnId = Integer.parseInt(bundle.getString("thisAttID"));
                }
            }
        }
    }

    /**
     * Estimates pixels scrolled from the first visible child. It assumes every row above is as
     * tall as that child and adds the list header height once it has scrolled past. Position 3,
     * row height 200, top -50 and header 600 give 50 + 600 + 600 = 1250.
     */
    public int getScrollY() {
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();

        int headerHeight = 0;

        if (firstVisiblePosition >= 1) {
            headerHeight = listHeader.getHeight();
        }

        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = this;
        app = (ReaderApplication) getApplicationContext();
        readIntentExtras();

        Account account = getLoginAccount();
        if (account != null) {
            Account.MemberEntity member = account.getMember();
            if (member != null) {
                memberUid = member.getUid();
                memberNickname = member.getNickname();
            }
        }
        deviceId = DeviceUtils.getDeviceId(context);
        interpolator = new AccelerateDecelerateInterpolator();
        llheaderHeight = getResources().getDimensionPixelSize(R.dimen.llheader_height1);
        // For example, a 600-pixel header and a 168-pixel action bar give -432.
        headerOffset = -llheaderHeight + getActionBarSize();

        // The content view must be set before initActionBar and initViews look up views.
        setContentView(R.layout.newsdiscoverydetatil_activity);

        initActionBar();
        initViews();
        updateHeader();
        initFooter();

        // The presenter starts loading as soon as it is built, so the adapter, footer and header
        // must already exist when its callbacks arrive.
        articlePresenter = new ArticlePresenter(context, this, this.column, 0, app);
        articlePresenter.start();

        subscribePresenter = new SearchColumnPresenter(context, app);
        subscribePresenter.setSubscribeView(this);

        // The scroll listener is attached last because its callbacks use the header views, the
        // refresh layout and the presenter.
        setupScrollListener();
    }


    @Override
    public void onRefresh() {
        LogUtils.d("NewsDiscoveryDetaiActivity", "onRefresh");
        if (articlePresenter != null) {
            articlePresenter.refresh();
        }
    }

    @Override
    public void updateArticleCount(boolean updateTotalCount, int articleCount) {
        if (updateTotalCount) {
            articleNumView.setText("" + articleCount);
        } else {
            articleNumView.setText("" + articleCount);
        }
    }

    public void initFooter() {
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
    }

    @Override
    public void onSubscribeResult(String op, Column column, HashMap<String, String> result) {
        if (result != null && result.size() > 0) {
            if (result.containsKey("success")) {
                String resultString = result.get("success");
                if (!StringUtils.isBlank(resultString) && "true".equals(resultString)) {
                    if ("Add".equals(op)) {
                        // 添加订阅成功
                        ToastUtils.show(context, "\u8a02\u95b1\u6210\u529f");
                        app.columnItems.add(column);
                        careStateView.setImageResource(R.drawable.subscribe_cancle);
                        subscribed = true;
                    } else if ("Cancle".equals(op)) {
                        // 取消订阅
                        ToastUtils.show(context, "\u53d6\u6d88\u8a02\u95b1\u6210\u529f");
                        // Every column with a matching id is removed through the iterator, which
                        // allows removal while looping.
                        Iterator<Column> it = app.columnItems.iterator();
                        while (it.hasNext()) {
                            if (it.next().getColumnId() == column.getColumnId()) {
                                it.remove();
                            }
                        }
                        careStateView.setImageResource(R.drawable.subscribe_plus);
                        subscribed = false;
                    }
                } else {
                    if ("Add".equals(op)) {
                        // 添加订阅失败
                        ToastUtils.show(context, "\u8a02\u95b1\u5931\u6557\uff0c\u8acb\u91cd\u8a66");
                    } else if ("Cancle".equals(op)) {
                        // 取消订阅失败
                        ToastUtils.show(context, "\u53d6\u6d88\u8a02\u95b1\u5931\u6557\uff0c\u8acb\u91cd\u8a66");
                    }
                }
            }
        } else {
            ToastUtils.show(context, "\u8acb\u6c42\u5931\u6557");
        }
        requesting = false;
    }

    public void loadNextPage() {
        LogUtils.d("NewsDiscoveryDetaiActivity", "onGetBottom");
        // Uses the page index last reported by the presenter through setPageIndex; nothing is
        // requested once hasMore is false.
        if (articlePresenter != null && hasMore) {
            articlePresenter.loadMore(pageIndex);
        }
    }
}
