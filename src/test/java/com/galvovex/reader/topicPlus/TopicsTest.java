/*
 * Drives the member's topic screens under Robolectric against a news server that each test starts
 * and logs in to. Tests post discussions through the server's topicApi, then reach the topic
 * screen through the "my interactions" grid and its 我的话题 tile. Each screen change is followed by
 * taking the next started intent from the previous activity's shadow and launching it. List
 * contents are read by building every adapter row and collecting its visible texts. The image
 * pager test instead hosts the fragment in a bare FragmentActivity and hands it URLs, image
 * geometry and a start position as arguments.
 */
package com.galvovex.reader.topicPlus;

import static com.galvovex.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.AppStart;
import com.galvovex.product.ReaderApplication;
import com.galvovex.reader.R;
import com.galvovex.reader.common.watchImages.ImageBrowseFragment;
import com.galvovex.reader.common.watchImages.ImageInfo;
import com.galvovex.reader.home.ui.MyInteractionActivity;
import com.galvovex.reader.topicPlus.ui.MyTopicPlusActivity;
import com.galvovex.reader.topicPlus.ui.TopicDiscussDetailActivity;
import com.galvovex.reader.topicPlus.ui.TopicDiscussImageShowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The member's topics (我的话题: the topics taken part in and the member's own discussions, as "my
 * interactions" opens them), a discussion's pictures full screen, and the full-screen image pager.
 */
@RunWith(AppStart.Runner.class)
public class TopicsTest {
    /**
     * The "-1" in the name matters: the pager test builds its second address by replacing it with
     * "-2".
     */
    private static final String PICTURE = "http://127.0.0.1:8089/api/pictures/discuss-1.png";
    private NewsServer server;
    private Application app;
    private String uid;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppStart.startApp(app);
        // The uid is read from value.uid of the login answer and turned into a String, so posted
        // discussions can carry the member's own uid.
        uid = "" + new JSONObject(AppStart.logIn(app)).getJSONObject("value").getInt("uid");
        ReaderApplication.getInstance().isLogins = true;   // as the home screen finds the stored login
    }

    @After
    public void stopServer() {
        // Runs the main-thread work still queued before the server goes away.
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    @Test
    public void myTopicsListTheTopicsTakenPartInAndMyDiscussions() throws Exception {
        // The member's own discussion on topic 6; the next post, by uid 99, is the case that must
        // not show up in the member's lists.
        AppStart.post("topicApi/addDiscuss", "topicID=6&uid=" + uid + "&userName=Ann&content=Mine+on+topic+six");
        AppStart.post("topicApi/addDiscuss", "topicID=7&uid=99&userName=Bo&content=Not+mine");
        Activity mine = openMyTopics();
        waitUntil(() -> rowTexts(mine, R.id.lv_my_topic_follow).contains("话题 Topic 6"));
        ListView follows = mine.findViewById(R.id.lv_my_topic_follow);
        // ListView's adapter counts header and footer rows too, so they are subtracted; 1 means
        // only topic 6 is listed, not topic 7 of uid 99.
        assertEquals(1, follows.getAdapter().getCount() - follows.getHeaderViewsCount() - follows.getFooterViewsCount());

        mine.findViewById(R.id.tv_my_topic_tab_discuss).performClick();
        // The discussion list only loads after the tab click, so the test waits for its row before
        // checking visibility.
        waitUntil(() -> rowTexts(mine, R.id.lv_my_topic_discuss).contains("Mine on topic six"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.lv_my_topic_discuss).getVisibility());
        assertTrue(!rowTexts(mine, R.id.lv_my_topic_discuss).contains("Not mine"));
    }

    @Test
    public void withoutDiscussionsMyDiscussionsSaysSo() throws Exception {
        Activity mine = openMyTopics();
        mine.findViewById(R.id.tv_my_topic_tab_discuss).performClick();
        // No discussion is posted in this test, so the member's discussion list comes back empty
        // and the no-data view is expected instead.
        waitUntil(() -> mine.findViewById(R.id.ll_my_topic_discuss_no_data) != null);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_my_topic_discuss_no_data).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.lv_my_topic_discuss).getVisibility());
    }

    @Test
    public void aDiscussionsPictureOpensFullScreen() throws Exception {
        // One address in pics makes the detail screen use its single-picture view.
        AppStart.post("topicApi/addDiscuss", "topicID=6&uid=" + uid + "&userName=Ann&content=Look&pics=" + PICTURE);
        Activity mine = openMyTopics();
        mine.findViewById(R.id.tv_my_topic_tab_discuss).performClick();
        waitUntil(() -> rowTexts(mine, R.id.lv_my_topic_discuss).contains("Look"));
        ListView discussions = mine.findViewById(R.id.lv_my_topic_discuss);
        // The row at the header count is the first data row; it is built fresh from the adapter
        // and clicked, which should start the detail screen.
        discussions.getAdapter().getView(discussions.getHeaderViewsCount(), null, discussions).performClick();
        Activity detail = AppStart.launch(shadowOf(mine).getNextStartedActivity());
        assertTrue(String.valueOf(detail), detail instanceof TopicDiscussDetailActivity);
        View picture = detail.findViewById(R.id.img_topic_discuss_one_pic);
        waitUntil(() -> picture.getVisibility() == View.VISIBLE);

        picture.performClick();
        Intent showIntent = shadowOf(detail).getNextStartedActivity();
        // The picture list travels as a string-array extra and must hold exactly the one posted
        // address.
        assertEquals(Arrays.asList(PICTURE), showIntent.getStringArrayListExtra("topic_discuss_images_list"));
        Activity show = AppStart.launch(showIntent);
        assertTrue(String.valueOf(show), show instanceof TopicDiscussImageShowActivity);
        ImageView shown = show.findViewById(R.id.img_topic_discuss_image_show);
        waitUntil(() -> shown.getDrawable() != null);
        // Only the normal image view shows a picture; the big one stays hidden.
        assertEquals(View.GONE, show.findViewById(R.id.img_topic_discuss_image_show_big).getVisibility());

        // Both events share the down time; the UP comes 50 ms later at the same point, which makes
        // a single tap rather than a drag.
        long now = SystemClock.uptimeMillis();
        shown.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shown.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        AppStart.settle(5);   // past the double-tap wait: a single tap closes the picture
        assertTrue(show.isFinishing());
    }

    /** ImageBrowseFragment (opened by nothing in the project): its pages, counter and closing tap. */
    @Test
    public void theImagePagerShowsItsPicturesAndCloses() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        // Two addresses: PICTURE and the same path ending in discuss-2.png.
        args.putStringArrayList("imageUrls", new ArrayList<>(Arrays.asList(PICTURE, PICTURE.replace("-1", "-2"))));
        // One ImageInfo for each address, here the same geometry used for both.
        ImageInfo where = new ImageInfo(new RectF(0, 0, 40, 30), new RectF(0, 0, 480, 360), new RectF(0, 0, 40, 30),
                new RectF(), 1, 1, ImageView.ScaleType.CENTER_CROP);
        args.putParcelableArrayList("imageInfos", new ArrayList<>(Arrays.asList(where, where)));
        // Position 1 opens on the second picture, so the counter reads position plus one over the
        // count: "2/2".
        args.putInt("preImagePosition", 1);
        ImageBrowseFragment browser = new ImageBrowseFragment();
        browser.setArguments(args);
        // Adding to the back stack lets the closing tap be seen as the back-stack count dropping
        // back to 0.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, browser).addToBackStack(null).commit();
        // Runs the commit so the fragment's view exists before it is read.
        ShadowLooper.idleMainLooper();

        View root = browser.getView();
        assertEquals("2/2", ((TextView) root.findViewById(R.id.text)).getText().toString());
        ViewPager pager = root.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        // Pages are found by a tag equal to their position in the pager.
        ImageView page = pager.findViewWithTag(1);
        waitUntil(() -> page.getDrawable() != null);
        pager.setCurrentItem(0);
        assertEquals("1/2", ((TextView) root.findViewById(R.id.text)).getText().toString());
        ImageView first = pager.findViewWithTag(0);
        waitUntil(() -> first.getDrawable() != null);
        first.performClick();
        waitUntil(() -> host.getSupportFragmentManager().getBackStackEntryCount() == 0);
    }

    /** The user centre's "my interactions" screen, its 我的话题 tile, and the screen that opens. */
    private Activity openMyTopics() throws Exception {
        Activity interactions = AppStart.launch(new Intent(app, MyInteractionActivity.class));
        RecyclerView grid = interactions.findViewById(R.id.rc_view_my_interaction);
        waitUntil(() -> grid.getChildCount() > 0);
        // Only attached children are searched below, so the grid is scrolled to its last item to
        // lay out a tile that may start off screen.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        // Each attached tile whose texts contain the 我的话题 label is clicked; only the first started
        // intent is checked afterwards.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (AppStart.visibleTexts(tile).contains(app.getString(R.string.interaction_my_topic_plus))) {
                tile.performClick();
            }
        }
        Intent intent = shadowOf(interactions).getNextStartedActivity();
        // On failure, the message lists the grid's visible texts to show which tiles were there.
        assertTrue(AppStart.visibleTexts(grid).toString(), intent != null);
        assertEquals(MyTopicPlusActivity.class.getName(), intent.getComponent().getClassName());
        return AppStart.launch(intent);
    }

    private static List<String> rowTexts(Activity activity, int listId) {
        List<String> rows = new ArrayList<>();
        ListView list = activity.findViewById(listId);
        // A list that is missing or has no adapter yet gives an empty result, so a waitUntil
        // condition on it simply fails and is tried again.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Passing null as the recycled view builds each row fresh, headers and footers
            // included, so no row is missed for being off screen.
            rows.addAll(AppStart.visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }
}
