package com.galvovex.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.galvovex.product.bean.Column;
import com.galvovex.reader.subscribe.ui.SubMoreActivity;
import com.galvovex.reader.topicPlus.ui.TopicPlusColumnDetailFragment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The subscription and topic screens against the news server: the more-subscriptions screen lists
 * the categories and their columns; a topic column lists the discussions posted to its topic.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTopicScreensTest {
    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(8089);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void moreSubscriptionsListCategoriesAndTheirColumns() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubMoreActivity.class).putExtra("cid", "1");
        SubMoreActivity activity = Robolectric.buildActivity(SubMoreActivity.class, intent).setup().get();
        final ListView sorts = activity.findViewById(R.id.sub_more_sort_lv);
        waitFor(() -> sorts.getAdapter() != null && sorts.getAdapter().getCount() > 0);
        assertEquals("新闻 News", sorts.getAdapter().getItem(0));
        waitFor(() -> activity.findViewById(R.id.sub_more_fragment_lay).findViewById(R.id.sub_more_lv) != null);
        ListView columns = activity.findViewById(R.id.sub_more_fragment_lay).findViewById(R.id.sub_more_lv);
        assertEquals(10, columns.getAdapter().getCount() - columns.getHeaderViewsCount() - columns.getFooterViewsCount());  // the columns under 1 in news-data.txt
    }

    @Test
    public void topicColumnListsPostedDiscussions() throws Exception {
        post("topicApi/addDiscuss", "topicID=3&uid=7&userName=Ann&content=hello");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Column column = new Column();
        column.columnId = 9;
        column.keyword = "{\"topicDetailID\":\"3\"}";
        Bundle args = new Bundle();
        args.putSerializable("column", column);
        TopicPlusColumnDetailFragment fragment = new TopicPlusColumnDetailFragment();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ListView list = fragment.getView().findViewById(R.id.topic_detail_fragment);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        ListAdapter adapter = list.getAdapter();
        boolean found = false;
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof com.galvovex.reader.topicPlus.bean.TopicDetailDiscussListResponse.ListEntity) {
                found |= "hello".equals(((com.galvovex.reader.topicPlus.bean.TopicDetailDiscussListResponse.ListEntity) item).getContent());
            }
        }
        assertTrue(found);
    }

    @Test
    public void discussionScreenShowsTheDiscussion() throws Exception {
        post("topicApi/addDiscuss", "topicID=4&uid=7&userName=Ann&content=first words");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.galvovex.reader.topicPlus.ui.TopicDiscussDetailActivity.class)
                .putExtra("discussID", 5000).putExtra("topicTitle", "t").putExtra("topicID", "4");
        android.app.Activity activity = Robolectric.buildActivity(com.galvovex.reader.topicPlus.ui.TopicDiscussDetailActivity.class, intent).setup().get();
        final android.widget.TextView content = activity.findViewById(R.id.tv_topic_discuss_content);
        waitFor(() -> "first words".contentEquals(content.getText()));
        assertEquals("Ann", ((android.widget.TextView) activity.findViewById(R.id.tv_topic_discuss_name)).getText().toString());
    }

    @Test
    public void recommendedSubscriptionsAreListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.galvovex.reader.subscribe.ui.SubHomeMoreActivityK.class).putExtra("cid", "1");
        android.app.Activity activity = Robolectric.buildActivity(com.galvovex.reader.subscribe.ui.SubHomeMoreActivityK.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.sub_recommend_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 10);
    }

    @Test
    public void myDiscussionsAreListedAfterARefreshRequest() throws Exception {
        post("topicApi/addDiscuss", "topicID=5&uid=7&userName=Ann&content=mine");
        com.galvovex.reader.core.cache.CacheManager.get(RuntimeEnvironment.getApplication()).put("login", "{\"uid\":7,\"nickName\":\"Ann\"}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putSerializable("my_topic_discuss_list_data", new java.util.ArrayList<Object>());
        com.galvovex.reader.topicPlus.ui.MyTopicDiscussFragment fragment = new com.galvovex.reader.topicPlus.ui.MyTopicDiscussFragment();
        fragment.setArguments(args);
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new com.galvovex.reader.common.EventMessages.RefreshMyTopicEvent(true));
        try {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            final ListView list = fragment.getView().findViewById(R.id.lv_my_topic_discuss);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        }
    }

    private static void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089/api/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }
}
