package store;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;

import java.util.Iterator;

/**
 * The member's subscribed self-media accounts (ReaderApplication.subscribeList).
 */
public class SubscribeStore {

    /** Drops the account with the entity's xyID from the list. */
    public static void removeSubscribe(XYSelfMediaBean.XYEntity entity) {
        Iterator<XYSelfMediaBean.XYEntity> it = ReaderApplication.getInstance().subscribeList.iterator();
        while (it.hasNext()) {
            XYSelfMediaBean.XYEntity item = it.next();
            if (item != null && entity != null && item.getXyID() != null && item.getXyID().equals(entity.getXyID())) {
                it.remove();
            }
        }
    }
}
