package subscribeview;

import com.galvovex.product.subscribe.bean.XYSelfMediaBean;

import java.util.HashMap;

/**
 * Results of subscribing to a self-media account: the action, the account and the server's reply.
 */
public interface CatView {
    default void onSubscribeResult(String action, XYSelfMediaBean.XYEntity entity, HashMap<String, String> resultMap) {
    }
}
