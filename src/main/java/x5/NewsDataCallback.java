package x5;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A column's article list as t5.ColumnNewsPresenter reports it: each page of articles, whether more
 * follow (with the next page's index), the loading state and errors. The list screens name the calls
 * differently; each name passes on to the other (showProgress to showLoading, hideProgress to
 * hideLoading, showError to onLoadFailed), so a screen overrides the one it uses.
 */
public interface NewsDataCallback {
    void onNewsLoaded(ArrayList<HashMap<String, String>> newsList);

    default void onPageLoaded(boolean hasMore, int pageIndex) {
    }

    default void showProgress() {
        showLoading();
    }

    default void showLoading() {
    }

    default void hideProgress() {
        hideLoading();
    }

    default void hideLoading() {
    }

    default void showError(String message) {
        onLoadFailed(message);
    }

    default void onLoadFailed(String message) {
    }

    /** A click inside a row of the list (the view's id, the row, the view). */
    default void onRecyclerItemClick(int viewId, int position, View view) {
    }
}
