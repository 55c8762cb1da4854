package com.galvovex.product.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.galvovex.AppStart;
import com.galvovex.product.R;
import com.galvovex.product.activity.VideoViewActivity;
import com.galvovex.product.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.product.digital.epaper.ui.DigitalEnlargeActivity;
import com.galvovex.product.home.ui.LiveNoticeActivity;
import com.galvovex.product.newsdetail.fragments.DetailLivingFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Video articles, live rooms and their notices, against the news server's video and live data. */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveEpaperTest {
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
    }

    @Test
    public void aVideoArticleShowsItsTitleIntroductionAndRecommendsAndPlaysTheServedVideo() throws Exception {
        Activity video = openVideo(5001);
        assertEquals("港口晨光 Harbour at dawn", text(video, R.id.video_detail_title));
        List<String> texts = itemTexts(video.findViewById(R.id.video_list));
        assertTrue(texts.toString(), texts.contains("清晨的港口，漁船陸續出海。 Fishing boats leave the harbour at first light."));
        assertTrue(texts.toString(), texts.contains("城市夜跑 City night run"));
        assertTrue(texts.toString(), texts.contains("山間纜車 Mountain cable car"));

        video.findViewById(R.id.news_item_mediaicon).performClick();
        String played = shadowOf(find(video.findViewById(R.id.video_videoview), VideoView.class)).getVideoPath();
        assertEquals(server.getApiAddress() + "media/sample.mp4", played);
    }

    @Test
    public void aRecommendedVideoTappedSwitchesTheScreenToIt() throws Exception {
        Activity video = openVideo(5001);
        ListView list = video.findViewById(R.id.video_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppStart.visibleTexts(row).contains("山間纜車 Mountain cable car")) row.performClick();
        }
        settle();
        assertEquals("山間纜車 Mountain cable car", text(video, R.id.video_detail_title));
        assertTrue(itemTexts(list).contains("港口晨光 Harbour at dawn"));
    }

    @Test
    public void theLiveNoticeScreenListsTheUpcomingLives() throws Exception {
        Activity notices = openNotices();
        List<String> texts = itemTexts(notices.findViewById(R.id.lv_notice));
        assertTrue(texts.toString(), texts.contains("颱風直播 Typhoon live") && texts.contains("馬拉松 Marathon"));
        assertTrue(texts.toString(), texts.contains("圖文直播") && texts.contains("視頻直播"));
        assertTrue(texts.toString(), !texts.contains("晨運直播 Morning exercise live"));
    }

    @Test
    public void aLiveOpenedFromItsNoticeShowsItsPostsNewestFirstAndLoadsMoreOnPaging() throws Exception {
        Activity notices = openNotices();
        ListView noticeList = notices.findViewById(R.id.lv_notice);
        noticeList.performItemClick(null, 1, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LivingListItemDetailActivity.class.getName(), intent.getComponent().getClassName());
        LivingListItemDetailActivity live = Robolectric.buildActivity(LivingListItemDetailActivity.class, intent).setup().get();
        settle();
        DetailLivingFragment posts = null;
        for (androidx.fragment.app.Fragment f : live.getSupportFragmentManager().getFragments()) {
            if (f instanceof DetailLivingFragment) posts = (DetailLivingFragment) f;
        }
        assertNotNull(posts);
        ListView list = posts.getView().findViewById(R.id.see_detail_living_list);
        List<String> texts = itemTexts(list);
        assertTrue(texts.toString(), texts.indexOf("第25條消息 Update 25") >= 0
                && texts.indexOf("第25條消息 Update 25") < texts.indexOf("第24條消息 Update 24"));
        assertTrue(texts.toString(), !texts.contains("第5條消息 Update 5"));

        posts.onReachBottom();
        settle();
        assertTrue(itemTexts(list).toString(), itemTexts(list).contains("第1條消息 Update 1"));
    }

    @Test
    public void theVideoScreenPlaysTheAddressItIsGiven() throws Exception {
        Intent intent = new Intent(app, VideoViewActivity.class).putExtra("url", server.getApiAddress() + "media/sample.mp4");
        Activity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        VideoView view = player.findViewById(R.id.show_video_view);
        assertEquals(server.getApiAddress() + "media/sample.mp4", shadowOf(view).getVideoURIString());
    }

    @Test
    public void anEnlargedPaperOpensAtTheGivenPageAndPagesThroughTheIssue() throws Exception {
        EPaperLayoutResponse paper = new EPaperLayoutResponse();
        paper.layouts = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            EPaperLayoutResponse.Layout page = new EPaperLayoutResponse.Layout();
            page.picUrl = "";
            paper.layouts.add(page);
        }
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, DigitalEnlargeActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Intent intent = new Intent(app, DigitalEnlargeActivity.class).putExtra("EPaperData", paper).putExtra("pagerIndex", 1);
        Activity enlarged = Robolectric.buildActivity(DigitalEnlargeActivity.class, intent).setup().get();
        ViewPager pages = enlarged.findViewById(R.id.vp_DigitalEnlarge);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        assertEquals("查看原圖", ((TextView) enlarged.findViewById(R.id.tv_home_title)).getText().toString());
    }

    // ---------------------------------------------------------------- rules and error paths
    @Test
    public void anUnknownVideoLeavesTheScreenEmptyAndStopsLoading() throws Exception {
        Activity video = openVideo(4999);
        assertEquals("", text(video, R.id.video_detail_title));
        assertEquals(View.GONE, video.findViewById(R.id.video_progress).getVisibility());
    }

    // ---------------------------------------------------------------- helpers
    private Activity openVideo(int newsId) throws Exception {
        Intent intent = new Intent(app, DetailVideoActivity.class).putExtra("news_id", newsId).putExtra("column_id", 0);
        Activity activity = Robolectric.buildActivity(DetailVideoActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private Activity openNotices() throws Exception {
        Activity notices = Robolectric.buildActivity(LiveNoticeActivity.class, new Intent(app, LiveNoticeActivity.class)).setup().get();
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
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
