/*
 * Shows one home tab as a ViewPager with one child fragment per column, plus a floating audio bar.
 * readArguments and initViewsAndEvents prepare state, and onFirstUserVisible starts
 * HomeNewsPresenter. onColumnsLoaded builds titles, fragments and pager, unless a selected "本地"
 * column first needs its sub-column; in that case getSunColumnsX picks childColumn and
 * updateLocalColumn rebuilds. setupColumnGrids gives the shared columns and unselectedColumns
 * lists to HomeActivity's editing grids, whose edits set columnsChanged for refreshAfterDismiss.
 * Audio events reaching the @Subscribe methods drive the bar, and a handler loop polls
 * AudioService.mediaPlayer for progress.
 */
package com.galvovex.reader.home.ui.newsFragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.galvovex.reader.R;
import com.galvovex.reader.ReaderApplication;
import com.galvovex.reader.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.reader.base.BaseFragment;
import com.galvovex.reader.bean.Column;
import com.galvovex.reader.bean.NewColumn;
import com.galvovex.reader.bean.RecSubColumn;
import com.galvovex.reader.common.ArticleRouter;
import com.galvovex.reader.common.AnalyticsManager;
import com.galvovex.reader.common.EventMessages;
import com.galvovex.reader.common.MapParamUtil;
import com.galvovex.reader.bean.ColumnConverter;
import com.galvovex.reader.newsdetail.model.AudioControlEvent;
import com.galvovex.reader.digital.epaper.ui.EpaperFragment;
import com.galvovex.reader.home.presenter.LocalColumnPresenter;
import com.galvovex.reader.home.presenter.HomeNewsPresenter;
import com.galvovex.reader.home.view.BaseView;
import com.galvovex.reader.home.view.NewsColumnsView;
import com.galvovex.reader.home.ui.HomeActivity;
import com.galvovex.reader.home.ui.HomeBaoliaoFragment;
import com.galvovex.reader.home.ui.HomeUserCenterFragmentK;
import com.galvovex.reader.home.ui.adapter.NewsAdapter;
import com.galvovex.reader.home.ui.adapter.NewsFragmentPagerAdapter2;
import com.galvovex.reader.home.ui.adapter.AboveColumnAdapter;
import com.galvovex.reader.home.ui.adapter.UnderColumnAdapter;
import com.galvovex.reader.home.ui.political.HomePoliticalFragment;
import com.galvovex.reader.home.ui.service.HomeServiceClassifyFragmentK;
import com.galvovex.reader.home.ui.service.HomeServiceFragment;
import com.galvovex.reader.newsdetail.bean.NewsDetailResponse;
import com.galvovex.reader.newsdetail.model.AudioDurationEvent;
import com.galvovex.reader.newsdetail.model.AudioPlayEvent;
import com.galvovex.reader.newsdetail.service.AudioService;
import com.galvovex.reader.subscribe.ui.SubListFragmentK;
import com.galvovex.reader.topicPlus.ui.TopicPlusColumnDetailFragment;
import com.galvovex.reader.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.ViewAnimUtil;
import com.galvovex.reader.util.CityUtils;
import com.galvovex.reader.view.DragGridView;
import com.galvovex.reader.welcome.beans.ColumnClassifyResponse;
import com.galvovex.reader.welcome.beans.ColumnsResponse;
import com.galvovex.reader.welcome.presenter.WelcomePresenter;
import com.galvovex.reader.widget.TypefaceTextView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsViewPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener, BaseView, NewsColumnsView, AboveColumnAdapter.ColumnAdapterListener {

    /**
     * Read from the "thisAttID" argument. It is passed to the presenter, suffixes the column cache
     * keys and, with the selected index, finds this tab's strip in HomeActivity.
     */
    public int columnAttId = 0;
    private String parentColumnName = "";
    private NewsFragmentPagerAdapter2 pagerAdapter;
    /**
     * Static, so every instance shares it and it outlives this fragment. Only the first news-style
     * fragment created in the process gets the searchbar decision and the build-time columnClick
     * report in createFragments. Every later one, including those from rebuilds, gets searchbar
     * false.
     */
    private static boolean columnSearchInitialized;
    /**
     * Index into both columns and fragments, which are built in the same order. setupPager pulls
     * it back to the last page when a rebuild leaves fewer pages.
     */
    private int currentPosition = 0;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> imgUrls = new ArrayList<>();
    @Bind(R.id.vp_news)
    ViewPager vpNews;
    /**
     * Selected columns, one per pager page, in tab order. onColumnsLoaded replaces it with the
     * list object it is given, and the grid listeners reorder and extend it in place.
     */
    private ArrayList<NewColumn> columns = new ArrayList<>();
    /**
     * Columns offered in the lower editing grid; a click there moves an item from this list into
     * columns.
     */
    private ArrayList<NewColumn> unselectedColumns = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Set by grid edits, or by the above adapter through onColumnsChanged. refreshAfterDismiss
     * rebuilds the pager only while it is true, and then resets it.
     */
    public boolean columnsChanged = false;
    private WelcomePresenter homePresenter = null;
    private String showIcon;
    /**
     * Both are set when getSunColumnsX matches a child sub-column. subColumnMatched skips the
     * parent fallback and the backward scan there, and selectedTabMatched stops the backward scan
     * from assigning.
     */
    boolean subColumnMatched = false;
    boolean selectedTabMatched = false;
    /**
     * Gate for the "本地" case. onColumnsLoaded clears it and returns early, and getSunColumnsX sets
     * it once the sub-column answer has been handled.
     */
    boolean columnsLoaded = false;
    /**
     * True when the one-column string resource equals "1"; it is passed to HomeActivity as the
     * first nice-tab flag.
     */
    boolean isOneColumnMode;
    boolean hasLocalColumn;
    private LocalColumnPresenter localColumnPresenter;

    /**
     * Article map of the audio being played, which a tap on the title opens. It comes from the
     * news adapter's playing data or from the next recommendList entry.
     */
    private HashMap<String, String> currentAudioMap;
    @Bind(R.id.layout_voice)
    LinearLayout layoutVoice;
    @Bind(R.id.icon_iv_voice)
    ImageView voiceImage;
    @Bind(R.id.voice_btn_play_pause)
    ImageView voiceBtnPlayPause;
    @Bind(R.id.voice_tv_acticletitle)
    TypefaceTextView tvTitle;
    AnimationDrawable mAnimationDrawable;
    /**
     * Starts true, so the first tap on the voice icon or play/pause button pauses. onClick flips
     * it on each toggle, and showAudioBar overwrites it from every event.
     */
    private boolean audioPlaying = true;
    /**
     * Set by the first playNext event and never cleared in this class. After that,
     * handleAudioEvent always goes to its playNext branch.
     */
    private boolean nextArticlePending;
    /**
     * Static and public, so it is shared across instances. handleAudioEvent sets it when a
     * playNext event carries newsDetail, and clears it once an mp3 play request has been sent.
     */
    public static boolean autoPlayPending;
    /**
     * Position in recommendList of the last article picked for playback; handleAudioEvent adds one
     * before each lookup.
     */
    int index = 0;
    public NewsAdapter newsAdapter;
    private NewColumn currentColumn;
    @Bind(R.id.audioProgressBar)
    ProgressBar audioProgressBar;

    /**
     * Sub-column chosen for the "本地" column, filled by getSunColumnsX or updateLocalColumn. It is
     * handed as "childColumn" to that column's fragment, so it has to be filled before
     * createFragments runs to carry a real choice.
     */
    private Column childColumn = new Column();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_view_pager;
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    /**
     * setOffscreenPageLimit(3) keeps up to three pages on each side of the current one alive, so
     * nearby column lists keep their state while the user swipes.
     */
    @Override
    protected void initViewsAndEvents() {
        LogUtil.debug(tag, tag + "-initViewsAndEvents-");
        EventBus.getDefault().a(this);
        // Only the exact resource value "1" turns one-column mode on.
        isOneColumnMode = context.getResources().getString(R.string.logo_toolbar_home_news_one_column_ishow).equals("1");
        vpNews.setOffscreenPageLimit(3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().b(this);
        // Removing progressUpdater stops the 100 ms polling loop, which would otherwise keep
        // writing to audioProgressBar after the fragment is destroyed.
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    protected void onFirstUserVisible() {

        LogUtil.debug(tag, tag + "-onFirstUserVisible-");

        // The presenter is created only the first time the page becomes visible, so the pager
        // stays empty until then. It gets this fragment as its view, together with columnAttId and
        // isBackEnabled.
        homePresenter = new HomeNewsPresenter(context, this, columnAttId, isBackEnabled);
        homePresenter.start();
    }

    @Override
    protected void readArguments(Bundle arguments) {

        // Reads getArguments() rather than the arguments parameter.
        columnAttId = getArguments().getInt("thisAttID");
        parentColumnName = getArguments().getString("theParentColumnName");
        showIcon = getArguments().getString("isShowIcon");
        // Writes the static AboveColumnAdapter.selectedIndex, which all instances share;
        // setupPager uses it to find the tab strip.
        AboveColumnAdapter.selectedIndex = getArguments().getInt("currentIndex");
    }

    // 栏目加载完成回调
    @Override
    public void onColumnsLoaded(ArrayList<NewColumn> columns, ArrayList<NewColumn> unselectedColumns) {
        // For each "本地" column, a LocalColumnPresenter request is sent with its id. If one is
        // among the selected columns, the build is deferred, because that page's fragment needs
        // childColumn. A "本地" column only in unselectedColumns still sends a request but does not
        // defer. Example: columns [新闻, 本地 with id 7] sends a request for "7", sets hasLocalColumn
        // and returns at the check below; getSunColumnsX later does the build.
        this.columns = columns;
        this.unselectedColumns = unselectedColumns;
        for (int i = 0; i < columns.size(); i++) {
            if ("本地".equalsIgnoreCase(columns.get(i).columnStyle)) {
                hasLocalColumn = true;
                // Cleared each time a "本地" column is found, so a repeated onColumnsLoaded waits
                // again for the sub-column answer.
                columnsLoaded = false;
                localColumnPresenter = new LocalColumnPresenter(this);
                localColumnPresenter.getSubColumns(columns.get(i).columnID + "");
            }
        }
        for (int i = 0; i < unselectedColumns.size(); i++) {
            if ("本地".equalsIgnoreCase(unselectedColumns.get(i).columnStyle)) {
                localColumnPresenter = new LocalColumnPresenter(this);
                localColumnPresenter.getSubColumns(unselectedColumns.get(i).columnID + "");
            }
        }
        // Returns here while the "本地" sub-column answer is still pending; getSunColumnsX then runs
        // the same header, title, fragment and pager steps.
        if (hasLocalColumn) {
            if (!columnsLoaded) {
                return;
            }
        }
        ((HomeActivity) activity).setIsShowSubScribe(false);
        ((HomeActivity) activity).setIsShowNiceTab(isOneColumnMode, false, StringUtil.isEmpty(parentColumnName) == false ? parentColumnName : "");
        // Titles and image URLs must be filled before setupPager, which hands those lists to the
        // new adapter and to the tab strip.
        updateTitleAndImages(columns);
        fragments = createFragments(columns);
        LogUtil.debug(tag, tag + "-fragments-" + fragments.size());
        setupPager(fragments);
    }

    /**
     * Refills the titles and imgUrls list objects in place, index for index with columns. An
     * adapter or tab strip that already holds them sees the new values.
     */
    private void updateTitleAndImages(ArrayList<NewColumn> columns) {
        titles.clear();
        imgUrls.clear();
        for (NewColumn column : columns) {
            imgUrls.add(column.imgUrl);
            titles.add(column.columnName);
        }
    }

    /**
     * Attaches a fresh adapter over the given fragments with the current titles and images. It
     * then restores the page, links HomeActivity's tab strip to vpNews and updates the header
     * tabs.
     */
    private void setupPager(ArrayList<Fragment> fragments) {
        pagerAdapter = new NewsFragmentPagerAdapter2(getChildFragmentManager(), fragments, titles, imgUrls);
        vpNews.setAdapter(pagerAdapter);
        vpNews.addOnPageChangeListener(this);
        // Example: with currentPosition 5 and 3 fragments, the pager opens on page 2. An empty
        // list leaves the position unchanged.
        if (currentPosition >= fragments.size() && fragments.size() > 0) {
            currentPosition = fragments.size() - 1;
        }
        setCurrentPosition(currentPosition);
        LogUtil.debug(tag, tag + "--titles--" + titles.toString());
        // The strip is looked up by columnAttId and the static selected index; when none exists,
        // the pager runs without one. A showIcon of "1" selects mode 1, any other value mode 0,
        // both with imgUrls.
        if (((HomeActivity) activity).getTabSlideLayout(columnAttId + "", AboveColumnAdapter.selectedIndex) != null) {
            if ("1".equals(showIcon)) {
                ((HomeActivity) activity).getTabSlideLayout(columnAttId + "", AboveColumnAdapter.selectedIndex).setViewPager(vpNews, 1, imgUrls);
            } else {
                ((HomeActivity) activity).getTabSlideLayout(columnAttId + "", AboveColumnAdapter.selectedIndex).setViewPager(vpNews, 0, imgUrls);
            }
        }
        updateTabVisibility();
    }

    /**
     * 更新（显示/隐藏）sub栏目的“我的订阅”和“Tabs”
     **/
    public void updateTabVisibility() {
        // Does nothing until both fragments and columns hold items. With one page, the subscribe
        // entry shows only while unselected columns remain, and the nice tab is titled with that
        // column's name. With more pages, subscribe shows if unselected columns remain or there
        // are more than three pages, and the strip shows for more than one page. Example: 4 pages
        // and no unselected columns gives subscribe shown and strip shown.
        if (fragments.size() <= 0 || columns.size() <= 0) {
            return;
        }
        if (fragments.size() == 1 && columns.size() >= 1) {
            if (unselectedColumns != null && unselectedColumns.size() > 0) {
                ((HomeActivity) activity).setIsShowSubScribe(true);
            } else {
                ((HomeActivity) activity).setIsShowSubScribe(false);
            }
            ((HomeActivity) activity).setIsShowNiceTab(isOneColumnMode, false, columns.get(0).columnName);
        } else {
            if (unselectedColumns != null && unselectedColumns.size() > 0) {
                ((HomeActivity) activity).setIsShowSubScribe(true);
            } else {
                ((HomeActivity) activity).setIsShowSubScribe(fragments.size() > 3);
            }
            ((HomeActivity) activity).setIsShowNiceTab(true, fragments.size() > 1, null);
        }

    }

    /**
     * The field is updated after setCurrentItem. onPageSelected, fired by that call, therefore
     * still sees the old index and treats the move as a change. The field is stored even when
     * vpNews is null.
     */
    public void setCurrentPosition(int pos) {
        LogUtil.debug(tag, tag + "-setCurrentPosition-" + pos);
        if (vpNews != null) vpNews.setCurrentItem(pos, false);
        this.currentPosition = pos;
    }

    /**
     * 接收Epaper的调用
     **/
    public void turnPage(boolean Previous) {
        // Steps one page back (Previous true) or forward, clamped to [0, size-1]; with 3 pages at
        // page 2, forward stays at 2. Because currentPosition already holds the new value when
        // setCurrentItem runs, onPageSelected sees no change and skips the analytics and the
        // refresh. With no fragments, a forward step sets the position to -1.
        LogUtil.info("setCurrentPositionFromEpaper1", "" + currentPosition);
        if (Previous) {
            if (currentPosition <= 0) {
                currentPosition = 0;
            } else {
                --currentPosition;
            }
        } else {
            if (currentPosition >= fragments.size() - 1) {
                currentPosition = fragments.size() - 1;
            } else {
                ++currentPosition;
            }
        }
        if (vpNews != null) vpNews.setCurrentItem(currentPosition, false);
        LogUtil.info("setCurrentPositionFromEpaper2", "" + currentPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        LogUtil.debug(tag, tag + "-onPageScrollStateChanged-");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LogUtil.debug(tag, tag + "-onPageScrolled-");
    }


    @Override
    public void onPageSelected(int position) {

        LogUtil.debug(tag, tag + "-onPageSelected-news-columns-position-" + position);

        // Skips the callback when columns is null or does not reach the stored index, or holds
        // null there.
        if (columns == null || columns.size() <= currentPosition || columns.get(currentPosition) == null) {
            return;
        }

        final NewColumn column = columns.get(position);

        // Only a real change of page is stored, reported and followed by a refresh.
        if (currentPosition != position) {

            //上一次和当前位置不一致
            currentPosition = position;

            LogUtil.debug(tag, tag + "-onPageSelected-news-columns-" + column.columnName);
            // The columnClick report runs on its own new background thread for each page change.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AnalyticsManager.getInstance().columnClick(column.fullColumn);
                }
            }).start();
            // Handler() binds to the looper of the calling thread, which is the UI thread for
            // ViewPager callbacks. After 500 ms, whatever page is current by then refreshes if
            // stale, provided it is still added and visible.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = getCurrentFragment();
                    if (fragment instanceof NewsColumnListFragment && fragment.isAdded() && fragment.isVisible()) {
                        ((NewsColumnListFragment) fragment).refreshIfStale();
                    }
                }
            }, 500);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {
        // Errors appear as a toast; the loading and network hooks above do nothing.
        ToastUtil.show(context, msg);
    }


    /**
     * Returns null when currentPosition is past the end, for example while fragments is still
     * empty before the first build.
     */
    public Fragment getCurrentFragment() {
        Fragment fragment = null;
        if (fragments.size() > currentPosition) {
            fragment = fragments.get(currentPosition);
        }
        return fragment;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Maps each column's style to a page fragment in list order, so page i belongs to
     * columns.get(i). The styles "新闻", "新闻icon", "推荐" and "本地" get a NewsColumnListFragment with a
     * "searchbar" flag and the converted column; currentColumn ends as the last of these. Other
     * known styles get their own fragments. Any unknown style falls back to a
     * NewsColumnListFragment with no "searchbar" argument.
     */
    private ArrayList<Fragment> createFragments(ArrayList<NewColumn> columns) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        Fragment fragment;
        if (columns != null && columns.size() > 0) {
            for (int i = 0; i < columns.size(); i++) {
                NewColumn column = columns.get(i);
                if ("新闻".equalsIgnoreCase(column.columnStyle)) {
                    fragment = new NewsColumnListFragment();
                    Bundle args = new Bundle();
                    // Searchbar rule: true only for the first news-style fragment created in the
                    // process, only at index 0, and only when isShowPullSearchBar is "1";
                    // isShowSearchIcon "1" turns it back to false. Example: a first build with
                    // "推荐" at index 0 and flags "1" and "0" gives true. A first news column at
                    // index 2 gives false, and the static flag is used up either way.
                    if (!columnSearchInitialized) {
                        columnSearchInitialized = true;
                        if ("1".equals(ReaderApplication.getInstace().getResources().getString(R.string.isShowPullSearchBar)) && i == 0) {
                            args.putBoolean("searchbar", true);
                        } else {
                            args.putBoolean("searchbar", false);
                        }
                        if ("1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon))) {
                            args.putBoolean("searchbar", false);
                        }
                        // The only columnClick report made at build time; onPageSelected reports
                        // only later page changes.
                        AnalyticsManager.getInstance().columnClick(column.fullColumn);
                    } else {
                        args.putBoolean("searchbar", false);
                    }
                    // The column is stored in its converted Column form, which is what the list
                    // fragment reads.
                    args.putSerializable("column", ColumnConverter.toColumn(column));
                    fragment.setArguments(args);
                    currentColumn = column;
                } else if ("新闻icon".equalsIgnoreCase(column.columnStyle)) {
                    fragment = new NewsColumnListFragment();
                    Bundle args = new Bundle();
                    if (!columnSearchInitialized) {
                        columnSearchInitialized = true;
                        if ("1".equals(ReaderApplication.getInstace().getResources().getString(R.string.isShowPullSearchBar)) && i == 0) {
                            args.putBoolean("searchbar", true);
                        } else {
                            args.putBoolean("searchbar", false);
                        }
                        if ("1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon))) {
                            args.putBoolean("searchbar", false);
                        }
                        AnalyticsManager.getInstance().columnClick(column.fullColumn);
                    } else {
                        args.putBoolean("searchbar", false);
                    }
                    args.putSerializable("column", ColumnConverter.toColumn(column));
                    fragment.setArguments(args);
                    currentColumn = column;
                } else if ("推荐".equalsIgnoreCase(column.columnStyle)) {
                    fragment = new NewsColumnListFragment();
                    Bundle args = new Bundle();
                    if (!columnSearchInitialized) {
                        columnSearchInitialized = true;
                        if ("1".equals(ReaderApplication.getInstace().getResources().getString(R.string.isShowPullSearchBar)) && i == 0) {
                            args.putBoolean("searchbar", true);
                        } else {
                            args.putBoolean("searchbar", false);
                        }
                        if ("1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon))) {
                            args.putBoolean("searchbar", false);
                        }
                        AnalyticsManager.getInstance().columnClick(column.fullColumn);
                    } else {
                        args.putBoolean("searchbar", false);
                    }
                    args.putSerializable("column", ColumnConverter.toColumn(column));
                    fragment.setArguments(args);
                    currentColumn = column;
                } else if ("读报".equalsIgnoreCase(column.columnStyle)) {
                    fragment = new EpaperFragment();
                    Bundle args = new Bundle();
                    args.putInt("epaper", 1);
                    fragment.setArguments(args);
                } else if ("服务".equalsIgnoreCase(column.columnStyle)) {
                    // Service, service-category, tip-off and politics pages get the column id as
                    // "thisAttID"; some of them also get the name.
                    fragment = new HomeServiceFragment();
                    Bundle args = new Bundle();
                    args.putInt("thisAttID", column.columnID);
                    fragment.setArguments(args);
                } else if ("服务分类".equalsIgnoreCase(column.columnStyle)) {
                    fragment = new HomeServiceClassifyFragmentK();
                    Bundle args = new Bundle();
                    args.putInt("thisAttID", column.columnID);
                    fragment.setArguments(args);
                } else if ("外链".equalsIgnoreCase(column.columnStyle)) {
                    // External-link pages get the column's id, name and linkUrl, plus the
                    // converted column.
                    fragment = new NewsWebViewFragment();
                    Bundle args = new Bundle();
                    args.putInt("theParentColumnID", column.columnID);
                    args.putString("theParentColumnName", column.columnName);
                    args.putString("URL", column.linkUrl);
                    args.putSerializable("column", ColumnConverter.toColumn(column));
                    fragment.setArguments(args);
                } else if ("报料".equalsIgnoreCase(column.columnStyle)) {
                    fragment = new HomeBaoliaoFragment();
                    Bundle args = new Bundle();
                    args.putInt("thisAttID", column.columnID);
                    args.putString("theParentColumnName", column.columnName);
                    fragment.setArguments(args);
                } else if ("政情".equalsIgnoreCase(column.columnStyle)) {
                    fragment = new HomePoliticalFragment();
                    Bundle args = new Bundle();
                    args.putInt("thisAttID", column.columnID);
                    args.putString("theParentColumnName", column.columnName);
                    fragment.setArguments(args);
                } else if ("问答+".equalsIgnoreCase(column.columnStyle)) {
                    fragment = new AskBarPlusColumnListFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("column", ColumnConverter.toColumn(column));
                    fragment.setArguments(args);
                } else if ("话题+".equalsIgnoreCase(column.columnStyle)) {
                    fragment = new TopicPlusColumnListFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("column", ColumnConverter.toColumn(column));
                    fragment.setArguments(args);
                } else if ("话题详情".equalsIgnoreCase(column.columnStyle)) {
                    fragment = new TopicPlusColumnDetailFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("column", ColumnConverter.toColumn(column));
                    fragment.setArguments(args);
                } else if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                    fragment = new HomeUserCenterFragmentK();
                    fragment = new HomeUserCenterFragmentK();
                    Bundle args = new Bundle();
                    args.putSerializable("column", ColumnConverter.toColumn(column));
                    fragment.setArguments(args);
                } else if ("订阅".equalsIgnoreCase(column.columnStyle)) {
                    fragment = new SubListFragmentK();
                    Bundle args = new Bundle();
                    args.putSerializable("column", ColumnConverter.toColumn(column));
                    fragment.setArguments(args);
                } else if ("本地".equalsIgnoreCase(column.columnStyle)) {
                    fragment = new NewsColumnListFragment();
                    Bundle args = new Bundle();
                    if (!columnSearchInitialized) {
                        columnSearchInitialized = true;
                        if ("1".equals(ReaderApplication.getInstace().getResources().getString(R.string.isShowPullSearchBar)) && i == 0) {
                            args.putBoolean("searchbar", true);
                        } else {
                            args.putBoolean("searchbar", false);
                        }
                        if ("1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon))) {
                            args.putBoolean("searchbar", false);
                        }
                        AnalyticsManager.getInstance().columnClick(column.fullColumn);
                    } else {
                        args.putBoolean("searchbar", false);
                    }
                    args.putSerializable("column", ColumnConverter.toColumn(column));
                    // childColumn must already be filled by getSunColumnsX or updateLocalColumn.
                    // The "clickFrom" value "top_tab" is the value refreshTabTitle filters on.
                    args.putSerializable("childColumn", childColumn);
                    args.putString("clickFrom", "top_tab");
                    // Saving the child's id as "selectTabID" makes the next getSunColumnsX prefer
                    // the same sub-column over city matching.
                    imageView.saveString("selectTabID", childColumn.columnId + "");
                    fragment.setArguments(args);
                    currentColumn = column;
                } else {
                    fragment = new NewsColumnListFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("column", ColumnConverter.toColumn(column));
                    fragment.setArguments(args);
                }
                fragments.add(fragment);
            }
        }
        return fragments;
    }

    /**
     * Swaps "头条" for "首页" at the front when any title is "头条" and the first title is not empty.
     * Example: ["头条","体育"] becomes ["首页","头条","体育"], then ["首页","体育"], and ["体育","头条"] also ends
     * as ["首页","体育"]. Only labels change; the fragments stay as they are.
     */
    public void updateTitles() {
        if (!titles.get(0).equals("") && titles.contains("头条")) {
            titles.add(0, "首页");
            titles.remove("头条");
            LogUtil.debug(tag, tag + "-upateTitles-" + titles.toString());
            pagerAdapter.notifyDataSetChanged();
        }
    }

    // 设置栏目上下列表
    public void setupColumnGrids() {

        // Renames the first tab, sets the static selected index to the current page, and installs
        // new adapters and listeners on HomeActivity's grids over this fragment's two lists. Each
        // call replaces the previous adapters and listeners. The done button shows only while
        // AboveColumnAdapter.isEditing is set.
        updateTitles();
        AboveColumnAdapter.selectedIndex = getCurrentPosition();
        ((HomeActivity) activity).aboveAdapter = new AboveColumnAdapter(context, columnAttId, this);
        ((HomeActivity) activity).underColumnAdapter = new UnderColumnAdapter(context);

        ((HomeActivity) activity).aboveAdapter.setColumns(columns, unselectedColumns);
        ((HomeActivity) activity).customGridviewAbove.setAdapters(((HomeActivity) activity).aboveAdapter, ((HomeActivity) activity).underColumnAdapter);
        ((HomeActivity) activity).aboveAdapter.setUnderAdapter(((HomeActivity) activity).underColumnAdapter);
        ((HomeActivity) activity).aboveAdapter.setUnderGridView(((HomeActivity) activity).customGridviewUnder);
        ((HomeActivity) activity).customGridviewAbove.setAdapter(((HomeActivity) activity).aboveAdapter);
        ((HomeActivity) activity).tvColumnComplete.setVisibility(AboveColumnAdapter.isEditing ? View.VISIBLE : View.INVISIBLE);

        ((HomeActivity) activity).customGridviewAbove.setOnChangeListener(new DragGridView.OnChangeListener() {
            @Override
            public void onItemMove(int from, int to) {
                columnsChanged = true;
                NewColumn column = columns.get(from);
                if (from < to) {
                    int tempfrom = from;
                    while (tempfrom < to) {
                        Collections.swap(columns, tempfrom, tempfrom + 1);
                        tempfrom++;
                    }
                } else if (from > to) {
                    int tempfrom = from;
                    while (tempfrom > to) {
                        Collections.swap(columns, tempfrom, tempfrom - 1);
                        tempfrom--;
                    }
                }
                columns.set(to, column);
                ((HomeActivity) activity).aboveAdapter.setMovedPosition(to);
                /*将选中的（已显示的）ColumnBean保存到本地*/
                ColumnsResponse data = new ColumnsResponse();
                data.columns = new ArrayList<>();
                data.columns.addAll(columns);
                // The new order is saved under "cache_selected_columns_" plus columnAttId, so each
                // tab keeps its own cache.
                imageView.saveObject("cache_selected_columns_" + columnAttId, data);
            }

            @Override
            public void onLongClick(boolean isLongClick) {
                LogUtil.debug(tag, tag + "-column-onLongClick-" + isLongClick);
                // Only ever makes the done button visible; a false value leaves it as it is.
                if (isLongClick) {
                    ((HomeActivity) activity).tvColumnComplete.setVisibility(isLongClick ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });

        ((HomeActivity) activity).underColumnAdapter.setColumns(unselectedColumns);
        ((HomeActivity) activity).customGridviewUnder.setAdapter(((HomeActivity) activity).underColumnAdapter);
        ((HomeActivity) activity).customGridviewUnder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //未选中的列表中的item被点击后移除，并添加到已选中（已显示）的列表中
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the under list starts with an entry whose columnID is -1 and holds more
                // than one item, the clicked position is moved up by one to skip that entry; with
                // [X(-1), A, B], position 0 picks A. Columns named "测试" are dropped from the
                // selected list. Iterating over a copy lets them be removed during the loop
                // without a ConcurrentModificationException.
                columnsChanged = true;
                if (unselectedColumns.size() > 1 && unselectedColumns.get(0).columnID == -1) {
                    position++;
                }
                NewColumn column = unselectedColumns.get(position);
                boolean isExtis = false;

                for (NewColumn col : new ArrayList<>(columns)) {
                    if (col.columnName.equals(column)) {
                        isExtis = true;
                    }
                    if (col.columnName.equals("测试")) {
                        columns.remove(col);
                    }
                }
                if (!isExtis) {
                    columns.add(column);
                }
                unselectedColumns.remove(position);
                ((HomeActivity) activity).aboveAdapter.notifyDataSetChanged();
                ((HomeActivity) activity).underColumnAdapter.notifyDataSetChanged();
                ColumnsResponse data = new ColumnsResponse();
                data.columns = new ArrayList<>();
                data.columns.addAll(columns);
                // Both lists are saved, each under its own key with columnAttId appended, after
                // the picked column was appended to the selected list and removed from the under
                // list.
                imageView.saveObject("cache_selected_columns_" + columnAttId, data);
                ColumnsResponse data1 = new ColumnsResponse();
                data1.columns = new ArrayList<>();
                data1.columns.addAll(unselectedColumns);
                imageView.saveObject("cache_unselected_columns_" + columnAttId, data1);
            }
        });

        ((HomeActivity) activity).tvColumnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends editing and hides the button; the pager rebuild waits for
                // refreshAfterDismiss.
                AboveColumnAdapter.isEditing = false;
                ((HomeActivity) activity).aboveAdapter.notifyDataSetChanged();
                ((HomeActivity) activity).underColumnAdapter.notifyDataSetChanged();
                ((HomeActivity) activity).tvColumnComplete.setVisibility(View.INVISIBLE); // 修改完成
            }
        });
    }

    public void refreshAfterDismiss() {
        // Rebuilds fragments, titles and pager from the edited columns only when an edit happened,
        // then resets the flag. Editing mode is cleared in every case.
        if (columnsChanged) {
            columnsChanged = !columnsChanged;
            LogUtil.debug(tag, tag + "-onDismiss-click_item-" + columns);
            LogUtil.debug(tag, tag + "-onDismiss-click_item--0");
            fragments.clear();
            fragments = createFragments(columns);
            updateTitleAndImages(columns);
            setupPager(fragments);
            LogUtil.debug(tag, tag + "-onDismiss-click_item--1");
        }
        AboveColumnAdapter.isEditing = false;
    }

    @Override
    public void onColumnsChanged(boolean flag) {
        // Lets the above adapter mark the columns as edited, so refreshAfterDismiss rebuilds.
        columnsChanged = flag;
    }

    /**
     * Sticky, so the most recent event of this type is delivered on subscription as well. The
     * event's columnId is overwritten with the current page's column, and any other receiver of
     * the same object sees that change. A current page that is not a news list handles the event
     * at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(AudioPlayEvent event) {
        LogUtil.info("audioController", "onEventMainThread");

        if (event != null) {
            if (columns != null) {
                if (columns.size() > currentPosition) {
                    if (columns.get(currentPosition) != null) {
                        currentColumn = columns.get(currentPosition);
                        event.columnId = columns.get(currentPosition).columnID;
                        if (!(getCurrentFragment() instanceof NewsColumnListFragment)) {
                            handleAudioEvent(event);
                        }
                    }
                }
            }
        }

        // Uses the adapter's item at the stored page; before setupPager has made an adapter,
        // nothing happens here. A news page's newsAdapter and dataList become this fragment's, and
        // the event is handled with them.
        Fragment fragment = pagerAdapter != null ? pagerAdapter.getItem(currentPosition) : null;

        if (fragment instanceof NewsColumnListFragment) {
            newsAdapter = ((NewsColumnListFragment) fragment).newsAdapter;
            recommendList = ((NewsColumnListFragment) fragment).dataList;
            handleAudioEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void killAudioPlaying(AudioDurationEvent event) {
        // Hides the audio bar only when the duration event carries isKill.
        if (event != null && event.isKill) {
            ViewAnimUtil.hide(layoutVoice);
        }
    }

    /**
     * The bar is shown for every event before any branch is taken.
     */
    public void handleAudioEvent(AudioPlayEvent event) {

        // 显示音频条
        showAudioBar(event);

        // The plain branch, which just shows the bar again, needs no pending next-article request,
        // a controller-and-playing event, and the current column's id. Otherwise a playNext event
        // marks a request pending and, for the current column, plays the entry after the playing
        // one.
        if (!nextArticlePending && event != null && event.showController && event.isPlaying && currentColumn.columnID == event.columnId) {
            showAudioBar(event);
        } else {
            if (event != null && event.playNext) {
                nextArticlePending = true;

                if (event.newsDetail != null) {
                    showAudioBar(event);
                    autoPlayPending = true;
                }

                LogUtil.info("nextArticle", event.columnId + " : " + ReaderApplication.currentColumnID + " : " + currentColumn.columnID + " : ");

                // A next-article request for another column only sets the flags above.
                if (currentColumn.columnID == event.columnId) {

                    if (newsAdapter != null && autoPlayPending) {
                        // The playing position is read again from the adapter only while
                        // autoPlayPending is set; otherwise index continues from the last pick.
                        index = newsAdapter.getPlayingPosition();
                    }
                    HashMap<String, String> temp = null;
                    // ++index runs whenever recommendList is not null, even when the next entry is
                    // out of range, in which case temp stays null. Example: playing position 4 in
                    // a 10-item list picks entry 5.
                    if (recommendList != null && recommendList.size() > ++index) {
                        temp = recommendList.get(index);
                        currentAudioMap = temp;
                    }
                    // The audio URL is read from the picked entry under the key "音频文件".
                    String audioUrlStr = MapParamUtil.getString(temp, "音频文件");

                    LogUtil.info("audioUrlStr", "" + audioUrlStr + " : " + MapParamUtil.getString(temp, "title"));

                    if (audioUrlStr != null && audioUrlStr.length() > 0) {
                        // Only URLs longer than three characters whose last three are "mp3", in
                        // any case, start playback; ".../a.MP3" plays. ".../a.wav", a
                        // three-character URL or no URL hides the bar and closes playback through
                        // startAudioPlayback.
                        if (audioUrlStr.length() > 3) {
                            String subfix = audioUrlStr.substring(audioUrlStr.length() - 3, audioUrlStr.length());

                            LogUtil.info("subfix", subfix);

                            if (subfix != null && subfix.equalsIgnoreCase("mp3")) {
                                if (temp != null) {
                                    if (tvTitle != null) {
                                        tvTitle.setText(MapParamUtil.getString(temp, "title"));
                                    }
                                }
                                ViewAnimUtil.show(layoutVoice);
                                // The play request carries the URL and the article map, so a later
                                // tap on the title opens the same article; autoPlayPending is
                                // cleared once it is handed over.
                                AudioControlEvent playEvent = new AudioControlEvent();
                                playEvent.isPlay = true;
                                playEvent.audioUrl = audioUrlStr;
                                playEvent.articleData = currentAudioMap;
                                EventBus.getDefault().d(playEvent);

                                autoPlayPending = false;
                            } else {
                                startAudioPlayback();
                            }
                        } else {
                            startAudioPlayback();
                        }
                    } else {
                        startAudioPlayback();
                    }
                }
            }
        }
    }

    /**
     * The current news page's dataList, taken by reference in onEventMainThread. handleAudioEvent
     * picks the next article from it, and refreshList rewrites its entries in place.
     */
    public ArrayList<HashMap<String, String>> recommendList = new ArrayList<>();

    /**
     * Sets the title from newsDetail, using its audio-title field when not empty and title
     * otherwise. It then copies isPlaying and shows the bar.
     */
    public void showAudioBar(AudioPlayEvent event) {

        LogUtil.info("=======showAudioBar=======", "" + event.columnId);

        NewsDetailResponse audioBean = event.newsDetail;

        if (audioBean != null) {
            if (!StringUtil.isEmpty(audioBean.音频标题)) {
                tvTitle.setText(audioBean.音频标题);
            } else {
                tvTitle.setText(audioBean.title);
            }
        }

        if (newsAdapter != null) {
            currentAudioMap = newsAdapter.getPlayingData();
        }
        audioPlaying = event.isPlaying;
        layoutVoice.setVisibility(View.VISIBLE);
        ViewAnimUtil.show(layoutVoice);

        // When AudioService and its player exist, the progress maximum becomes the track duration.
        // Removing the callback before posting keeps a single polling loop across repeated events.
        if (AudioService.instance != null && AudioService.mediaPlayer != null) {
            audioProgressBar.setMax(AudioService.mediaPlayer.getDuration());
            handler.removeCallbacks(progressUpdater);
            handler.post(progressUpdater);
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, and
     * progressUpdater runs there.
     */
    Handler handler = new Handler();
    /**
     * Copies the player position to audioProgressBar every 100 ms. The loop stops when the service
     * or player is gone, or when a read throws, since the repost sits after it inside the try
     * block.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (AudioService.instance != null && AudioService.mediaPlayer != null) {
                try {
                    audioProgressBar.setProgress(AudioService.mediaPlayer.getCurrentPosition());
                    handler.postDelayed(progressUpdater, 100);
                } catch (Exception e) {
                }
            }
        }
    };

    @OnTouch(R.id.voice_layout_item)
    public boolean onTouchEvent(View view) {
        // Returning true consumes every touch on the bar item, so it is not passed on.
        return true;
    }

    @OnClick({R.id.icon_iv_voice, R.id.voice_layout_controller_play_pause, R.id.voice_tv_acticletitle, R.id.voice_layout_controller})
    public void onClick(View view) {
        // The voice icon and the play/pause button toggle the same way. Pausing stops the icon
        // animation, hands over a pause event and shows the play image; resuming does the reverse
        // with a resume event. The icon's drawable must be an AnimationDrawable for the cast to
        // succeed.
        switch (view.getId()) {
            case R.id.icon_iv_voice:
                if (audioPlaying) {
                    mAnimationDrawable = (AnimationDrawable) voiceImage.getDrawable();
                    mAnimationDrawable.stop();
                    audioPlaying = false;
                    AudioControlEvent playEvent = new AudioControlEvent();
                    playEvent.isPause = true;
                    EventBus.getDefault().d(playEvent);
                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                } else {
                    mAnimationDrawable = (AnimationDrawable) voiceImage.getDrawable();
                    mAnimationDrawable.start();
                    audioPlaying = true;
                    AudioControlEvent playEvent = new AudioControlEvent();
                    playEvent.isResume = true;
                    EventBus.getDefault().d(playEvent);
                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                }
                break;
            case R.id.voice_layout_controller_play_pause:
                if (audioPlaying) {
                    mAnimationDrawable = (AnimationDrawable) voiceImage.getDrawable();
                    mAnimationDrawable.stop();
                    audioPlaying = false;
                    AudioControlEvent playEvent = new AudioControlEvent();
                    playEvent.isPause = true;
                    EventBus.getDefault().d(playEvent);
                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                } else {
                    mAnimationDrawable = (AnimationDrawable) voiceImage.getDrawable();
                    mAnimationDrawable.start();
                    audioPlaying = true;
                    AudioControlEvent playEvent = new AudioControlEvent();
                    playEvent.isResume = true;
                    EventBus.getDefault().d(playEvent);
                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                }
                break;
            case R.id.voice_tv_acticletitle:
                // Opens whatever currentAudioMap holds at the time of the tap.
                openArticle(currentAudioMap);
                break;
            case R.id.voice_layout_controller:
                startAudioPlayback();
                break;
        }
    }

    private void startAudioPlayback() {
        // Hides the bar. Only when AudioService is running does it hand over a close event and
        // mark audio as not playing.
        ViewAnimUtil.hide(layoutVoice);
        boolean isAudioExist = AudioService.isServiceRunning(context);
        if (isAudioExist) {
            AudioControlEvent playEvent = new AudioControlEvent();
            playEvent.isClose = true;
            EventBus.getDefault().d(playEvent);
            audioPlaying = false;
        }
    }

    public void openArticle(HashMap<String, String> map) {
        // Dispatches on articleType. "4" goes to question detail when the map's "提问开始时间" value is
        // not empty and not the text "null", and to openByType otherwise. "0", "2" and "7" open
        // news detail with the current column id, "1" a column article, "3" a link article, "6"
        // the generic detail and "8" openByType. Any other type does nothing.
        String articleType = MapParamUtil.getString(map, "articleType");
        int columnID = currentColumn.columnID;
        String startTimeKey = "提问开始时间";
        String value = map.get(startTimeKey);
        if (articleType.equalsIgnoreCase("4") && (value != null && !"null".equalsIgnoreCase(value) && value.length() > 0)) {
            ArticleRouter.openQuestionDetail(context, map);
        } else if (articleType.equalsIgnoreCase("0") || articleType.equalsIgnoreCase("2")) {
            ArticleRouter.openNewsDetail(context, map, columnID);
        } else if (articleType.equalsIgnoreCase("1")) {
            ArticleRouter.openColumnArticle(context, map, columnID);
        } else if (articleType.equalsIgnoreCase("3")) {
            ArticleRouter.openLinkArticle(context, map, false);
        } else if (articleType.equalsIgnoreCase("4")) {
            ArticleRouter.openByType(context, map, articleType);
        } else if (articleType.equalsIgnoreCase("6")) {
            ArticleRouter.openDetail(context, map);
        } else if (articleType.equals("7")) {
            ArticleRouter.openNewsDetail(context, map, columnID);
        } else if (articleType.equals("8")) {
            ArticleRouter.openByType(context, map, articleType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void closeCurPageAudioController(AudioControlEvent event) {
        // Hides the bar for any event with isClose set.
        if (event != null) {
            if (event.isClose) {
                ViewAnimUtil.hide(layoutVoice);
            }
        }
    }

    // 选出“本地”栏目对应的子栏目
    @Override
    public void getSunColumnsX(String data) {
        // Empty or null data releases onColumnsLoaded's deferral and builds the pager without a
        // sub-column.
        if (data == null || data.equals("")) {
            if (hasLocalColumn && !columnsLoaded) {
                columnsLoaded = true;
                ((HomeActivity) activity).setIsShowSubScribe(false);
                ((HomeActivity) activity).setIsShowNiceTab(isOneColumnMode, false, StringUtil.isEmpty(parentColumnName) == false ? parentColumnName : "");
                updateTitleAndImages(columns);
                fragments = createFragments(columns);
                setupPager(fragments);
            }
            return;
        }
        String columnName = "";
        String imgUrl = "";
        // Picks the sub-column for "本地". When the parent has sub-columns and groups, visible
        // children of visible groups with style "新闻", "新闻icon" or "生活" are checked; with several
        // matches, the last one wins. A hidden group, or one with no children, writes the parent
        // only while no child has matched.
        ColumnClassifyResponse columnClassifyResponse = ColumnClassifyResponse.objectFromData(data);
        if (columnClassifyResponse != null) {
            if (columnClassifyResponse.getColumn() != null && columnClassifyResponse.getColumn().getHasSubColumn() > 0) {
                if (columnClassifyResponse.getColumns().size() > 0) {
                    for (int i = 0; i < columnClassifyResponse.getColumns().size(); i++) {
                        if (columnClassifyResponse.getColumns().get(i).getIsHide() == 0
                                && columnClassifyResponse.getColumns().get(i).getColumns() != null && columnClassifyResponse.getColumns().get(i).getColumns().size() > 0) {
                            for (int j = 0; j < columnClassifyResponse.getColumns().get(i).getColumns().size(); j++) {
                                // A saved "selectTabID" decides by id. When nothing is saved, a
                                // child matches when the current city name contains its name.
                                if (imageView.getString("selectTabID") != null) {
                                    if (columnClassifyResponse.getColumns().get(i).getColumns().get(j).getIsHide() == 0
                                            && imageView.getString("selectTabID").equals(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnID() + "")
                                            && ("新闻".equalsIgnoreCase(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnStyle())
                                            || "新闻icon".equalsIgnoreCase(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnStyle())
                                            || "生活".equalsIgnoreCase(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnStyle()))
                                            ) {
                                        subColumnMatched = true;
                                        selectedTabMatched = true;
                                        childColumn.setColumnStyle(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnStyle());
                                        childColumn.setColumnId(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnID());
                                        childColumn.setColumnName(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnName());
                                        childColumn.setColumnImgUrl(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getImgUrl());
                                        childColumn.setFullNodeName(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getFullColumn());
                                        childColumn.hasSubColumn = columnClassifyResponse.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                                        childColumn.topCount = columnClassifyResponse.getColumns().get(i).getColumns().get(j).getTopCount();
                                        childColumn.setDescription(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getDescription());
                                        columnName = columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnName();
                                        imgUrl = columnClassifyResponse.getColumns().get(i).getColumns().get(j).getImgUrl();
                                    }
                                } else {
                                    if (columnClassifyResponse.getColumns().get(i).getColumns().get(j).getIsHide() == 0
                                            && CityUtils.getCityName().indexOf(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnName()) != -1
                                            && ("新闻".equalsIgnoreCase(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnStyle())
                                            || "新闻icon".equalsIgnoreCase(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnStyle())
                                            || "生活".equalsIgnoreCase(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnStyle()))
                                            ) {
                                        subColumnMatched = true;
                                        selectedTabMatched = true;
                                        childColumn.setColumnStyle(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnStyle());
                                        childColumn.setColumnId(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnID());
                                        childColumn.setColumnName(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnName());
                                        childColumn.setColumnImgUrl(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getImgUrl());
                                        childColumn.setFullNodeName(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getFullColumn());
                                        childColumn.hasSubColumn = columnClassifyResponse.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                                        childColumn.topCount = columnClassifyResponse.getColumns().get(i).getColumns().get(j).getTopCount();
                                        childColumn.setDescription(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getDescription());
                                        columnName = columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnName();
                                        imgUrl = columnClassifyResponse.getColumns().get(i).getColumns().get(j).getImgUrl();
                                    }
                                }
                            }
                        } else if (!subColumnMatched) {
                            // A hidden group, or one without children, falls back to the parent
                            // column itself unless a child already matched.
                            childColumn.columnStyle = columnClassifyResponse.getColumn().getColumnStyle();
                            childColumn.columnId = columnClassifyResponse.getColumn().getColumnID();
                            childColumn.columnName = columnClassifyResponse.getColumn().getColumnName();
                            childColumn.setColumnImgUrl(columnClassifyResponse.getColumn().getImgUrl());
                            childColumn.setFullNodeName(columnClassifyResponse.getColumn().getFullColumn());
                            childColumn.hasSubColumn = columnClassifyResponse.getColumn().getHasSubColumn();
                            childColumn.topCount = columnClassifyResponse.getColumn().getTopCount();
                            childColumn.setDescription(columnClassifyResponse.getColumn().getDescription());
                            columnName = columnClassifyResponse.getColumn().getColumnName();
                            imgUrl = columnClassifyResponse.getColumn().getImgUrl();
                        }
                    }
                    // Backward fallback: each visible child overwrites the choice while no tab has
                    // matched, and a hidden or childless group writes the parent. The lowest-index
                    // group that assigns anything therefore decides. Example: G0 with c1 hidden
                    // and c2 visible, and G1 with d1 visible: d1 is taken first, then c2, so c2 is
                    // used.
                    if (!subColumnMatched) {
                        for (int i = columnClassifyResponse.getColumns().size() - 1; i >= 0; i--) {
                            if (columnClassifyResponse.getColumns().get(i).getIsHide() == 0
                                    && columnClassifyResponse.getColumns().get(i).getColumns() != null && columnClassifyResponse.getColumns().get(i).getColumns().size() > 0) {
                                for (int j = columnClassifyResponse.getColumns().get(i).getColumns().size() - 1; j >= 0; j--) {
                                    if (columnClassifyResponse.getColumns().get(i).getColumns().get(j).getIsHide() == 0) {
                                        if (!selectedTabMatched) {
                                            childColumn.columnStyle = columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnStyle();
                                            childColumn.columnId = columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnID();
                                            childColumn.setColumnName(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnName());
                                            childColumn.setColumnImgUrl(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getImgUrl());
                                            childColumn.setFullNodeName(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getFullColumn());
                                            childColumn.hasSubColumn = columnClassifyResponse.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                                            childColumn.topCount = columnClassifyResponse.getColumns().get(i).getColumns().get(j).getTopCount();
                                            childColumn.setDescription(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getDescription());
                                            columnName = columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnName();
                                            imgUrl = columnClassifyResponse.getColumns().get(i).getColumns().get(j).getImgUrl();
                                        }
                                    }
                                }
                            } else {
                                childColumn.columnStyle = columnClassifyResponse.getColumn().getColumnStyle();
                                childColumn.columnId = columnClassifyResponse.getColumn().getColumnID();
                                childColumn.columnName = columnClassifyResponse.getColumn().getColumnName();
                                childColumn.setColumnImgUrl(columnClassifyResponse.getColumn().getImgUrl());
                                childColumn.setFullNodeName(columnClassifyResponse.getColumn().getFullColumn());
                                childColumn.hasSubColumn = columnClassifyResponse.getColumn().getHasSubColumn();
                                childColumn.topCount = columnClassifyResponse.getColumn().getTopCount();
                                childColumn.setDescription(columnClassifyResponse.getColumn().getDescription());
                                columnName = columnClassifyResponse.getColumn().getColumnName();
                                imgUrl = columnClassifyResponse.getColumn().getImgUrl();
                            }
                        }
                    }

                    // updateLocalColumn reads the "localBean" saved by an earlier call, since this
                    // response is saved only after it; with "0" as oldColumnID, it copies a cached
                    // child only when that child has id 0. It then renames the "本地" entries to the
                    // chosen name and image and rebuilds the pager.
                    updateLocalColumn(columnName, "0", imgUrl);
                    imageView.saveObject("localBean", columnClassifyResponse);
                } else {
                    // A parent that reports sub-columns but has no groups uses the parent column
                    // itself.
                    childColumn.columnStyle = columnClassifyResponse.getColumn().getColumnStyle();
                    childColumn.columnId = columnClassifyResponse.getColumn().getColumnID();
                    childColumn.columnName = columnClassifyResponse.getColumn().getColumnName();
                    childColumn.setColumnImgUrl(columnClassifyResponse.getColumn().getImgUrl());
                    childColumn.setFullNodeName(columnClassifyResponse.getColumn().getFullColumn());
                    childColumn.hasSubColumn = columnClassifyResponse.getColumn().getHasSubColumn();
                    childColumn.topCount = columnClassifyResponse.getColumn().getTopCount();
                    childColumn.setDescription(columnClassifyResponse.getColumn().getDescription());
                    columnName = columnClassifyResponse.getColumn().getColumnName();
                    imgUrl = columnClassifyResponse.getColumn().getImgUrl();
                }
            } else {
                // A parent without sub-columns becomes the child column itself.
                childColumn.columnStyle = columnClassifyResponse.getColumn().getColumnStyle();
                childColumn.columnId = columnClassifyResponse.getColumn().getColumnID();
                childColumn.columnName = columnClassifyResponse.getColumn().getColumnName();
                childColumn.setColumnImgUrl(columnClassifyResponse.getColumn().getImgUrl());
                childColumn.setFullNodeName(columnClassifyResponse.getColumn().getFullColumn());
                childColumn.hasSubColumn = columnClassifyResponse.getColumn().getHasSubColumn();
                childColumn.topCount = columnClassifyResponse.getColumn().getTopCount();
                childColumn.setDescription(columnClassifyResponse.getColumn().getDescription());
                columnName = columnClassifyResponse.getColumn().getColumnName();
                imgUrl = columnClassifyResponse.getColumn().getImgUrl();
            }
            // For each parsed response, the "本地" entries take the chosen name and image, the pager
            // is rebuilt, and the response is cached under "localBean".
            updateLocalColumn(columnName, "0", imgUrl);
            imageView.saveObject("localBean", columnClassifyResponse);
        }
        // Marks the sub-column answer as handled, so onColumnsLoaded no longer defers. A null
        // parse result also sets it, without building anything here.
        columnsLoaded = true;
    }

    /**
     * 修改columns的“本地”栏目的属性
     **/
    private void updateLocalColumn(String columnName, String oldColumnID, String imgUrl) {
        // With a cached "localBean", any child whose id text equals oldColumnID is copied into
        // childColumn. Example: refreshTabTitle with columnId "15" selects child 15 for the next
        // build of the "本地" page.
        if (imageView.getObject("localBean") != null) {
            ColumnClassifyResponse columnClassifyResponse = (ColumnClassifyResponse) imageView.getObject("localBean");
            for (int i = 0; i < columnClassifyResponse.getColumns().size(); i++) {
                for (int j = 0; j < columnClassifyResponse.getColumns().get(i).getColumns().size(); j++) {
                    if ((columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnID() + "").equals(oldColumnID)) {
                        childColumn.columnStyle = columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnStyle();
                        childColumn.columnId = columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnID();
                        childColumn.setColumnName(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnName());
                        childColumn.setColumnImgUrl(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getImgUrl());
                        childColumn.setFullNodeName(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getFullColumn());
                        childColumn.hasSubColumn = columnClassifyResponse.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                        childColumn.topCount = columnClassifyResponse.getColumns().get(i).getColumns().get(j).getTopCount();
                        childColumn.setDescription(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getDescription());
                    }
                }
            }
        }
        // Every "本地" entry in both lists takes the given name and image, so the tab and the
        // editing grids show the same label.
        for (int i = 0; i < columns.size(); i++) {
            if ("本地".equalsIgnoreCase(columns.get(i).columnStyle)) {
                columns.get(i).columnName = columnName;
                columns.get(i).imgUrl = imgUrl;
            }
        }
        for (int i = 0; i < unselectedColumns.size(); i++) {
            if ("本地".equalsIgnoreCase(unselectedColumns.get(i).columnStyle)) {
                unselectedColumns.get(i).columnName = columnName;
                unselectedColumns.get(i).imgUrl = imgUrl;
            }
        }
        // 刷新页面
        ((HomeActivity) activity).setIsShowSubScribe(false);
        ((HomeActivity) activity).setIsShowNiceTab(isOneColumnMode, false, StringUtil.isEmpty(parentColumnName) == false ? parentColumnName : "");
        // Same rebuild order as onColumnsLoaded: titles and images first, then fragments, then the
        // pager.
        updateTitleAndImages(columns);
        fragments = createFragments(columns);
        LogUtil.debug(tag, tag + "-fragments-" + fragments.size());
        setupPager(fragments);
    }

    /**
     * 更新Tabs的title
     **/
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshTabTitle(EventMessages.ColumnTitleEvent loginEvent) {
        // Only events coming from "top_tab", the clickFrom value given to the "本地" page, rename
        // that tab and switch its sub-column.
        if (loginEvent != null && loginEvent.from.equals("top_tab")) {
            updateLocalColumn(loginEvent.columnName, loginEvent.columnId, loginEvent.imgUrl);
        }
    }

    /**
     * 根据订阅 点击事件刷新整个页面
     **/
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshList(EventMessages.SubscribeEvent eventMessages) {
        // Each recommendList entry with both "recID" and "recSubs" is handled; other entries are
        // left alone. The news adapter then redraws, if one has been taken from the current page.
        if (eventMessages != null && eventMessages.refresh) {
            //刷新
            if (recommendList != null) {
                for (int i = 0; i < recommendList.size(); i++) {
                    if (recommendList.get(i).containsKey("recID")) {
                        if (recommendList.get(i).containsKey("recSubs")) {
                            // The subscription list is parsed from the entry's JSON text. The item
                            // whose column id equals the event's columnId gets isSubscribed: state
                            // "0" gives false, any other value gives true. Example: columnId "12"
                            // with state "1" marks item 12 as subscribed.
                            List<RecSubColumn.RecSubsBean> recSubsBeanList = RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(recommendList.get(i).get("recSubs").toString());
                            for (int j = 0; j < recSubsBeanList.size(); j++) {
                                if (eventMessages.columnId != null && eventMessages.columnId.equals(recSubsBeanList.get(j).getColumnID() + "")) {
                                    recSubsBeanList.get(j).setIsSubscribed((eventMessages.subscribeState.equals("0") ? false : true));
                                }
                            }
                            // The changed list is written back as a JSON string under the same
                            // key, replacing the previous text.
                            recommendList.get(i).put("recSubs", new Gson().toJson(recSubsBeanList));
                        }
                    }
                }
            }
            if (newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshList(EventMessages.LoginEvent loginEvent) {
        // A login only redraws the news adapter, and only when one has been taken from the current
        // page.
        if (loginEvent != null && newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
        }
    }
}
