package views;

import com.galvovex.product.home.bean.BaoliaoBean;

import java.util.List;

/**
 * A list of tip-offs (爆料), as BaoliaoListPresenter drives it: the first page (again on a
 * refresh), the next pages, whether another page may follow, and the loading state.
 */
public interface BaoliaoListView {
    void onNewDataLoaded(List<BaoliaoBean> list);

    void onNextDataLoaded(List<BaoliaoBean> list);

    /** true while another page may be asked for. */
    void onRefreshingChanged(boolean hasMore);

    /** A load started (isLoading) and whether more may be asked for. */
    void onVisibilityChanged(boolean isLoading, boolean canLoadMore);

    void showLoading();

    void hideProgress();

    void onError(String msg);
}
