/*
 * Runs the home screen's column tabs, the modules of its For You list and the screens they open
 * against a local news server that is started fresh for each test. Each test starts the app with
 * startApp, reaches a tab through showColumnTab or showForYou, and finds views by their visible
 * text through textView, clickText, moduleOf and rowOf. After a tap, the test reads the next
 * started screen from Robolectric's queue of started intents. The rows built by showForYou are
 * kept in the rows field, so later lookups and attaching them to a window act on those same views.
 * Waiting is done by repeated settle calls, each bounded by a count or a deadline.
 */
package com.galvovex.product.home;

import static com.galvovex.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.AppStart;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.NewsSpecialActivity;
import com.galvovex.product.newsdetail.VerticalDetailVideoActivity;
import com.galvovex.product.question.ui.QuestionDetailActivity;
import com.galvovex.product.view.ThirdColumnStyle2;
import com.galvovex.product.widget.FollowButton;
import com.galvovex.reader.R;
import com.galvovex.reader.home.ui.HomeActivity;
import com.galvovex.reader.newsdetail.LinkAndAdvDetailService;

import java.util.List;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen's other kinds of column (link, local, interaction, sub-column grids, list,
 * service) and the modules of its lists, reached from the app's start, against the news server.
 */
@RunWith(AppStart.Runner.class)
public class HomeColumnsTest {
    /**
     * Set before each test by startServer; followingWithTheServerGoneSaysSoAndKeepsThePlus stops
     * the server and nulls this so that stopServer skips it.
     */
    private NewsServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        // The Robolectric application; the server, the preferences and the started-intent queue
        // all go through it.
        app = RuntimeEnvironment.getApplication();
        server = AppStart.startApp(app);
    }

    /**
     * Resets the static initialized flag so that no test sees the value left by another, such as
     * the true set by the member centre test.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        com.galvovex.lib_framework.app.BaseApp.initialized = false;
    }

    @Test
    public void aLinkColumnShowsItsPage() throws Exception {
        HomeActivity home = startApp();
        ViewPager pager = showColumnTab(home, "网页 Web");
        WebView web = find(pager, WebView.class);
        // The link column's page is an article of the server loaded in a WebView, so the expected
        // address is the server's API address plus newsDetail?newsid=1101.
        assertEquals(server.getApiAddress() + "newsDetail?newsid=1101", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void columnTabsShownAgainShowTheirPageAndListAgain() throws Exception {
        HomeActivity home = startApp();
        showColumnTab(home, "网页 Web");
        showColumnTab(home, "街坊 Neighbours");
        showColumnTab(home, "体育 Sports");
        showColumnTab(home, "要闻 Headlines");   // the pages right of its neighbour go
        // Showing tabs that were moved away from must build their WebView and lists again with the
        // same content.
        ViewPager pager = showColumnTab(home, "网页 Web");
        assertEquals(server.getApiAddress() + "newsDetail?newsid=1101", shadowOf(find(pager, WebView.class)).getLastLoadedUrl());
        showColumnTab(home, "体育 Sports");
        assertTrue(texts(pager).toString(), texts(pager).contains("Home team wins derby 2-1"));
        showColumnTab(home, "街坊 Neighbours");
        assertTrue(texts(pager).toString(), texts(pager).contains("Water off on Elm Street on Friday"));
    }

    @Test
    public void aLocalColumnListsItsArticles() throws Exception {
        ViewPager pager = showColumnTab(startApp(), "街坊 Neighbours");
        assertTrue(texts(pager).toString(), texts(pager).contains("Water off on Elm Street on Friday"));
    }

    @Test
    public void anInteractionColumnListsWhatReadersSaidWithItsAddButton() throws Exception {
        ViewPager pager = showColumnTab(startApp(), "互动 Talk");
        List<String> texts = texts(pager);
        assertTrue(texts.toString(), texts.contains("When will the night bus run again?"));
        assertTrue(texts.toString(), texts.contains("记者联系了街道办，维修人员已于当天修复。  (0)"));
        assertNotNull(find(pager, com.google.android.material.floatingactionbutton.FloatingActionButton.class));
    }

    @Test
    public void aListColumnListsItsItems() throws Exception {
        ViewPager pager = showColumnTab(startApp(), "清单 Lists");
        assertTrue(texts(pager).toString(), texts(pager).contains("Five walks for the weekend"));
    }

    @Test
    public void aTopicColumnShowsItsSubColumns() throws Exception {
        ViewPager pager = showColumnTab(startApp(), "专题 Topics");
        ThirdColumnStyle2 grid = find(pager, ThirdColumnStyle2.class);
        assertTrue(texts(grid).toString(), texts(grid).containsAll(java.util.Arrays.asList("交通 Transport", "教育 Schools", "城区 Districts")));
    }

    @Test
    public void theFollowingColumnListsTheArticlesOfTheColumnsFollowed() throws Exception {
        // Follows topic 11 on the server before the app starts, so the Following column has
        // something to list when it first loads.
        AppStart.post("topicSub", "topicID=11&type=1&uid=0");
        ViewPager pager = showColumnTab(startApp(), "订阅 Following");
        // Waits for at most 100 single settles, because the followed columns' articles arrive
        // after the tab is shown.
        for (int i = 0; i < 100 && !texts(pager).contains("City council passes 2027 budget"); i++) {
            settle(1);
        }
        assertTrue(texts(pager).toString(), texts(pager).containsAll(java.util.Arrays.asList("添加訂閱", "City council passes 2027 budget")));
    }

    @Test
    public void theServiceTabShowsItsEntries() throws Exception {
        HomeActivity home = startApp();
        // The Services entry is a tab of the home screen itself, not a column of the news pager,
        // so it is reached by its text and its content is read from R.id.container.
        clickText(home.getWindow().getDecorView(), "服务 Services");
        settle(30);
        View container = home.findViewById(R.id.container);
        assertTrue(texts(container).toString(), texts(container).containsAll(java.util.Arrays.asList("生活服务 Daily life", "天气 Weather", "菜价 Food prices")));
    }

    @Test
    public void theRecommendedListShowsItsModulesAndATapOpensTheArticle() throws Exception {
        View list = showForYou(startApp());
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("推荐栏目 Columns to follow", "要闻 Headlines",
                "科技 Tech", "New phone chip promises two-day battery", "体育 Sports", "Home team wins derby 2-1", "专题 Specials",
                "Five soups for a cold evening")));
        clickText(list, "Five soups for a cold evening");
        // getNextStartedActivity takes the intent from Robolectric's queue, so each intent can be
        // read once; the class name uses $ because the detail screen is a nested class.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.galvovex.product.newsdetail.NewsDetailService$NewsDetailActivity", next.getComponent().getClassName());
    }

    @Test
    public void aCellOfAStripOpensItsArticle() throws Exception {
        HomeActivity home = startApp();
        View module = moduleOf(showForYou(home), "科技 Tech");
        clickText(module, "New phone chip promises two-day battery");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.galvovex.product.newsdetail.NewsDetailService$NewsDetailActivity", next.getComponent().getClassName());
        // 0 is the default, so a missing news_id extra fails here instead of passing.
        assertEquals(1301, next.getIntExtra("news_id", 0));
    }

    @Test
    public void followingARecommendedColumnIsKeptByTheServerAndItsRowBoundAgainUnfollowsIt() throws Exception {
        View list = showForYou(startApp());
        View row = rowOf(list, "要闻 Headlines");
        row.findViewById(com.galvovex.product.R.id.recommend_button_layout).performClick();
        settle(20);
        // subcribeXY lists the columns that uid 0 follows, so reading it shows what the server
        // kept after the tap.
        try (java.io.InputStream in = new java.net.URL(server.getApiAddress() + "subcribeXY?uid=0").openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("要闻 Headlines"));
        }
        // scrolled out and back, the row is bound again: it still shows the column followed, so a tap unfollows it
        RecyclerView strip = (RecyclerView) row.getParent();
        // Binds the same holder again at its own adapter position, as recycling would, so the row
        // shows its state as read from the adapter's data.
        strip.getAdapter().bindViewHolder(strip.getChildViewHolder(row), strip.getChildAdapterPosition(row));
        row.findViewById(com.galvovex.product.R.id.recommend_button_layout).performClick();
        settle(20);
        try (java.io.InputStream in = new java.net.URL(server.getApiAddress() + "subcribeXY?uid=0").openStream()) {
            assertFalse(new String(in.readAllBytes(), "UTF-8").contains("要闻 Headlines"));
        }
    }

    @Test
    public void followingWithTheServerGoneSaysSoAndKeepsThePlus() throws Exception {
        View list = showForYou(startApp());
        View row = rowOf(list, "要闻 Headlines");
        // With the server gone, the follow request fails; setting the field to null lets
        // stopServer skip a second stop.
        server.stop();
        server = null;
        row.findViewById(com.galvovex.product.R.id.recommend_button_layout).performClick();
        settle(20);
        assertEquals("訂閱失敗，稍後再試", ShadowToast.getTextOfLatestToast());
        // img_state is the plus mark; staying VISIBLE shows the row still offers to follow.
        assertEquals(View.VISIBLE, row.findViewById(com.galvovex.product.R.id.img_state).getVisibility());
    }

    @Test
    public void theRecommendedListsModulesShowTheServersPictures() throws Exception {
        HomeActivity home = startApp();
        View list = showForYou(home);
        // a column to follow, a column's articles across and down, a special: Glide loads each one's picture
        View[] pictures = {moduleOf(list, "推荐栏目 Columns to follow").findViewById(com.galvovex.product.R.id.column_iamge),
                moduleOf(list, "科技 Tech").findViewById(com.galvovex.product.R.id.custom_special_img),
                moduleOf(list, "体育 Sports").findViewById(com.galvovex.product.R.id.news_item_image),
                moduleOf(list, "专题 Specials").findViewById(com.galvovex.product.R.id.custom_special_img)};
        // on the screen's window, where the views are drawn and Glide learns their size
        home.addContentView(list, new ViewGroup.LayoutParams(480, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The four image views are taken before the rows are attached, and each one gets up to 20
        // seconds to show a loaded picture.
        for (View picture : pictures) {
            showsAPicture(picture);
        }
    }

    @Test
    public void aCampaignInTheRecommendedListOpensItsPage() throws Exception {
        View module = moduleOf(showForYou(startApp()), "活动 Campaigns");
        clickText(module, "Winter charity run: sign up now");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.galvovex.product.campaign.ui.NewsActivityDetailActivity", next.getComponent().getClassName());
        assertEquals(1290, next.getIntExtra("theNewsID", 0));
    }

    @Test
    public void theMemberCentreShowsTheUsersPicture() throws Exception {
        HomeActivity home = startApp();
        // a user signed in through a platform that gave their picture, kept as the login screen keeps the account
        String account = AppStart.post("thirdLogin", "provider=qq&oid=77&nickname=Pic&head=" + server.getApiAddress() + "pictures/me.png");
        // Stores the account string returned by thirdLogin under the key that includes the current
        // BaseApp.mode, and marks the app initialized, so that the member centre opened next reads
        // a signed-in user with a picture.
        storage.PreferenceHelper.getInstance(app).put("login_siteID_" + com.galvovex.lib_framework.app.BaseApp.mode, account);
        com.galvovex.lib_framework.app.BaseApp.initialized = true;
        home.findViewById(R.id.home_top_right).performClick();
        // waitForNextScreen gives the screen started by the tap, and launch creates it, because
        // Robolectric only records started intents and does not open their screens.
        Activity centre = AppStart.launch(AppStart.waitForNextScreen(app));
        showsAPicture(centre.findViewById(com.galvovex.product.R.id.membercenter_login));
    }

    @Test
    public void theFollowingColumnWithNothingFollowedSaysSo() throws Exception {
        ViewPager pager = showColumnTab(startApp(), "订阅 Following");
        // Same wait as for the followed articles: up to 100 single settles for the empty message.
        for (int i = 0; i < 100 && !texts(pager).contains("還沒有訂閱"); i++) {
            settle(1);
        }
        assertTrue(texts(pager).toString(), texts(pager).contains("還沒有訂閱"));
    }

    @Test
    public void aVideoInTheRecommendedListOpensTheVerticalVideo() throws Exception {
        View module = moduleOf(showForYou(startApp()), "视频 Videos");
        assertTrue(texts(module).toString(), texts(module).containsAll(java.util.Arrays.asList("港口晨光 Harbour at dawn",
                "城市夜跑 City night run", "山間纜車 Mountain cable car")));
        View picture = module.findViewById(com.galvovex.product.R.id.video_back_img);   // a vertical video's picture is taller than wide
        // The picture's height must be its width divided by 0.92, truncated; for example a width
        // of 460 gives 500.0, so the height must be 500.
        assertTrue(picture.getWidth() + "x" + picture.getHeight(), picture.getWidth() > 0 && picture.getHeight() == (int) (picture.getWidth() / 0.92f));
        clickText(module, "城市夜跑 City night run");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VerticalDetailVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5002, next.getIntExtra("news_id", 0));
        assertEquals(server.getApiAddress() + "pictures/5002-0.png", next.getStringExtra("leftImageUrl"));
    }

    @Test
    public void aQuestionInTheRecommendedListOpensIt() throws Exception {
        // The first ask, with a group, title and answerer, creates a topic; its fileId is then
        // read from getQaList and used as subjectID for a reader's question on that topic.
        AppStart.post("ask", "group=Transport&title=Night+buses&content=Ask+the+transport+office&answerer=Transport+office");
        try (java.io.InputStream in = new java.net.URL(server.getApiAddress() + "getQaList").openStream()) {
            String topic = new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("list").getJSONObject(0).getString("fileId");
            AppStart.post("ask", "userID=7&userName=Ann&subjectID=" + topic + "&topic=Night+buses&question=When+does+line+3+run");
        }
        View module = moduleOf(showForYou(startApp()), "问答 Questions");
        assertTrue(texts(module).toString(), texts(module).containsAll(java.util.Arrays.asList("Transport office", "Night buses")));
        assertTrue(texts(module).toString(), !texts(module).contains("When does line 3 run"));   // an ask put to the topic is no topic
        clickText(module, "Night buses");
        Activity detail = AppStart.launch(AppStart.waitForNextScreen(app));
        assertTrue(String.valueOf(detail), detail instanceof QuestionDetailActivity);
        settle(10);
        assertTrue(texts(detail.getWindow().getDecorView()).toString(), texts(detail.getWindow().getDecorView()).contains("Ask the transport office"));
    }

    @Test
    public void followingARecommendedQuestionAsksASignedOutReaderToLogIn() throws Exception {
        AppStart.post("ask", "group=Transport&title=Night+buses&content=Ask+the+transport+office&answerer=Transport+office");
        HomeActivity home = startApp();
        FollowButton follow = (FollowButton) moduleOf(showForYou(home), "问答 Questions").findViewById(com.galvovex.product.R.id.question_follow_btn);
        follow.performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The first tap while signed out starts the login screen and leaves the button in state 0;
        // after logIn the same tap sets state 2 and starts nothing, which is checked by the now
        // empty intent queue.
        assertEquals(0, follow.getState());
        AppStart.logIn(app);
        follow.performClick();
        assertEquals(2, follow.getState());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pullingAStripSidewaysPastItsEndOpensItsColumn() throws Exception {
        HomeActivity home = startApp();
        View module = moduleOf(showForYou(home), "科技 Tech");
        // Attaches the For You rows, including this module, to the window so the strip can take
        // touch events.
        home.addContentView(rows, new ViewGroup.LayoutParams(480, ViewGroup.LayoutParams.WRAP_CONTENT));
        settle(5);
        View strip = module.findViewById(com.galvovex.product.R.id.home_module_pull);
        long now = android.os.SystemClock.uptimeMillis();
        // A drag to the left from x 460 to x 0 at a fixed y of 20: a DOWN, 23 MOVEs from 440 down
        // to 0 in steps of 20, then an UP. The whole drag is 460 pixels, which pulls the strip
        // past its end.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 460, 20, 0));
        for (int x = 440; x >= 0; x -= 20) {
            strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 20, 0));
        }
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 20, 0));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ColumnFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(13, next.getIntExtra("thisAttID", 0));
    }

    @Test
    public void aLocalListsImageSetSpecialAndLinkRowsOpenTheirScreens() throws Exception {
        ViewPager pager = showColumnTab(startApp(), "本地 Local");
        String[][] rowsAndScreens = {{"花燈節圖集 Lantern festival in pictures", ImageViewActivity.class.getName()},
                {"冬季專題 Winter in the city special", NewsSpecialActivity.class.getName()},
                {"旅遊局網站連結 Tourism office link", LinkAndAdvDetailService.LinkNewsDetailActivity.class.getName()}};
        // showRow builds each row afresh from the adapter, and each intent is taken from the queue
        // in turn, so each row is matched with its own screen.
        for (String[] rowAndScreen : rowsAndScreens) {
            clickText(showRow(pager, rowAndScreen[0]), rowAndScreen[0]);
            assertEquals(rowAndScreen[1], shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aColumnVideoInALocalListOpensAndPlaysItsVideo() throws Exception {
        View module = showRow(showColumnTab(startApp(), "本地 Local"), "栏目视频 Column videos");
        clickText(module, "港口晨光 Harbour at dawn");
        Activity video = AppStart.launch(AppStart.waitForNextScreen(app));   // drawn on its first frame
        assertTrue(String.valueOf(video), video instanceof NewsDetailService.NewsDetailActivity);
        settle(20);
        View player = video.findViewById(R.id.video_videoview);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The player is found visible before the tap; the tap on the media icon then sets the
        // VideoView's path to the server's sample video.
        player.findViewById(R.id.news_item_mediaicon).performClick();   // on mobile data the video waits for the reader's tap
        assertEquals(server.getApiAddress() + "media/sample.mp4", shadowOf(find(player, android.widget.VideoView.class)).getVideoPath());
    }

    // ---------------------------------------------------------------- helpers

    /** Shows the column tab with this name in the news tab's pager. */
    private ViewPager showColumnTab(HomeActivity home, String name) throws Exception {
        // Tabs are matched by page title and not by position, so a change in the order of the
        // server's columns does not break the tests; a missing title fails with the name.
        ViewPager pager = home.findViewById(R.id.vp_news);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (name.contentEquals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i);
                // Settles 30 times so that the chosen page is created and its content is loaded
                // before the pager is returned.
                settle(30);
                return pager;
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /** The list of the 推荐 For You tab, its rows laid out. */
    private View showForYou(HomeActivity home) throws Exception {
        // The For You tab is taken as ready once its ListView has an adapter with at least 20
        // items, waiting for at most 100 single settles.
        clickText(home.getWindow().getDecorView(), "推荐 For You");
        ListView list = null;
        for (int i = 0; i < 100 && (list == null || list.getAdapter() == null || list.getAdapter().getCount() < 20); i++) {
            settle(1);
            list = find(home.findViewById(R.id.container), ListView.class);
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are made by calling the adapter directly with no view to reuse, so every row
            // exists even where the ListView would not show it. Each row is measured at exactly
            // 480 pixels wide with a free height and then laid out, so that their sizes are known.
            View row = list.getAdapter().getView(i, null, list);
            row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, 480, row.getMeasuredHeight());
            // Adding the rows to the rows field gives them a parent, which moduleOf, rowOf and the
            // later addContentView calls depend on.
            rows.addView(row);
        }
        settle(5);
        return rows;
    }

    /** The row of a list in the pager's columns that shows this text, as its adapter makes it, laid out 480 pixels wide. */
    private View showRow(ViewPager pager, String text) throws Exception {
        // Tries up to 100 times, settling once between tries, scanning the first visible ListView
        // of each pager page for a row that shows the text.
        for (int tries = 0; tries < 100; tries++, settle(1)) {
            for (int p = 0; p < pager.getChildCount(); p++) {
                ListView list = find(pager.getChildAt(p), ListView.class);
                for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    View row = list.getAdapter().getView(i, null, list);
                    // A row that matches is laid out 480 pixels wide like those of showForYou and
                    // is returned without a parent.
                    if (textView(row, text) != null) {
                        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        row.layout(0, 0, 480, row.getMeasuredHeight());
                        settle(5);
                        return row;
                    }
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Holds the rows made by showForYou. JUnit creates a new test instance for each test, so each
     * test starts with an empty layout.
     */
    private final ViewGroup rows = new android.widget.LinearLayout(RuntimeEnvironment.getApplication());

    /** The row of a recycler list whose name is text. */
    private static View rowOf(View list, String text) {
        View view = textView(list, text);
        // Climbs from the text to the direct child of the RecyclerView, which is the item view
        // that getChildViewHolder and getChildAdapterPosition accept.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The row of a list module with this name. */
    private static View moduleOf(View list, String name) {
        // Takes the direct parent of the module's name as the module, so the name must sit
        // directly in the module's container.
        return (View) textView(list, name).getParent();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // A view that is not VISIBLE is skipped together with all of its children. The search is
        // depth-first in child order and returns the first match, or null.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        return AppStart.visibleTexts(view);
    }

    private static View textView(View view, String text) {
        // Here, unlike in find, only the matching TextView itself must be VISIBLE; hidden
        // ancestors are still searched. contentEquals compares the text as a CharSequence, so
        // styled text also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickText(View root, String text) {
        View view = textView(root, text);
        assertNotNull(text, view);
        // The text is often inside a view that is not clickable, so the click goes to the nearest
        // clickable view above it.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Waits until the image view shows a picture that Glide loaded (not its drawn placeholder). */
    private static void showsAPicture(View view) throws InterruptedException {
        android.graphics.drawable.Drawable drawable = null;
        // Polls against a 20-second wall-clock deadline, settling once per pass, so that Glide's
        // load has time to finish.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; settle(1)) {
            drawable = ((android.widget.ImageView) view).getDrawable();
            if (drawable instanceof android.graphics.drawable.TransitionDrawable) {
                // Glide's crossfade wraps the result in a TransitionDrawable; layer 1 is the
                // drawable it fades into.
                drawable = ((android.graphics.drawable.TransitionDrawable) drawable).getDrawable(1);
            }
            // Only a drawable that Glide produced or a bitmap counts; anything else, such as a
            // drawn placeholder, keeps the wait going and is named in the failure.
            if (drawable instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable || drawable instanceof android.graphics.drawable.BitmapDrawable) {
                return;
            }
        }
        throw new AssertionError("no picture: " + drawable);
    }

    /** Starts the manifest's launcher screen and follows the screens it starts until the home screen. */
    private HomeActivity startApp() throws Exception {
        HomeActivity home = AppStart.openHome(app);
        // Settles 40 times so that the home screen's first loads from the server have finished
        // before a test looks at it.
        settle(40);
        return home;
    }
}
