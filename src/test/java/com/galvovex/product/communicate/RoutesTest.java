package com.galvovex.product.communicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.AppStart;
import com.galvovex.communicate_core.app.QuizService;
import com.galvovex.communicate_core.app.ShareService;
import com.galvovex.communicate_core.app.TopicService;
import com.galvovex.communicate_core.app.XysSubscribeService;
import com.galvovex.communicate_core.bean.ShareCommBean;
import com.galvovex.product.R;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.question.ui.AnswerDetailActivity;
import com.galvovex.reader.home.ui.HomeActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import adapters.ArticleListAdapter;
import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The app's ARouter tables: screens opened by path from their callers, and the providers. */
@RunWith(AppStart.Runner.class)
public class RoutesTest {
    /**
     * Returned by AppStart.startApp for each test; it answers every get and post below and is
     * stopped in stopServer.
     */
    private NewsServer server;
    /**
     * This test's Robolectric Application. nextScreen reads the started activities from it, and
     * setUp writes it into the router's static context.
     */
    private Application app;

    @Before
    public void startServerAndGrant() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppStart.startApp(app);
        // ARouter.init runs once per process, so it keeps the Application of the first test in this JVM;
        // routes opened without a context (navigation()) start from this test's Application instead.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // Passing null as the target to set works because mContext is static. A renamed class or
        // field makes every test fail here in setUp with an exception.
        context.setAccessible(true);
        context.set(null, app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void anArticleTappedOnTheHomeListOpensItsDetail() throws Exception {
        HomeActivity home = startHome();
        // The title is taken from the server's column 11 list, and fieldOf without an index takes
        // the first "title" match.
        String title = fieldOf(get("getArticles?columnID=11"), "title");
        View item = viewWithText(home.getWindow().getDecorView(), title);
        // The matched text view may not carry the click listener itself, so the loop climbs its
        // parents to the first view that does.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent next = nextScreen();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The news_id extra must equal the first article's fileID parsed as an int. The default 0
        // makes a missing extra fail unless that id is itself 0.
        assertEquals(Integer.parseInt(fieldOf(get("getArticles?columnID=11"), "fileID")), next.getIntExtra("news_id", 0));
        // open launches the recorded Intent and settles, so the detail screen must still be open
        // after handling its extras.
        assertFalse(open(next).isFinishing());
    }

    @Test
    public void aCampaignLinkOpensTheLinkScreenWithItsLink() throws Exception {
        HomeActivity home = startHome();
        Map<String, String> item = new HashMap<>();
        // The item is passed as a map; its url value must reach the link screen unchanged under
        // the URL extra.
        item.put("url", "http://127.0.0.1:8089/api/newsDetail?newsid=1101");
        item.put("title", "Charity run");
        ArticleListAdapter.openActivityLink(home, item);
        Intent next = nextScreen();
        assertEquals(LinkWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(item.get("url"), next.getStringExtra("URL"));
    }

    @Test
    public void aCampaignOpensItsDetailWithTitleAndContent() throws Exception {
        HomeActivity home = startHome();
        Map<String, String> item = new HashMap<>();
        // Only fileId is given, so the title and content checked below must come from the server's
        // campaign 1290.
        item.put("fileId", "1290");
        ArticleListAdapter.openActivity(home, item);
        Intent next = nextScreen();
        assertEquals(NewsActivityDetailActivity.class.getName(), next.getComponent().getClassName());
        // visibleTexts collects the shown texts of the view tree; its string form is also the
        // failure message.
        String texts = AppStart.visibleTexts(open(next).getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains("Winter charity run: sign up now") && texts.contains("5 km charity run"));
    }

    @Test
    public void theAnswerDetailShowsTheAnswerTheServerHolds() throws Exception {
        // The question and its answer are created on the server, so id is whatever id the server
        // gave this question.
        String id = askAndAnswer("How late does the ice rink open?", "Until ten every evening.");
        AnswerDetailActivity answer = openAnswer(id);
        assertEquals(View.VISIBLE, answer.findViewById(R.id.llComment).getVisibility());
        assertEquals(View.GONE, answer.findViewById(R.id.llInviteAnswer).getVisibility());
        // A fresh answer is expected to show zero praises.
        assertEquals("0", ((TextView) answer.findViewById(R.id.tvPriseNum)).getText().toString());
        answer.findViewById(R.id.iv_share).performClick();
        Intent chooser = nextScreen();
        // Sharing starts a chooser; the send Intent is inside its EXTRA_INTENT. Its text must
        // contain the answer and a link ending in askDetail/ followed by the id.
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("Until ten every evening.") && shared.contains("askDetail/" + id));
    }

    @Test
    public void loggedOutTheAnswerButtonOpensTheLoginRoute() throws Exception {
        // A null answer posts only the question. In the fresh app the answer button is expected to
        // route to the login screen.
        AnswerDetailActivity answer = openAnswer(askAndAnswer("Is parking free on Sundays?", null));
        answer.findViewById(R.id.tvAnswer).performClick();
        Intent next = nextScreen();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void eachProviderIsFoundByItsPathAndByItsInterface() throws Exception {
        startHome();
        // Looking a provider up by its interface and by its path must return the very same
        // instance, so each provider is one shared object.
        assertSame(ARouter.getInstance().navigation(ShareService.class), ARouter.getInstance().build("/app/service/share").navigation());
        assertSame(ARouter.getInstance().navigation(TopicService.class), ARouter.getInstance().build("/app/service/topic").navigation());
        assertSame(ARouter.getInstance().navigation(QuizService.class), ARouter.getInstance().build("/app/service/quiz").navigation());
        assertSame(ARouter.getInstance().navigation(XysSubscribeService.class), ARouter.getInstance().build("/app/service/xys_sub").navigation());
        // The subscribe provider must be this package's XysSubscribeServiceImpl.
        assertTrue(ARouter.getInstance().navigation(XysSubscribeService.class) instanceof XysSubscribeServiceImpl);
    }

    @Test
    public void theShareProviderSharesTheTitleAndLinkGiven() throws Exception {
        HomeActivity home = startHome();
        ShareCommBean bean = new ShareCommBean();
        bean.setTitle("Bridge opens");
        bean.setUrl("http://127.0.0.1:8089/api/newsDetail?newsid=1103");
        ARouter.getInstance().navigation(ShareService.class).share(home, bean);
        // The share provider also goes through a chooser; the text is read from the Intent it
        // wraps.
        Intent send = nextScreen().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Bridge opens") && text.contains("newsid=1103"));
    }

    @Test
    public void theTopicProviderKeepsFollowsThatAgree() throws Exception {
        startHome();
        TopicService topics = ARouter.getInstance().navigation(TopicService.class);
        topics.follow("7001");
        assertTrue(topics.isFollowed("7001"));
        topics.unfollow("7001");
        assertFalse(topics.isFollowed("7001"));
        // reportTopic is expected to mark the topic as followed as well.
        topics.reportTopic("7002");
        assertTrue(topics.isFollowed("7002"));
        // The last unfollow leaves 7002 unfollowed, as it was found.
        topics.unfollow("7002");
    }

    @Test
    public void theQuizProviderOpensTheAskPopUpForTheTopic() throws Exception {
        HomeActivity home = startHome();
        ARouter.getInstance().navigation(QuizService.class).openQuiz(home, "7003", "Parking", home.getWindow().getDecorView());
        Intent next = nextScreen();
        // The pop-up is compared by class name. The extras type 1 and the topic id 7003 must reach
        // it.
        assertEquals("com.galvovex.product.activity.AskPopActivity", next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals("7003", next.getStringExtra("id"));
    }

    // ---------------------------------------------------------------- rules and error paths
    @Test
    public void everyScreenPathOfTheAppTableOpensItsScreen() throws Exception {
        HomeActivity home = startHome();
        // Each pair is a route path and the class it must start. The path also serves as the
        // assertion message, so a failure names the route.
        String[][] routes = {{"/app/imageView", "com.galvovex.product.newsdetail.ImageViewActivity"},
                {"/app/livingDetail", "com.galvovex.product.newsdetail.LivingListItemDetailActivity"},
                {"/app/AlbumActivity", "com.galvovex.product.util.multiplechoicealbun.AlbumActivity"},
                {"/app/pictureClip", "com.galvovex.product.activity.SelectPictureActivity"},
                {"/app/login", NewLoginActivity.class.getName()}};
        for (String[] route : routes) {
            // Each navigation is checked before the next one starts, because nextScreen consumes
            // one started Intent per call. The news_id 1101 checks that extras survive the
            // routing.
            ARouter.getInstance().build(route[0]).withInt("news_id", 1101).navigation(home);
            Intent next = nextScreen();
            assertEquals(route[0], route[1], next.getComponent().getClassName());
            assertEquals(route[0], 1101, next.getIntExtra("news_id", 0));
        }
    }

    @Test
    public void anUnknownCampaignShowsNoDetailAndAnUnknownAnswerIsNotFound() throws Exception {
        startHome();
        // The server has no campaign 1101, so the detail screen must hide its join view and show
        // the load-failure toast.
        Intent intent = new Intent(app, NewsActivityDetailActivity.class).putExtra("theNewsID", 1101);
        Activity campaign = open(intent);
        assertEquals(View.GONE, campaign.findViewById(R.id.activity_detail_join).getVisibility());
        assertEquals("加載失敗，請稍後重試", ShadowToast.getTextOfLatestToast());
        // getResponseCode returns the 404 status without throwing, unlike reading the body through
        // openStream.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089/api/getAnswerDetail?id=999999").openConnection();
        assertEquals(404, c.getResponseCode());
    }

    @Test
    public void aPraiseOfTheAnswerCountsAndASecondTapWithdrawsIt() throws Exception {
        AnswerDetailActivity answer = openAnswer(askAndAnswer("Where is the new library?", "Next to the town hall."));
        TextView count = answer.findViewById(R.id.tvPriseNum);
        // The first tap must raise the count to 1 and the second must lower it back to 0. Each tap
        // is followed by settle(20) so the server's reply is shown before the check.
        answer.findViewById(R.id.ll_prise).performClick();
        AppStart.settle(20);
        assertEquals("1", count.getText().toString());
        answer.findViewById(R.id.ll_prise).performClick();
        AppStart.settle(20);
        assertEquals("0", count.getText().toString());
    }

    // ---------------------------------------------------------------- helpers
    private AnswerDetailActivity openAnswer(String id) throws Exception {
        startHome();
        // navigation() is called without a context, so the route starts from the router's stored
        // context, which setUp set to this test's Application.
        ARouter.getInstance().build("/app/answer_detail").withString("fileId", id).withString("topicTitle", "Ask the newsroom").navigation();
        Intent next = nextScreen();
        assertEquals(AnswerDetailActivity.class.getName(), next.getComponent().getClassName());
        return (AnswerDetailActivity) open(next);
    }

    /** Posts a question (and an answer to it, unless null) as the app does; answers the question's id. */
    private String askAndAnswer(String question, String answer) throws Exception {
        // The question is posted for user 1 under the topic. Its id is then taken as the last
        // fileId in the getQaList reply (which = -1), so this assumes the list ends with the
        // newest question.
        post("ask", "userID=1&question=" + question + "&topic=Ask+the+newsroom&type=0");
        String id = fieldOf(get("getQaList"), "fileId", -1);
        if (answer != null) {
            post("answer", "questionID=" + id + "&content=" + answer + "&type=0");
        }
        return id;
    }

    private static String get(String path) throws Exception {
        // openStream throws an IOException on an error status, so get only returns bodies of
        // successful replies.
        try (InputStream in = new URL("http://127.0.0.1:8089/api/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089/api/" + path).openConnection();
        // setDoOutput makes HttpURLConnection send a POST carrying the form bytes. The request
        // completes when getResponseCode is read, and any status other than 200 fails the test.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    private static String fieldOf(String json, String field) {
        return fieldOf(json, field, 0);
    }

    /** The value of the field's first (or, with -1, last) occurrence. */
    private static String fieldOf(String json, String field, int which) {
        // Matches the quoted field name, a colon and an optional quote, then captures up to the
        // next quote, comma or brace. For {"fileId":"12","x":1} and fileId this captures 12; an
        // unquoted 12 gives the same. A value containing a comma is cut at the comma.
        Matcher m = Pattern.compile("\"" + field + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        String value = null;
        while (m.find()) {
            value = m.group(1);
            // Only which == 0 stops at the first match; any other value, such as -1, runs to the
            // end and keeps the last match.
            if (which == 0) break;
        }
        // When there is no match the test fails, and the message includes the whole JSON.
        assertNotNull(field + " in " + json, value);
        return value;
    }

    private Activity open(Intent intent) throws Exception {
        Activity activity = AppStart.launch(intent);
        // settle(40) lets the launched screen finish its loading before the caller makes
        // assertions.
        AppStart.settle(40);
        return activity;
    }

    private HomeActivity startHome() throws Exception {
        HomeActivity home = AppStart.openHome(app);
        AppStart.settle(40);
        return home;
    }

    private Intent nextScreen() throws InterruptedException {
        // Polls up to 100 rounds. Each round idles 100 ms of main-looper time and then sleeps 20
        // ms of real time, which allows about 2 s of real sleep in total. getNextStartedActivity
        // removes the Intent it returns, so each call yields a different started screen.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no screen started");
    }

    private static View viewWithText(View view, String text) {
        // isShown also requires every ancestor to be visible. The search is depth-first and
        // returns the first match in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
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
}
