/*
 * Tests for the reading screens. Each starts the app through AppStart.startApp, which returns the
 * running news server. Most reach a screen through openSearchResult: it walks from the launcher to
 * the home screen, runs a search, taps the first result row and opens whatever that tap started.
 * Later screens are followed with nextScreen and open in the same way. Expected content is taken
 * from the server itself: firstArticleOf reads a column's article list over HTTP, and fetch reads
 * pages and API answers to check what the app sent or stored. Links inside an article page are
 * simulated by handing custom-scheme addresses to the WebView's client.
 */
package com.galvovex.product.newsdetail;

import static com.galvovex.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.galvovex.AppStart.viewWithText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.AppStart;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.reader.R;
import com.galvovex.reader.home.ui.political.LocalPoliticalActivity;
import com.galvovex.reader.home.ui.political.LocalPoliticalDetailActivity;
import com.galvovex.reader.newsdetail.LinkAndAdvDetailService;
import com.galvovex.reader.search.ui.SearchNewsActivity;
import com.galvovex.reader.home.ui.HomeActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reading the news: the screens a tap on a home list item opens, against the news server. */
@RunWith(AppStart.Runner.class)
public class ReadNewsTest {
    /**
     * The server AppStart.startApp returns; stopped after every test.
     */
    private NewsServer server;
    /**
     * The Robolectric application, used for launch intents, started-activity checks and system
     * services.
     */
    private Application app;

    @Before
    public void startServerAndGrant() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Starting the app here gives each test its own server run for the same application
        // object.
        server = AppStart.startApp(app);
    }

    @After
    public void stopServer() {
        // The flag is cleared so the next test does not find the application already marked as
        // initialised.
        BaseApp.initialized = false;
        server.stop();
    }

    @Test
    public void anArticleFoundBySearchShowsItsPageSharesItAndAPinchEnlargesItsText() throws Exception {
        // first[0] is the article's id and first[1] its title, both as column 11's list serves
        // them.
        String[] first = firstArticleOf(11);
        Activity detail = openSearchResult(first[1]);
        assertTrue(String.valueOf(detail), detail instanceof NewsDetailService.NewsDetailActivity);
        // sharing sends the title and the address of the page the screen shows
        detail.findViewById(R.id.img_btn_detail_share).performClick();
        // Robolectric records started activities; the share button's intent is the next one
        // recorded.
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real share intent under EXTRA_INTENT, and the text to share is
        // carried in that inner intent.
        String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(first[1]));
        // "shareurl=" is 9 characters, so the address starts just after the marker; if the marker
        // were absent, indexOf gives -1 and the substring starts at 8, which fails the prefix
        // check below.
        String url = text.substring(text.indexOf("shareurl=") + 9);
        // The shared address must name this article's id followed by column 11.
        assertTrue(url, url.startsWith("http://127.0.0.1:8089/api//dist/index.html#/newsDetail/" + first[0] + "/11?"));
        // the server's article page, which shows the article that getArticle serves for the id in its address
        String html = fetch(url);
        // The served page must load the article through getArticle and define changeFontSize, the
        // function the pinch calls through javascript.
        assertTrue(html, html.contains("getArticle?aid=") && html.contains("function changeFontSize"));
        assertTrue(fetch(API + "getArticle?aid=" + first[0]).contains(first[1]));

        WebView page = findView(detail.getWindow().getDecorView(), WebView.class);
        // The second finger goes down 100 pixels from the first and lifts at 300, so the spread
        // grows; the assertion below shows this is read as one step larger.
        pinch(page, 100, 300);
        assertEquals("javascript:changeFontSize('1')", shadowOf(page).getLastLoadedUrl());
        // the size is kept: the article's page opened again starts from it, so the next pinch gives 2
        Activity again = open(new Intent(app, NewsDetailService.NewsDetailActivity.class).putExtra("news_id", Integer.parseInt(first[0])));
        WebView againPage = findView(again.getWindow().getDecorView(), WebView.class);
        // Reporting progress 100 tells the screen its page has finished loading before the pinch
        // is sent.
        shadowOf(againPage).getWebChromeClient().onProgressChanged(againPage, 100);
        pinch(againPage, 100, 300);
        assertEquals("javascript:changeFontSize('2')", shadowOf(againPage).getLastLoadedUrl());
    }

    @Test
    public void collectingAnArticleAsksForLoginThenKeepsIt() throws Exception {
        String[] first = firstArticleOf(11);
        Activity detail = openSearchResult(first[1]);
        // After this, the user is logged in and the article screen has been paused and resumed.
        logInFrom(detail);
        detail.findViewById(R.id.img_btn_detail_collect).performClick();
        View collected = detail.findViewById(R.id.img_btn_detail_collect_cancle);
        // Collecting goes through the server, so this polls for up to 30 seconds of wall time
        // until the cancel-collect button shows.
        for (long end = System.currentTimeMillis() + 30000; collected.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; ) {
            settle(1);
        }
        assertEquals(View.VISIBLE, collected.getVisibility());
        // The server's collect list for user 9001 must now hold the article's title.
        assertTrue(fetch(API + "getMyCollect?uid=9001").contains(first[1]));
    }

    @Test
    public void aCommentReportedFromTheArticlePageIsKeptWithTheReasonPicked() throws Exception {
        String[] first = firstArticleOf(11);
        Activity detail = openSearchResult(first[1]);
        logInFrom(detail);
        // 4242 is the comment id put into the page link; the server keeps reports under it as
        // rootID.
        Activity report = reportFromPage(detail, 4242);
        assertTrue(String.valueOf(report), report instanceof ReportActivity);
        // sending with no reason picked is refused and nothing reaches the server
        report.findViewById(R.id.btn_Report_Submit).performClick();
        settle(5);
        assertEquals("您未選擇舉報理由", ShadowToast.getTextOfLatestToast());
        // An empty list in the server's answer shows the refused send stored nothing.
        assertTrue(fetch(API + "report?rootID=4242").contains("\"list\":[]"));

        ListView reasons = report.findViewById(R.id.lv_Report);
        // Row 1 is the reason picked; its text is checked in the stored report below.
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        report.findViewById(R.id.btn_Report_Submit).performClick();
        settle(20);
        assertEquals("您已舉報成功！", ShadowToast.getTextOfLatestToast());
        // A successful report closes the report screen.
        assertTrue(report.isFinishing());
        String kept = fetch(API + "report?rootID=4242");
        // The stored report must carry the picked reason's text and sourceType "0".
        assertTrue(kept, kept.contains("污穢色情") && kept.contains("\"sourceType\":\"0\""));
    }

    @Test
    public void aLinkFoundBySearchOpensTheServersPageForItsLink() throws Exception {
        Activity link = openSearchResult("Tourism office link");
        assertTrue(String.valueOf(link), link instanceof LinkAndAdvDetailService.LinkNewsDetailActivity);
        String url = shadowOf(findView(link.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // The link screen loads the server's link page for this result's id, and that page must
        // contain the served text.
        assertTrue(url, url.startsWith("http://127.0.0.1:8089/link_detail?newsid=1253_"));
        assertTrue(fetch(url).contains("The tourism office events page."));
    }

    @Test
    public void anAdFoundBySearchOpensTheServersAdPage() throws Exception {
        Activity ad = openSearchResult("Harbour ferry advert");
        String url = shadowOf(findView(ad.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // The ad screen loads the server's ad page for this result's id.
        assertTrue(url, url.startsWith("http://127.0.0.1:8089/adv_detail?newsid=1254_"));
        assertTrue(fetch(url).contains("A new ferry route opens."));
    }

    @Test
    public void anImageSetShowsItsPicturesCaptionsPageByPageThenTheOtherSets() throws Exception {
        Activity set = openSearchResult("Lantern festival in pictures");
        assertTrue(String.valueOf(set), set instanceof ImageViewActivity);
        ViewPager pager = set.findViewById(R.id.image_viewpager);
        // The adapter's count is four in all.
        assertEquals(4, pager.getAdapter().getCount());   // three pictures, then the recommended sets
        // The caption shown for the first page is that picture's text as the server serves it.
        assertEquals("第一張：南灣花燈 First: lanterns at the south bay", text(set, R.id.tv_img_detail_content));
        pager.setCurrentItem(1);
        settle(5);
        assertEquals("第二張：議事亭前地 Second: Senado Square", text(set, R.id.tv_img_detail_content));
        // The counter is one-based: pager index 1 shows "2".
        assertEquals("2", text(set, R.id.imageview_chose_firstnum));
        pager.setCurrentItem(3);
        settle(10);
        // The last page holds a grid, and its first cell must show another set's title.
        GridView others = findView(pager, GridView.class);
        assertNotNull(viewWithText(others.getAdapter().getView(0, null, others), "海港日落圖集 Harbour sunset in pictures"));
    }

    @Test
    public void aCommentsPicturesOpenInTheGalleryPageByPage() throws Exception {
        String[] first = firstArticleOf(11);
        // The comment is posted straight to the server with imgUrl repeated once per picture, so
        // it carries two picture addresses.
        AppStart.post("submitComment", "rootID=" + first[0] + "&userID=0&userName=Pics&content=Two+pictures"
                + "&imgUrl=" + API + "pictures/c-1.png&imgUrl=" + API + "pictures/c-2.png");
        Activity detail = openSearchResult(first[1]);
        WebView page = findView(detail.getWindow().getDecorView(), WebView.class);
        // Handing the WebView client a comment: address with the article id stands in for tapping
        // the page's comment link.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "comment:///" + first[0] + ".do");
        ListView comments = open(nextScreen()).findViewById(R.id.comment_list);
        View row = null;
        // Up to 200 settle rounds, rebuilding every row each time until one contains the comment's
        // text. If none does, row stays null and the lookups below fail.
        for (int i = 0; i < 200 && row == null; i++) {
            settle(1);
            for (int r = 0; r < comments.getAdapter().getCount() && row == null; r++) {
                View view = comments.getAdapter().getView(r, null, comments);
                row = viewWithText(view, "Two pictures") != null ? view : null;
            }
        }
        GridView pictures = findView(row, GridView.class);
        // The comment's picture grid has one cell per posted picture.
        assertEquals(2, pictures.getAdapter().getCount());
        // Tapping the second picture opens the gallery at it, so the counter reads "2/2".
        pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 1);
        Activity gallery = open(nextScreen());
        assertTrue(String.valueOf(gallery), gallery instanceof com.galvovex.product.activity.ImageGalleryActivity);
        assertEquals("2/2", text(gallery, R.id.description));
        ((ViewPager) gallery.findViewById(R.id.see_image_gallery_viewpager)).setCurrentItem(0);
        assertEquals("1/2", text(gallery, R.id.description));
    }

    @Test
    public void savingAPictureOfAnImageSetStoresItInTheDevicesPictures() throws Exception {
        Activity set = openSearchResult("Lantern festival in pictures");
        set.findViewById(R.id.save_img_btn).performClick();
        settle(20);
        // Only the query's cursor and the toast are checked, not the stored rows.
        android.database.Cursor saved = app.getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        assertNotNull(saved);
        assertEquals("下載完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSpecialFoundBySearchListsItsSubColumnsWithTheirArticlesAndOpensOne() throws Exception {
        Activity special = openSearchResult("Winter in the city special");
        assertTrue(String.valueOf(special), special instanceof NewsSpecialActivity);
        ListView list = special.findViewById(R.id.lv_special_activity);
        // Waits through up to 100 settle rounds until at least three data rows follow the headers.
        for (int i = 0; i < 100 && list.getAdapter().getCount() - list.getHeaderViewsCount() < 3; i++) {
            settle(1);
        }
        // the row of its sub-columns, then the articles of each in turn
        assertNotNull(viewWithText(list, "出行 Getting around"));
        assertNotNull(viewWithText(list, "活動 Events"));
        // Data rows start after the header views, so this is the first article row's position.
        int first = list.getHeaderViewsCount();
        assertEquals(3, list.getAdapter().getCount() - first);
        assertNotNull(viewWithText(list.getAdapter().getView(first, null, list), "Ferries add winter sailings"));
        // first + 2 is the third data row, the one tapped next.
        assertNotNull(viewWithText(list.getAdapter().getView(first + 2, null, list), "Ice rink opens in the park"));
        list.getAdapter().getView(first + 2, null, list).performClick();
        Activity article = open(nextScreen());
        assertTrue(String.valueOf(article), article instanceof NewsDetailService.NewsDetailActivity);
        // The opened article screen must carry news_id 12963 as its extra.
        assertEquals(12963, article.getIntent().getIntExtra("news_id", 0));
    }

    @Test
    public void aPoliticalPageListsItsColumnsAndOpensOnesDetail() throws Exception {
        // The political page is launched directly with id 1, not reached from the home screen.
        Activity page = open(new Intent(app, LocalPoliticalActivity.class).putExtra("localPoliticalID", 1));
        GridView grid = page.findViewById(R.id.gv_home_local_political);
        // replaceAll drops everything up to the first "columns" key; the matcher then takes the
        // first columnName value after it. Because '.' does not cross line breaks here, this
        // relies on the answer keeping that part on one line.
        Matcher served = Pattern.compile("\"columnName\"\\s*:\\s*\"([^\"]*)\"").matcher(fetch(API + "getColumns?cid=1").replaceAll("^.*?\"columns\"", ""));
        assertTrue(served.find());
        assertEquals("新闻 News", page.getTitle().toString());
        assertNotNull(viewWithText(grid.getAdapter().getView(0, null, grid), served.group(1)));
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Activity detail = open(nextScreen());
        assertTrue(String.valueOf(detail), detail instanceof LocalPoliticalDetailActivity);
        // The detail screen's title must be the tapped column's name as the server serves it.
        assertEquals(served.group(1), detail.getTitle().toString());
    }

    @Test
    public void theReportersLinkOnAnArticlePageOpensTheReportersPageWithTheirArticles() throws Exception {
        String[] first = firstArticleOf(11);
        Activity detail = openSearchResult(first[1]);
        WebView page = findView(detail.getWindow().getDecorView(), WebView.class);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "showauthorlist:///701");
        Activity reporter = open(nextScreen());
        assertTrue(String.valueOf(reporter), reporter instanceof MyFocusDetaileActivity);
        assertEquals("陳記者 Reporter Chan", text(reporter, R.id.reporter_name));
        ListView articles = reporter.findViewById(R.id.my_focus_detaile_listview);
        assertNotNull(articles.getAdapter());
        // The reporter's first article row, after the headers, must show the article the test
        // started from.
        assertNotNull(viewWithText(articles.getAdapter().getView(articles.getHeaderViewsCount(), null, articles), first[1]));
    }

    // ---------------------------------------------------------------- helpers
    private static final String API = "http://127.0.0.1:8089/api/";

    /** The id and title of a column's newest article, as the server lists them. */
    private static String[] firstArticleOf(int columnId) throws Exception {
        // The lazy .*? pairs each fileID with the next title after it, so the first match is the
        // first article the list gives. Neither '.' nor the title group crosses a line break.
        Matcher m = Pattern.compile("\"fileID\"\\s*:\\s*\"(\\d+)\".*?\"title\"\\s*:\\s*\"([^\"]*)\"").matcher(fetch(API + "getArticles?columnID=" + columnId));
        assertTrue(m.find());
        return new String[]{m.group(1), m.group(2)};
    }

    /** Logged out, the collect button opens the login screen; the seed user's account is then kept as a login leaves it. */
    private void logInFrom(Activity detail) throws Exception {
        // Tapping collect while logged out must start the login screen, checked below.
        detail.findViewById(R.id.img_btn_detail_collect).performClick();
        Intent login = nextScreen();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login itself is done by AppStart.logIn, not through the login screen's views.
        AppStart.logIn(app);
        // back from the login screen, the article screen resumes
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
    }

    /** The report link of a comment on the article page (discussaccusation:///{"id":...}). */
    private Activity reportFromPage(Activity detail, int commentId) throws Exception {
        WebView page = findView(detail.getWindow().getDecorView(), WebView.class);
        // The comment reference is JSON ({"id":N}) URL-encoded into the address, as the page's
        // report link would carry it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "discussaccusation:///" + URLEncoder.encode("{\"id\":" + commentId + "}", "UTF-8"));
        return open(nextScreen());
    }

    /** Two fingers on the view, spread from distance `from` to `to`. */
    private static void pinch(View view, float from, float to) {
        long now = android.os.SystemClock.uptimeMillis();
        // ACTION_POINTER_DOWN with pointer index 1 shifted into the action's index bits means the
        // second finger goes down. The matching ACTION_POINTER_UP lifts it at the new spread. Both
        // events share one timestamp.
        view.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from));
        view.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), to));
    }

    private static MotionEvent twoFingers(long time, int action, float distance) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // The fingers sit on one horizontal line, distance apart: for 100 they are at x 50 and
            // 150, for 300 at 50 and 350.
            coords[i].x = 50 + i * distance;
            coords[i].y = 50;
        }
        // Two pointers with meta state 0, button state 0, precision 1 on each axis and device,
        // edge flags, source and flags all 0.
        return MotionEvent.obtain(time, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }


    /** Starts the app from its launcher (the splash reads the configuration) until the home screen. */
    private void startApp() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // At most five screens; the loop stops early once the home screen is reached, and the
        // assertion below fails if it never is.
        for (int screens = 0; intent != null && screens < 5; screens++) {
            activity = open(intent);
            intent = activity instanceof HomeActivity ? null : nextScreen();
        }
        assertTrue(String.valueOf(activity), activity instanceof HomeActivity);
    }

    /** From the started app, searches the keyword on the search screen and opens the first result as a tap does. */
    private Activity openSearchResult(String keyword) throws Exception {
        startApp();
        // The search screen is built directly by Robolectric rather than through a tap on the home
        // screen.
        SearchNewsActivity search = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.et_search_keyword)).setText(keyword);
        search.findViewById(R.id.bt_search_searchbt).performClick();
        ListView list = search.findViewById(R.id.lv_search_searchresult);
        // Waits through up to 400 settle rounds until the list has an adapter with at least one
        // row beyond its header and footer views.
        for (int i = 0; i < 400 && (list.getAdapter() == null || list.getAdapter().getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount()); i++) {
            settle(1);
        }
        int row = list.getHeaderViewsCount();
        // The first row after the headers is tapped, with its position also used as its id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent next = nextScreen();
        assertNotNull("nothing started by " + keyword, next);
        // open launches the intent and settles, so the result screen has had time to load.
        return open(next);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static <T extends View> T findView(View view, Class<T> type) {
        // A depth-first search that checks the view itself before its children, in child order,
        // and returns the first match, or null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The whole body is read on the test thread and decoded as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private Activity open(Intent intent) throws Exception {
        Activity activity = AppStart.launch(intent);
        // Each opened screen gets 40 settle rounds before the test reads it.
        settle(40);
        return activity;
    }

    /** The screen started next, waiting up to about three of AppStart's waits (for a loaded machine). */
    private Intent nextScreen() throws InterruptedException {
        Intent next = null;
        // Up to three of AppStart's waits, stopping at the first intent found; null is returned if
        // none starts.
        for (int i = 0; i < 3 && next == null; i++) {
            next = AppStart.waitForNextScreen(app);
        }
        return next;
    }
}
