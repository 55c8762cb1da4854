package view;

import java.util.List;

/**
 * A paged list screen as its presenter (mvp.ListPresenter) reports to it: the first page, the
 * next pages, the paging state, an empty list and errors.
 */
public interface NewsListContract {
    void onNewData(List list);

    void onMoreData(List list);

    void setLastDocId(int docId);

    void updateLoadState(boolean loadingMore, boolean hasMore);

    void setLoadingMore(boolean hasMore);

    void onDataEmpty();

    void onLoadError(String message);

    void hideProgress();
}
