package view;

import com.galvovex.product.askgov.bean.AskGovBean;

import java.util.ArrayList;

/**
 * An ask-the-government list, as AskGovListPresenter fills it: the first page replaces the rows,
 * later pages are added; whether there are more, and the page reached.
 */
public interface AskGovListView {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void hasMoreData(boolean hasMore);

    void setPageIndex(int pageIndex);

    void onDataLoaded(boolean hasMore, boolean success);

    void setRefreshData(ArrayList<AskGovBean> newslist);

    void setMoreData(ArrayList<AskGovBean> newslist);
}
