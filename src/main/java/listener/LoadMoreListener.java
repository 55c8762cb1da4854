package listener;

import com.galvovex.product.campaign.bean.ActivityBean;

import java.util.List;

/**
 * The campaign list (SideNewsActivityFragment), as ActivityPresenter fills it page by page.
 */
public interface LoadMoreListener {
    void onError(String errorId);

    /** A load started or ended, and whether another page may be asked for. */
    void onLoadingChanged(boolean isLoading, boolean canLoadMore);

    void hideProgress();

    void onNewDataLoaded(List<ActivityBean> dataItems);

    void onNextDataLoaded(List<ActivityBean> dataItems);

    /** Whether another page may follow. */
    void onPageSelected(boolean hasMore);
}
