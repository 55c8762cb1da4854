package com.galvovex.reader.topicPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galvovex.AppStart;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.reader.R;
import com.galvovex.reader.core.cache.CacheManager;
import com.galvovex.reader.home.ui.HomeActivity;
import com.galvovex.reader.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.reader.topicPlus.ui.TopicDiscussDetailActivity;
import com.galvovex.reader.topicPlus.ui.TopicPlusColumnDetailFragment;
import com.galvovex.reader.topicPlus.ui.TopicPublishActivityK;

import java.util.Collections;
import java.util.function.BooleanSupplier;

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
 * Topic discussions against the news server: a topic column (话题详情, as the home screen builds it),
 * its "take part" button and the publish screen, the new discussion in the column and its detail.
 */
@RunWith(AppStart.Runner.class)
public class TopicDiscussionTest {
    private NewsServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, HomeActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        server = AppStart.server;
    }

    @After
    public void stopServer() {
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    @Test
    public void postADiscussionToATopicColumnAndOpenIt() throws Exception {
        // signed in, as the home screen finds a stored login at its start
        CacheManager.get(app).put("login", "{\"uid\":7,\"nickName\":\"Ann\"}");
        ReaderApplication.getInstance().isLogins = true;
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Column column = new Column();
        column.columnId = 9;
        column.keyword = "{\"topicDetailID\":\"3\"}";
        Bundle args = new Bundle();
        args.putSerializable("column", column);
        TopicPlusColumnDetailFragment topic = new TopicPlusColumnDetailFragment();
        topic.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, topic).commitNow();
        ShadowLooper.idleMainLooper();

        topic.getView().findViewById(R.id.tv_topic_detail_i_take).performClick();
        Intent publishIntent = shadowOf(home).getNextStartedActivity();
        assertEquals("3", publishIntent.getStringExtra("topicid"));
        Activity publish = AppStart.launch(publishIntent);
        assertTrue(publish instanceof TopicPublishActivityK);
        publish.findViewById(R.id.btn_topic_publish_submit).performClick();
        assertEquals(app.getString(R.string.topic_publish_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.edt_topic_publish_content)).setText("More bike lanes, please");
        publish.findViewById(R.id.btn_topic_publish_submit).performClick();
        waitUntil(publish::isFinishing);
        assertEquals(app.getString(R.string.topic_publish_done), ShadowToast.getTextOfLatestToast());

        ListView list = topic.getView().findViewById(R.id.topic_detail_fragment);
        waitUntil(() -> rowOf(list, "More bike lanes, please") >= 0);
        int row = rowOf(list, "More bike lanes, please");
        list.getAdapter().getView(row, null, list).performClick();
        Intent detailIntent = shadowOf(home).getNextStartedActivity();
        Activity detail = AppStart.launch(detailIntent);
        assertTrue(detail instanceof TopicDiscussDetailActivity);
        TextView content = detail.findViewById(R.id.tv_topic_discuss_content);
        waitUntil(() -> "More bike lanes, please".contentEquals(content.getText()));
        assertEquals("Ann", ((TextView) detail.findViewById(R.id.tv_topic_discuss_name)).getText().toString());
    }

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

    /** Lets the app run until the condition holds (at most 20 seconds). */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
