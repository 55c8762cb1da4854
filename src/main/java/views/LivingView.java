package views;

import com.galvovex.product.newsdetail.bean.LivingResponse;

/**
 * The view of a live broadcast's entries: loading, the entries of a page, messages and gifts.
 */
public interface LivingView {
    default void showLoading() {
    }

    default void showLivingData(LivingResponse livingResponse) {
    }

    default void showMessage(String message) {
    }

    default void showHint(String message) {
    }

    /** Newer entries exist than those shown. */
    default void showNewDataButton() {
    }

    default void onRetry() {
    }

    default void onGiftSent(LivingResponse.SendGiftData giftData) {
    }
}
