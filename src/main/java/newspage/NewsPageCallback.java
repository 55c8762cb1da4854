package newspage;

import com.galvovex.product.bean.Column;

import java.util.HashMap;

/**
 * Results of following a column from a news page: the action ("subscribe" or "unsubscribe"), the
 * column and the server's reply.
 */
public interface NewsPageCallback {
    default void onFollowResult(String action, Column column, HashMap<String, String> resultMap) {
    }
}
