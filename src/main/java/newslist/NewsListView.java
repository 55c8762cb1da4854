package newslist;

import com.galvovex.product.home.bean.InsertModuleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A news list screen as its presenter fills it: columns, the first page of articles (with their
 * counts and inserted modules), more pages, no data, and the loading and refresh states.
 */
public interface NewsListView {
    void finishRefresh();

    void showErrorMessage(String message);

    void showColumns(ArrayList<HashMap<String, String>> columnList);

    void showNewsList(ArrayList<HashMap<String, String>> newsList, ArrayList<HashMap<String, String>> etCountList, List<InsertModuleBean> insertEntityList);

    void appendNewsList(ArrayList<HashMap<String, String>> listResult, ArrayList<HashMap<String, String>> entList);

    void showNoData();

    void updateNewsCount(int size);

    void updateListState(boolean isLastNewsList, boolean isRefreshList);

    void applyDayNight(boolean isDayNight);

    void showLoading();

    void hideLoading();
}
