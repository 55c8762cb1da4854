package contract;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the column presenters (columnsubscribe.ColumnSubscribePresenter, presenter.SearchColumnPresenter)
 * tell a column screen. The add-column page: the columns under its parent (showLeftColumns, between
 * onLoadStart and onLoadEnd) and the columns under the one tapped (setRightColumns, after
 * showRightLoading). The discovery page: the columns the member follows (setSubscribedColumns) with their latest
 * articles by column id (showSubscribeArticles).
 */
public interface ColumnListCallback {
    default void onLoadStart() {
    }

    default void onLoadEnd() {
    }

    default void showLeftColumns(ArrayList<Column> columns) {
    }

    default void showRightLoading() {
    }

    default void setRightColumns(ArrayList<Column> columns) {
    }

    default void onMessage(String message) {
    }

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void setSubscribedColumns(ArrayList<Column> columnItems) {
    }

    default void showSubscribeArticles(HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles) {
    }

    default void onNoData() {
    }
}
