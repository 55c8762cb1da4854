/*
 * Logs in, opens the home screen, taps the topic tab and finds the topic column fragment among the
 * home screen's fragments. Once its take-part button shows, tapping it starts the publish screen
 * for topic 3. An empty submit must give the empty-content toast, and a filled one must finish the
 * screen with the done toast. The new discussion is then awaited in the column's list and its row
 * tapped, and the detail screen is checked for the same content and the author name 读者小王.
 */
package com.galvovex.reader.topicPlus;

import static com.galvovex.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.AppStart;
import com.galvovex.product.ReaderApplication;
import com.galvovex.reader.R;
import com.galvovex.reader.home.ui.HomeActivity;
import com.galvovex.reader.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.reader.topicPlus.ui.TopicDiscussDetailActivity;
import com.galvovex.reader.topicPlus.ui.TopicPlusColumnDetailFragment;
import com.galvovex.reader.topicPlus.ui.TopicPublishActivityK;

import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Topic discussions against the news server: the home screen's topic tab (话题详情, the server's column 23),
 * its "take part" button and the publish screen, the new discussion in the column and its detail.
 */
@RunWith(AppStart.Runner.class)
public class TopicDiscussionTest {
    private NewsServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppStart.startApp(app);
    }

    @After
    public void stopServer() {
        // Idling the looper first lets queued main-thread work finish before the server goes away.
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    @Test
    public void postADiscussionToATopicColumnAndOpenIt() throws Exception {
        AppStart.logIn(app);
        ReaderApplication.getInstance().isLogins = true;   // as the home screen finds the stored login
        HomeActivity home = AppStart.openHome(app);
        AppStart.settle(20);
        View tab = AppStart.viewWithText(home.getWindow().getDecorView(), "话题 Topic");
        // The tab's text view may not take clicks, so its parents are climbed until one does.
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        AppStart.settle(20);
        TopicPlusColumnDetailFragment topic = null;
        // The loop keeps the last TopicPlusColumnDetailFragment among the attached fragments.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TopicPlusColumnDetailFragment) {
                topic = (TopicPlusColumnDetailFragment) f;
            }
        }
        View take = topic.getView().findViewById(R.id.tv_topic_detail_i_take);
        waitUntil(() -> take.getVisibility() == View.VISIBLE);   // shown once the topic is loaded

        take.performClick();
        Intent publishIntent = shadowOf(home).getNextStartedActivity();
        assertEquals("3", publishIntent.getStringExtra("topicid"));
        Activity publish = AppStart.launch(publishIntent);
        assertTrue(publish instanceof TopicPublishActivityK);
        publish.findViewById(R.id.btn_topic_publish_submit).performClick();
        // The toast text is compared with the app's string resource, not a literal, so the check
        // follows whatever text the resource resolves to.
        assertEquals(app.getString(R.string.topic_publish_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.edt_topic_publish_content)).setText("More bike lanes, please");
        publish.findViewById(R.id.btn_topic_publish_submit).performClick();
        waitUntil(publish::isFinishing);
        assertEquals(app.getString(R.string.topic_publish_done), ShadowToast.getTextOfLatestToast());

        ListView list = topic.getView().findViewById(R.id.topic_detail_fragment);
        // The list refreshes asynchronously, so rowOf is polled until the new content shows and
        // then called once more for its position.
        waitUntil(() -> rowOf(list, "More bike lanes, please") >= 0);
        int row = rowOf(list, "More bike lanes, please");
        // Clicking the row's freshly built view is expected to start the detail screen from the
        // home activity.
        list.getAdapter().getView(row, null, list).performClick();
        Intent detailIntent = shadowOf(home).getNextStartedActivity();
        Activity detail = AppStart.launch(detailIntent);
        assertTrue(detail instanceof TopicDiscussDetailActivity);
        TextView content = detail.findViewById(R.id.tv_topic_discuss_content);
        waitUntil(() -> "More bike lanes, please".contentEquals(content.getText()));
        assertEquals("读者小王", ((TextView) detail.findViewById(R.id.tv_topic_discuss_name)).getText().toString());
    }

    /**
     * Returns the adapter position of the first ListEntity whose content equals the text, or -1
     * when none matches or no adapter is set. Items of other types are skipped.
     */
    private static int rowOf(ListView list, String content) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof TopicDetailDiscussListResponse.ListEntity
                    && content.equals(((TopicDetailDiscussListResponse.ListEntity) item).getContent())) {
                return i;
            }
        }
        return -1;
    }
}
