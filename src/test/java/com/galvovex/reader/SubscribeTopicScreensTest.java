/*
 * Drives the reader's subscription screens and its topic screens under Robolectric against a
 * NewsServer started for each test. Some tests start from the home screen's subscription tab.
 * Others host a fragment or a ViewPagerGridView in a bare FragmentActivity, or launch a screen
 * from a hand-built Intent. Data is seeded either through the UI or by posting straight to the
 * server with AppStart.post. Each test then waits for the server's answer to show as visible text
 * or adapter rows. Screens that a tap starts are collected through nextScreen and launched with
 * AppStart.launch, and the helpers find views by their visible text, searching depth first.
 */
package com.galvovex.reader;

import static com.galvovex.AppStart.waitUntil;
import static com.galvovex.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galvovex.AppStart;
import com.galvovex.product.bean.Column;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.reader.bean.NewColumn;
import com.galvovex.reader.subscribe.ui.MySubActivityK;
import com.galvovex.reader.subscribe.ui.SearchSubActivityK;
import com.galvovex.reader.subscribe.ui.SubDetailActivityK;
import com.galvovex.reader.subscribe.ui.SubHomeMoreActivityK;
import com.galvovex.reader.subscribe.ui.SubListActivityK;
import com.galvovex.reader.subscribe.ui.SubListFragmentK;
import com.galvovex.reader.subscribe.ui.SubMoreActivity;
import com.galvovex.reader.topicPlus.ui.TopicPlusColumnDetailFragment;
import com.galvovex.reader.widget.ViewPagerGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The reader's subscription screens (the home screen's 订阅 tab, SubListFragmentK, and the screens it
 * opens) and topic screens against the news server.
 */
@RunWith(AppStart.Runner.class)
public class SubscribeTopicScreensTest {
    /**
     * Set per test in startApp and stopped in stopServer.
     */
    private NewsServer server;
    private Application app;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppStart.startApp(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void columnsPickedInTheTabsGridAreFollowedListedWithArticlesAndInMySubscriptions() throws Exception {
        AppStart.logIn(app);
        Activity home = openSubscriptionTab();
        waitForText(home, "要闻 Headlines");  // the grid of recommended columns
        // Selecting two columns in the grid and then tapping 完成 follows both of them at once.
        tapText(home, "要闻 Headlines");
        tapText(home, "本地 Local");
        tapText(home, "完成");
        waitUntil(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        waitForText(home, "City council passes 2027 budget");  // column 11's latest

        // the user scrolls to the bottom of the list: loading more adds none of its rows again
        ListViewOfNews rows = (ListViewOfNews) rowWithText(home, "City council passes 2027 budget").getParent();
        // The fragment that owns the list is found from the list view itself, so its loadingMore
        // flag can be read.
        SubListFragmentK list = FragmentManager.findFragment(rows);
        assertEquals(1, rowsShowing(rows, "City council passes 2027 budget"));
        // Fakes the end of the list: with the first visible row at 0 and the visible count equal
        // to the total count N, the last row is on screen, which starts a load of more rows.
        rows.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        rows.onScroll(rows, 0, rows.getCount(), rows.getCount());
        // The flag is set at once by the scroll and cleared only when the load finishes, which the
        // next line waits for.
        assertTrue(list.getLoadingMore());
        waitUntil(() -> !list.getLoadingMore());
        // The row must still appear exactly once, so the load did not append a copy of it.
        assertEquals(1, rowsShowing(rows, "City council passes 2027 budget"));

        home.findViewById(R.id.sub_main_title_lay1).performClick();  // the list's 我的订阅
        // AppStart.launch starts the collected Intent as the next activity.
        Activity mine = AppStart.launch(nextScreen());
        assertTrue(mine instanceof MySubActivityK);
        waitForText(mine, "要闻 Headlines");
        assertTrue(texts(mine).contains("本地 Local"));
        // My subscriptions lists the followed columns together with their latest articles.
        assertTrue(texts(mine).contains("City council passes 2027 budget"));
    }

    @Test
    public void moreSubscriptionsKeepTheChosenCategoryAfterAFollow() throws Exception {
        AppStart.logIn(app);
        Activity home = openSubscriptionTab();
        waitForText(home, "发现更多");
        tapText(home, "发现更多");
        // The controller is kept rather than just its activity, so the screen can be paused,
        // stopped and destroyed below.
        ActivityController<? extends Activity> more = Robolectric.buildActivity(SubMoreActivity.class, nextScreen()).setup();
        ListView sorts = more.get().findViewById(R.id.sub_more_sort_lv);
        waitUntil(() -> sorts.getAdapter() != null && sorts.getAdapter().getCount() > 1);
        assertEquals("新闻 News", sorts.getAdapter().getItem(0));
        assertEquals("专题 Topics", sorts.getAdapter().getItem(1));
        // Picks the second category by position alone; the view is null and the id is 1.
        sorts.performItemClick(null, 1, 1);
        waitForText(more.get(), "交通 Transport");
        // The news columns, such as 要闻 Headlines, are replaced by the topic category's columns.
        assertFalse(texts(more.get()).contains("要闻 Headlines"));

        // The state text in the column's row is what follows the column.
        rowWithText(more.get(), "交通 Transport").findViewById(R.id.item_sub_column_state_tv).performClick();
        waitUntil(() -> "已订阅".contentEquals(((TextView) rowWithText(more.get(), "交通 Transport")
                .findViewById(R.id.item_sub_column_state_tv)).getText()));
        // The follow leaves the chosen category checked at position 1, and its other columns, such
        // as 教育 Schools, stay listed.
        assertEquals(1, sorts.getCheckedItemPosition());
        assertTrue(texts(more.get()).contains("教育 Schools"));

        more.pause().stop().destroy();  // back on the tab, which reloads
        // After the tab reloads, it shows an article from the newly followed column.
        waitForText(home, "Ring road lane closed for repairs");
    }

    @Test
    public void theRecommendedRowsMoreListsColumnsAndOpensOne() throws Exception {
        // The uid comes from the login reply's value object; optInt gives 0 when it is absent, and
        // the int is turned into text.
        String uid = "" + new JSONObject(AppStart.logIn(app)).getJSONObject("value").optInt("uid");
        // Follows column 13 directly on the server before the tab opens, so the tab starts with a
        // followed column.
        AppStart.post("subscribeCols", "uid=" + uid + "&cids=13&type=1");
        Activity home = openSubscriptionTab();
        waitForText(home, "科技 Tech");
        // The recommended section's title is visible once a followed column is listed.
        assertEquals(View.VISIBLE, home.findViewById(R.id.item_sub_home_rec_tv).getVisibility());
        home.findViewById(R.id.item_sub_home_rec_lay).performClick();
        Activity more = AppStart.launch(nextScreen());
        assertTrue(more instanceof SubHomeMoreActivityK);
        waitForText(more, "体育 Sports");

        tapText(more, "体育 Sports");
        Activity column = AppStart.launch(nextScreen());
        assertTrue(column instanceof SubDetailActivityK);
        // The column screen's first adapter title is awaited as visible text, which proves the
        // articles have been drawn.
        waitForText(column, firstTitle(column));
        assertTrue(texts(column).contains("体育 Sports"));
    }

    @Test
    public void aRelatedSubscriptionColumnOpensTheSubscriptionPageWhoseSearchFindsAndFollowsColumns() throws Exception {
        AppStart.logIn(app);
        // A column of style 关联订阅 is built by hand, so tapping it in the grid opens the
        // subscription list screen.
        NewColumn related = new NewColumn();
        related.columnName = "订阅号";
        related.columnStyle = "关联订阅";
        related.colSubRelID = 6;
        related.colSubType = 1;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<NewColumn> columns = new ArrayList<>();
        columns.add(related);
        host.setContentView(new ViewPagerGridView(host, columns, 4));
        settle(2);
        tapText(host, "订阅号");
        Activity page = AppStart.launch(nextScreen());
        assertTrue(page instanceof SubListActivityK);
        // The title bar is inflated later than setup, so its view is awaited before it is clicked.
        waitUntil(() -> page.findViewById(R.id.sub_main_title_lay2) != null);
        page.findViewById(R.id.sub_main_title_lay2).performClick();  // 更多订阅
        Activity more = AppStart.launch(nextScreen());
        assertTrue(more instanceof SubMoreActivity);
        waitForText(more, "新闻 News");

        more.findViewById(R.id.sub_more_search_iv).performClick();
        Activity search = AppStart.launch(nextScreen());
        assertTrue(search instanceof SearchSubActivityK);
        ListView results = search.findViewById(R.id.sub_more_lv);
        search.findViewById(R.id.sub_more_search_iv).performClick();  // no word: nothing is sent
        settle(10);
        // Counts only real rows by subtracting headers and footers from the adapter count; zero
        // means no search ran.
        assertEquals(0, results.getAdapter().getCount() - results.getHeaderViewsCount() - results.getFooterViewsCount());
        ((EditText) search.findViewById(R.id.sub_more_search_tv)).setText("Tech");
        search.findViewById(R.id.sub_more_search_iv).performClick();
        waitForText(search, "科技 Tech");
        assertFalse(texts(search).contains("体育 Sports"));

        // The follow control is found by its text 订阅 inside the result's row, and its text changes
        // to 已订阅 once the server answers.
        viewWithText(rowWithText(search, "科技 Tech"), "订阅").performClick();   // follow it from the results
        waitUntil(() -> viewWithText(rowWithText(search, "科技 Tech"), "已订阅") != null);
        viewWithText(rowWithText(search, "科技 Tech"), "已订阅").performClick();   // and the next tap unfollows it
        waitUntil(() -> viewWithText(rowWithText(search, "科技 Tech"), "订阅") != null);
    }

    @Test
    public void topicColumnListsPostedDiscussions() throws Exception {
        // Posts a discussion on topic 3 straight to the server, before the fragment asks for it.
        AppStart.post("topicApi/addDiscuss", "topicID=3&uid=7&userName=Ann&content=hello");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Column column = new Column();
        column.columnId = 9;
        // The column's keyword carries topicDetailID 3, the same topic the discussion was posted
        // to.
        column.keyword = "{\"topicDetailID\":\"3\"}";
        Bundle args = new Bundle();
        args.putSerializable("column", column);
        TopicPlusColumnDetailFragment fragment = new TopicPlusColumnDetailFragment();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ListView list = fragment.getView().findViewById(R.id.topic_detail_fragment);
        // Waits for at least one real row beyond headers and footers.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        ListAdapter adapter = list.getAdapter();
        boolean found = false;
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Items of other types in the adapter are skipped. found stays true once any
            // discussion's content is hello.
            if (item instanceof com.galvovex.reader.topicPlus.bean.TopicDetailDiscussListResponse.ListEntity) {
                found |= "hello".equals(((com.galvovex.reader.topicPlus.bean.TopicDetailDiscussListResponse.ListEntity) item).getContent());
            }
        }
        assertTrue(found);
    }

    @Test
    public void discussionScreenShowsTheDiscussion() throws Exception {
        AppStart.post("topicApi/addDiscuss", "topicID=4&uid=7&userName=Ann&content=first words");
        Intent intent = new Intent(app, com.galvovex.reader.topicPlus.ui.TopicDiscussDetailActivity.class)
                .putExtra("discussID", 5000).putExtra("topicTitle", "t").putExtra("topicID", "4");
        Activity activity = Robolectric.buildActivity(com.galvovex.reader.topicPlus.ui.TopicDiscussDetailActivity.class, intent).setup().get();
        final TextView content = activity.findViewById(R.id.tv_topic_discuss_content);
        // The content arrives from the server, so it is awaited rather than read at once.
        waitUntil(() -> "first words".contentEquals(content.getText()));
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.tv_topic_discuss_name)).getText().toString());
    }

    @Test
    public void myDiscussionsAreListedAfterARefreshRequest() throws Exception {
        // The uid is read here as text with optString, ready to put into the post body.
        String uid = new org.json.JSONObject(AppStart.logIn(app)).getJSONObject("value").optString("uid");
        AppStart.post("topicApi/addDiscuss", "topicID=5&uid=" + uid + "&userName=Ann&content=mine");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        // Starts the fragment with an empty list, so the row the test waits for must come from a
        // fresh load.
        args.putSerializable("my_topic_discuss_list_data", new java.util.ArrayList<Object>());
        com.galvovex.reader.topicPlus.ui.MyTopicDiscussFragment fragment = new com.galvovex.reader.topicPlus.ui.MyTopicDiscussFragment();
        fragment.setArguments(args);
        // The sticky event is posted before the fragment is attached, so a subscriber that
        // registers while the fragment is created still receives it, as EventBus delivers sticky
        // events on registration.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new com.galvovex.reader.common.EventMessages.RefreshMyTopicEvent(true));
        try {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            final ListView list = fragment.getView().findViewById(R.id.lv_my_topic_discuss);
            // Exactly one real row: the single discussion posted for this user.
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        } finally {
            // The sticky event is removed even if the wait fails, so it does not reach fragments
            // in later tests.
            org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        }
    }

    // ---------------------------------------------------------------- helpers

    /** From the manifest's launcher to the home screen, then its 订阅号 Subscriptions tab. */
    private Activity openSubscriptionTab() throws Exception {
        Activity activity = AppStart.openHome(app);
        waitForText(activity, "订阅号 Subscriptions");
        tapText(activity, "订阅号 Subscriptions");
        return activity;
    }

    /** The first article title the column screen lists. */
    private static String firstTitle(Activity column) throws Exception {
        ListView list = column.findViewById(R.id.sub_detail_lv);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Each adapter item is a map with the article title under "title"; String.valueOf gives
        // "null" if the key is absent.
        return String.valueOf(((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("title"));
    }

    /** Taps the view showing text: its nearest clickable parent, or its row when it is in a list or grid. */
    private static void tapText(Activity activity, String text) {
        View view = viewWithText(activity.getWindow().getDecorView(), text);
        // Fails with the sought text as the message when no visible view shows it.
        assertNotNull(text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            // AdapterView covers both lists and grids, such as the recommended-column grid on the
            // tab.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The visible row of a list on the screen that shows text. */
    private static View rowWithText(Activity activity, String text) {
        View view = viewWithText(activity.getWindow().getDecorView(), text);
        // Walks up to the view whose parent is an AdapterView, which is the row. If the text is
        // not shown or no ancestor is a row, the view ends as null and the assertion fails.
        while (view != null && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        assertNotNull(text, view);
        return view;
    }

    private static View viewWithText(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree from the search. The search is depth
        // first and returns the first TextView whose text equals the given string.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Intent nextScreen() throws InterruptedException {
        // AppStart.waitForNextScreen returns null when nothing was started in time, which turns
        // into a failure here.
        Intent next = AppStart.waitForNextScreen(app);
        assertNotNull("no screen started", next);
        return next;
    }

    private static int rowsShowing(ListView rows, String text) {
        int count = 0;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Builds each row fresh from the adapter and counts the rows that show the text, so a
            // row appended twice counts 2.
            if (AppStart.visibleTexts(rows.getAdapter().getView(i, null, rows)).contains(text)) count++;
        }
        return count;
    }

    private static List<String> texts(Activity activity) {
        return AppStart.visibleTexts(activity.getWindow().getDecorView());
    }

    private static void waitForText(Activity activity, String text) throws InterruptedException {
        // Up to 200 rounds of settle(1), ending early once the text shows; the final assertion
        // lists every visible text when it fails.
        for (int i = 0; i < 200 && !texts(activity).contains(text); i++) {
            settle(1);
        }
        assertTrue(texts(activity).toString(), texts(activity).contains(text));
    }
}
