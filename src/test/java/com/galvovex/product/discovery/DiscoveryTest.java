/*
 * Tests the discovery feature against the local news server under Robolectric: following a column
 * from its own page, following and unfollowing from the add page grouped by category, and the add
 * page's search. Each test starts at the home screen and taps through the services tab to reach
 * the discovery page. That page is kept as an ActivityController so a test can pause and resume
 * it, making it show a follow done on another screen. Screens load on their own schedule, so the
 * helpers poll: waitForText runs settle(1) up to 200 times, and waitForRow uses AppStart.waitUntil
 * and then settles twice more.
 */
package com.galvovex.product.discovery;

import static com.galvovex.AppStart.waitUntil;
import static com.galvovex.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.AppStart;
import com.galvovex.product.R;
import com.galvovex.product.discovery.ui.AddDiscoveryColumnActivity;
import com.galvovex.product.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.product.home.ui.ColumnFragmentActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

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
 * Discovery (a style 213 column: the service tab's 发现 Discover entry) against the news server: the
 * columns followed with their articles, the page that adds columns by category and searches them,
 * and a column's page with its articles and its follow button.
 */
@RunWith(AppStart.Runner.class)
public class DiscoveryTest {
    private NewsServer server;
    private Application app;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // startApp returns the running server, which stopServer stops after each test.
        server = AppStart.startApp(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aColumnFollowedFromItsPageShowsWithItsArticles() throws Exception {
        ActivityController<ColumnFragmentActivity> discovery = openDiscovery();
        // The subscribe_none text must show first, meaning no column is followed yet.
        waitForText(discovery.get(), app.getString(R.string.subscribe_none));
        Activity add = openAddPage(discovery.get());
        ListView columns = waitForRow(add, R.id.addsubscribe_newslist2, "夜市 Night markets");
        // Tapping the row's right_column view opens the column's page; right_add would follow it
        // instead.
        rowWithText(columns, "夜市 Night markets").findViewById(R.id.addsubscribe_right_column).performClick();
        Activity page = AppStart.launch(nextScreen());
        assertTrue(page instanceof NewsDiscoveryDetailActivity);
        waitForText(page, "Lantern night market opens by the pier");
        assertEquals("夜市 Night markets", ((TextView) page.findViewById(R.id.discoverydetail_header_title)).getText().toString());

        // The follow button is looked up in the action bar's custom view. The test then waits for
        // the toast expected after a follow.
        page.getActionBar().getCustomView().findViewById(R.id.discoverydetail_header_care).performClick();
        waitUntil(() -> "訂閱成功".equals(ShadowToast.getTextOfLatestToast()));
        discovery.pause().resume();  // back on the discovery page
        // After the resume, the discovery page must list the new column and its article.
        waitForText(discovery.get(), "Lantern night market opens by the pier");
        assertTrue(texts(discovery.get()).contains("夜市 Night markets"));
    }

    @Test
    public void theAddPageListsColumnsByCategoryAndFollowsAndUnfollows() throws Exception {
        Activity add = openAddPage(openDiscovery().get());
        ListView categories = waitForRow(add, R.id.addsubscribe_newslist1, "美食 Food");
        // Before any category is tapped, the first category's columns are already listed.
        assertTrue(texts(add).contains("公园 Parks"));  // the first category's columns show at once
        // Selects the second category (position 1, id 1). Parks then vanishing shows that the
        // column list was replaced, not extended.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        ListView columns = waitForRow(add, R.id.addsubscribe_newslist2, "小吃 Snacks");
        assertFalse(texts(add).contains("公园 Parks"));

        rowWithText(columns, "小吃 Snacks").findViewById(R.id.addsubscribe_right_add).performClick();
        waitUntil(() -> "訂閱成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is fetched again after the follow. rowWithText builds a new row from the
        // adapter's current data, so only a new row shows the changed buttons.
        View row = rowWithText(columns, "小吃 Snacks");
        assertEquals(View.VISIBLE, row.findViewById(R.id.addsubscribe_right_cancel).getVisibility());
        row.findViewById(R.id.addsubscribe_right_cancel).performClick();
        waitUntil(() -> "取消訂閱成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, rowWithText(columns, "小吃 Snacks").findViewById(R.id.addsubscribe_right_add).getVisibility());
    }

    @Test
    public void theAddPageSearchFindsColumnsUnderItAndRefusesAnEmptyWord() throws Exception {
        Activity add = openAddPage(openDiscovery().get());
        waitForRow(add, R.id.addsubscribe_newslist1, "城市 City");
        add.findViewById(R.id.bt_searchcolumn_searchbt).performClick();
        // An empty keyword must give the refusal toast and leave the result area hidden.
        assertEquals("請輸入關鍵詞", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, add.findViewById(R.id.search_show).getVisibility());
        settle(1);  // the button takes the next tap after a frame

        ((EditText) add.findViewById(R.id.et_searchcolumn_keyword)).setText("Night");
        add.findViewById(R.id.bt_searchcolumn_searchbt).performClick();
        waitForRow(add, R.id.lv_searchcolumn_searchresult, "夜市 Night markets");
        // The results for "Night" must leave out Snacks.
        assertFalse(texts(add).contains("小吃 Snacks"));
    }

    // ---------------------------------------------------------------- helpers

    /** From the app's start: the service tab, then its 发现 Discover entry (a ColumnFragmentActivity). */
    @SuppressWarnings("unchecked")
    private ActivityController<ColumnFragmentActivity> openDiscovery() throws Exception {
        final Activity home = AppStart.openHome(app);
        // Each tap waits for its text first, because the tabs and entries appear only after
        // loading.
        waitForText(home, "服务 Services");
        tapText(home, "服务 Services");
        waitForText(home, "发现 Discover");
        tapText(home, "发现 Discover");
        Intent next = nextScreen();
        assertEquals(ColumnFragmentActivity.class.getName(), next.getComponent().getClassName());
        // The started Intent is built with Robolectric.buildActivity rather than AppStart.launch,
        // so the caller gets the controller and can drive the page's lifecycle.
        return Robolectric.buildActivity(ColumnFragmentActivity.class, next).setup();
    }

    /** The discovery page's 添加訂閱: the page that adds columns under it. */
    private Activity openAddPage(Activity discovery) throws Exception {
        // Waiting for the subscribe_add text makes sure the page has drawn before its add area is
        // tapped.
        waitForText(discovery, app.getString(R.string.subscribe_add));
        discovery.findViewById(R.id.rl_discovery_discovery).performClick();
        Activity add = AppStart.launch(nextScreen());
        assertTrue(add instanceof AddDiscoveryColumnActivity);
        return add;
    }

    private static void tapText(Activity activity, String text) {
        View view = viewWithText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // Climbs to the first clickable ancestor. If an AdapterView parent comes first, the view
        // is a list row, so the tap goes through performItemClick with its position and id. If
        // nothing clickable is found before the root, performClick goes to the topmost View
        // reached.
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static ListView waitForRow(Activity activity, int id, String text) throws Exception {
        waitUntil(() -> {
            ListView list = activity.findViewById(id);
            // Ready only when the list exists, has an adapter and has a row with the text. The
            // list is then found again by id after settle(2).
            return list != null && list.getAdapter() != null && rowWithText(list, text) != null;
        });
        settle(2);
        return activity.findViewById(id);
    }

    private static View rowWithText(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built with getView(i, null, list), so rows off screen count too and no
            // displayed view is reused. The returned row is detached, and clicks on it run the
            // adapter's listeners.
            View row = list.getAdapter().getView(i, null, list);
            if (viewWithText(row, text) != null) {
                return row;
            }
        }
        return null;
    }

    private static View viewWithText(View view, String text) {
        // Only the view's own visibility is checked, not isShown, because rows built by
        // rowWithText are detached and never count as shown.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getVisibility() == View.VISIBLE) {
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
        // AppStart.waitForNextScreen gives null when no screen started, which fails here with a
        // message.
        Intent next = AppStart.waitForNextScreen(app);
        assertNotNull("no screen started", next);
        return next;
    }

    private static java.util.List<String> texts(Activity activity) {
        return AppStart.visibleTexts(activity.getWindow().getDecorView());
    }

    private static void waitForText(Activity activity, String text) throws InterruptedException {
        // Settles one step at a time, up to 200 times, until the text shows. On failure the
        // message lists every visible text.
        for (int i = 0; i < 200 && !texts(activity).contains(text); i++) {
            settle(1);
        }
        assertTrue(texts(activity).toString(), texts(activity).contains(text));
    }
}
