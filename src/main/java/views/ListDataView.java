package views;

import java.util.List;

import base.BaseFragment;

/**
 * A list screen as its ListPresenter fills it: the first page (showData), the next ones
 * (appendData), no items (showEmptyView). Its list's pull and bottom reach refresh and loadMore.
 */
public interface ListDataView extends BaseFragment.BaseFragmentCallback {
    void showData(List datas);

    void appendData(List datas);

    void showEmptyView();

    void showProgress();

    void hideProgress();

    void loadMore();

    void refresh();

    @Override
    default void onRefresh() {
        refresh();
    }

    @Override
    default void onLoadMore() {
        loadMore();
    }

    @Override
    default void onEmptyAction() {
        refresh();
    }
}
