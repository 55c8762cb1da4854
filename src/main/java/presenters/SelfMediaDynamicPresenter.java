/*
 * Loads pages of a self-media account's posts for a SelfMediaDynamicView. refresh and loadMore
 * share load, which asks for count 20 starting at pageIndex times 20 for the account set by
 * setAttId. On success the view gets the next page index and the rows, as a refresh for page 0 and
 * as an append otherwise.
 */
package presenters;

import android.content.Context;

import com.galvovex.product.ReaderApplication;

import java.util.ArrayList;
import java.util.HashMap;

import callback.RequestCallback;
import http.HttpClient;
import views.SelfMediaDynamicView;

/**
 * Loads a self-media account's posts ({apiAddress}getArticles of the account's id, 20 a page,
 * newest first): refresh gives the first page, loadMore(pageIndex) the page pageIndex; the view
 * is told the next page index.
 */
public class SelfMediaDynamicPresenter {
    private static final int PAGE_SIZE = 20;
    private final Context context;
    private final ReaderApplication app;
    private SelfMediaDynamicView view;
    /**
     * Sent as the columnID until setAttId is called.
     */
    private String attId = "-1";

    public SelfMediaDynamicPresenter(Context context, ReaderApplication app) {
        this.context = context;
        this.app = app;
    }

    public void setView(SelfMediaDynamicView view) {
        this.view = view;
    }

    public void setAttId(String attId) {
        this.attId = attId;
    }

    /**
     * Does nothing; loading starts with refresh.
     */
    public void start() {
    }

    public void refresh() {
        load(0);
    }

    public void loadMore(int pageIndex) {
        load(pageIndex);
    }

    private void load(final int pageIndex) {
        // For example, pageIndex 2 asks for start 40, count 20.
        String url = app.apiAddress + "getArticles?columnID=" + attId + "&start=" + pageIndex * PAGE_SIZE + "&count=" + PAGE_SIZE;
        HttpClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ArrayList<HashMap<String, String>> list = subscribe.SubscribePresenter.listOf(result, "list");
                if (view == null) return;
                view.setPageIndex(pageIndex + 1);
                if (pageIndex == 0) view.onDataRefreshed(list);
                else view.onDataLoaded(list);
            }

            @Override
            public void onFail(String error) {
                // A failed request is reported as an empty appended page, also for a refresh, and
                // the page index is left unchanged.
                if (view != null) view.onDataLoaded(new ArrayList<HashMap<String, String>>());
            }
        });
    }
}
