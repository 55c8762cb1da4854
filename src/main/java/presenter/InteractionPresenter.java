/*
 * Builds a getArticles URL from the app's global address, the column id and the last item id, then
 * parses the reply into InteractionBean items for the view. The first-page and next-page paths
 * share one loader and differ only in whether the items replace or extend the list. Parse errors
 * take the same path as request failures, and parsing finishes before any view call. The view
 * therefore gets either a full result or an error, never parts of both.
 */
package presenter;

import android.content.Context;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InteractionBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import callback.RequestCallback;
import http.HttpClient;
import mvp.ListPresenter;
import view.NewsListContract;

/**
 * The items of an interaction column (getArticles?columnID=&lastFileID=&count=), told to a
 * NewsListContract: start and getNewData load the first page, getNextData the page after an
 * item id.
 */
public class InteractionPresenter implements ListPresenter {
    /**
     * Sent as count on every page request.
     */
    public static final int PAGE_SIZE = 20;

    protected final Context context;
    protected final NewsListContract view;
    protected final Column column;
    protected final ReaderApplication app;

    public InteractionPresenter(Context context, NewsListContract view, Column column, ReaderApplication app) {
        this.context = context;
        this.view = view;
        this.column = column;
        this.app = app;
    }

    @Override
    public void start() {
        // 0 as the last item id asks for the first page.
        getNewData(0);
    }

    public void getNewData(int lastDocId) {
        load(lastDocId, true);
    }

    /** The page after the item lastDocId (start and count are the rows shown so far). */
    public void getNextData(int lastDocId, int start, int count) {
        // start and count are not sent; only lastDocId decides the page.
        load(lastDocId, false);
    }

    private void load(final int lastDocId, final boolean first) {
        String url = context.getString(R.string.app_global_address) + "getArticles?columnID=" + column.getColumnId()
                + "&lastFileID=" + lastDocId + "&count=" + PAGE_SIZE;
        HttpClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
                view.updateLoadState(true, true);
            }

            @Override
            public void onSuccess(String reply) {
                List<InteractionBean> list = new ArrayList<>();
                boolean hasMore;
                int last;
                try {
                    JSONObject json = new JSONObject(reply);
                    JSONArray items = json.optJSONArray("list");
                    for (int i = 0; items != null && i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        Iterator<String> keys = item.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            map.put(key, item.optString(key));
                        }
                        list.add(InteractionBean.fromMap(map));
                    }
                    hasMore = json.optBoolean("hasMore", false);
                    // When the reply has no lastFileID, the id of this request is kept as the
                    // paging point: asked with 40, the view gets 40 again. A non-numeric value
                    // throws and is handled as a failure.
                    last = Integer.parseInt(json.optString("lastFileID", "" + lastDocId));
                } catch (Exception e) {
                    onFail(e.getMessage());
                    return;
                }
                view.hideProgress();
                // The view gets its next paging point before the items.
                view.setLastDocId(last);
                if (first) {
                    view.onNewData(list);
                    // An empty first page still calls onNewData with the empty list, then
                    // onDataEmpty.
                    if (list.isEmpty()) {
                        view.onDataEmpty();
                    }
                } else {
                    view.onMoreData(list);
                }
                // hasMore defaults to false, so a reply without it stops further loading.
                view.setLoadingMore(hasMore);
            }

            @Override
            public void onFail(String error) {
                view.hideProgress();
                view.updateLoadState(false, true);
                view.onLoadError(error);
            }
        });
    }
}
