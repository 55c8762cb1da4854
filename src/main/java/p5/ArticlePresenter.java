/*
 * Pages through one column's articles, 20 at a time, and pushes each page to the list view. start,
 * refresh and loadMore all go through loadPage, which differs only in the page index. Page 0
 * replaces the list and reports the article count; any other page is appended. After every
 * successful page the view learns the next index and whether more remain.
 */
package p5;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import callback.RequestCallback;
import contract.ArticleListCallback;
import http.HttpClient;
import subscribe.SubscribePresenter;

/**
 * A column's articles for a discovery column's page ({apiAddress}getArticles, 20 a page from the
 * newest): start and refresh load the first page (onArticlesRefreshed, with the column's article
 * count), loadMore the page at pageIndex (appendArticles); each tells the next page's index and
 * whether there are more.
 */
public class ArticlePresenter {
    private static final int PAGE_SIZE = 20;
    private final ArticleListCallback view;
    private final Column column;
    private final ReaderApplication app;

    public ArticlePresenter(Context context, ArticleListCallback view, Column column, int type, ReaderApplication app) {
        this.view = view;
        this.column = column;
        this.app = app;
    }

    public void start() {
        loadPage(0);
    }

    public void refresh() {
        loadPage(0);
    }

    public void loadMore(int pageIndex) {
        loadPage(pageIndex);
    }

    private void loadPage(final int pageIndex) {
        // The offset is pageIndex times PAGE_SIZE: for pageIndex 2 the request asks for
        // start=40&count=20.
        String url = app.apiAddress + "getArticles?columnID=" + column.getColumnId() + "&start=" + pageIndex * PAGE_SIZE
                + "&count=" + PAGE_SIZE;
        HttpClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // The article list is read from the reply's "list" field before the reply is
                // checked as JSON.
                ArrayList<HashMap<String, String>> articles = SubscribePresenter.listOf(result, "list");
                JSONObject reply;
                try {
                    reply = new JSONObject(result);
                } catch (Exception e) {
                    // A reply that is not JSON only shows the parse message; the list, page index
                    // and hasMore are left as they were.
                    view.onMessage(e.getMessage());
                    return;
                }
                if (pageIndex == 0) {
                    view.onArticlesRefreshed(articles);
                    // Falls back to the number of articles in this page when the reply has no
                    // "total".
                    view.updateArticleCount(true, reply.optInt("total", articles.size()));
                } else {
                    view.appendArticles(articles);
                }
                // The next index is set only on success, so after a failure loadMore can be called
                // again with the same index.
                view.setPageIndex(pageIndex + 1);
                // A reply without "hasMore" counts as no more pages.
                view.setHasMore(reply.optBoolean("hasMore"));
            }

            @Override
            public void onFail(String error) {
                view.onMessage(error);
            }
        });
    }
}
