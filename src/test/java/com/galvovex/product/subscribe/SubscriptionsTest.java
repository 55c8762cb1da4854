package com.galvovex.product.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galvovex.AppStart;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.subscribe.ui.AddSubColumnActivity;
import com.galvovex.product.subscribe.ui.MySubscribeFragmentActivity;
import com.galvovex.product.subscribe.ui.NewsSubscribeFragment2;
import com.galvovex.product.subscribe.ui.SearchSubscribeCatActivity;
import com.galvovex.product.subscribe.ui.SelfMediaSubscribeDetailActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import storage.PreferenceHelper;

/**
 * The product tree's subscriptions against the news server: the subscription home, adding
 * self-media accounts by category, searching them, a self-media account's page and "my
 * subscriptions" (style 228).
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {
    private NewsServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = NewsServer.start(8089);
    }

    @After
    public void stopServer() {
        server.stop();
        BaseApp.initialized = false;
    }

    @Test
    public void accountAddedByCategoryShowsInMySubscriptionsUntilUnsubscribed() throws Exception {
        logIn();
        NewsSubscribeFragment2 home = openSubscriptionHome();
        Activity add = open(tap(home.getActivity(), "添加訂閱"));
        assertTrue(add instanceof AddSubColumnActivity);
        // names over ten characters show their first nine and "..."
        ListView accounts = waitForList(add, R.id.addsubscribe_newslist2);
        View row = rowWithText(accounts, "城市观察 City...");
        row.findViewById(R.id.addsubscribe_right_add).performClick();
        waitFor(() -> "訂閱成功".equals(ShadowToast.getTextOfLatestToast()));

        Activity mine = open(tap(home.getActivity(), "我的訂閱"));
        assertTrue(mine instanceof MySubscribeFragmentActivity);
        waitForText(mine, "Night markets return to the old town");
        assertTrue(texts(mine).contains("城市观察 City Watch"));

        Activity page = open(tap(mine, "城市观察 City Watch"));
        assertTrue(page instanceof SelfMediaSubscribeDetailActivity);
        settle(10);
        page.findViewById(R.id.selfmedia_detail_canclesub).performClick();
        waitFor(() -> "取消訂閱成功".equals(ShadowToast.getTextOfLatestToast()));
        Activity again = open(mine.getIntent());
        waitFor(() -> texts(again).contains(app.getString(R.string.subscribe_none)));
        assertFalse(texts(again).contains("Night markets return to the old town"));
    }

    @Test
    public void categoriesAreTabsAndEachListsItsAccounts() throws Exception {
        Activity add = open(tap(openSubscriptionHome().getActivity(), "添加訂閱"));
        waitFor(() -> texts(add).contains("科技 Tech"));
        assertTrue(texts(add).contains("生活 Life"));
        tapText(add, "科技 Tech");
        waitFor(() -> texts(add).contains("科技早知道 Tec..."));
    }

    @Test
    public void searchFindsMatchingAccountsAndRefusesAnEmptyWord() throws Exception {
        Activity add = open(tap(openSubscriptionHome().getActivity(), "添加訂閱"));
        add.findViewById(R.id.addsubscribe_search).performClick();
        Activity search = open(nextScreen());
        assertTrue(search instanceof SearchSubscribeCatActivity);
        EditText word = search.findViewById(R.id.et_searchcolumn_keyword);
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
        waitFor(() -> search.findViewById(R.id.ll_searchcolumn_no_result).getVisibility() == View.VISIBLE);
    }

    @Test
    public void selfMediaPageShowsTheAccountAndItsPosts() throws Exception {
        Activity add = open(tap(openSubscriptionHome().getActivity(), "添加訂閱"));
        ListView accounts = waitForList(add, R.id.addsubscribe_newslist2);
        rowWithText(accounts, "城市观察 City...").findViewById(R.id.addsubscribe_right_column).performClick();
        Activity page = open(nextScreen());
        assertTrue(page instanceof SelfMediaSubscribeDetailActivity);
        waitFor(() -> "城市观察 City Watch".contentEquals(((TextView) page.findViewById(R.id.selfmedia_detail_header_title)).getText()));
        assertEquals("2", ((TextView) page.findViewById(R.id.selfmedia_detail_header_article_num)).getText().toString());
        waitForText(page, "老城区改造进入第二阶段");
    }

    @Test
    public void readerSearchFindsColumnsByWordAndSendsNoEmptyWord() throws Exception {
        Intent more = new Intent(app, com.galvovex.reader.subscribe.ui.SubMoreActivity.class).putExtra("cid", "1");
        Activity sorts = Robolectric.buildActivity(com.galvovex.reader.subscribe.ui.SubMoreActivity.class, more).setup().get();
        sorts.findViewById(com.galvovex.reader.R.id.sub_more_search_iv).performClick();
        Activity search = open(nextScreen());
        assertTrue(search instanceof com.galvovex.reader.subscribe.ui.SearchSubActivityK);
        ListView results = search.findViewById(com.galvovex.reader.R.id.sub_more_lv);
        search.findViewById(com.galvovex.reader.R.id.sub_more_search_iv).performClick();
        settle(10);
        assertEquals(0, results.getAdapter().getCount() - results.getHeaderViewsCount() - results.getFooterViewsCount());

        ((EditText) search.findViewById(com.galvovex.reader.R.id.sub_more_search_tv)).setText("Tech");
        search.findViewById(com.galvovex.reader.R.id.sub_more_search_iv).performClick();
        waitForText(search, "科技 Tech");
        assertFalse(texts(search).contains("体育 Sports"));
    }

    // ---------------------------------------------------------------- helpers

    /** The subscription home (NewsSubscribeFragment2) in a screen of its own. */
    private NewsSubscribeFragment2 openSubscriptionHome() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsSubscribeFragment2 fragment = new NewsSubscribeFragment2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> texts(host).contains("添加訂閱"));
        return fragment;
    }

    /** Logs the server's seed user in through the app's account store, as the login screen keeps it. */
    private void logIn() throws Exception {
        String account = post("login", "phone=13800138000&password=123456");
        PreferenceHelper.getInstance(app).put("login_siteID_" + BaseApp.mode, account);
        BaseApp.initialized = true;
        assertNotNull(ReaderApplication.getInstance().getAccount().getMember());
    }

    /** Taps the view showing text (or its nearest clickable parent); the screen it starts. */
    private Intent tap(Activity activity, String text) throws Exception {
        waitFor(() -> texts(activity).contains(text));
        tapText(activity, text);
        return nextScreen();
    }

    /** Taps the view showing text: its nearest clickable parent, or its row when it is in a list. */
    private static void tapText(Activity activity, String text) {
        View view = viewWithText(activity.getWindow().getDecorView(), text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof ListView) {
                ListView list = (ListView) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static void waitForText(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 200 && !texts(activity).contains(text); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(texts(activity).toString(), texts(activity).contains(text));
    }

    private static ListView waitForList(Activity activity, int id) throws Exception {
        waitFor(() -> {
            ListView list = activity.findViewById(id);
            return list != null && list.getAdapter() != null
                    && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
        });
        return activity.findViewById(id);
    }

    private static View rowWithText(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (viewWithText(row, text) != null) {
                return row;
            }
        }
        return null;
    }

    private static View viewWithText(View view, String text) {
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

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private Intent nextScreen() throws InterruptedException {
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
        return AppStart.visibleTexts(activity.getWindow().getDecorView());
    }

    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089/api/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
