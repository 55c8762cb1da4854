package views;

/**
 * Loading state of a list screen as its presenter reports it.
 */
public interface LoadView {
    void onRefreshState(boolean refreshing, boolean hasMore);

    void setHasMore(boolean hasMore);

    void hideLoading();

    void showToast(String msg);
}
