package views;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

/**
 * A column screen's sub-column bar.
 */
public interface ColumnView {
    void showThirdColumns(ArrayList<Column> columns);

    void hideThirdColumn(String desc);
}
