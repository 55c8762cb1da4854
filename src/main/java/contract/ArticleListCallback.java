package contract;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the discovery screens hear. The add-column page (presenter.SearchColumnPresenter): the
 * columns under its parent (onLeftColumnsLoaded, after showDataLoading and hideDataLoading) and
 * the columns under the one tapped (onRightColumnsLoaded, after showRightLoading). A column's page
 * (p5.ArticlePresenter): the first page or a refresh (onArticlesRefreshed), further pages
 * (appendArticles), the next page's index, whether there are more, and the column's article count.
 */
public interface ArticleListCallback {
    default void showDataLoading() {
    }

    default void hideDataLoading() {
    }

    default void showRightLoading() {
    }

    default void onLeftColumnsLoaded(ArrayList<Column> columnList) {
    }

    default void onRightColumnsLoaded(ArrayList<Column> rssList) {
    }

    default void onError(String msg) {
    }

    default void onArticlesRefreshed(ArrayList<HashMap<String, String>> data) {
    }

    default void appendArticles(ArrayList<HashMap<String, String>> data) {
    }

    default void setPageIndex(int pageIndex) {
    }

    default void setHasMore(boolean hasMore) {
    }

    default void onStateChanged(boolean hasMore, boolean showError) {
    }

    default void updateArticleCount(boolean updateTotalCount, int articleCount) {
    }

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void onMessage(String message) {
    }
}
