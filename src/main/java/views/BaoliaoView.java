package views;

import com.galvovex.product.home.bean.XYSaveVideoInfoBean;

import java.util.ArrayList;

/**
 * A tip-off (爆料) screen, as BaoliaoPresenter drives it. Each screen answers the calls of the
 * presenter methods it uses; the others do nothing.
 */
public interface BaoliaoView {
    default void showToast(String msg) {
    }

    default void showMessage(String msg) {
    }

    default void hideProgress() {
    }

    default void onError(String msg) {
    }

    default void onImagesSelected(ArrayList<String> list) {
    }

    default void onVideoSaved(XYSaveVideoInfoBean bean) {
    }

    /** Sending a tip-off: shown while it is under way. */
    default void showSubmitting() {
    }

    default void hideLoading() {
    }

    default void onMessage(String message) {
    }

    /** The uploaded pictures' addresses, to be sent with the tip-off. */
    default void uploadImages(ArrayList<String> list) {
    }

    /** Sending is over (or failed): the submit button can be used again. */
    default void resetSubmitButton() {
    }

    default void onListLoaded(ArrayList<String> images) {
    }

    default void onTextLoaded(String status) {
    }

    /** "true" when the tip-off was accepted. */
    default void onSubmitResult(String message) {
    }
}
