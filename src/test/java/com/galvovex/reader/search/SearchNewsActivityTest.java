/*
 * Runs a keyword search on the search screen and waits for the result list to fill from the
 * server. The row count leaves out header and footer views, and items are read as string maps
 * starting from the first row after the headers. A second search, for an ASCII keyword, must
 * replace the first results with exactly two rows whose titles contain it.
 */
package com.galvovex.reader.search;

import static com.galvovex.AppStart.waitUntil;
import com.galvovex.AppStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.reader.R;
import com.galvovex.reader.search.ui.SearchNewsActivity;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The search screen against the news server: a keyword search lists the matching articles.
 */
@RunWith(AppStart.Runner.class)
public class SearchNewsActivityTest {
    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        // Takes the shared server from AppStart instead of starting one, so the after step stops
        // that shared instance.
        server = AppStart.server;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void searchListsMatchingArticles() throws Exception {
        SearchNewsActivity activity = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
        TextView keyword = activity.findViewById(R.id.et_search_keyword);
        keyword.setText("国务院");
        activity.findViewById(R.id.bt_search_searchbt).performClick();
        final ListView list = activity.findViewById(R.id.lv_search_searchresult);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0);
        @SuppressWarnings("unchecked")
        HashMap<String, String> first = (HashMap<String, String>) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertTrue(first.get("title").contains("国务院"));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_data).getVisibility());

        keyword.setText("Harbour");
        activity.findViewById(R.id.bt_search_searchbt).performClick();
        waitUntil(() -> rows(list) >= 2);
        // Settling after two rows appear gives any further rows time to arrive, so a half-filled
        // list cannot pass the check for exactly two.
        AppStart.settle(5);
        assertEquals(2, rows(list));
        for (int i = 0; i < 2; i++) {
            @SuppressWarnings("unchecked")
            HashMap<String, String> row = (HashMap<String, String>) list.getAdapter().getItem(list.getHeaderViewsCount() + i);
            assertTrue(row.get("title"), row.get("title").contains("Harbour"));
        }
    }

    /**
     * Returns 0 before an adapter is set. For example, 5 items with 1 header and 1 footer give 3
     * rows.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
