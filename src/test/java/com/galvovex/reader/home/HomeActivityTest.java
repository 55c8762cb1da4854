/*
 * Drives the home screen the way a user reaches it. startApp launches the manifest's launcher
 * activity and follows each screen it starts, at most five, until the home activity appears, then
 * lets pending work settle. The tests read visible texts for the column tabs and articles, switch
 * the pager, stop the shared server to reach the error view, scroll the news list to its end, and
 * open the drawer's About entry and the Me tab. Expected titles come from the server's own article
 * API on port 8089, so the checks follow whatever data the server holds.
 */
package com.galvovex.reader.home;

import static com.galvovex.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static com.galvovex.AppStart.viewWithText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.galvovex.AppStart;
import com.galvovex.reader.R;
import com.galvovex.reader.home.ui.HomeActivity;
import com.galvovex.reader.home.ui.NavigationDrawerFragment;
import com.galvovex.product.widget.ListViewOfNews;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The home screen, reached through the app's own start, against the news server. */
@RunWith(AppStart.Runner.class)
public class HomeActivityTest {
    /**
     * Set only by the test that restarts the server after stopping the shared one, and stopped by
     * the after step when present.
     */
    private NewsServer server;

    @Before
    public void giveTheActivityManagerATask() {
        // BaseActivity reads the top task; Robolectric has none by default.
        Application app = RuntimeEnvironment.getApplication();
        // the user grants the permissions that the splash asks for
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A single task whose top activity is the home screen, so code that reads the top task
        // finds an entry.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, HomeActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void homeShowsTheColumnTabsAndTheFirstColumnsArticles() throws Exception {
        HomeActivity home = startApp();
        String texts = AppStart.visibleTexts(home.getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains("要闻 Headlines") && texts.contains("本地 Local"));
        assertTrue(texts, texts.contains(firstTitleOf(11)));
    }

    @Test
    public void switchingTabShowsThatColumnsArticles() throws Exception {
        HomeActivity home = startApp();
        ViewPager pager = home.findViewById(R.id.vp_news);
        // Index 1 is the second tab, whose articles should match column 12 on the server, as the
        // first tab matches column 11.
        pager.setCurrentItem(1);
        settle(30);
        String texts = AppStart.visibleTexts(pager).toString();
        assertTrue(texts, texts.contains(firstTitleOf(12)));
    }

    @Test
    public void withTheServerStoppedTheErrorViewShowsAndATapLoadsAgain() throws Exception {
        // Stopping the shared server before start makes the first load fail, which shows the error
        // layout. A new server on the same port lets the reload started by the tap succeed.
        AppStart.server.stop();
        HomeActivity home = startApp();
        View error = home.findViewById(R.id.layout_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        server = NewsServer.start(8089);
        error.performClick();
        settle(40);
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(AppStart.visibleTexts(home.getWindow().getDecorView()).toString().contains("要闻 Headlines"));
    }

    @Test
    public void theEndOfTheListLoadsTheNextPage() throws Exception {
        HomeActivity home = startApp();
        ListViewOfNews list = findList(home.findViewById(R.id.vp_news));
        int before = list.getAdapter().getCount();
        // A touch-scroll state, then a scroll whose visible window ends at the last item, imitates
        // reaching the end of the list. For example, 20 items give first 15, 5 visible, total 20,
        // and the next page is requested.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        list.onScroll(list, before - 5, 5, before);
        settle(30);
        assertTrue(before + " -> " + list.getAdapter().getCount(), list.getAdapter().getCount() > before);
    }

    /**
     * Depth-first search for the first ListViewOfNews that is shown, since the pager also holds
     * lists of pages not on screen; returns null when none is found.
     */
    private static ListViewOfNews findList(View view) {
        if (view instanceof ListViewOfNews && view.isShown()) {
            return (ListViewOfNews) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListViewOfNews found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theDrawerListsItsEntriesAndAboutOpensTheAboutPage() throws Exception {
        HomeActivity home = startApp();
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) home.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        ListView list = drawer.getView().findViewById(R.id.list_left_drawer);
        List<String> entries = new ArrayList<>();
        // Each drawer row is built through the adapter instead of being read from the list's
        // children, so every row counts whether laid out or not.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            entries.addAll(AppStart.visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(entries.toString(), entries.containsAll(Arrays.asList("我的评论", "我的收藏", "搜索", "设置", "关于我们")));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (AppStart.visibleTexts(list.getAdapter().getView(i, null, list)).contains("关于我们")) {
                // Clicking the About row should start AboutActivity, which is checked by class
                // name through the next started activity.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        assertEquals("com.galvovex.product.memberCenter.ui.AboutActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theUserCentreTabListsItsEntries() throws Exception {
        HomeActivity home = startApp();
        View tab = viewWithText(home.getWindow().getDecorView(), "我的 Me");
        // The text view found may not be clickable itself, so walking up its parents reaches the
        // clickable tab container.
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        settle(20);
        List<String> texts = AppStart.visibleTexts(home.findViewById(R.id.container));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("登录", "我的评论", "我的收藏", "设置")));
    }

    /** Starts the manifest's launcher screen and follows the screens it starts until the home screen. */
    @SuppressWarnings("unchecked")
    private HomeActivity startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        if (intent == null) {
            // No launcher screen declared yet: the home screen itself.
            intent = new Intent(app, HomeActivity.class);
        }
        // Each screen is built and fully set up. Unless it is the home screen, the next activity
        // it starts is awaited and becomes the next screen to build.
        for (int screens = 0; intent != null && !(activity instanceof HomeActivity) && screens < 5; screens++) {
            activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            intent = activity instanceof HomeActivity ? null : nextScreen(app);
        }
        assertTrue(String.valueOf(activity), activity instanceof HomeActivity);
        settle(40);
        return (HomeActivity) activity;
    }

    private static Intent nextScreen(Application app) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // Polls up to 100 rounds, each idling the looper for 100 ms of looper time and
            // sleeping 20 ms of real time; returns null if no activity with a component starts.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static String firstTitleOf(int columnId) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:8089/api/getArticles?columnID=" + columnId).openStream()) {
            // Takes the first "title" string value from the JSON text by regex; the captured value
            // runs up to the next double quote.
            Matcher m = Pattern.compile("\"title\"\\s*:\\s*\"([^\"]*)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(m.find());
            return m.group(1);
        }
    }
}
