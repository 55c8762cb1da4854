/*
 * Runs the product tree's subscription screens under Robolectric against a NewsServer that is
 * started before each test and stopped after it. Each test opens a screen and waits for text or
 * list rows to arrive from the server. It then taps views and reads the Intent the app records as
 * started, launching that Intent as the next activity. The helpers all poll in bounded rounds:
 * they idle the main looper, sleep, try again, and fail with an assertion when the rounds run out.
 * The tap helpers walk up from the view showing a text to a clickable parent, or hand the tap to
 * the ListView as an item click when the text sits in a list row.
 */
package com.galvovex.product.subscribe;

import static com.galvovex.AppStart.waitUntil;
import static com.galvovex.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.galvovex.AppStart.viewWithText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galvovex.AppStart;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.home.ui.AddSubscribeColumnActivity;
import com.galvovex.product.subscribe.ui.AddSubColumnActivity;
import com.galvovex.product.subscribe.ui.MySubscribeFragmentActivity;
import com.galvovex.product.subscribe.ui.NewsSubscribeFragment2;
import com.galvovex.product.subscribe.ui.SearchSubscribeCatActivity;
import com.galvovex.product.subscribe.ui.SelfMediaSubscribeDetailActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The product tree's subscriptions against the news server: the subscription home, adding
 * self-media accounts by category, searching them, a self-media account's page and "my
 * subscriptions" (style 228).
 */
@RunWith(AppStart.Runner.class)
public class SubscriptionsTest {
    /**
     * Set in startServer from AppStart.startApp and stopped in stopServer, so each test gets its
     * own server.
     */
    private NewsServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        // The Robolectric application; nextScreen reads the activities it started from its shadow.
        app = RuntimeEnvironment.getApplication();
        server = AppStart.startApp(app);
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears the static BaseApp.initialized flag after every test, so the next test's startApp
        // begins with it false.
        BaseApp.initialized = false;
    }

    @Test
    public void accountAddedByCategoryShowsInMySubscriptionsUntilUnsubscribed() throws Exception {
        AppStart.logIn(app);
        NewsSubscribeFragment2 home = openSubscriptionHome();
        // tap waits for the text, taps it and returns the Intent it started; open builds that
        // activity from the Intent.
        Activity add = open(tap(home.getActivity(), "添加訂閱"));
        assertTrue(add instanceof AddSubColumnActivity);
        // names over ten characters show their first nine and "..."
        ListView accounts = waitForList(add, R.id.addsubscribe_newslist2);
        // "城市观察 City Watch" is 15 characters, so the row shows "城市观察 City" (nine characters)
        // followed by "...".
        View row = rowWithText(accounts, "城市观察 City...");
        // The add button inside the row follows the account; the row's addsubscribe_right_column
        // view opens the account page instead.
        row.findViewById(R.id.addsubscribe_right_add).performClick();
        waitUntil(() -> "訂閱成功".equals(ShadowToast.getTextOfLatestToast()));

        Activity mine = open(tap(home.getActivity(), "我的訂閱"));
        assertTrue(mine instanceof MySubscribeFragmentActivity);
        // An article from the followed account is awaited first, as proof the list has loaded from
        // the server, before its name is checked.
        waitForText(mine, "Night markets return to the old town");
        assertTrue(texts(mine).contains("城市观察 City Watch"));

        Activity page = open(tap(mine, "城市观察 City Watch"));
        assertTrue(page instanceof SelfMediaSubscribeDetailActivity);
        // Lets the page's pending work run before the cancel button is tapped.
        settle(10);
        page.findViewById(R.id.selfmedia_detail_canclesub).performClick();
        waitUntil(() -> "取消訂閱成功".equals(ShadowToast.getTextOfLatestToast()));
        // Relaunches my subscriptions from the Intent that started the first copy, so a new screen
        // loads the list from the server again.
        Activity again = open(mine.getIntent());
        waitUntil(() -> texts(again).contains(app.getString(R.string.subscribe_none)));
        assertFalse(texts(again).contains("Night markets return to the old town"));
    }

    @Test
    public void categoriesAreTabsAndEachListsItsAccounts() throws Exception {
        Activity add = open(tap(openSubscriptionHome().getActivity(), "添加訂閱"));
        waitUntil(() -> texts(add).contains("科技 Tech"));
        assertTrue(texts(add).contains("生活 Life"));
        // Categories are tabs, so selecting one is a plain tap on its title text.
        tapText(add, "科技 Tech");
        // "科技早知道 Tech Early" is cut to its first nine characters, "科技早知道 Tec", followed by "...".
        waitUntil(() -> texts(add).contains("科技早知道 Tec..."));
    }

    @Test
    public void searchFindsMatchingAccountsAndRefusesAnEmptyWord() throws Exception {
        Activity add = open(tap(openSubscriptionHome().getActivity(), "添加訂閱"));
        // The search entry is an icon and has no text, so it is clicked by id and its Intent is
        // collected with nextScreen.
        add.findViewById(R.id.addsubscribe_search).performClick();
        Activity search = open(nextScreen());
        assertTrue(search instanceof SearchSubscribeCatActivity);
        EditText word = search.findViewById(R.id.et_searchcolumn_keyword);
        // With the keyword field still empty, the tap only shows a toast, and the loading mask
        // stays GONE because no request starts.
        search.findViewById(R.id.bt_searchcolumn_searchbt).performClick();
        assertEquals("請輸入關鍵詞", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.ll_searchcolumn_loading_mask).getVisibility());
        settle(1);  // the button takes the next tap after a frame

        word.setText("Tech");
        search.findViewById(R.id.bt_searchcolumn_searchbt).performClick();
        waitForText(search, "科技早知道 Tech Early");
        assertFalse(texts(search).contains("城市观察 City Watch"));

        word.setText("nothing like this");
        search.findViewById(R.id.bt_searchcolumn_searchbt).performClick();
        // A word that matches nothing shows the no-result view rather than an empty list.
        waitUntil(() -> search.findViewById(R.id.ll_searchcolumn_no_result).getVisibility() == View.VISIBLE);
    }

    @Test
    public void selfMediaPageShowsTheAccountAndItsPosts() throws Exception {
        Activity add = open(tap(openSubscriptionHome().getActivity(), "添加訂閱"));
        ListView accounts = waitForList(add, R.id.addsubscribe_newslist2);
        // This view in the row opens the account page; addsubscribe_right_add in the same row
        // would follow the account instead.
        rowWithText(accounts, "城市观察 City...").findViewById(R.id.addsubscribe_right_column).performClick();
        Activity page = open(nextScreen());
        assertTrue(page instanceof SelfMediaSubscribeDetailActivity);
        waitUntil(() -> "城市观察 City Watch".contentEquals(((TextView) page.findViewById(R.id.selfmedia_detail_header_title)).getText()));
        // The header's article count matches the two posts the server holds for this account.
        assertEquals("2", ((TextView) page.findViewById(R.id.selfmedia_detail_header_article_num)).getText().toString());
        waitForText(page, "老城区改造进入第二阶段");
        Intent post = tap(page, "老城区改造进入第二阶段");
        // Only the started Intent's target class is checked; the detail screen itself is not
        // opened.
        assertEquals(com.galvovex.product.newsdetail.NewsDetailService.NewsDetailActivity.class.getName(), post.getComponent().getClassName());
    }

    @Test
    public void theFollowingTabsAddPageFollowsAColumnByCategory() throws Exception {
        Activity home = openHome();
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.vp_news);
        // Selects the page titled "订阅 Following". If several pages had that title, the last one
        // would win.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if ("订阅 Following".contentEquals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i);
            }
        }
        Activity add = open(tap(home, "添加訂閱"));
        assertTrue(add instanceof AddSubscribeColumnActivity);
        // newslist1 holds the categories and newslist2 holds the columns of the selected category.
        ListView categories = waitForList(add, R.id.addsubscribe_newslist1);
        waitUntil(() -> texts(add).contains("老街 Old streets"));  // the first category's columns show at once
        // Clicks the second category: child view 1 at position 1, with id 1.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        waitUntil(() -> texts(add).contains("跑步 Running"));
        // Choosing a category replaces the previous category's columns rather than adding to them.
        assertFalse(texts(add).contains("老街 Old streets"));
        rowWithText(add.findViewById(R.id.addsubscribe_newslist2), "跑步 Running").findViewById(R.id.addsubscribe_right_add).performClick();
        waitUntil(() -> "訂閱成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---------------------------------------------------------------- helpers

    /** From the manifest's launcher to the home screen. */
    private Activity openHome() throws Exception {
        return AppStart.openHome(app);
    }

    /** The subscription home (NewsSubscribeFragment2) in a screen of its own. */
    private NewsSubscribeFragment2 openSubscriptionHome() throws Exception {
        // The fragment is hosted in a bare FragmentActivity. commitNow attaches it synchronously,
        // so its views exist before the wait starts.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsSubscribeFragment2 fragment = new NewsSubscribeFragment2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitUntil(() -> texts(host).contains("添加訂閱"));
        return fragment;
    }

    /** Taps the view showing text (or its nearest clickable parent); the screen it starts. */
    private Intent tap(Activity activity, String text) throws Exception {
        // Waits first, because the text may only appear once the server has answered.
        waitUntil(() -> texts(activity).contains(text));
        tapText(activity, text);
        return nextScreen();
    }

    /** Taps the view showing text: its nearest clickable parent, or its row when it is in a list. */
    private static void tapText(Activity activity, String text) {
        View view = viewWithText(activity.getWindow().getDecorView(), text);
        // Stops at the first clickable ancestor. If the walk reaches the root without finding one,
        // the root itself is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof ListView) {
                ListView list = (ListView) view.getParent();
                // The position comes from the list, and the id passed to the click listener comes
                // from the adapter at that position.
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static void waitForText(Activity activity, String text) throws InterruptedException {
        // Up to 200 rounds, each running 100 ms of looper time and then sleeping 20 ms of real
        // time; the loop ends early once the text shows. The final assertion's message lists every
        // visible text.
        for (int i = 0; i < 200 && !texts(activity).contains(text); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(texts(activity).toString(), texts(activity).contains(text));
    }

    private static ListView waitForList(Activity activity, int id) throws Exception {
        waitUntil(() -> {
            ListView list = activity.findViewById(id);
            // At least one real row is needed: with one header and one footer, the adapter's count
            // must reach 3.
            return list != null && list.getAdapter() != null
                    && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
        });
        return activity.findViewById(id);
    }

    private static View rowWithText(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh by the adapter rather than taken from the screen, so rows
            // scrolled out of view are found too. The method returns null when no row shows the
            // text.
            View row = list.getAdapter().getView(i, null, list);
            if (viewWithText(row, text) != null) {
                return row;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // The activity class is loaded by the name in the Intent's component. setup then moves it
        // through create, start and resume with that Intent.
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private Intent nextScreen() throws InterruptedException {
        // getNextStartedActivity removes the Intent it returns. Intents without a component are
        // skipped, and after 100 empty rounds the test fails.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no screen started");
    }

    private static List<String> texts(Activity activity) {
        // Collects the visible texts of the whole window, including dialogs drawn in the decor
        // view.
        return AppStart.visibleTexts(activity.getWindow().getDecorView());
    }
}
