package com.galvovex.product.comment;

import static com.galvovex.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.AppStart;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.comment.ui.CommentReplyListActivity;
import com.galvovex.product.home.ui.LiveNoticeActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.LiveCommentListFragment;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.reader.home.ui.HomeActivity;
import com.galvovex.reader.search.ui.SearchNewsActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import newsserver.NewsServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import storage.PreferenceHelper;

/** Comments of an article: reading, writing, replying and liking, from the article screen, against the news server. */
@RunWith(AppStart.Runner.class)
public class CommentsTest {
    private static final String ARTICLE = "City council passes 2027 budget";   // article 1101, two seed comments
    private NewsServer server;
    private Application app;

    @Before
    public void startServerAndGrant() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Cleared before startApp too, so a flag left set elsewhere does not make this test start
        // logged in.
        BaseApp.initialized = false;
        server = AppStart.startApp(app);
        // the Application asked for the configuration as it started, before this server ran: it asks again as the app starts
        settle(5);
    }

    @After
    public void stopServer() {
        BaseApp.initialized = false;
        server.stop();
    }

    @Test
    public void theArticlesCommentsShowHotAndLatestWithAuthorTimeAndLikesAndPageOn() throws Exception {
        // With the two seed comments, the article ends up with 23 latest comments: the first page
        // shows 1 hot and 20 latest (21 rows), and the next page adds the remaining 3 (24 rows).
        for (int i = 1; i <= 21; i++) {
            call("submitComment", "rootID=1101&userID=0&userName=Paging&content=" + enc("page comment " + i));
        }
        CommentActivity comments = openComments(openArticle());
        ListViewOfNews list = comments.findViewById(R.id.comment_list);
        // A bounded poll; the assertions after it report the actual counts if it runs out.
        for (int i = 0; i < 100 && dataRows(list) != 21; i++) {
            settleBriefly();
        }
        String texts = AppStart.visibleTexts(list).toString();
        assertTrue(texts, texts.contains("page comment 21") && texts.contains("Paging"));
        // the hot comment (读者小王's, 3 likes) first, then the first 20 of the latest
        assertEquals(21, dataRows(list));
        // The item at the header count is the first data item, which must be the hot comment.
        assertEquals("预算终于通过了，希望多投入到学校。", ((Comment) list.getAdapter().getItem(list.getHeaderViewsCount())).getContent());
        View hot = row(list, "预算终于通过了，希望多投入到学校。");
        assertEquals("熱門評論 ", text(hot, R.id.comment_list_header));
        assertEquals("读者小王", text(hot, R.id.text_newcomment_author));
        assertEquals("3", text(hot, R.id.newcomment_great_count));
        assertFalse(text(hot, R.id.text_newcomment_time).isEmpty());

        // Reports a touch scroll that shows the last six positions, the bottom of the list, which
        // makes the list load the next page.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        list.onScroll(list, list.getAdapter().getCount() - 6, 6, list.getAdapter().getCount());
        for (int i = 0; i < 100 && dataRows(list) != 24; i++) {
            settleBriefly();
        }
        assertEquals(24, dataRows(list));

        View latest = row(list, "page comment 21");
        assertEquals("Paging", text(latest, R.id.text_newcomment_author));
        // A freshly submitted comment has no likes yet.
        assertEquals("0", text(latest, R.id.newcomment_great_count));
    }

    @Test
    public void aCommentWrittenInTheArticlesBarIsStoredAndListed() throws Exception {
        // Logged in first, so the bar posts as the registered member Tester.
        logIn();
        Activity detail = openArticle();
        EditText edit = openSheet(detail, R.id.img_btn_comment_publish);
        edit.setText("My view on the budget");
        ((CommentBaseActivity) detail).bottomSheet.findViewById(R.id.comment_btn_right).performClick();
        // Waits for the server's answer, which produces the toast.
        settle(20);
        assertEquals(app.getString(R.string.commit_success), ShadowToast.getTextOfLatestToast());
        // Checks the server's stored comments as well as the toast, so a toast without a stored
        // comment fails.
        assertTrue(call("getComments", "articleId=1101").contains("My view on the budget"));

        View row = row(openComments(detail).findViewById(R.id.comment_list), "My view on the budget");
        assertNotNull(row);
        assertEquals("Tester", text(row, R.id.text_newcomment_author));
    }

    @Test
    public void aCommentPostedAfterLoggingInFromTheArticleCarriesTheMember() throws Exception {
        Activity detail = openArticle();
        Activity login = tap(detail.findViewById(R.id.img_btn_detail_collect));   // signed out, collecting asks to log in
        ((TextView) login.findViewById(R.id.edt_login_phone)).setText("13800138000");
        ((TextView) login.findViewById(R.id.edt_login_password)).setText("123456");
        // The checkbox is ticked before the login button, with settle(1) letting that tap finish
        // first.
        login.findViewById(R.id.img_checkbox).performClick();
        settle(1);
        login.findViewById(R.id.btn_login).performClick();
        settle(30);
        assertTrue(login.isFinishing());
        // The pause and resume stand in for coming back from the finished login screen, so the
        // article sees the new account.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);   // back on the article
        openSheet(detail, R.id.img_btn_comment_publish).setText("Written after logging in");
        ((CommentBaseActivity) detail).bottomSheet.findViewById(R.id.comment_btn_right).performClick();
        settle(20);
        // The stored comment carries the name of the account behind 13800138000, not Tester, since
        // logIn() is not used in this test.
        assertEquals("读者小王", commentField("Written after logging in", "userName"));
    }

    @Test
    public void theReplyListShowsTheCommentItsRepliesAndANewReply() throws Exception {
        logIn();
        // The reply is seeded through the API, with parentID set to the server's id of the hot
        // comment as commentField finds it.
        call("submitComment", "rootID=1101&parentID=" + commentField("预算终于通过了，希望多投入到学校。", "id") + "&userName=Reader+Zhao&content=Agreed");
        CommentActivity comments = openComments(openArticle());
        View commentRow = row(comments.findViewById(R.id.comment_list), "预算终于通过了，希望多投入到学校。");
        // tap climbs to the row's first clickable ancestor and returns the reply list screen it
        // starts.
        CommentReplyListActivity replies = (CommentReplyListActivity) tap(commentRow);
        String texts = AppStart.visibleTexts(replies.findViewById(R.id.reply_list)).toString();
        assertTrue(texts, texts.contains("预算终于通过了，希望多投入到学校。") && texts.contains("Agreed") && texts.contains("Reader Zhao"));

        EditText edit = openSheet(replies, R.id.comment_layout);   // the screen's reply bar
        edit.setText("Me too");
        replies.bottomSheet.findViewById(R.id.comment_btn_right).performClick();
        settle(20);
        assertEquals(app.getString(R.string.commit_success), ShadowToast.getTextOfLatestToast());

        // The reply list is opened again from the same row, and the new screen must show the new
        // reply and its author.
        replies = (CommentReplyListActivity) tap(commentRow);
        texts = AppStart.visibleTexts(replies.findViewById(R.id.reply_list)).toString();
        assertTrue(texts, texts.contains("Me too") && texts.contains("Tester"));
    }

    @Test
    public void likingACommentRaisesItsCountOnceAndTheServerKeepsIt() throws Exception {
        logIn();
        CommentActivity comments = openComments(openArticle());
        View row = row(comments.findViewById(R.id.comment_list), "Good news for the buses too.");
        row.findViewById(R.id.comment_prise_fl).performClick();
        // Polls up to 40 rounds for the count to read "1" after the server accepts the like.
        for (int i = 0; i < 40 && !"1".equals(text(row, R.id.newcomment_great_count)); i++) {
            settleBriefly();
        }
        assertEquals("1", text(row, R.id.newcomment_great_count));
        assertEquals(View.VISIBLE, row.findViewById(R.id.dianzan_tv).getVisibility());
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);   // the "+1" hides after a second
        assertEquals(View.GONE, row.findViewById(R.id.dianzan_tv).getVisibility());

        // A second like is refused with a toast; the count stays 1 both on screen and in the
        // server's countPraise.
        row.findViewById(R.id.comment_prise_fl).performClick();
        settle(10);
        assertEquals("您已經點過讚了！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(row, R.id.newcomment_great_count));
        assertEquals("1", commentField("Good news for the buses too.", "countPraise"));
    }

    @Test
    public void aLiveRoomsChatListsItsCommentsAndOneWrittenThereAfterAPull() throws Exception {
        // Seeded into root 6001, the comments that the chat tab below is expected to list.
        call("submitComment", "rootID=6001&userID=0&userName=Viewer+Wu&content=" + enc("Stay safe everyone"));
        logIn();
        Activity notices = open(new Intent(app, LiveNoticeActivity.class));
        ((ListView) notices.findViewById(R.id.lv_notice)).performItemClick(null, 1, 0);   // the typhoon live
        LivingListItemDetailActivity live = (LivingListItemDetailActivity) open(nextScreen());
        ((ViewPager) live.findViewById(R.id.question_viewPager)).setCurrentItem(2);   // the 聊天 (chat) tab
        settle(20);
        LiveCommentListFragment chat = null;
        // Finds the chat fragment by type among the activity's fragments; if there are several,
        // the last one wins.
        for (Fragment f : live.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveCommentListFragment) chat = (LiveCommentListFragment) f;
        }
        ListViewOfNews list = chat.getView().findViewById(R.id.comment_list);
        for (int i = 0; i < 100 && !rowTexts(list).contains("Stay safe everyone"); i++) {
            settleBriefly();
        }
        String texts = rowTexts(list);
        assertTrue(texts, texts.contains("Stay safe everyone") && texts.contains("Viewer Wu"));

        EditText edit = openSheet(live, R.id.img_btn_comment_publish);
        edit.setText("Windows taped up here");
        live.bottomSheet.findViewById(R.id.comment_btn_right).performClick();
        for (int i = 0; i < 100 && !app.getString(R.string.commit_success).equals(ShadowToast.getTextOfLatestToast()); i++) {
            settleBriefly();
        }
        assertEquals(app.getString(R.string.commit_success), ShadowToast.getTextOfLatestToast());
        // After the success toast, a pull must bring in the new comment while keeping the seeded
        // one.
        pull(list);
        for (int i = 0; i < 100 && !rowTexts(list).contains("Windows taped up here"); i++) {
            settleBriefly();
        }
        texts = rowTexts(list);
        assertTrue(texts, texts.contains("Windows taped up here") && texts.contains("Tester") && texts.contains("Stay safe everyone"));
    }

    // ---------------------------------------------------------------- rules and refusals
    @Test
    public void anEmptyCommentIsRefusedAndNothingIsSent() throws Exception {
        Activity detail = openArticle();
        EditText edit = openSheet(detail, R.id.img_btn_comment_publish);
        // Whitespace only counts as empty; the server still holding just its 2 seed comments shows
        // nothing was sent.
        edit.setText("   ");
        ((CommentBaseActivity) detail).bottomSheet.findViewById(R.id.comment_btn_right).performClick();
        settle(10);
        assertEquals("不能發表空評論!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, new JSONObject(call("getComments", "articleId=1101")).getJSONArray("list").length());
    }

    @Test
    public void pullsReloadTheHotCommentFirstAndOnlyOnce() throws Exception {
        CommentActivity comments = openComments(openArticle());
        ListViewOfNews list = comments.findViewById(R.id.comment_list);
        call("submitComment", "rootID=1101&userID=0&userName=Late&content=" + enc("A late comment"));
        // The first pull loads 1 hot and 3 latest (two seeds plus "A late comment"); the second
        // pull must not add the hot row again, so the count stays 4.
        pull(list);
        for (int i = 0; i < 100 && dataRows(list) != 4; i++) {
            settleBriefly();
        }
        pull(list);
        settle(20);
        assertEquals(4, dataRows(list));   // 1 hot + 3 latest
        assertEquals("预算终于通过了，希望多投入到学校。", ((Comment) list.getAdapter().getItem(list.getHeaderViewsCount())).getContent());
    }

    @Test
    public void likingWithoutLoginOpensTheLoginScreen() throws Exception {
        CommentActivity comments = openComments(openArticle());
        View row = row(comments.findViewById(R.id.comment_list), "Good news for the buses too.");
        row.findViewById(R.id.comment_prise_fl).performClick();
        Intent next = nextScreen();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        // When logged out, the tap opens login and the shown count stays "0".
        assertEquals("0", text(row, R.id.newcomment_great_count));
    }

    // ---------------------------------------------------------------- helpers
    /** Logs the seed member in as the login screen does: the account in the app's store, the logged-in flag set. */
    private void logIn() throws Exception {
        // Registers the seed member and stores the raw login reply under "login_siteID_" plus the
        // current BaseApp.mode.
        call("register", "phone=13900000001&password=secret&nickname=Tester");
        String account = call("login", "phone=13900000001&password=secret");
        PreferenceHelper.getInstance(app).put("login_siteID_" + BaseApp.mode, account);
        BaseApp.initialized = true;
    }

    /** The user's pull on the list's top: the refresh gesture. */
    private static void pull(ListView list) {
        // All three events share down time t. They form a drag from y=10 down to y=900 within 100
        // ms, long enough to count as a pull from the top.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 900, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    /** A field of the comment of article 1101 with that content, as the server holds it. */
    private String commentField(String content, String field) throws Exception {
        // Fetches the whole list on every call; the first comment whose content matches gives the
        // field, and null is returned when none does.
        JSONArray list = new JSONObject(call("getComments", "articleId=1101")).getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            if (content.equals(list.getJSONObject(i).getString("content"))) {
                return list.getJSONObject(i).getString(field);
            }
        }
        return null;
    }

    /** From the started app, searches the article's title and taps the result. */
    private Activity openArticle() throws Exception {
        startHome();
        // The search screen is built directly after the home screen starts, not reached by a tap.
        SearchNewsActivity search = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.et_search_keyword)).setText(ARTICLE);
        search.findViewById(R.id.bt_search_searchbt).performClick();
        ListView list = search.findViewById(R.id.lv_search_searchresult);
        // Waits for at least one result row beyond the headers and footers.
        for (int i = 0; i < 100 && list.getAdapter().getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount(); i++) {
            settleBriefly();
        }
        int row = list.getHeaderViewsCount();
        // The first result's position, also passed as its id, is clicked, and open builds the
        // article screen that click starts.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return open(nextScreen());
    }

    /** The article page's "comments" link (comment:///) opens the comment screen. */
    private CommentActivity openComments(Activity detail) throws Exception {
        WebView web = findWebView(detail.getWindow().getDecorView());
        // Hands the link to the WebView's client directly, as if the page had navigated to it;
        // 1101 in the path names the article.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "comment:///1101.do");
        return (CommentActivity) open(nextScreen());
    }

    /**
     * Taps the given button, waits, and asserts the bottom sheet is showing. It returns the
     * sheet's edit field; screen must be a CommentBaseActivity.
     */
    private EditText openSheet(Activity screen, int button) throws Exception {
        screen.findViewById(button).performClick();
        settle(5);
        CommentBaseActivity commentScreen = (CommentBaseActivity) screen;
        assertTrue(commentScreen.bottomSheet.isShowing());
        return commentScreen.bottomSheet.findViewById(R.id.comment_init_edit);
    }

    private String call(String path, String form) throws Exception {
        // setDoOutput makes this a POST. The form goes out as UTF-8 as given, so callers encode
        // their values with enc; a server error status makes getInputStream throw.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getApiAddress() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * URLEncoder turns spaces into '+', the same form as the "Reader+Zhao" literal above.
     */
    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        assertNotNull("no screen started", intent);
        // Builds the activity class named in the intent's component and passes the intent on, so
        // its extras reach the screen; setup takes it to resumed.
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        settle(30);
        return activity;
    }

    private HomeActivity startHome() throws Exception {
        HomeActivity home = AppStart.openHome(app);
        settle(30);
        return home;
    }

    /** Taps the view (or its first clickable ancestor) and opens the screen it starts. */
    private Activity tap(View view) throws Exception {
        // Climbs parents until it finds a clickable view, so taps on inner row views reach the
        // row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return open(nextScreen());
    }

    private Intent nextScreen() throws InterruptedException {
        // Up to 100 settle rounds; intents with no component are taken and dropped, and the first
        // with one is returned. null tells open that nothing started.
        for (int i = 0; i < 100; i++) {
            settleBriefly();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    /** The list row of the comment with that content, scrolled into view. */
    static View row(ListView list, String content) throws InterruptedException {
        // setSelection scrolls the item into view and settle(2) lays it out; the child index is
        // then its adapter position minus the first visible position. Returns null if no comment
        // matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Comment && content.equals(((Comment) item).getContent())) {
                list.setSelection(i);
                settle(2);
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        return null;
    }

    static int dataRows(ListView list) {
        // For example, 23 adapter items with one header and one footer give 21 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The texts of the list's rows as its adapter makes them (the live room's pager leaves the list no height here). */
    static String rowTexts(ListView list) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh view is built for every adapter position, headers and footers included, and
            // null views are skipped.
            View row = list.getAdapter().getView(i, null, list);
            if (row != null) texts.append(AppStart.visibleTexts(row));
        }
        return texts.toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static WebView findWebView(View view) {
        // A depth-first search that returns the first WebView in child order, or null if there is
        // none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void settleBriefly() throws InterruptedException {
        // Advances the main looper 100 ms of virtual time, then sleeps 20 ms of real time so
        // replies from other threads can arrive.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(20);
    }
}
