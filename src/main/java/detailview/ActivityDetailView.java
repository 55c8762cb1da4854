package detailview;

/**
 * The view of an article screen as its loaders see it: progress, content, errors and the loaded
 * article. The screens name these steps differently, so each step is a default method that a
 * screen overrides under its own name.
 */
public interface ActivityDetailView {
    /** Shows or hides the loading progress. */
    default void setProgressVisible(boolean isVisible) {
    }

    /** Shows or hides the article content. */
    default void setContentVisible(boolean isVisible) {
    }

    /** Shows (hasError true) or hides the error state; e the failure if any, strResult its text. */
    default void showErrorState(boolean hasError, Throwable e, String strResult) {
    }

    /** The article as loaded (a NewsDetailResponse, or the reply text). */
    default void onDetailLoaded(Object modelData) {
    }

    /** A load began (live screen). */
    default void onLoadStart() {
    }

    /** A load ended, successfully or not (live screen). */
    default void onLoadComplete() {
    }

    /** A load failed (live screen). */
    default void onLoadError(boolean hasError, Throwable error, String message) {
    }

    /** The article of a live screen as loaded. */
    default void onNewsDetailLoaded(Object data) {
    }

    /** The reply of a failed load (live screen). */
    default void onLoadFailed(String result) {
    }
}
