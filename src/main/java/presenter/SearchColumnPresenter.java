/*
 * Routes the discovery screens' column events to whichever listeners are set. The two-argument
 * constructor wires the superclass's news-page and self-media callbacks to the SubscribeCallback
 * and MessageView fields. The six-argument constructor adds a SubscribePresenter whose results go
 * to a ColumnListCallback. start and loadSubscribedColumns drive that SubscribePresenter, so they
 * need the six-argument constructor; after the two-argument one its field stays null.
 * setArticleListCallback swaps the superclass's ColumnListCallback for a wrapper around an
 * ArticleListCallback, and the remaining public methods forward to the superclass under other
 * names.
 */
package presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import callback.SelfMediaCallback;
import columnsubscribe.ColumnSubscribePresenter;
import contract.ArticleListCallback;
import contract.ColumnListCallback;
import contract.MessageView;
import contract.SubscribeCallback;
import newspage.NewsPageCallback;
import subscribe.SubscribePresenter;
import subscribeview.SubscribeView;

/**
 * The discovery screens' column subscriptions: ColumnSubscribePresenter, telling a SubscribeCallback
 * (the search results and follow results), a MessageView (messages) and an ArticleListCallback (the
 * add-column page's columns). Made for the discovery page (with its ColumnListCallback), start loads
 * the columns the member (else the device) follows with their latest articles
 * (subscribe.SubscribePresenter).
 */
public class SearchColumnPresenter extends ColumnSubscribePresenter {
    /**
     * Null until setView or setMessageView is called; messages that arrive before then are dropped
     * by the null check in the constructor's callback.
     */
    private MessageView messageView;
    /**
     * Shared by the three setter names; search and subscribe results that arrive while it is null
     * are dropped.
     */
    private SubscribeCallback callback;
    private ArticleListCallback articleListCallback;
    /**
     * Assigned only in the six-argument constructor.
     */
    private SubscribePresenter subscribedColumns;
    private String memberUid;
    private String deviceId;

    public SearchColumnPresenter(Context context, ReaderApplication app) {
        super(context, app);
        // The anonymous callbacks read the fields when an event arrives, not when they are built,
        // so listeners set later still receive later events.
        setNewsPageCallback(new NewsPageCallback() {
            @Override
            public void onSubscribeResult(String action, Column column, HashMap<String, String> resultMap) {
                if (callback != null) callback.onSubscribeResult(action, column, resultMap);
            }

            @Override
            public void showMessage(String msg) {
                if (messageView != null) messageView.showMessage(msg);
            }
        });
        setSelfMediaCallback(new SelfMediaCallback() {
            @Override
            public void showSearchResult(ArrayList<Column> columnList) {
                if (callback != null) callback.onSearchResult(columnList);
            }
        });
    }

    public SearchColumnPresenter(Context context, final ColumnListCallback view, int columnId, String deviceId,
                                 String memberUid, ReaderApplication app) {
        // Chained first so the forwarding callbacks exist before the column-list view and the
        // SubscribePresenter are set.
        this(context, app);
        this.memberUid = memberUid;
        this.deviceId = deviceId;
        // Becomes the superclass's column-list listener; a later setArticleListCallback replaces
        // it.
        setColumnListCallback(view);
        subscribedColumns = new SubscribePresenter(context, app);
        subscribedColumns.attachView(new SubscribeView() {
            @Override
            public void showProgress() {
                view.showLoading();
            }

            @Override
            public void hideProgress() {
                view.hideLoading();
            }

            @Override
            public void saveColumns(ArrayList<Column> columns) {
                view.setSubscribedColumns(columns);
            }

            @Override
            public void onArticlesLoaded(HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles) {
                // Loading is hidden here as well as in hideProgress, so the indicator ends once
                // articles arrive whatever else the SubscribePresenter calls.
                view.hideLoading();
                view.showSubscribeArticles(columnArticles);
            }

            @Override
            public void onLoadError(String msg) {
                view.onMessage(msg);
            }
        });
    }

    /** The followed columns and their latest articles. */
    public void start() {
        // Columns are asked for before their articles, both with the member and device ids given
        // to the constructor.
        subscribedColumns.loadData(memberUid, deviceId);
        subscribedColumns.loadArticles();
    }

    /** Loads them again; the list's pull ends. */
    public void loadSubscribedColumns(ListViewOfNews listView) {
        start();
        // Called as soon as start returns, not from a result callback.
        listView.onRefreshComplete();
    }

    public void setView(MessageView view) {
        this.messageView = view;
    }

    public void setMessageView(MessageView view) {
        setView(view);
    }

    public void setCallback(SubscribeCallback callback) {
        this.callback = callback;
    }

    public void setSubscribeCallback(SubscribeCallback callback) {
        setCallback(callback);
    }

    public void setSubscribeView(SubscribeCallback callback) {
        setCallback(callback);
    }

    /** The add-column page hears the columns as an ArticleListCallback. */
    public void setArticleListCallback(final ArticleListCallback view) {
        this.articleListCallback = view;
        // The wrapper reads articleListCallback when each event arrives. Each call builds a new
        // wrapper and replaces the previous column-list listener, including the discovery view set
        // by the constructor.
        setColumnListCallback(new ColumnListCallback() {
            @Override
            public void onLoadStart() {
                articleListCallback.showDataLoading();
            }

            @Override
            public void showLeftColumns(ArrayList<Column> columns) {
                articleListCallback.onLeftColumnsLoaded(columns);
            }

            @Override
            public void showRightLoading() {
                articleListCallback.showRightLoading();
            }

            @Override
            public void setRightColumns(ArrayList<Column> columns) {
                articleListCallback.onRightColumnsLoaded(columns);
            }

            @Override
            public void onMessage(String message) {
                articleListCallback.onError(message);
            }
        });
    }

    public void loadChildColumns(int columnId) {
        loadSubColumns(columnId);
    }

    public void addSubscribe(Column column, String uid, String nickname, String userToken) {
        subscribe(column, uid, nickname, userToken);
    }

    public void unsubscribe(Column column, String uid, String userToken) {
        cancelSubscribe(column, uid, userToken);
    }
}
