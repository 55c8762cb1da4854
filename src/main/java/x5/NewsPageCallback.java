package x5;

/**
 * A paged column list that can also follow its column: the page state as onLoadStateChanged, and
 * the follow results of newspage.NewsPageCallback (columnsubscribe.ColumnSubscribePresenter).
 */
public interface NewsPageCallback extends NewsDataCallback, newspage.NewsPageCallback {
    void onLoadStateChanged(boolean hasMore, int pageIndex);

    @Override
    default void onPageLoaded(boolean hasMore, int pageIndex) {
        onLoadStateChanged(hasMore, pageIndex);
    }
}
