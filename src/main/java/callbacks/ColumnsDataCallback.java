package callbacks;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

/**
 * A page of grouped columns, as ServiceColumnPresenter fills it: first the group columns
 * (setColumns), then, once per group, that group's own columns (onColumnsLoaded).
 */
public interface ColumnsDataCallback {
    void setColumns(ArrayList<Column> columnList);

    void onColumnsLoaded(int theColumnID, ArrayList<Column> column);

    void showError(String message);

    void showProgress();

    void hideProgress();
}
