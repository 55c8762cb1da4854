/*
 * Opens a column's list screens against the local news server under Robolectric. Some tests build
 * the Intent with the extras a caller would put; others go from the launcher through the home
 * screen's services tab. Expected titles and ids are fetched from the server's columns 11 and 512
 * instead of being written into the tests. The helpers find views by text, find the first ListView
 * in a tree, and count and read data rows without header and footer views. The follow tests also
 * check the subscription list on the server through getMySubCols.
 */
package com.galvovex.product.home;

import static com.galvovex.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.AppStart;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.home.ui.HomeColumnNewsListActivity;
import com.galvovex.product.home.ui.HomeServiceNewsListActivity;
import com.galvovex.reader.R;
import com.galvovex.reader.bean.ColumnConverter;
import com.galvovex.reader.bean.NewColumn;
import com.galvovex.reader.home.ui.HomeActivity;
import com.galvovex.reader.home.ui.newsFragments.NewsColumnListActivity;
import com.galvovex.reader.home.ui.service.HomeServiceViewPagerNewsListActivity;
import com.galvovex.reader.newsdetail.bean.NewsSpecialDataResponse;

import androidx.viewpager.widget.ViewPager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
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
import org.robolectric.shadows.ShadowToast;

/**
 * A column's list screens against the news server: the service grid's list and paged screen, a
 * column opened from the subscriptions, a service entry opened from the home screen's service tab.
 */
@RunWith(AppStart.Runner.class)
public class ColumnListScreensTest {
    /**
     * Base of every request that fetch sends.
     */
    private static final String API = "http://127.0.0.1:8089/api/";
    private NewsServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The returned server is stopped in stopServer after each test.
        server = AppStart.startApp(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aServiceListShowsTheColumnsArticlesPageByPageAndOpensOne() throws Exception {
        // as the service grid opens a news column: its id as text and its name
        HomeServiceNewsListActivity screen = open(new Intent(app, HomeServiceNewsListActivity.class)
                .putExtra("thisAttID", "11").putExtra("columnName", "要闻 Headlines"));
        assertEquals("要闻 Headlines", ((TextView) screen.findViewById(R.id.tv_home_title)).getText().toString());
        ListView list = screen.findViewById(R.id.lv_home_service_newlist);
        waitUntil(() -> rows(list) > 0);
        // The first page must hold 20 data rows, with the server's first column 11 title on top.
        assertEquals(firstTitleOf(11), titleAt(list, 0));
        assertEquals(20, rows(list));
        // reaching the bottom loads the next page after it
        screen.onReachBottom();
        // Reaching the bottom must load the next page, making 24 rows in total, so the server is
        // expected to return 4 more.
        waitUntil(() -> rows(list) == 24);
        // Position getHeaderViewsCount() is the first data row. The click starts the detail right
        // away, so the started Intent is read without waiting.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(firstIdOf(11), detail.getIntExtra("news_id", 0));
    }

    @Test
    public void aColumnOpenedFromTheSubscriptionsIsFollowedThenUnfollowed() throws Exception {
        // isFromSubscribe together with a Column extra gives the screen its follow and unfollow
        // buttons.
        HomeColumnNewsListActivity screen = openFromSubscriptions(181, "交通 Transport");
        screen.findViewById(R.id.img_right_add).performClick();
        waitUntil(() -> "訂閱成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_right_cancel).getVisibility());
        // The follow is checked on the server too: user 0's subscription list must now include the
        // column, and it must not after the unfollow.
        assertTrue(fetch(API + "getMySubCols?uid=0").contains("交通 Transport"));
        screen.findViewById(R.id.img_right_cancel).performClick();
        waitUntil(() -> "取消訂閱成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_right_add).getVisibility());
        assertTrue(!fetch(API + "getMySubCols?uid=0").contains("交通 Transport"));
    }

    @Test
    public void followingAColumnTheServerDoesNotKnowIsRefused() throws Exception {
        // Column 999 is not on the server, so the follow must give the failure toast and leave the
        // add button showing.
        HomeColumnNewsListActivity screen = openFromSubscriptions(999, "Gone");
        screen.findViewById(R.id.img_right_add).performClick();
        waitUntil(() -> "訂閱失敗，請重試".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_right_add).getVisibility());
    }

    @Test
    public void aServiceColumnWithSubColumnsShowsAPagePerNewsColumnWithItsArticles() throws Exception {
        // as the service grid opens a column that has sub-columns
        NewColumn column = new NewColumn();
        // The column is given both as the thisAttID text and as a NewColumn extra, as the service
        // grid does.
        column.columnID = 51;
        column.columnName = "生活服务 Daily life";
        Activity screen = open(new Intent(app, HomeServiceViewPagerNewsListActivity.class)
                .putExtra("thisAttID", "51").putExtra("columnName", column.columnName).putExtra("column", column));
        ViewPager pager = screen.findViewById(R.id.vp_service_news);
        waitUntil(() -> pager.getAdapter() != null);
        // of 51's sub-columns (a link, a news list, a discovery page) the news one is a page, with its tab
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("菜价 Food prices", pager.getAdapter().getPageTitle(0).toString());
        // The first tab's label is read as the first child of the first child of
        // main_slide_layout, so this depends on that layout's nesting.
        assertEquals("菜价 Food prices", ((TextView) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.main_slide_layout)).getChildAt(0)).getChildAt(0)).getText().toString());
        // listIn takes the first ListView found in the pager's tree; it must have data rows before
        // the title check.
        waitUntil(() -> listIn(pager) != null && rows(listIn(pager)) > 0);
        assertEquals(firstTitleOf(512), titleAt(listIn(pager), 0));
    }

    @Test
    public void aSpecialsColumnOpenedFromItsMoreLinkListsItsArticlesAndGoesBack() throws Exception {
        // as the reader NewsAdapter's and SubAdapter's "more" links open a special's column
        NewsSpecialDataResponse.ColumnEntity entity = NewsSpecialDataResponse.ColumnEntity.objectFromData(
                "{\"columnID\":11,\"columnName\":\"要闻 Headlines\",\"columnStyle\":\"\",\"hasMore\":true}");
        Activity screen = open(new Intent(app, NewsColumnListActivity.class).putExtra("topStyle", 1).putExtra("listStyle", 1)
                .putExtra("column", ColumnConverter.fromColumnEntity(entity)));
        waitUntil(() -> listIn(screen.findViewById(R.id.fl_newColumnList_container)) != null
                && rows(listIn(screen.findViewById(R.id.fl_newColumnList_container))) > 0);
        assertEquals(firstTitleOf(11), titleAt(listIn(screen.findViewById(R.id.fl_newColumnList_container)), 0));
        screen.findViewById(R.id.img_left_navagation_back).performClick();
        // The back button must finish the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aServiceEntryOpensItsColumnsListAndATapOpensTheArticle() throws Exception {
        // The Intent started by tapping the entry is launched here. It must be a
        // ColumnFragmentActivity listing column 512's articles.
        Activity column = AppStart.launch(tapServiceEntry("菜价 Food prices"));
        assertTrue(String.valueOf(column), column instanceof ColumnFragmentActivity);
        String title = firstTitleOf(512);
        waitUntil(() -> textView(column.getWindow().getDecorView(), title) != null);
        View row = textView(column.getWindow().getDecorView(), title);
        // The row's click listener may sit on an ancestor of the title text, so the loop climbs to
        // the first view that has one.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = nextScreen();
        assertEquals(firstIdOf(512), detail.getIntExtra("news_id", 0));
    }

    @Test
    public void leavingAColumnScreenBeforeItsListAnswersDoesNotCrash() throws Exception {
        Intent intent = tapServiceEntry("菜价 Food prices");
        // the screen asks for its list and sub-columns, and is closed before their answers are handled
        Robolectric.buildActivity(ColumnFragmentActivity.class, intent).setup().pause().stop().destroy();
        AppStart.settle(20);
    }

    /** The app from its launcher to the home screen, its 服务 Services tab, then a tap on this entry: the screen it starts. */
    private Intent tapServiceEntry(String name) throws Exception {
        // the app from its launcher to the home screen, then its 服务 Services tab
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity started = null;
        for (int screens = 0; intent != null && screens < 5; screens++) {
            started = AppStart.launch(intent);
            intent = started instanceof HomeActivity ? null : nextScreen();
        }
        Activity home = started;
        AppStart.settle(20);
        View tab = textView(home.getWindow().getDecorView(), "服务 Services");
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        waitUntil(() -> textView(home.getWindow().getDecorView(), name) != null);
        // The entry's grid is taken as the grandparent of its text view. Its position is then used
        // as both the item position and the id for performItemClick.
        GridView entries = (GridView) textView(home.getWindow().getDecorView(), name).getParent().getParent();
        int position = entries.getPositionForView(textView(entries, name));
        entries.performItemClick(entries.getChildAt(position), position, position);
        return nextScreen();
    }

    private static View textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        // The instanceof check sits in the loop condition, so views that are not groups skip the
        // loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private HomeColumnNewsListActivity openFromSubscriptions(int columnId, String name) throws Exception {
        Column column = new Column();
        column.setColumnId(columnId);
        column.setColumnName(name);
        // The column id goes in both as text under thisAttID and inside the Column object.
        return open(new Intent(app, HomeColumnNewsListActivity.class).putExtra("thisAttID", "" + columnId)
                .putExtra("columnName", name).putExtra("isFromSubscribe", true).putExtra("column", column));
    }

    private static int rows(ListView list) {
        // The adapter's count includes header and footer views, so they are subtracted; 20
        // articles with one header and one footer give 22 - 1 - 1 = 20. A missing adapter counts
        // as 0, so waitUntil can poll before loading ends.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @SuppressWarnings("unchecked")
    private static String titleAt(ListView list, int row) {
        // Items are HashMaps keyed by field name. Offsetting by the header count skips the header
        // views.
        return ((HashMap<String, String>) list.getAdapter().getItem(list.getHeaderViewsCount() + row)).get("title");
    }

    private static String firstTitleOf(int columnId) throws Exception {
        // Takes the first quoted "title" value in the column's article list.
        Matcher m = Pattern.compile("\"title\"\\s*:\\s*\"([^\"]*)\"").matcher(fetch(API + "getArticles?columnID=" + columnId));
        assertTrue(m.find());
        return m.group(1);
    }

    private static int firstIdOf(int columnId) throws Exception {
        // The fileID must be a quoted string of digits to match.
        Matcher m = Pattern.compile("\"fileID\"\\s*:\\s*\"(\\d+)\"").matcher(fetch(API + "getArticles?columnID=" + columnId));
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // The unchecked cast shows up as a ClassCastException in the caller when the launched
        // screen has a different type.
        return (T) AppStart.launch(intent);
    }

    /** The screen started next, waiting up to about three of AppStart's waits (for a loaded machine). */
    private Intent nextScreen() throws InterruptedException {
        Intent next = null;
        // Returns null when all three waits find no started screen.
        for (int i = 0; i < 3 && next == null; i++) {
            next = AppStart.waitForNextScreen(app);
        }
        return next;
    }
}
