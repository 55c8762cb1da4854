package com.galvovex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.AppStart;
import com.galvovex.communicate_core.app.TopicService;
import com.galvovex.moudle_flutter.CustomFlutterActivity;

import io.flutter.plugin.common.MethodCall;

import cn.sharesdk.framework.Platform;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing from the article page's share buttons (share://wechat, ...) through ShareSDK's stand-in:
 * a done share is told and counted on the server, a cancelled one is told and not counted; and a
 * topic's Flutter page sharing through ShareServiceImpl, which opens Android's share sheet.
 */
@RunWith(AppStart.Runner.class)
public class SharingTest {
    /**
     * This title is both the search keyword and the expected share title; the found article is
     * 1103, as the URL check shows.
     */
    private static final String TITLE = "New bridge opens to traffic";
    private NewsServer server;
    private Application app;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppStart.startApp(app);
    }

    @After
    public void stopServer() {
        // Set back to false after each test, so a test that does not set it gets a cancelled
        // share, as aCancelledShareIsToldAndNotCounted expects.
        Platform.shareAnswers(false);
        server.stop();
    }

    @Test
    public void aShareDoneOnThePagesWechatButtonIsToldAndCountedOnTheServer() throws Exception {
        // true makes the next share report success.
        Platform.shareAnswers(true);
        pageLink("share://wechat");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(TITLE, Platform.lastShared().getTitle());
        assertTrue(Platform.lastShared().getUrl(), Platform.lastShared().getUrl().contains("newsDetail/1103/"));
        String article = "";
        // The count reaches the server after the share, so the article is fetched again each step
        // until countShare reads 1, for up to 100 steps.
        for (int i = 0; i < 100 && !article.contains("\"countShare\":\"1\""); i++) {
            AppStart.settle(1);
            article = fetch("getArticle?aid=1103");
        }
        assertTrue(article, article.contains("\"countShare\":\"1\""));
    }

    @Test
    public void aCancelledShareIsToldAndNotCounted() throws Exception {
        pageLink("share://sinaweibo");
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(TITLE, Platform.lastShared().getTitle());
        // Ten steps give any count request time to arrive before the test checks that countShare
        // is still 0.
        AppStart.settle(10);
        assertTrue(fetch("getArticle?aid=1103").contains("\"countShare\":\"0\""));
    }

    @Test
    public void aTopicSharedFromItsFlutterPageGoesThroughTheShareProviderToTheShareSheet() throws Exception {
        ARouter.getInstance().navigation(TopicService.class).openTopic("57");
        CustomFlutterActivity screen = (CustomFlutterActivity) AppStart.launch(shadowOf(app).getNextStartedActivity());
        // The share call goes to the native handler, and its reply is ignored because the result
        // under test is the chooser intent it starts.
        screen.getFlutterEngine().getDartExecutor().invokeMethod("fz.flutter.io/method", new MethodCall("share",
                Map.of("topicID", "57", "title", "River clean-up", "content", "Join us on Saturday", "coverUrl", "")), result -> { });
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent under EXTRA_INTENT, whose text is the title, the
        // content, then a link whose query repeats the title form-encoded as River+clean-up.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("River clean-up\nJoin us on Saturday\n") && text.contains("#/topicDetail/57?isShare=true&title=River+clean-up"));
    }

    /** The article found by search opens; its page opens a link of the app's own. */
    private void pageLink(String url) throws Exception {
        Activity detail = RewardsAndAdsTest.openFoundBySearch(app, TITLE);
        WebView page = RewardsAndAdsTest.findWebView(detail.getWindow().getDecorView());
        for (int i = 0; i < 100 && shadowOf(page).getLastLoadedUrl() == null; i++) {   // the article has come
            AppStart.settle(1);
        }
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    private static String fetch(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:8089/api/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
