/*
 * Shows a fragment's news columns as ViewPager pages, with a tab indicator, toolbar buttons and a
 * popup for reordering columns. onFirstUserVisible sets up preferences and both presenters,
 * registers with EventBus, and then starts the ColumnPresenter, which answers through the
 * ColumnsCallback methods. Those callbacks, several EventBus subscribers and the popup all rebuild
 * the pages in the same order: updateTitles, then createFragments, then refreshPager, which also
 * refreshes the indicator. chosenColumns is the shared list that titles, fragments and page
 * indexes follow. Its first column of style "205" is the location slot that applyLocationColumn
 * and selectedColumnComplete may replace. Each page selection notifies PagerChildFragment pages,
 * records the column, and mutes or unmutes music depending on the column's style index.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Priority;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.bean.BaseEventBean;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.AppConstants;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.reader.home.ui.HomeActivity;
import com.galvovex.product.home.ui.MemberCenterActivity;
import com.galvovex.product.memberCenter.beans.EventStopPaly;
import com.galvovex.product.view.DragGridView;
import com.galvovex.product.welcome.beans.ColumnsResponse;

import com.bumptech.glide.Glide;

import utils.ToastUtils;
import utils.NewsStatisticsManager;
import utils.AnalyticsHelper;
import utils.LogUtils;
import utils.ColumnUtils;
import utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import base.AppBaseFragment;

import callbacks.DragCallback;
import callbacks.ColumnsCallback;

import adapters.ColumnPopAdapter;
import adapters.ColumnPopState;
import adapters.FragmentAdapter;

import presenters.ColumnPresenter;
import presenters.DataPresenter;

import reddot.RedDotUtils;

import tracking.ColumnTracker;

import events.AccountEvents;
import event.RefreshEvent;

/**
 * Hosts the column pages in a ViewPager with a tab indicator, the left and right toolbar buttons,
 * and the column-chooser popup. The overridden onPageScrolled, onPageSelected and
 * onPageScrollStateChanged methods receive the scroll, selection and scroll-state callbacks.
 */
public class NewsViewPagerFragment extends AppBaseFragment implements DragGridView.DragListener, ColumnsCallback, ViewPager.OnPageChangeListener {

    /**
     * Column opened by the right column-bar button; set in onColumnsUpdated and null until a
     * non-null column list arrives.
     */
    private Column rightColumn;
    public Column leftColumn;
    private String parentColumnName="";
    private String logTag = "NewsViewPagerFragment";
    /** Set when an article of a list is opened, so that its audio may play on. */
    public static boolean autoPlayPending;

    @Bind(R.id.tv_home_title)
    TextView tv_home_title;
    @Bind(R.id.vp_news)
    ViewPager vpNews;
    @Bind(R.id.main_column_indicator)
    MagicIndicator mIndicator;
    private CommonNavigator indicatorNavigator;

    /**
     * Index of the selected page, set in onPageSelected and copied into the popup state when the
     * popup opens.
     */
    private int currentIndex = 0;
    /**
     * Tab titles kept parallel to chosenColumns; updateTitles clears and refills this same list
     * object, which refreshPager hands to the pager adapter.
     */
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Starts at 0, which is ViewPager.SCROLL_STATE_IDLE, so onPageScrolled acts before any state
     * callback has arrived.
     */
    private int pageScrollState;

    @Bind(R.id.home_top_right)
    ImageView homeTopRightBtn;
    @Bind(R.id.home_column_right)
    ImageView columnBarRightBtn;
    @Bind(R.id.iv_news_subcribe)
    ImageView newsSubcribe;
    @Bind(R.id.home_toolbar_layout)
    LinearLayout mHomeToolbarLayout;
    @Bind(R.id.home_top_left)
    ImageView homeTopLeftBtn;
    @Bind(R.id.home_top_left_layout)
    View homeTopLeftLayout;
    @Bind(R.id.home_column_left_reddoc)
    View homeColumnLeftReddoc;

    /**
     * Read from the "thisAttID" argument; passed to the ColumnPresenter, used in the cache keys of
     * the popup's column lists, and compared with red-dot event ids.
     */
    public int attId = 0;

    /**
     * Columns shown as pages, in page order; replaced by onColumnsUpdated, given a new location
     * column by the location logic, and passed to the popup adapter, whose callbacks cache its
     * current contents.
     */
    private ArrayList<Column> chosenColumns = new ArrayList<>();
    /**
     * Columns listed in the popup but not shown as pages; replaced in onUnselectedColumns and
     * cached on save.
     */
    private ArrayList<Column> unselectedColumns = new ArrayList<>();

    /**
     * City columns from onCityColumnsLoaded, which citySelectedPos indexes.
     */
    private ArrayList<Column> columns = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Set by the popup's move and save callbacks; the dismiss listener rebuilds the pages only
     * when it is true, then resets it.
     */
    public boolean columnsChanged = false;
    /**
     * Puts a city column into the location slot of chosenColumns, rebuilds the pages, and relies
     * on prefs from onFirstUserVisible. A column cached under the right_column key is applied
     * first when both rightCitySelectedPos and locationIndex are set. For the one city name tested
     * here, the first column named after the located district is used: a new district asks the
     * user, while a saved one is applied at once. If no district matches, nothing more happens.
     * For other cities app.currentColumn fills the slot when not null.
     */
    private void applyLocationColumn(ArrayList<Column> columns) {

        String cityName = app.appConfigHelper.getCity();
        final String savedDistrict = prefs.getString("savedCity", "");
        String locCity = app.appConfigHelper.getCity();
        final String locDistrictName = app.appConfigHelper.getDistrict();
        if (citySelectedPos != -1 && citySelectedPos < columns.size()) {
            this.columns.get(citySelectedPos).getColumnName();
        }
        if (rightCitySelectedPos != -1 && locationIndex != -1) {
            Column rightColumnOfCity = (Column) cache.get("right_column_siteID_" + BaseApp.mode);
            if (rightColumnOfCity != null) {
                chosenColumns.set(locationIndex, rightColumnOfCity);
            }
        }
        LogUtils.d(AppConstants.LOG_TAG, "cityName:" + locCity);
        LogUtils.d(AppConstants.LOG_TAG, "locDistrictName:" + locDistrictName);
        if ("深圳".equals(locCity)) {
            for (int i = 0; i < columns.size(); i++) {
                final int position = i;
                final Column localCity = columns.get(i);
                // A match also needs locationIndex set, since chosenColumns.set with index -1
                // would throw.
                if (localCity != null && localCity.getColumnName().equals(locDistrictName) && locationIndex != -1) {
                    if (!savedDistrict.equals(locDistrictName)) {//如果内存中的区县与新定位的相异
                        // The dialog can't be cancelled by back or an outside touch. Switching
                        // saves the district and position, caches the column, sets cityChanged and
                        // asks the ColumnPresenter for that column's city columns. Cancelling
                        // rebuilds the pages from the current chosenColumns.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("您的定位发生改变，是否切换地方栏目？");
                        builder.setPositiveButton("切换", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                prefsEditor.putString("savedCity", locDistrictName).putInt("citySelectedPos", position);
                                cache.put("right_column_siteID_" + BaseApp.mode, localCity);
                                prefsEditor.commit();
                                chosenColumns.set(locationIndex, localCity);
                                cityChanged = true;
                                columnPresenter.loadCityColumns(localCity.columnId);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                reloadColumns();
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    } else { //直接替换本城市栏目ID
                        prefsEditor.putString("savedCity", locDistrictName).putInt("citySelectedPos", position);
                        prefsEditor.commit();
                        chosenColumns.set(locationIndex, localCity);
                        reloadColumns();
                    }
                    // Returns after the first matching district, so at most one dialog or rebuild
                    // happens per call.
                    return;
                }
            }
        } else {
            // Outside that city the slot takes app.currentColumn; when that is null the pages are
            // left as they were.
            Column currentColumn = app.currentColumn;
            if (currentColumn != null) {
                chosenColumns.set(locationIndex, currentColumn);
                cityChanged = false;
                reloadColumns();
            }
        }
    }

    /**
     * 栏目切换适配器
     */
    private ArrayList<Fragment> createFragments(ArrayList<Column> columns) {
        // One page per column in the same order, so page i always shows column i of the list
        // passed in; a null list gives no pages.
        ArrayList<Fragment> mFragments = new ArrayList<>();
        if (columns != null) {
            for (int i = 0; i < columns.size(); i++) {
                final Column column = columns.get(i);
                LogUtils.d(AppConstants.LOG_TAG ,AppConstants.LOG_TAG + "-getNewsViewPagerFragments-"+column.getColumnStyle());
                Fragment fragment = ColumnUtils.createFragment(column, null);
                mFragments.add(fragment);
            }
        }

        return mFragments;
    }

    /**
     * 栏目标签名称
     */
    private void updateTitles(ArrayList<Column> columns) {
        // Refilled in place rather than replaced, so holders of this list object see the new
        // titles; when there is at least one column, the first title is also stored in
        // ReaderApplication.firstColumnName.
        titles.clear();
        for (Column column : columns) {
            titles.add(column.getColumnName());
        }

        if (titles != null && titles.size() > 0) {
            buildTabItems(titles.size());

            ReaderApplication.firstColumnName = titles.get(0);
        }

    }

    private List<TabItem> tabItems = new ArrayList<>();
    private FragmentAdapter pagerAdapter;
    /**
     * 栏目导航器
     */
    private void initIndicator() {
        // The navigator and its adapter are created only once; later calls just call
        // notifyDataSetChanged() on the existing navigator. The adapter reads fragments.size() and
        // the pagerAdapter titles live, so both must be updated before this runs.
        if (indicatorNavigator == null) {
            mIndicator.setBackgroundColor(Color.TRANSPARENT);
            indicatorNavigator = new CommonNavigator(getContext());
            new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return 0;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    return null;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    return null;
                }
            };
            // getCount and getTitleView read fragments and pagerAdapter each time the navigator
            // asks, which is why a later notifyDataSetChanged is enough to show new columns.
            indicatorNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                /**
                 * 设置指示条样式
                 * @param context
                 * @return
                 */
                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    indicator.setColors(getResources().getColor(R.color.theme_color));
                    return indicator;
                }

                /**
                 * 设置栏目标题样式
                 * @param context
                 * @param index
                 * @return
                 */
                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    com.galvovex.product.view.ColumnTitleView titleView = new com.galvovex.product.view.ColumnTitleView(context);
                    titleView.setText(pagerAdapter.getTitle(index));
                    titleView.setTextSize(18);
                    titleView.setNormalColor(getResources().getColor(R.color.gray));
                    titleView.setSelectedColor(getResources().getColor(R.color.text_color_333));
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a title moves the pager to that index; ViewPagerHelper.bind
                            // below sends the pager's scrolling back to the indicator.
                            vpNews.setCurrentItem(index);
                        }
                    });
                    return titleView;
                }
            });
            mIndicator.setNavigator(indicatorNavigator);
            ViewPagerHelper.bind(mIndicator, vpNews);
        } else {
            indicatorNavigator.notifyDataSetChanged();
        }
    }

    /**
     * The adapter is created on first use with the host activity's fragment manager, so context
     * must be a HomeActivity or the cast throws. Later calls just pass it the new fragments and
     * titles. Afterwards the indicator is refreshed, the adapter notified and the DataPresenter
     * refreshed, so dataPresenter must already exist from onFirstUserVisible.
     */
    private void refreshPager() {
        if(pagerAdapter == null) {
            pagerAdapter = new FragmentAdapter(((HomeActivity) context).getSupportFragmentManager(), fragments, titles);
            vpNews.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.update(fragments, titles);
        }
        LogUtils.d(AppConstants.LOG_TAG ,AppConstants.LOG_TAG + "--titles--"+titles.toString());
        initIndicator();
        pagerAdapter.notifyDataChanged();
        dataPresenter.refresh();
    }

    /**
     * Title with a normal and a selected color for one tab, as built by buildTabItems.
     */
    private class TabItem {
        private final CharSequence title;
        private final int normalColor;
        private final int selectedColor;

        TabItem(CharSequence title, int normalColor, int selectedColor) {
            this.title = title;
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
        }
    }

    /**
     * 标签颜色，每5个一组
     * @param numTabs
     */
    private void buildTabItems(int numTabs) {
        // Picks a color per tab from five color resources. An index below five selects its case
        // directly; from five on, it is reduced by five times numTabs / 5. For example, with 7
        // tabs numTabs / 5 is 1, so tab 6 maps to case 1 and gets columncolor1.
        int tabIndexInColumnsGroup;
        int numColumnsGroup = numTabs / 5;
        int themeColorInColumnsGroup=R.color.white;
        for (int tabIndex = 0; tabIndex < numTabs; tabIndex++) {
            if (tabIndex >= 5) {
                tabIndexInColumnsGroup = tabIndex -numColumnsGroup*5;
            } else {
                tabIndexInColumnsGroup = tabIndex;
            }
            switch(tabIndexInColumnsGroup){
                case 0:
                    themeColorInColumnsGroup = R.color.columncolor0;
                    break;
                case 1:
                    themeColorInColumnsGroup = R.color.columncolor1;
                    break;
                case 2:
                    themeColorInColumnsGroup = R.color.columncolor2;
                    break;
                case 3:
                    themeColorInColumnsGroup = R.color.columncolor3;
                    break;
                case 4:
                    themeColorInColumnsGroup = R.color.columncolor4;
                    break;
            }
            // Normal and selected color come from the same resource here.
            tabItems.add(new TabItem(titles.get(tabIndex), this.getResources().getColor(themeColorInColumnsGroup),
                    this.getResources().getColor(themeColorInColumnsGroup)));
        }
    }

    private ColumnPresenter columnPresenter = null;
    private DataPresenter dataPresenter = null;

    public int getCurrentIndex() { return currentIndex; }

    /**
     * The page shown now, or null before the pages exist.
     */
    public Fragment getCurrentFragment() {
        return currentIndex < fragments.size() ? fragments.get(currentIndex) : null;
    }
    /**
     * Search state set by enterSearchMode; while searchMode is 1 the subscribe button opens search
     * instead of the popup.
     */
    private boolean toolbarShown = true;
    private int searchMode;
    private AudioManager audioManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_news_view_pager;
    }

    @Override
    protected void initViewsAndEvents() {
        LogUtils.d(AppConstants.LOG_TAG ,AppConstants.LOG_TAG + "-initViewsAndEvents-");
        vpNews.addOnPageChangeListener(this);
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Reads both values from getArguments(); a missing "thisAttID" reads as 0.
        attId = getArguments().getInt("thisAttID");
        parentColumnName = getArguments().getString("theParentColumnName");
    }

    @Override
    public void onCityColumnsLoaded(ArrayList<Column> columns) {
        // Keeps the city list for applyLocationColumn, which may show a dialog or rebuild; the
        // pages are then rebuilt again from chosenColumns either way.
        this.columns = columns;
        applyLocationColumn(columns);
        LogUtils.d(logTag, "chosenColumn:" + chosenColumns);
        updateTitles(chosenColumns);
        this.fragments = createFragments(chosenColumns);
        refreshPager();
    }

    @Override
    public void onColumnsUpdated(final ArrayList<Column> columns, int initialIndex, Column leftColumn, Column rightColumn) {
        // A null list keeps the earlier columns and side columns, yet ReaderApplication.columns is
        // still set to null, and the toolbar buttons follow the leftColumn and rightColumn
        // parameters, not the fields.
        if(columns != null) {
            this.initialIndex = initialIndex;
            this.rightColumn = rightColumn;
            this.leftColumn = leftColumn;
            EventBus.getDefault().post(new AccountEvents.ColumnsChangedEvent(false));
            this.chosenColumns = columns;
        }
        // Only the first column of style "205" is taken as the location slot.
        for (int i = 0; columns != null && i < columns.size(); i++) {
            Column column = columns.get(i);
            // 205：地区栏目
            if (column != null && column.getColumnStyle().equalsIgnoreCase("205")) {
                locationIndex = i;
                locationColumn = column;
                break;
            }
        }
        LogUtils.d(logTag, "locationIndex:" + locationIndex);
        //地区栏组件不存在于栏目列表中
        if (locationIndex == -1 && columns != null) {
            updateTitles(columns);
            this.fragments = createFragments(columns);
            refreshPager();
        }
        ReaderApplication.columns = columns;
        if (leftColumn != null) {
            // With no icon URL the local icon is set directly; otherwise Glide loads the URL at
            // IMMEDIATE priority and shows the local icon as placeholder.
            if(StringUtils.isBlank(leftColumn.phoneIcon)){
                columnBarLeftBtn.setImageDrawable(ColumnUtils.getIcon(activity, leftColumn, false));
            } else {
                Glide.with(activity).load(leftColumn.phoneIcon).dontAnimate().placeholder(ColumnUtils.getIcon(activity, leftColumn, false)).priority(Priority.IMMEDIATE).into(columnBarLeftBtn);
            }
            // Only a non-zero toolbarStyle shows the left column-bar button and its layout.
            if (app.siteAppConfig.toolbarStyle != 0) {
                columnBarLeftBtn.setVisibility(View.VISIBLE);
                columnBarLeftLayout.setVisibility(View.VISIBLE);
            }
        } else {
            homeColumnLeftReddoc.setVisibility(View.GONE);
            columnBarLeftBtn.setVisibility(View.GONE);
            columnBarLeftLayout.setVisibility(View.GONE);
        }
        if (rightColumn != null) {
            if(StringUtils.isBlank(rightColumn.phoneIcon)){
                // Hidden when it has no icon URL, but the style 1 check below makes it visible
                // again with the local icon.
                columnBarRightBtn.setVisibility(View.GONE);
                columnBarRightBtn.setImageDrawable(ColumnUtils.getIcon(activity, rightColumn, false));
            } else {
                Glide.with(activity).load(rightColumn.phoneIcon).dontAnimate().priority(Priority.IMMEDIATE).into(columnBarRightBtn);
            }
            // Style 0 uses the top-right member-center button and style 1 the column-bar button;
            // other styles change neither.
            if (app.siteAppConfig.toolbarStyle == 0) {
                homeTopRightBtn.setVisibility(View.VISIBLE);
            } else if (app.siteAppConfig.toolbarStyle == 1) {
                columnBarRightBtn.setVisibility(View.VISIBLE);
            }
        } else {
            homeTopRightBtn.setVisibility(View.VISIBLE);
            columnBarRightBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 获取数据源
     */
    @Override
    @SuppressLint("ResourceAsColor")
    protected void onFirstUserVisible() {
        // prefs and prefsEditor are first set here. reloadColumns, applyLocationColumn and
        // onPageSelected all use them, so none of those may run before this.
        prefs = activity.getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Both saved positions default to -1, which applyLocationColumn treats as unset.
        citySelectedPos = prefs.getInt("citySelectedPos", -1);
        rightCitySelectedPos = prefs.getInt("rightCitySelectedPos",-1);

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        LogUtils.d(AppConstants.LOG_TAG ,AppConstants.LOG_TAG + "-onFirstUserVisible-");
        if (StringUtils.isBlank(app.siteAppConfig.homeTitle)) {
            tv_home_title.setVisibility(View.GONE);
        } else {
            tv_home_title.setText(app.siteAppConfig.homeTitle);
            tv_home_title.setVisibility(View.VISIBLE);
        }
        // Style 0 shows the top toolbar and hides the column-bar buttons; any other style hides
        // the top toolbar instead.
        if (app.siteAppConfig.toolbarStyle == 0) {
            columnBarRightBtn.setVisibility(View.GONE);
            columnBarLeftBtn.setVisibility(View.GONE);
            columnBarLeftLayout.setVisibility(View.GONE);
        } else {
            mHomeToolbarLayout.setVisibility(View.GONE);
        }
        this.dataPresenter = new DataPresenter(this.activity, this.app);
        this.columnPresenter = new ColumnPresenter(this.activity, this, attId, this.app);
        // Registered before the presenter starts, so subscribers are in place for what follows;
        // EventBus delivers sticky events posted earlier at registration.
        EventBus.getDefault().register(this);
        this.columnPresenter.start();
        // Reapplies a search mode that enterSearchMode set before this first-visible setup ran.
        if (!toolbarShown && searchMode == 1) {
            mHomeToolbarLayout.setVisibility(View.GONE);
            newsSubcribe.setImageResource(R.drawable.xh_search_img);
        }

        // 灰色模式
        if (ReaderApplication.getInstace().ready){
            // A saturation of 0 removes all color, and drawing the toolbar and column bar through
            // hardware layers with this paint shows them in grayscale.
            Paint p = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            p.setColorFilter(f);
            mHomeToolbarLayout.setLayerType(View.LAYER_TYPE_HARDWARE, p);
            column_bar_layout.setLayerType(View.LAYER_TYPE_HARDWARE, p);}


    }

    /**
     * Commits any pending preference edits, then rebuilds the pages from chosenColumns;
     * prefsEditor is null until onFirstUserVisible runs.
     */
    public void reloadColumns() {
        prefsEditor.commit();
        updateTitles(chosenColumns);
        this.fragments = createFragments(chosenColumns);
        refreshPager();
    }

    /**
     * 启用搜索功能
     */
    public void enterSearchMode() {
        // The null checks let this run before the views are bound; onFirstUserVisible reapplies
        // the kept state.
        searchMode = 1;
        toolbarShown = false;
        if (mHomeToolbarLayout != null) {
            mHomeToolbarLayout.setVisibility(View.GONE);
        }
        if (newsSubcribe != null) {
            newsSubcribe.setImageResource(R.drawable.xh_search_img);
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(activity, message);
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onStopLazyLoad() {

    }
    @Subscribe
    public void refreshRedDoc(AccountEvents.RedDocRefreshEvent event) {
        // No threadMode is given, so this runs on the posting thread and changes a view there; the
        // event must be posted on the main thread.
        if (RedDotUtils.hasRedDot(leftColumn, (ReaderApplication) this.activity.getApplicationContext())) {
            homeColumnLeftReddoc.setVisibility(View.VISIBLE);
        } else {
            homeColumnLeftReddoc.setVisibility(View.GONE);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshNavbar(EventMessage.SaveNightModeState state) {
        // Sticky, so a night-mode change posted before registration still redraws the indicator
        // once it exists; the event is not removed here.
        if(indicatorNavigator != null) {
            indicatorNavigator.notifyDataSetChanged();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void selectedColumnComplete(AccountEvents.SelectedColumnEvent selectedColumnEvent) {
        LogUtils.d(logTag, "selectedColumnComplete");
        // Puts the event's column into the first style "205" slot when both exist, then rebuilds
        // the pages. The sticky event is removed at the end so it doesn't replay on a later
        // registration.
        Column locationCppy = selectedColumnEvent.column;
        if (chosenColumns != null && chosenColumns.size() > 0 && locationCppy != null) {
            int locationIndexTmp = -1;
            for (int i = 0, len = chosenColumns.size(); i < len; i++) {
                Column column = chosenColumns.get(i);
                if (column != null && column.getColumnStyle().equalsIgnoreCase("205")) {
                    locationIndexTmp = i;
                    break;
                }
            }
            if (locationIndexTmp != -1) {
                chosenColumns.set(locationIndexTmp, locationCppy);
            }
        }
        // The rebuild runs even when no slot matched or the event carried no column.
        fragments.clear();
        updateTitles(chosenColumns);
        this.fragments = createFragments(chosenColumns);
        refreshPager();
        EventBus.getDefault().removeStickyEvent(selectedColumnEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(RefreshEvent event) {
        int type = event.type;
        // Only type 2 is handled: the app typeface is reapplied to the column bar and, once it has
        // been created, to the popup view.
        if (type == 2) {
            if(column_bar_layout != null)
            ThemeUtils.apply(activity, column_bar_layout, app.getTypeface());
            if (popupView != null) {
                ThemeUtils.apply(activity, popupView, app.getTypeface());
            }
        }

    }

    @Bind(R.id.popwindow_anchor)
    View popwindow_anchor;
    @Bind(R.id.column_bar_layout)
    LinearLayout column_bar_layout;
    private RecyclerView popupRecycler;
    public PopupWindow popupWindow;
    public View popupView;
    private GridLayoutManager gridLayoutManager;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Index from onColumnsUpdated, handed to the popup's drag callback and adapter.
     */
    private int initialIndex;
    /**
     * 订阅弹出框
     */
    public void showColumnPopup() {
        // The rotate animation plays on every call, but an open popup is not created a second
        // time.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.homecolumnset_clockwiserotate);
        animation.setFillAfter(true);
        newsSubcribe.startAnimation(animation);
        if(popupWindow != null) {
            return;
        }
        // Inflated with column_bar_layout as parent only for layout params; the view isn't
        // attached to it and is shown by the popup window.
        popupView = LayoutInflater.from(activity).inflate(R.layout.activity_column_pop, column_bar_layout, false);
        popupRecycler = popupView.findViewById(R.id.recy);
        // The subscribe icon inside the popup closes it; clearing popupWindow lets the next call
        // build a new one.
        popupView.findViewById(R.id.iv_news_subcribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        // Four cells per row; the span lookup below gives view types 1 and 3 one cell, four to a
        // row, and every other type the whole row.
        gridLayoutManager = new GridLayoutManager(activity, 4);
        popupRecycler.setLayoutManager(gridLayoutManager);

        // Dragging is handled by ItemTouchHelper with DragCallback, and the adapter also receives
        // the helper.
        DragCallback dragCallback = new DragCallback(initialIndex);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(popupRecycler);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(popwindow_anchor);
        // Static copies of the current page index, set before the adapter is built.
        ColumnPopState.currentIndex = getCurrentIndex();
        ColumnPopAdapter.currentIndex = getCurrentIndex();
        final ColumnPopAdapter adapter = new ColumnPopAdapter(activity, itemTouchHelper, chosenColumns, unselectedColumns, initialIndex);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                return viewType == 1 || viewType == 3 ? 1 : 4;
            }
        });
        popupRecycler.setAdapter(adapter);
        adapter.setChangeListener(new ColumnPopAdapter.ChangeListener() {
            @Override
            public void onMove(int startPosition, int endPosition) {
                // Any move marks the set as changed and caches a copy of chosenColumns in its
                // current order under a key made from attId and BaseApp.mode.
                columnsChanged = true;

                ColumnsResponse columnsResponse = new ColumnsResponse();
                columnsResponse.columns = new ArrayList();
                columnsResponse.columns.addAll(chosenColumns);
                cache.put("cache_selected_columns_" + attId + "_siteID_" + BaseApp.mode, columnsResponse);
            }

            @Override
            public void onSave() {
                // Saving caches copies of both the chosen and the unselected lists under their
                // keys.
                columnsChanged = true;

                ColumnsResponse columnsResponse = new ColumnsResponse();
                columnsResponse.columns = new ArrayList();
                columnsResponse.columns.addAll(chosenColumns);
                cache.put("cache_selected_columns_" + attId + "_siteID_" + BaseApp.mode, columnsResponse);

                ColumnsResponse unselectedColumnsResponse = new ColumnsResponse();
                unselectedColumnsResponse.columns = new ArrayList();
                unselectedColumnsResponse.columns.addAll(unselectedColumns);
                cache.put("cache_unselected_columns_" + attId + "_siteID_" + BaseApp.mode, unselectedColumnsResponse);
            }

            @Override
            public void onCancel() {
                if(popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        adapter.setOnItemClickListener(new ColumnPopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An item click jumps to that page only while the popup is open, closing the popup
                // first.
                if(popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    selectPage(position);
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Pages are rebuilt only when the set changed; the popup state flag, the reverse
                // rotation and popupWindow are reset on every dismissal.
                if(columnsChanged) {
                    columnsChanged = false;
                    fragments.clear();

                    updateTitles(chosenColumns);
                    fragments = createFragments(chosenColumns);
                    updateTitles(chosenColumns);
                    refreshPager();
                }
                ColumnPopState.isShowing = false;
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.homecolumnset_anticlockwiserotate);
                animation.setFillAfter(true);
                newsSubcribe.startAnimation(animation);
                // Cleared here as well, so a dismissal by an outside touch or back also lets the
                // next tap open a new popup.
                popupWindow = null;
            }
        });
    }

    public void selectPage(int position) {
        // The null check covers calls before the views are bound or after unbind.
        if(vpNews != null) {
            vpNews.setCurrentItem(position);
        }
    }

    @Override
    public void onColumnSelected(int position) {
        selectPage(position);
        if(popupWindow != null) {
            try {
                popupWindow.dismiss();
                popupWindow = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUnselectedColumns(ArrayList<Column> columns) {
        // Replaces the list reference; a popup already open keeps the list it was given.
        this.unselectedColumns = columns;
    }

    @Bind(R.id.home_column_left)
    ImageView columnBarLeftBtn;
    @Bind(R.id.home_column_left_layout)
    View columnBarLeftLayout;
    @Bind(R.id.column_red_dot)
    View columnRedDot;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newColumnRedDotNotifaction(EventMessage.RedDot event) {
        // Only red-dot events whose id equals attId show the dot; opening the popup from the
        // subscribe area hides it again.
        if (attId == event.id) {
            columnRedDot.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.rl_news_subcribe, R.id.home_top_right, R.id.home_column_right, R.id.home_column_left,
            R.id.home_top_left_layout, R.id.home_top_left})
    public void onClick(View view) {
        switch (view.getId()) {
            // The left column and left top buttons open search only when a left column exists, and
            // then hide its red dot; the left layout opens search with no check.
            case R.id.home_column_left:
            case R.id.home_top_left:
                if (leftColumn != null) {
                    homeColumnLeftReddoc.setVisibility(View.GONE);
                    ARouter.getInstance().build("/search/news").navigation();
                }
                break;
            case R.id.home_top_left_layout:
                ARouter.getInstance().build("/search/news").navigation();
                break;
            case R.id.home_top_right:
                Intent intent = new Intent(activity, MemberCenterActivity.class);
                startActivity(intent);
                break;

            case R.id.home_column_right:
                if (rightColumn != null) {
                    ColumnUtils.openColumn(activity, rightColumn);
                }
                break;

            case R.id.rl_news_subcribe:
                // In search mode the subscribe area opens search; otherwise the popup opens only
                // while the activity exists and isn't finishing, and any exception is printed.
                if (searchMode == 1) {
                    ARouter.getInstance().build("/search/news").navigation();
                } else {
                    try {
                        if (activity != null && !activity.isFinishing()) {
                            showColumnPopup();
                            columnRedDot.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    //实现Activity之间的信息通信
    @Subscribe
    public void changePage(EventMessage.ChangePageEvent event) {
        // Events marked isMain are ignored; others jump to the page without animation, on the
        // posting thread.
        if(event.isMain==true){
            return;
        }
        vpNews.setCurrentItem(event.position, false);
    }

    @Subscribe
    public void changePageFromSearch(BaseEventBean mEventMessage) {
        // Jumps to the first chosen column whose id equals the event's; no match leaves the page
        // as it is. Under EventBus's default event inheritance, subclasses of BaseEventBean are
        // delivered here too.
        for (int i = 0; i < chosenColumns.size(); i++) {
            if (chosenColumns.get(i).columnId == mEventMessage.getColumnID()) {
                vpNews.setCurrentItem(i, false);
                break;
            }
        }

    }

    // 页面滚动
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Acts only while the scroll state is idle, skipping drag and settle frames; chosenColumns
        // must hold an entry at position.
        if(pageScrollState == ViewPager.SCROLL_STATE_IDLE) {
            LogUtils.d("二级栏目切换", "onPageScrolled" + position);
            currentPosition = position;
            app.launchCount = chosenColumns.get(position).columnId;
            ColumnTracker.instance.record(chosenColumns.get(position).columnId, NewsViewPagerFragment.this.getActivity());
        }
    }

    // 页面选中
    @Override
    public void onPageSelected(int i) {
        // Expects chosenColumns and fragments to match the pager, since an index past either list
        // throws here.
        LogUtils.d("二级栏目切换", chosenColumns.get(i).getColumnName());
        currentPosition = i;
        //当前栏目属性
        app.launchCount = chosenColumns.get(i).columnId;
        currentFragment = fragments.get(i);
        // The page being left gets onLeavePage and the new page onEnterPage when they are
        // PagerChildFragment; previousFragment then points at the new page for the next switch.
        if(previousFragment != null) {
            if(previousFragment instanceof PagerChildFragment) {
                ((PagerChildFragment) previousFragment).onLeavePage();
            }
        }
        if(currentFragment != null) {
            if(currentFragment instanceof PagerChildFragment) {
                ((PagerChildFragment) currentFragment).onEnterPage();
            }
        }
        previousFragment = fragments.get(i);
        //记录浏览习惯
        ColumnTracker.instance.record(chosenColumns.get(i).columnId, NewsViewPagerFragment.this.getActivity());
        currentIndex = i;
        Column column = chosenColumns.get(i);
        AnalyticsHelper analyticsHelper = AnalyticsHelper.get(this.app);
        analyticsHelper.trackColumn(column.getFullNodeName());
        NewsStatisticsManager newsStatisticsManager = NewsStatisticsManager.get(this.app);
        newsStatisticsManager.setColumnId(column.getColumnId());
        // 203：视频栏目，静音
        if(column.getColumnStyleIndex() == 203){
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC,true);
            prefs.edit().putBoolean("is_in_video",true).commit();
        }
        else {
            EventBus.getDefault().post(new EventStopPaly(true));
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC,false);
            prefs.edit().putBoolean("is_in_video",false).commit();
        }
    }

    // 滚动状态变化
    @Override
    public void onPageScrollStateChanged(int state) {
        // Stored for onPageScrolled, which records only while this is idle.
        pageScrollState = state;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onFirstUserVisible; clearing the animation stops any running
        // rotation of the subscribe icon.
        EventBus.getDefault().unregister(this);
        if(newsSubcribe != null) {
            newsSubcribe.clearAnimation();
        }
    }

    /**
     * Saved positions read from preferences in onFirstUserVisible; -1 means none was saved.
     */
    private int citySelectedPos = -1;
    private int rightCitySelectedPos = -1;
    private Column locationColumn;
    /**
     * Index of the location slot in chosenColumns, or -1 while no style "205" column has been
     * found.
     */
    private int locationIndex = -1;
    private Fragment currentFragment;
    /**
     * Public page position, set by both onPageScrolled and onPageSelected.
     */
    public int currentPosition = 0;
    private Fragment previousFragment;
    private SharedPreferences prefs;
    /**
     * Shared editor. Edits added by the location logic stay pending until reloadColumns or the
     * dialog handler commits them.
     */
    SharedPreferences.Editor prefsEditor;

    /**
     * 切换城市后置为true
     */
    private boolean cityChanged = false;
}
