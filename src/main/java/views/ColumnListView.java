package views;

import android.view.View;

import com.galvovex.product.home.bean.InsertModuleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A column's article list: the first page (updateNewData, or onDataLoaded without modules), the
 * next pages (appendData) and the last article id paging continues from. Each article is a map of
 * the service's fields (fileId, title, ...).
 */
public interface ColumnListView {
    void onDataLoaded(ArrayList<HashMap<String, String>> newList, ArrayList<HashMap<String, String>> secondaryData);

    void updateNewData(ArrayList<HashMap<String, String>> newList, ArrayList<HashMap<String, String>> secondaryData, List<InsertModuleBean> moduleList);

    void appendData(ArrayList<HashMap<String, String>> addNewList);

    void setLastDocId(int lastId);

    void onSelfMediaItemClick(int action, int position, View view);
}
