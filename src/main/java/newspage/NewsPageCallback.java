package newspage;

import com.galvovex.product.bean.Column;

import java.util.HashMap;

/**
 * Results of following a column from a news page: the action ("subscribe" or "unsubscribe"), the
 * column and the server's reply. The column subscription screens hear it as onSubscribeResult
 * ("Add" or "Cancle"), and messages to show.
 */
public interface NewsPageCallback {
    default void onFollowResult(String action, Column column, HashMap<String, String> resultMap) {
    }

    default void onSubscribeResult(String action, Column column, HashMap<String, String> resultMap) {
    }

    default void showMessage(String msg) {
    }
}
