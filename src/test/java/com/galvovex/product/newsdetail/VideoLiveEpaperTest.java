/*
 * Tests for video articles, live rooms and their notices, and the e-paper with its past issues,
 * all against the news server started by AppStart.startApp. Screens are built directly with
 * Robolectric's activity controller or launched through AppStart. The test then waits for server
 * data either by running the main looper in rounds (settle) or by polling a condition (waitUntil).
 * List contents are read by building each adapter row fresh and collecting its visible texts. The
 * e-paper tests reach the paper through the launcher, the home screen's member tab and its entry;
 * the past-issue test passes the history screen's result back to the paper screen by hand.
 * Playback uses Robolectric's shadow player, so clip info is registered for a source before it is
 * played.
 */
package com.galvovex.product.newsdetail;

import static com.galvovex.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.galvovex.AppStart;
import com.galvovex.product.R;
import com.galvovex.product.activity.VideoViewActivity;
import com.galvovex.product.digital.epaper.ui.DigitalEnlargeActivity;
import com.galvovex.product.digital.epaper.ui.EpaperNewsDetailService;
import com.galvovex.product.home.ui.LiveNoticeActivity;
import com.galvovex.product.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.product.widget.listvideo.VideoMediaController;
import com.galvovex.product.widget.listvideo.VideoSuperPlayer;
import com.galvovex.reader.digital.epaper.ui.EpapaerActivity;
import com.galvovex.reader.digital.epaperhistory.ui.HistoryEpaperActivity;
import com.galvovex.reader.digital.epaperhistory.ui.PerEpaperFragment;
import com.galvovex.reader.home.ui.HomeActivity;
import com.galvovex.reader.newsdetail.LivingPicListItemDetailActivity;
import com.galvovex.reader.newsdetail.bean.SeeLiving;
import com.galvovex.reader.newsdetail.fragments.DetailLivingPicFragment;

import media.MediaPlayerManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Video articles, live rooms and their notices, and the e-paper, against the news server's video, live and e-paper data. */
@RunWith(AppStart.Runner.class)
public class VideoLiveEpaperTest {
    /**
     * Replaced when a test restarts the server, so the teardown stops whichever one is running.
     */
    private NewsServer server;
    /**
     * The Robolectric application, used for intents, started-activity checks and system services.
     */
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test gets a freshly started server.
        server = AppStart.startApp(app);
    }

    @After
    public void stopServer() {
        // Stops the current server, including one a test restarted.
        server.stop();
    }

    @Test
    public void aVideoArticleShowsItsTitleIntroductionAndRecommendsAndPlaysTheServedVideo() throws Exception {
        // openVideo builds the screen for article 5001 and settles, so the server's data is shown
        // when the asserts run.
        Activity video = openVideo(5001);
        assertEquals("港口晨光 Harbour at dawn", text(video, R.id.video_detail_title));
        // The introduction and the recommended titles all come from rows of one list, so one
        // collected text list covers them.
        List<String> texts = itemTexts(video.findViewById(R.id.video_list));
        assertTrue(texts.toString(), texts.contains("清晨的港口，漁船陸續出海。 Fishing boats leave the harbour at first light."));
        assertTrue(texts.toString(), texts.contains("城市夜跑 City night run"));
        assertTrue(texts.toString(), texts.contains("山間纜車 Mountain cable car"));

        // Tapping the media icon hands a path to the VideoView nested inside the player view; find
        // locates that VideoView.
        video.findViewById(R.id.news_item_mediaicon).performClick();
        String played = shadowOf(find(video.findViewById(R.id.video_videoview), VideoView.class)).getVideoPath();
        // The path is the server's API address plus the video's media path.
        assertEquals(server.getApiAddress() + "media/sample.mp4", played);
    }

    @Test
    public void aRecommendedVideoTappedSwitchesTheScreenToIt() throws Exception {
        Activity video = openVideo(5001);
        ListView list = video.findViewById(R.id.video_list);
        // Every row is rebuilt and clicked if it shows the target title; the click on a fresh row
        // reaches the row's own listener.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppStart.visibleTexts(row).contains("山間纜車 Mountain cable car")) row.performClick();
        }
        settle();
        // The title view now shows the tapped video.
        assertEquals("山間纜車 Mountain cable car", text(video, R.id.video_detail_title));
        // The video the screen started on now appears among the recommendations.
        assertTrue(itemTexts(list).contains("港口晨光 Harbour at dawn"));
    }

    @Test
    public void aVerticalVideoShowsItsTitleAndPlaysTheServedVideo() throws Exception {
        // as the home list's video rows (CustomVideoAdapter) open it
        Intent intent = new Intent(app, VerticalDetailVideoActivity.class).putExtra("news_id", 5003).putExtra("column_id", 0)
                .putExtra("fullNodeName", "視頻 Video");
        // The source is built from the same address the screen will play, so the shadow player's
        // data source can be compared below.
        DataSource served = DataSource.toDataSource(server.getApiAddress() + "media/sample.mp4");
        ShadowMediaPlayer.addMediaInfo(served, new ShadowMediaPlayer.MediaInfo(1000, 0));   // Robolectric's player: the clip's length
        Activity video = AppStart.launch(intent);
        // Waits until the shared player exists and reports playing, so the screen has started the
        // clip.
        waitUntil(() -> MediaPlayerManager.getPlayer() != null && MediaPlayerManager.getPlayer().isPlaying());
        assertEquals("山間纜車 Mountain cable car", text(video, R.id.video_detail_title));
        // The player's data source must be the served address.
        assertEquals(served, shadowOf(MediaPlayerManager.getPlayer()).getDataSource());
    }

    @Test
    public void aVerticalVideoTheUserPausedStaysPausedWhenTheScreenComesBack() throws Exception {
        Intent intent = new Intent(app, VerticalDetailVideoActivity.class).putExtra("news_id", 5003).putExtra("column_id", 0)
                .putExtra("fullNodeName", "視頻 Video");
        DataSource served = DataSource.toDataSource(server.getApiAddress() + "media/sample.mp4");
        // A 60000 ms clip keeps playing through the test, so only the pause can have stopped it.
        ShadowMediaPlayer.addMediaInfo(served, new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The controller is kept so the screen's lifecycle can be driven below.
        ActivityController<VerticalDetailVideoActivity> screen = Robolectric.buildActivity(VerticalDetailVideoActivity.class, intent).setup();
        waitUntil(() -> MediaPlayerManager.getPlayer() != null && MediaPlayerManager.getPlayer().isPlaying());
        VideoSuperPlayer player = screen.get().findViewById(R.id.video_videoview);
        // The first child of the controller is the play button.
        player.mediaController.getChildAt(0).performClick();   // the play button pauses
        // Pausing and then resuming stands in for leaving the screen and coming back.
        screen.pause().resume();
        assertFalse(MediaPlayerManager.getPlayer().isPlaying());
        // Both the player and the controller's state must show the pause kept.
        assertEquals(VideoMediaController.PlayState.PAUSE, player.mediaController.getPlayState());
    }

    @Test
    public void theLiveNoticeScreenListsTheUpcomingLives() throws Exception {
        Activity notices = openNotices();
        List<String> texts = itemTexts(notices.findViewById(R.id.lv_notice));
        // Both live titles and both kinds of live are listed.
        assertTrue(texts.toString(), texts.contains("颱風直播 Typhoon live") && texts.contains("馬拉松 Marathon"));
        assertTrue(texts.toString(), texts.contains("圖文直播") && texts.contains("視頻直播"));
        // The live titled here is one the notice list must not show.
        assertTrue(texts.toString(), !texts.contains("晨運直播 Morning exercise live"));
    }

    @Test
    public void aLiveOpenedFromItsNoticeShowsItsPostsNewestFirstAndLoadsMoreOnPaging() throws Exception {
        Activity notices = openNotices();
        ListView noticeList = notices.findViewById(R.id.lv_notice);
        // Position 1 is passed with no row view, and id 0.
        noticeList.performItemClick(null, 1, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LivingListItemDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The live screen is built from the intent the notice tap started.
        LivingListItemDetailActivity live = Robolectric.buildActivity(LivingListItemDetailActivity.class, intent).setup().get();
        settle();
        DetailLivingFragment posts = null;
        // The last DetailLivingFragment found holds the posts list.
        for (androidx.fragment.app.Fragment f : live.getSupportFragmentManager().getFragments()) {
            if (f instanceof DetailLivingFragment) posts = (DetailLivingFragment) f;
        }
        assertNotNull(posts);
        ListView list = posts.getView().findViewById(R.id.see_detail_living_list);
        List<String> texts = itemTexts(list);
        // Newest first: update 25 must come before 24, and update 5 must not be on the first page.
        assertTrue(texts.toString(), texts.indexOf("第25條消息 Update 25") >= 0
                && texts.indexOf("第25條消息 Update 25") < texts.indexOf("第24條消息 Update 24"));
        assertTrue(texts.toString(), !texts.contains("第5條消息 Update 5"));

        // Asking for the next page must bring the oldest update into the list.
        posts.onReachBottom();
        settle();
        assertTrue(itemTexts(list).toString(), itemTexts(list).contains("第1條消息 Update 1"));
    }

    @Test
    public void aLivesReminderSetOnItsScreenShowsANotificationThatOpensTheLive() throws Exception {
        Activity notices = openNotices();
        ((ListView) notices.findViewById(R.id.lv_notice)).performItemClick(null, 1, 0);
        Activity live = Robolectric.buildActivity(LivingListItemDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        // The alarm button's text changes once the reminder is set.
        live.findViewById(R.id.live_alarm).performClick();
        assertEquals("已開啟", text(live, R.id.live_alarm));

        // The alarm is fired by sending its PendingIntent directly; idling the main looper then
        // lets the receiver run and post the notification.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
        // The notification is looked up by id 6001.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(6001);
        assertEquals("您已預約的直播將在08:00:00開始，請提前進入直播間。", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's content intent must open the live screen, and a screen built from it
        // shows the start-time text.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(LivingListItemDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity reopened = Robolectric.buildActivity(LivingListItemDetailActivity.class, open).setup().get();
        settle();
        assertTrue(text(reopened, R.id.live_notic_time), text(reopened, R.id.live_notic_time).startsWith("直播將於"));
    }

    @Test
    public void theVideoScreenPlaysTheAddressItIsGiven() throws Exception {
        // The video screen gets its address through the "url" extra.
        Intent intent = new Intent(app, VideoViewActivity.class).putExtra("url", server.getApiAddress() + "media/sample.mp4");
        Activity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        VideoView view = player.findViewById(R.id.show_video_view);
        // The screen hands that same address to its VideoView as a URI.
        assertEquals(server.getApiAddress() + "media/sample.mp4", shadowOf(view).getVideoURIString());
    }

    @Test
    public void aLiveInPicturesShowsItsPostsNewestFirstAndLoadsMoreOnPaging() throws Exception {
        // as the live reminder (AlarmReceiver) opens it where the app shows lives in pictures
        SeeLiving seeLiving = new SeeLiving();
        seeLiving.fileId = "6001";
        seeLiving.linkID = "6001";
        seeLiving.title = "颱風直播 Typhoon live";
        LivingPicListItemDetailActivity live = Robolectric.buildActivity(LivingPicListItemDetailActivity.class,
                new Intent(app, LivingPicListItemDetailActivity.class).putExtra("seeLiving", seeLiving)).setup().get();
        ListView list = live.findViewById(R.id.see_detail_living_list);
        // Waits until the list holds more than 20 rows, so the first page has arrived.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 20);
        List<String> texts = itemTexts(list);
        assertTrue(texts.toString(), texts.contains("颱風逼近，記者現場報道。 Reporters follow the approaching typhoon."));
        assertTrue(texts.toString(), texts.indexOf("第25條消息 Update 25") >= 0
                && texts.indexOf("第25條消息 Update 25") < texts.indexOf("第24條消息 Update 24") && !texts.contains("第5條消息 Update 5"));

        ((DetailLivingPicFragment) live.getSupportFragmentManager().getFragments().get(0)).onGetBottom();
        // The oldest update appearing shows the next page was added to the same list.
        waitUntil(() -> itemTexts(list).contains("第1條消息 Update 1"));
    }

    @Test
    public void theEpaperFromTheMemberCentreShowsItsPageWithItsArticlesAndOpensOne() throws Exception {
        Activity epaper = openEpaper();
        assertEquals("A1 要聞 News", text(epaper, R.id.tv_epaper_page_name));
        List<String> areas = AppStart.visibleTexts(epaper.findViewById(R.id.layout_epaper_page));
        // The page's article areas show exactly these titles in this order.
        assertEquals(Arrays.asList("City council passes 2027 budget", "New bridge opens to traffic", "Regional trade fair draws record crowds"), areas);

        // withText finds the first TextView whose whole text matches; clicking it opens that
        // area's article.
        withText(epaper.findViewById(R.id.layout_epaper_page), "New bridge opens to traffic").performClick();
        Intent intent = nextScreen();
        assertEquals(EpaperNewsDetailService.EpapaerNewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The article screen gets the area's article id, 1103.
        assertEquals(1103, intent.getIntExtra("news_id", 0));
        Activity article = AppStart.launch(intent);
        // Waits until the article's layout shows, which follows its load.
        waitUntil(() -> article.findViewById(R.id.layout_newdetail).getVisibility() == View.VISIBLE);
        ViewGroup content = article.findViewById(R.id.layout_newdetail);   // the article's page is added last
        // The last child of the content layout is the article's WebView, and it must not allow
        // universal access from file URLs.
        assertFalse(((WebView) content.getChildAt(content.getChildCount() - 1)).getSettings().getAllowUniversalAccessFromFileURLs());
        article.findViewById(R.id.img_detail_praise).performClick();
        // Waits until the praise count reads "1" after the tap.
        waitUntil(() -> "1".equals(text(article, R.id.tv_detail_praise_num)));
        assertEquals(View.VISIBLE, article.findViewById(R.id.img_detail_praise_cancle).getVisibility());
    }

    @Test
    public void anEpaperPageTurnsAndEnlargesAtThatPage() throws Exception {
        Activity epaper = openEpaper();
        // The next-page button turns to the second page, whose name and an area text are checked.
        epaper.findViewById(R.id.btn_epaper_next).performClick();
        assertEquals("A2 經濟 Economy", text(epaper, R.id.tv_epaper_page_name));
        assertTrue(AppStart.visibleTexts(epaper.findViewById(R.id.layout_epaper_page)).contains("市政府发布冬季供暖方案"));

        epaper.findViewById(R.id.btn_epaper_enlarge).performClick();
        Intent intent = nextScreen();
        assertEquals(DigitalEnlargeActivity.class.getName(), intent.getComponent().getClassName());
        Activity enlarged = AppStart.launch(intent);
        ViewPager pages = enlarged.findViewById(R.id.vp_DigitalEnlarge);
        // Two pages in all, and the enlarged view opens at index 1, the page that was showing.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        assertEquals("查看原圖", text(enlarged, R.id.tv_home_title));
    }

    @Test
    public void pastIssuesListEachPapersDatesAndThePickedIssueOpens() throws Exception {
        Activity epaper = openEpaper();
        epaper.findViewById(R.id.btn_epaper_history).performClick();
        Intent intent = nextScreen();
        assertEquals(HistoryEpaperActivity.class.getName(), intent.getComponent().getClassName());
        // The extra names paper 1 with the issue shown, joined by a colon.
        assertEquals("1:2026-12-16", intent.getStringExtra("currentEpaper"));
        Activity history = AppStart.launch(intent);
        ViewGroup tabs = history.findViewById(R.id.layout_top);
        // Two tabs, one per paper, filled from the server.
        waitUntil(() -> tabs.getChildCount() == 2);
        assertEquals(Arrays.asList("日報 Daily", "晚報 Evening"), AppStart.visibleTexts(tabs));
        // The first tab's newest dates first.
        waitUntil(() -> dates(history).equals(Arrays.asList("2026-12-16", "2026-12-15", "2026-12-14")));

        // Tapping the second tab makes its page current, so dates() reads that paper's list.
        tabs.getChildAt(1).performClick();
        waitUntil(() -> dates(history).equals(Arrays.asList("2026-12-15")));
        ListView list = currentDates(history);
        Thread.sleep(600);   // the user pauses: a second tap within half a second only asks to wait
        list.getAdapter().getView(0, null, list).performClick();
        assertTrue(history.isFinishing());
        // The picked issue is returned with result code 2001.
        assertEquals(2001, shadowOf(history).getResultCode());
        Intent picked = shadowOf(history).getResultIntent();
        // The result names paper 2 with the picked date.
        assertEquals("2:2026-12-15", picked.getStringExtra("selectData"));

        // The result is delivered to the paper screen by hand, as if the history screen had been
        // started with that intent.
        shadowOf(epaper).receiveResult(intent, 2001, picked);
        // The paper screen switches to the picked paper's issue and its first page.
        waitUntil(() -> "晚報 Evening 2026-12-15".equals(text(epaper, R.id.tv_epaper_title)));
        assertEquals("B1 城市 City", text(epaper, R.id.tv_epaper_page_name));
    }

    // ---------------------------------------------------------------- rules and error paths
    @Test
    public void anUnknownVideoLeavesTheScreenEmptyAndStopsLoading() throws Exception {
        // 4999 is an article id the server has no video for.
        Activity video = openVideo(4999);
        // The title stays empty and the progress view is gone, so loading does not hang.
        assertEquals("", text(video, R.id.video_detail_title));
        assertEquals(View.GONE, video.findViewById(R.id.video_progress).getVisibility());
    }

    @Test
    public void pastIssuesShowTheirErrorWithoutTheServerAndLoadOnATapOnceItAnswers() throws Exception {
        // The server is stopped before the screen starts, so its first load fails and shows the
        // error view.
        server.stop();
        Activity history = AppStart.launch(new Intent(app, HistoryEpaperActivity.class));
        View error = history.findViewById(R.id.ll_Epaper_error);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        // A new server on the same port, kept in the field so the teardown stops it.
        server = NewsServer.start(8089);
        // Tapping the error view retries the load, which now succeeds and hides the error.
        error.performClick();
        ViewGroup tabs = history.findViewById(R.id.layout_top);
        waitUntil(() -> tabs.getChildCount() == 2);
        assertEquals(View.GONE, error.getVisibility());
    }

    // ---------------------------------------------------------------- helpers
    /** The app from its launcher to the home screen, then the member centre's e-paper entry, showing its newest issue. */
    private Activity openEpaper() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = null;
        // At most five screens, stopping once the home screen is reached.
        for (int screens = 0; intent != null && !(home instanceof HomeActivity) && screens < 5; screens++) {
            home = AppStart.launch(intent);
            intent = home instanceof HomeActivity ? null : nextScreen();
        }
        // A final copy so the lambdas below can refer to the home screen.
        final Activity shown = home;
        // Waits until the member tab's text is on screen.
        waitUntil(() -> withText(shown.getWindow().getDecorView(), "我的 Me") != null);
        View tab = withText(home.getWindow().getDecorView(), "我的 Me");
        while (!tab.isClickable()) tab = (View) tab.getParent();
        tab.performClick();
        // Waits until the member centre list exists and has an adapter.
        waitUntil(() -> shown.findViewById(com.galvovex.reader.R.id.user_center_mlv) != null
                && ((ListView) shown.findViewById(com.galvovex.reader.R.id.user_center_mlv)).getAdapter() != null);
        ListView entries = home.findViewById(com.galvovex.reader.R.id.user_center_mlv);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            View row = entries.getAdapter().getView(i, null, entries);
            // Each row showing the e-paper entry text is clicked with the adapter's own item id.
            if (AppStart.visibleTexts(row).contains("数字报")) entries.performItemClick(row, i, entries.getAdapter().getItemId(i));
        }
        intent = nextScreen();
        assertEquals(EpapaerActivity.class.getName(), intent.getComponent().getClassName());
        Activity epaper = AppStart.launch(intent);
        // Waits until the paper screen's title shows the newest daily issue.
        waitUntil(() -> "日報 Daily 2026-12-16".equals(text(epaper, R.id.tv_epaper_title)));
        return epaper;
    }

    /** The dates listed on the past-issues screen's current page. */
    private static List<String> dates(Activity history) {
        ListView list = currentDates(history);
        // An empty list stands for a page not yet built or not yet filled.
        return list == null || list.getAdapter() == null ? new ArrayList<>() : itemTexts(list);
    }

    private static ListView currentDates(Activity history) {
        ViewPager pager = history.findViewById(R.id.pager_layout);
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) history).getSupportFragmentManager().getFragments()) {
            // The fragment's PER_EPAPER_ID is compared with the pager index plus 1: page index 1,
            // the second tab, matches id 2.
            if (f instanceof PerEpaperFragment && f.getView() != null
                    && ((PerEpaperFragment) f).getArguments().getLong("PER_EPAPER_ID") == pager.getCurrentItem() + 1) {
                return f.getView().findViewById(R.id.listview_perepaper);
            }
        }
        return null;
    }

    private Intent nextScreen() throws InterruptedException {
        // A one-element array holds the intent, since the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        // Unlike a single lookup, this polls through waitUntil until an intent is recorded.
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static View withText(View view, String text) {
        // Only an exact match on the whole text counts; the search is depth-first, the view before
        // its children.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private Activity openVideo(int newsId) throws Exception {
        Intent intent = new Intent(app, DetailVideoActivity.class).putExtra("news_id", newsId).putExtra("column_id", 0);
        // setup runs the screen through create, start and resume before settling.
        Activity activity = Robolectric.buildActivity(DetailVideoActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private Activity openNotices() throws Exception {
        Activity notices = Robolectric.buildActivity(LiveNoticeActivity.class, new Intent(app, LiveNoticeActivity.class)).setup().get();
        // The notice screen is settled so the server's list has arrived.
        settle();
        return notices;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> itemTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows the adapter returns as null are skipped.
            if (row != null) texts.addAll(AppStart.visibleTexts(row));
        }
        return texts;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void settle() throws InterruptedException {
        // Thirty rounds, each running main-looper work due within the next 100 ms and then
        // sleeping 50 ms of real time so background loads can post results. That is about 3 s of
        // looper time and 1.5 s of wall time.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
