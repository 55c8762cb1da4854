/*
 * Wraps a ColumnPresenter that it builds on demand for a column id, and turns that presenter's
 * LoadView and ColumnListView events into NewsDataCallback calls. loadNews keeps the presenter
 * while the column id stays the same and builds a new one when the id changes. Page 0 refreshes,
 * and any other page loads after lastDocId, which the data listener updates. destroy removes both
 * listeners from the current presenter.
 */
package t5;

import android.content.Context;
import android.view.View;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import presenters.ColumnPresenter;
import views.ColumnListView;
import views.LoadView;
import x5.NewsDataCallback;

/**
 * The articles of one column (presenters.ColumnPresenter) for a list screen (x5.NewsDataCallback,
 * the screen itself unless given): page 0 is the first page, a later page the one after the last
 * article loaded. Each page tells whether more follow and the index of the next.
 */
public class ColumnNewsPresenter {
    /**
     * Used for creating the presenter and for reaching the application object.
     */
    private final Context context;
    private final NewsDataCallback callback;
    private ColumnPresenter columnPresenter;
    /**
     * The id the current presenter was built for. It decides whether loadNews must build a new
     * one.
     */
    private int columnId;
    /**
     * The last article id the presenter reported. The next non-zero page starts after it.
     */
    private int lastDocId = 0;
    /**
     * The page currently being loaded. The load listener reports pageIndex + 1 as the next index.
     */
    private int pageIndex = 0;

    public ColumnNewsPresenter(NewsDataCallback callback) {
        // The callback is cast to Context, so this constructor needs a callback that is a Context,
        // or it throws ClassCastException.
        this((Context) callback, callback);
    }

    public ColumnNewsPresenter(Context context, NewsDataCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadNews(int columnId) {
        loadNews(columnId, 0, 0);
    }

    public void loadMoreNews(int columnId, int pageIndex, int count) {
        loadNews(columnId, pageIndex, count);
    }

    /** count, the articles the screen shows, is not needed: the service pages after the last article. */
    public void loadNews(int columnId, int pageIndex, int count) {
        // For example, loadNews(5) followed by loadNews(7) builds a second presenter for column 7.
        // A repeated loadNews(5) reuses the existing one.
        if (columnPresenter == null || this.columnId != columnId) {
            this.columnId = columnId;
            columnPresenter = createColumnPresenter(columnId);
        }
        this.pageIndex = pageIndex;
        // For example, loadMoreNews(5, 2, 20) skips the refresh and calls loadNextPage(lastDocId).
        // count is never read.
        if (pageIndex == 0) {
            columnPresenter.refreshData();
        } else {
            columnPresenter.loadNextPage(lastDocId);
        }
    }

    /** The screen hears nothing more. */
    public void destroy() {
        if (columnPresenter != null) {
            columnPresenter.attachView((LoadView) null);
            columnPresenter.setDataCallback(null);
        }
    }

    public void detachView() {
        destroy();
    }

    private ColumnPresenter createColumnPresenter(int columnId) {
        Column column = new Column();
        column.setColumnId(columnId);
        // The presenter gets parent column id 0, and context.getApplicationContext() must be a
        // ReaderApplication.
        ColumnPresenter presenter = new ColumnPresenter(context, null, column, 0, (ReaderApplication) context.getApplicationContext());
        presenter.attachView(new LoadView() {
            @Override
            public void onRefreshState(boolean refreshing, boolean hasMore) {
                // Both flags are ignored: every refresh-state change shows progress, and only
                // hideLoading hides it.
                callback.showProgress();
            }

            @Override
            public void setHasMore(boolean hasMore) {
                // For example, while page 2 is loading this reports next index 3, along with
                // whether more pages follow.
                callback.onPageLoaded(hasMore, pageIndex + 1);
            }

            @Override
            public void hideLoading() {
                callback.hideProgress();
            }

            @Override
            public void showToast(String msg) {
                callback.showError(msg);
            }
        });
        presenter.setDataCallback(new ColumnListView() {
            @Override
            public void onDataLoaded(ArrayList<HashMap<String, String>> newList, ArrayList<HashMap<String, String>> secondaryData) {
                // Only the article list is passed on, and secondaryData is dropped.
                callback.onNewsLoaded(newList);
            }

            @Override
            public void updateNewData(ArrayList<HashMap<String, String>> newList, ArrayList<HashMap<String, String>> secondaryData, List<InsertModuleBean> moduleList) {
                // Modules and secondary data are dropped, so a refresh looks the same to the
                // screen as a first load.
                callback.onNewsLoaded(newList);
            }

            @Override
            public void appendData(ArrayList<HashMap<String, String>> addNewList) {
                // Appended pages also arrive through onNewsLoaded. The screen relies on its own
                // page index to tell a refresh from an append.
                callback.onNewsLoaded(addNewList);
            }

            @Override
            public void setLastDocId(int lastId) {
                // Stored here so the next loadNews with a page above 0 can continue after it.
                lastDocId = lastId;
            }

            @Override
            public void onSelfMediaItemClick(int action, int position, View view) {
            }
        });
        return presenter;
    }
}
