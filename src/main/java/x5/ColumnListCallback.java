package x5;

import com.galvovex.product.home.bean.InsertModuleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A column's article list as t5.ColumnListPresenter reports it: the first page (with the modules
 * that go into it, when there are any), the next pages, the paging state and errors.
 */
public interface ColumnListCallback {
    void showProgress();

    void hideProgress();

    void onDataLoaded(ArrayList<HashMap<String, String>> data, ArrayList<HashMap<String, String>> topData);

    void onDataWithModules(ArrayList<HashMap<String, String>> data, ArrayList<HashMap<String, String>> topData, List<InsertModuleBean> insertModules);

    void appendData(ArrayList<HashMap<String, String>> data);

    void setLoadState(boolean isLoading, boolean hasMore);

    void setHasMore(boolean hasMore);

    void setLastDocId(int lastDocId);

    void onError(String error);
}
