package subscribeview;

import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;

/**
 * A self-media account's page, told its details once they are loaded (null when they could not
 * be loaded).
 */
public interface SubscribeView {
    void showDetail(SelfMediaDetailBean detailBean);
}
