package j6;

import com.galvovex.product.newsdetail.bean.LivingResponse;

/**
 * The live screen as its live-data loader sees it: the live broadcast and its entries, gifts,
 * empty or failed loads, and the player's full-screen requests.
 */
public interface LivingPageView {
    default void onLivingDataLoaded(LivingResponse livingResponse) {
    }

    default void onSendGiftResult(LivingResponse.SendGiftData sendGiftData) {
    }

    default void onEmptyData() {
    }

    default void onRequestFailed(String result) {
    }

    /** A message of the live data (e.g. the id of a new entry). */
    default void onDataMessage(String atId) {
    }

    default void onDiscussClosed(boolean closed) {
    }
}
