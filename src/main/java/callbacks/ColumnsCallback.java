package callbacks;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

/**
 * What a column bar is told by its ColumnPresenter: the chosen columns (with the first page to
 * show and the columns of the left and right buttons), the columns of a city, and messages.
 */
public interface ColumnsCallback {
    void onColumnsUpdated(ArrayList<Column> columns, int initialIndex, Column leftColumn, Column rightColumn);

    void onCityColumnsLoaded(ArrayList<Column> columns);

    void showMessage(String message);
}
