package com.galvovex.product.memberCenter;

import static com.galvovex.AppStart.waitUntil;
import static com.galvovex.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.galvovex.AppStart.viewWithText;
import static org.junit.Assert.assertTrue;
import static com.galvovex.AppStart.post;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.AppStart;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.home.ui.MemberCenterActivity;
import com.galvovex.product.memberCenter.ui.AboutActivity;
import com.galvovex.product.memberCenter.ui.CoverNewsActivity;
import com.galvovex.product.memberCenter.ui.FeedBackActivity;
import com.galvovex.product.memberCenter.ui.FontTypeActivity;
import com.galvovex.product.memberCenter.ui.MyMemberCenterActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.OfflineDownloadMoreActivity;
import com.galvovex.product.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.product.memberCenter.ui.SettingActivity;
import com.galvovex.product.memberCenter.ui.TagFragmentActivity;
import com.galvovex.product.memberCenter.ui.VoiceSettingActivity;
import com.galvovex.product.widget.ShSwitchView;
import com.galvovex.reader.common.ArticleRouter;
import com.galvovex.reader.home.ui.HomeActivity;
import com.galvovex.reader.home.ui.HomeInviteCodeWebViewActivity;
import com.galvovex.reader.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.reader.home.ui.MyInteractionActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.recyclerview.widget.RecyclerView;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;


/** The member centre and the screens it opens, reached from the app's start, against the news server. */
@RunWith(AppStart.Runner.class)
public class MemberCentreTest {
    /**
     * Started anew for each test in startServer and stopped in stopServer; the offline test also
     * stops it part way through so that later screens must work from stored data.
     */
    private NewsServer server;
    /**
     * Robolectric's application for the current test; nextScreen reads started activities from its
     * shadow, and the font test reads its shared preferences.
     */
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // AppStart.startApp prepares the app against the server and returns the running server,
        // which stopServer later stops.
        server = AppStart.startApp(app);
    }

    @After
    public void stopServer() {
        server.stop();
        // The flag is static, so it carries over between tests unless it is reset here; the logout
        // test also checks that logging out clears it.
        BaseApp.initialized = false;
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();   // the login the app posted outlives the test's app
    }

    // ---- jobs

    @Test
    public void theMemberCentreShowsTheLoginEntryThenTheUser() throws Exception {
        HomeActivity home = startApp();
        // Before any login the centre must show the login prompt; openMemberCentre already waits
        // for the screen to settle.
        Activity centre = openMemberCentre(home);
        assertTrue(texts(centre).toString(), texts(centre).contains("登錄後更精彩"));

        logIn();
        // A second centre is opened after the login instead of reusing the first one, so the
        // assertion sees a screen built while the account is present.
        centre = openMemberCentre(home);
        String nickname = ReaderApplication.getInstance().getAccount().getMember().getNickname();
        assertTrue(texts(centre) + " / " + nickname, texts(centre).contains(nickname));
    }

    @Test
    public void theUserCentreEntriesOpenTheirScreens() throws Exception {
        HomeActivity home = startApp();
        // Entries are compared only by the class named in their Intent, so these screens are never
        // built here.
        assertEquals(SettingActivity.class.getName(), tapEntry(home, "设置").getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), tapEntry(home, "关于我们").getComponent().getClassName());
        Intent collect = tapEntry(home, "我的收藏");
        assertEquals(MyMemberCenterActivity.class.getName(), collect.getComponent().getClassName());
        // The collection screen is the shared MyMemberCenterActivity, told apart by the mctype
        // extra; here it must be 4, while the comments test expects 1.
        assertEquals(4, collect.getIntExtra("mctype", 0));
        // logged out, my comments asks for the login first
        assertEquals(NewLoginActivity.class.getName(), tapEntry(home, "我的评论").getComponent().getClassName());
    }

    @Test
    public void settingsKeepPushAndVoiceChoicesForTheNextStart() throws Exception {
        HomeActivity home = startApp();
        Activity settings = open(tapEntry(home, "设置"));
        ShSwitchView push = settings.findViewById(R.id.push_wiperswitch);
        boolean before = push.isChecked();
        // Flipping whichever value it had guarantees the stored value changes, so the later check
        // cannot pass on a default.
        push.setChecked(!before);
        settings.findViewById(R.id.btn_setting_voice).performClick();
        Activity voice = open(nextScreen());
        assertTrue(voice instanceof VoiceSettingActivity);
        ((SeekBar) voice.findViewById(R.id.seekBar_speechrate)).setProgress(80);

        // A fresh SettingActivity built outside the home flow can only show the flipped value if
        // the choice was stored, not just held by the first instance.
        Activity settingsAgain = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(!before, ((ShSwitchView) settingsAgain.findViewById(R.id.push_wiperswitch)).isChecked());
        Activity voiceAgain = Robolectric.buildActivity(VoiceSettingActivity.class).setup().get();
        // Both the number label and the bar must show 80 again, so the stored speech rate feeds
        // both views.
        assertEquals("80", ((TextView) voiceAgain.findViewById(R.id.number1)).getText().toString());
        assertEquals(80, ((SeekBar) voiceAgain.findViewById(R.id.seekBar_speechrate)).getProgress());
    }

    @Test
    public void feedbackIsSentToTheServerWhichKeepsIt() throws Exception {
        HomeActivity home = startApp();
        Activity settings = open(tapEntry(home, "设置"));
        settings.findViewById(R.id.btn_setting_feedback).performClick();
        Activity feedback = open(nextScreen());
        assertTrue(feedback instanceof FeedBackActivity);
        ((EditText) feedback.findViewById(R.id.edt_feedback_content)).setText("The font is too small");
        ((EditText) feedback.findViewById(R.id.feedback_phone_email)).setText("reader@example.com");
        feedback.findViewById(R.id.title_submit).performClick();
        // Submitting sends the feedback asynchronously; the loop settles up to 60 times and stops
        // early once the screen finishes itself after success.
        for (int i = 0; i < 60 && !feedback.isFinishing(); i++) {
            settle(1);
        }
        // Checked again after the loop because the loop also ends when its 60 tries run out.
        assertTrue(feedback.isFinishing());
        // The server's feed endpoint returns the feedback it has kept, so both typed values must
        // appear in it.
        String kept = get("feed");
        assertTrue(kept, kept.contains("The font is too small") && kept.contains("reader@example.com"));
    }

    @Test
    public void aboutLoadsItsPageFromTheServer() throws Exception {
        HomeActivity home = startApp();
        Activity about = open(tapEntry(home, "关于我们"));
        android.webkit.WebView web = findView(about.getWindow().getDecorView(), android.webkit.WebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        // The About page must come from the local test server rather than a built-in or remote
        // address.
        assertTrue(url, url.startsWith("http://127.0.0.1:8089/"));
        // The same URL is fetched directly to prove the server really serves the About text at it.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("About us"));
        }
    }

    @Test
    public void anArticleCollectedFromItsScreenIsListedOpensAndCanBeRemoved() throws Exception {
        HomeActivity home = startApp();
        logIn();
        // Uses the first article the server lists for column 11, in the same string-map form the
        // app's lists use.
        HashMap<String, String> article = articlesOf(11).get(0);
        ArticleRouter.openArticle(home, article, 11);
        Activity detail = open(nextScreen());
        // The settle lets the detail screen finish loading before the collect button is pressed,
        // and the second settle lets the collect request complete.
        settle(20);
        detail.findViewById(R.id.img_btn_detail_collect).performClick();
        settle(20);
        // The detail screen is finished before the collection list is opened.
        detail.finish();

        Activity collect = open(tapEntry(home, "我的收藏"));
        ListView list = collect.findViewById(R.id.lv_my_collect);
        // Exactly one row is expected because only one article was collected in this test.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(AppStart.visibleTexts(row).toString(), AppStart.visibleTexts(row).contains(article.get("title")));
        list.performItemClick(row, 0, 0);
        Intent opened = nextScreen();
        // The row click must open the same article, identified by the news_id extra equal to the
        // fileID the server gave.
        assertEquals(Integer.parseInt(article.get("fileID")), opened.getIntExtra("news_id", 0));
        Activity again = open(opened);
        settle(20);
        // The cancel button on the reopened detail screen removes the article from the collection.
        again.findViewById(R.id.img_btn_detail_collect_cancle).performClick();
        settle(20);
        Activity emptied = open(tapEntry(home, "我的收藏"));
        ListAdapter left = ((ListView) emptied.findViewById(R.id.lv_my_collect)).getAdapter();
        // An empty collection may leave the list with no adapter at all, which counts as zero
        // rows.
        assertEquals(0, left == null ? 0 : left.getCount());
    }

    @Test
    public void theReadingHistoryListsTheArticlesOpenedNewestFirst() throws Exception {
        HomeActivity home = startApp();
        List<HashMap<String, String>> articles = articlesOf(11);
        // Articles 0 and then 1 are opened from the home list, so article 1 is the newer one in
        // the history.
        for (int i = 0; i < 2; i++) {
            homeListRow(home, articles.get(i).get("title")).performClick();
            Activity detail = open(nextScreen());
            settle(10);
            detail.finish();
        }
        String titles = historyRows(home).toString();
        // The rows are joined into one string; for rows [B, A] the string "[B, A]" puts B at index
        // 1 before A at index 4, which is what newest-first requires.
        assertTrue(titles, titles.indexOf(articles.get(1).get("title")) >= 0
                && titles.indexOf(articles.get(1).get("title")) < titles.indexOf(articles.get(0).get("title")));
    }

    @Test
    public void theReadingHistoryShowsTheTitleOfAnArticleOpenedFromAHomeModule() throws Exception {
        HomeActivity home = startApp();
        androidx.viewpager.widget.ViewPager pager = home.findViewById(com.galvovex.reader.R.id.vp_news);
        // Every page title is checked and the pager moves to the one titled for the Local column,
        // whose list holds the module row.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if ("本地 Local".contentEquals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i);   // the reader swipes to the Local tab
            }
        }
        View module = homeListRow(home, "栏目视频 Column videos");
        // A row from getView is detached from any window, so nothing measures or lays it out; it
        // is given a fixed 480 width and its natural height here before its inner views are
        // searched and clicked.
        module.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        module.layout(0, 0, 480, module.getMeasuredHeight());
        settle(5);
        clickableWithText(module, "港口晨光 Harbour at dawn").performClick();
        Activity detail = open(nextScreen());
        settle(10);
        detail.finish();
        List<String> rows = historyRows(home);
        assertTrue(rows.toString(), rows.contains("港口晨光 Harbour at dawn"));
    }

    /** The rows of the reading history screen (column 1000004). */
    private List<String> historyRows(HomeActivity home) throws Exception {
        // Column 1000004 is the reading history list, started through the same
        // ColumnFragmentActivity that other columns use.
        ColumnFragmentActivity.start(home, 1000004, "阅读历史");
        Activity history = open(nextScreen());
        settle(20);
        ListView list = history.findViewById(R.id.newslist_fragment);
        List<String> rows = new ArrayList<>();
        // Each row is built fresh with getView and its visible texts are appended in row order, so
        // positions in the result follow the list order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.addAll(AppStart.visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    @Test
    public void myCommentsListTheUsersCommentsFromTheServer() throws Exception {
        startApp();
        logIn();
        String uid = ReaderApplication.getInstance().getAccount().getMember().getUid();
        // The comment is written straight to the server for the logged-in user's uid, without
        // going through any comment screen.
        post("submitComment", "articleId=" + articlesOf(11).get(0).get("fileID") + "&userID=" + uid + "&userName=reader&content=Well+written");
        // A second start is needed so the home screen picks up the account that logIn stored.
        HomeActivity home = startApp();   // the next start reads the kept account
        Intent intent = tapEntry(home, "我的评论");
        assertEquals(1, intent.getIntExtra("mctype", 0));
        Activity mine = open(intent);
        settle(20);
        ListView list = findView(mine.getWindow().getDecorView(), ListView.class);
        List<String> rows = new ArrayList<>();
        // The adapter check allows a list whose adapter is still unset, which gives no rows.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.addAll(AppStart.visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(rows.toString(), rows.contains("Well written"));
    }

    @Test
    public void theScoreEntryOpensTheMembersPageOnceLoggedIn() throws Exception {
        HomeActivity home = startApp();
        // The returned Intent is taken only to switch to the user centre tab and to empty the
        // started-activity queue, so the next nextScreen gets the score button's screen.
        tapEntry(home, "设置");   // shows the user centre tab
        home.findViewById(com.galvovex.reader.R.id.user_header_jifen_iv).performClick();
        // While logged out, the score button must lead to the login screen.
        assertEquals(NewLoginActivity.class.getName(), nextScreen().getComponent().getClassName());

        logIn();
        home = startApp();
        tapEntry(home, "设置");
        home.findViewById(com.galvovex.reader.R.id.user_header_jifen_iv).performClick();
        Intent intent = nextScreen();
        assertEquals(HomeInviteCodeWebViewActivity.class.getName(), intent.getComponent().getClassName());
        String uid = ReaderApplication.getInstance().getAccount().getMember().getUid();
        String url = intent.getStringExtra("url");
        // The score page must be served by the local server and carry the user's uid in its
        // myScore query.
        assertTrue(url, url.startsWith("http://127.0.0.1:8089/") && url.contains("myScore?uid=" + uid));
        Activity page = open(intent);
        settle(10);
        // The page screen is expected to stay open after loading instead of closing itself.
        assertTrue(!page.isFinishing());
    }

    @Test
    public void theScoreRulesPageGetsTheMembersDetailsButAPageOfAnotherSiteDoesNot() throws Exception {
        // Logging in before the first start means the home screen is built with the account
        // already stored.
        logIn();
        HomeActivity home = startApp();
        home.findViewById(com.galvovex.reader.R.id.img_scoremall).performClick();
        Intent intent = nextScreen();
        assertEquals(HomeServiceWebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebView web = findView(open(intent).getWindow().getDecorView(), WebView.class);
        ShadowWebView page = shadowOf(web);
        page.getWebViewClient().shouldOverrideUrlLoading(web, "checkuserlogin://");   // the page asks who is logged in
        settle(2);
        // The answer is a javascript: URL that calls postUserInfo, so the member details go back
        // into the page.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith("javascript: postUserInfo("));

        // After moving to a page of another site, the same request must not push the member
        // details into it.
        page.getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/page");   // a link to another site
        page.getWebViewClient().shouldOverrideUrlLoading(web, "checkuserlogin://");
        settle(2);
        // The last loaded URL staying at the other site's page shows that no postUserInfo call
        // followed the second request.
        assertEquals("http://elsewhere.example/page", page.getLastLoadedUrl());
    }

    @Test
    public void aFontDownloadedFromTheServerIsUsedAndKeptForTheNextStart() throws Exception {
        HomeActivity home = startApp();
        Activity settings = open(tapEntry(home, "设置"));
        settings.findViewById(R.id.btn_setting_font_type).performClick();
        Activity fonts = open(nextScreen());
        assertTrue(String.valueOf(fonts), fonts instanceof FontTypeActivity);
        RecyclerView rows = fonts.findViewById(R.id.font_type_recycler);
        // The font list fills from the server asynchronously, so the test waits until both rows
        // are laid out.
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("细黑 Light", rowText(rows, 1, R.id.type_name));
        // At first the Light font is offered for download while row 0 holds the font in use.
        assertEquals("下載", rowText(rows, 1, R.id.type_status));
        assertEquals("使用中", rowText(rows, 0, R.id.type_status));

        // The first tap downloads the font and the second tap, once it shows as downloaded, puts
        // it into use.
        rows.getChildAt(1).performClick();
        waitUntil(() -> "已下載".equals(rowText(rows, 1, R.id.type_status)));
        rows.getChildAt(1).performClick();
        waitUntil(() -> "使用中".equals(rowText(rows, 1, R.id.type_status)));
        // Using the new font turns the previous one from in use to downloaded.
        assertEquals("已下載", rowText(rows, 0, R.id.type_status));

        Activity settingsAgain = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("细黑 Light", ((TextView) settingsAgain.findViewById(R.id.font_type)).getText().toString());
        // The chosen font is kept as its file name under the changeFont key of the changeFontMsg
        // preferences.
        assertEquals("FZLTXIHK.TTF", app.getSharedPreferences("changeFontMsg", Context.MODE_PRIVATE).getString("changeFont", ""));

        settingsAgain.findViewById(R.id.btn_setting_font_type).performClick();
        RecyclerView rowsAgain = open(nextScreen()).findViewById(R.id.font_type_recycler);
        waitUntil(() -> rowsAgain.getChildCount() == 2);
        // The adapter also holds exactly two items, so the two laid-out children are the whole
        // list.
        assertEquals(2, rowsAgain.getAdapter().getItemCount());
        // Choosing row 0 again switches back to the first font and leaves the Light one
        // downloaded.
        rowsAgain.getChildAt(0).performClick();
        waitUntil(() -> "使用中".equals(rowText(rowsAgain, 0, R.id.type_status)));
        assertEquals("已下載", rowText(rowsAgain, 1, R.id.type_status));
    }

    @Test
    public void loggingOutFromTheAccountPageShowsTheLoginEntryAgain() throws Exception {
        startApp();
        logIn();
        HomeActivity home = startApp();
        Activity settings = open(tapEntry(home, "设置"));
        settings.findViewById(R.id.btn_setting_userinfo).performClick();
        Activity profile = open(nextScreen());
        assertTrue(String.valueOf(profile), profile instanceof PersonalInfoActivity);
        // Logging out shows a confirmation dialog; the test presses its negative button and then
        // expects the profile screen to finish.
        profile.findViewById(R.id.personal_info_btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(profile::isFinishing);
        // Logging out clears the same static flag that stopServer resets between tests.
        assertTrue(!BaseApp.initialized);
        Activity centre = openMemberCentre(home);
        assertTrue(texts(centre).toString(), texts(centre).contains("登錄後更精彩"));
        // the home screen's own entries ask for the login again
        assertEquals(NewLoginActivity.class.getName(), tapEntry(home, "我的评论").getComponent().getClassName());
    }

    @Test
    public void theCoverEntryShowsTheSitesStartPicture() throws Exception {
        HomeActivity home = startApp();
        Activity settings = open(tapEntry(home, "设置"));
        settings.findViewById(R.id.btn_setting_splash).performClick();
        Activity cover = open(nextScreen());
        assertTrue(String.valueOf(cover), cover instanceof CoverNewsActivity);
        ImageView picture = cover.findViewById(R.id.covernews_image);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // The cover picture is checked by the resource it was made from, R.drawable.splash.
        assertEquals(R.drawable.splash, shadowOf(picture.getDrawable()).getCreatedFromResId());
        cover.findViewById(R.id.covernews_back).performClick();
        assertTrue(cover.isFinishing());
        settle(1);   // ButterKnife lets the next tap through once the main looper runs again
    }

    @Test
    public void aTagOnAnArticlePageListsTheArticlesCarryingIt() throws Exception {
        HomeActivity home = startApp();
        HashMap<String, String> article = null;
        // The last article of column 11 whose title contains "budget" is used; if none does,
        // article stays null.
        for (HashMap<String, String> item : articlesOf(11)) {
            if (item.get("title").contains("budget")) {
                article = item;
            }
        }
        ArticleRouter.openArticle(home, article, 11);
        Activity detail = open(nextScreen());
        settle(10);
        WebView page = findView(detail.getWindow().getDecorView(), WebView.class);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "articletag:///7:" + URLEncoder.encode("budget", "UTF-8"));
        Activity tag = open(nextScreen());
        assertTrue(String.valueOf(tag), tag instanceof TagFragmentActivity);
        ListView list = findView(tag.getWindow().getDecorView(), ListView.class);
        String title = article.get("title");
        // The tag list loads from the server, so the test waits until the article's title appears
        // among its rows.
        waitUntil(() -> rowTexts(list).contains(title));
        assertTrue(texts(tag).toString(), texts(tag).contains("budget"));
    }

    @Test
    public void myInteractionsOpenTheUsersOwnComments() throws Exception {
        startApp();
        logIn();
        String uid = ReaderApplication.getInstance().getAccount().getMember().getUid();
        // The comment is posted directly to the server for the logged-in user before the app
        // restarts with the stored account.
        post("submitComment", "articleId=" + articlesOf(11).get(0).get("fileID") + "&userID=" + uid + "&userName=reader&content=Good+photos");
        HomeActivity home = startApp();
        Activity interactions = open(tapEntry(home, "我的活动"));
        assertTrue(String.valueOf(interactions), interactions instanceof MyInteractionActivity);
        RecyclerView grid = interactions.findViewById(com.galvovex.reader.R.id.rc_view_my_interaction);
        // The interactions grid fills asynchronously, so the wait ends once at least one tile is
        // laid out.
        waitUntil(() -> grid.getChildCount() > 0);
        clickableWithText(grid, "我的评论").performClick();
        Intent intent = nextScreen();
        // The comments tile opens the same screen as the user centre's comments entry, with mctype
        // 1.
        assertEquals(1, intent.getIntExtra("mctype", 0));
        Activity mine = open(intent);
        ListView list = findView(mine.getWindow().getDecorView(), ListView.class);
        waitUntil(() -> rowTexts(list).contains("Good photos"));
    }

    @Test
    public void aColumnDownloadedForOfflineReadingListsItsArticlesWithoutTheServer() throws Exception {
        // The expected title is read before the server is stopped, since get cannot reach it
        // afterwards.
        String title = articlesOf(1).get(0).get("title");
        HomeActivity home = startApp();
        Activity settings = open(tapEntry(home, "设置"));
        settings.findViewById(R.id.btn_setting_offline).performClick();
        Activity offline = open(nextScreen());
        ListView columns = offline.findViewById(R.id.offline_column_list);
        waitUntil(() -> columns.getAdapter().getCount() > 0);
        // The index into the flattened row texts equals the row position only while each row
        // before it shows one text.
        int news = rowTexts(columns).indexOf("新闻 News");
        columns.performItemClick(columns.getAdapter().getView(news, null, columns), news, news);
        offline.findViewById(R.id.offline_download_btn).performClick();
        ListView kept = offline.findViewById(R.id.offline_kept_list);
        // The downloaded column shows up in the kept list when exactly one entry is there.
        waitUntil(() -> kept.getAdapter().getCount() == 1);

        // With the server stopped, everything below can only come from what the download stored on
        // the device.
        server.stop();
        settings.findViewById(R.id.btn_setting_offline).performClick();
        ListView keptAgain = open(nextScreen()).findViewById(R.id.offline_kept_list);
        // The kept list rebuilt without the server must show the same texts as the one seen
        // before.
        assertEquals(rowTexts(kept), rowTexts(keptAgain));
        keptAgain.performItemClick(keptAgain.getAdapter().getView(0, null, keptAgain), 0, 0);
        Activity more = open(nextScreen());
        assertTrue(String.valueOf(more), more instanceof OfflineDownloadMoreActivity);
        assertEquals("新闻 News", ((TextView) more.findViewById(R.id.tv_home_title)).getText().toString());
        // The stored articles of the News column must include the first title the server gave for
        // column 1.
        assertTrue(rowTexts(more.findViewById(R.id.offline_more_list)).contains(title));
    }

    // ---- rules and error paths

    @Test
    public void anEmptyFeedbackIsRefused() throws Exception {
        // The screen is built on its own, without starting the app, since only its empty-input
        // check is tested.
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.title_submit).performClick();
        settle(5);
        assertEquals("請輸入意見內容", ShadowToast.getTextOfLatestToast());
        assertTrue(!feedback.isFinishing());
        // The server's kept feedback must still hold no submitted content after the refused
        // attempt.
        assertTrue(get("feed"), !get("feed").contains("content"));
    }

    @Test
    public void clearingTheCacheInSettingsDropsTheOfflineColumns() throws Exception {
        HomeActivity home = startApp();
        Activity settings = open(tapEntry(home, "设置"));
        settings.findViewById(R.id.btn_setting_offline).performClick();
        Activity offline = open(nextScreen());
        ListView columns = offline.findViewById(R.id.offline_column_list);
        waitUntil(() -> columns.getAdapter().getCount() > 0);
        // Row 0 is used here because any downloaded column is enough for the cache check.
        columns.performItemClick(columns.getAdapter().getView(0, null, columns), 0, 0);
        offline.findViewById(R.id.offline_download_btn).performClick();
        waitUntil(() -> ((ListView) offline.findViewById(R.id.offline_kept_list)).getAdapter().getCount() == 1);

        settings.findViewById(R.id.btn_setting_clean).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The toast arrives once the clearing finishes, so the test waits for it instead of
        // checking at once.
        waitUntil(() -> "缓存清理成功".equals(ShadowToast.getTextOfLatestToast()));
        settings.findViewById(R.id.btn_setting_offline).performClick();
        // The kept list read after clearing must be empty, so the cache clearing also drops
        // offline downloads.
        assertEquals(0, ((ListView) open(nextScreen()).findViewById(R.id.offline_kept_list)).getAdapter().getCount());
    }

    // ---- helpers

    private static List<String> rowTexts(ListView list) {
        List<String> rows = new ArrayList<>();
        // A list with no adapter yet gives an empty result instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.addAll(AppStart.visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    private static String rowText(RecyclerView rows, int row, int id) {
        // The row index picks a laid-out child, not an adapter position, so it only matches the
        // data while all rows are on screen.
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The member centre that the home news tab's top-right button opens. */
    private Activity openMemberCentre(HomeActivity home) throws Exception {
        // The top-right button is on the home screen's news tab; the centre then gets 20 settles
        // to load.
        home.findViewById(R.id.home_top_right).performClick();
        Intent intent = nextScreen();
        assertEquals(MemberCenterActivity.class.getName(), intent.getComponent().getClassName());
        Activity centre = open(intent);
        settle(20);
        return centre;
    }

    /** Logs the server's seed user in through the app's account store, as the login screen keeps it. */
    private void logIn() throws Exception {
        // AppStart.logIn stores the seed user's account, and the check confirms a member is
        // present before the test relies on it.
        AppStart.logIn(app);
        assertNotNull(ReaderApplication.getInstance().getAccount().getMember());
    }

    /** Taps the user centre tab's entry with this text; the screen it starts. */
    private Intent tapEntry(HomeActivity home, String entry) throws Exception {
        // The Me tab is selected first, since the entries list belongs to that tab.
        clickableWithText(home.getWindow().getDecorView(), "我的 Me").performClick();
        settle(10);
        ListView list = home.findViewById(com.galvovex.reader.R.id.user_center_mlv);
        ListAdapter adapter = list.getAdapter();
        // Each row is built with getView and the first one showing the entry text is clicked
        // through the list, so the list's item click listener runs as for a real tap.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (viewWithText(row, entry) != null) {
                list.performItemClick(row, i, adapter.getItemId(i));
                return nextScreen();
            }
        }
        // Reached only when no row shows the text, so a renamed entry fails with its name.
        throw new AssertionError("no entry " + entry);
    }

    private HomeActivity startApp() throws Exception {
        HomeActivity home = AppStart.openHome(app);
        // The home screen loads its columns asynchronously; 40 settles give them time before tests
        // look at its lists.
        settle(40);
        return home;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // The activity class comes from the Intent's component name, and setup runs the activity
        // through its lifecycle up to visible with that Intent.
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private Intent nextScreen() throws InterruptedException {
        // Up to 100 tries; each one runs the main looper for 100 ms of looper time, then takes the
        // next started activity from the shadow application's queue.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            // Taking an Intent removes it from the queue, so one without a component is dropped
            // here and the search goes on.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            // The short real sleep lets background threads finish work that will post the start
            // onto the main looper.
            Thread.sleep(20);
        }
        // Reached after all 100 tries found no screen with a component.
        throw new AssertionError("no screen started");
    }

    private static List<String> texts(Activity activity) {
        return AppStart.visibleTexts(activity.getWindow().getDecorView());
    }

    /** The clickable view holding a text view with this text (the text view itself or a parent). */
    private static View clickableWithText(View view, String text) {
        // A view is returned only if no clickable descendant also holds the text, so the innermost
        // clickable match wins; for a clickable row around a clickable button with the text, the
        // button is returned.
        if (view.isClickable() && viewWithText(view, text) != null && !(view instanceof ViewGroup && hasClickableChildWithText((ViewGroup) view, text))) {
            return view;
        }
        // Children are searched depth first in order, and the first match found is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Used by clickableWithText to skip a clickable parent when a clickable view inside it also
     * holds the text.
     */
    private static boolean hasClickableChildWithText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (clickableWithText(group.getChildAt(i), text) != null) {
                return true;
            }
        }
        return false;
    }

    private static <T extends View> T findView(View view, Class<T> type) {
        // Depth-first search in child order that includes the starting view itself and returns the
        // first view of the type, or null.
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

    /** The row of the home screen's news lists (the pages of its column tabs) that shows this title. */
    private static View homeListRow(HomeActivity home, String title) throws InterruptedException {
        // Up to 100 passes with a settle between them, since the pager's lists may still be
        // loading; each pass checks only the pages the pager has already created as children.
        for (int tries = 0; tries < 100; tries++, settle(1)) {
            ViewGroup pager = home.findViewById(com.galvovex.reader.R.id.vp_news);
            for (int p = 0; p < pager.getChildCount(); p++) {
                // Only the first ListView inside each page is searched, and pages without a list
                // or an adapter are skipped.
                ListView list = findView(pager.getChildAt(p), ListView.class);
                for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    View row = list.getAdapter().getView(i, null, list);
                    if (viewWithText(row, title) != null) {
                        return row;
                    }
                }
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The list items of a column, as the app's lists hold them (string maps). */
    private static List<HashMap<String, String>> articlesOf(int columnId) throws Exception {
        // Fetches the column's article list from the server's getArticles endpoint and reads the
        // array under "list".
        org.json.JSONArray list = new org.json.JSONObject(get("getArticles?columnID=" + columnId)).getJSONArray("list");
        List<HashMap<String, String>> items = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            HashMap<String, String> item = new HashMap<>();
            for (java.util.Iterator<String> keys = list.getJSONObject(i).keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every value is read as a string with optString, so numbers such as fileID become
                // strings and callers parse them back.
                item.put(key, list.getJSONObject(i).optString(key));
            }
            items.add(item);
        }
        return items;
    }

    private static String get(String path) throws Exception {
        // Every path is put under the local server's /api/ base, and the whole body is read and
        // decoded as UTF-8.
        try (InputStream in = new URL("http://127.0.0.1:8089/api/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
