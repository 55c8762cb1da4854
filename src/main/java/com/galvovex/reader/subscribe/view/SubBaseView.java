package com.galvovex.reader.subscribe.view;

/**
 * A subscription screen's loading and error states.
 */
public interface SubBaseView {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showNetError();
}
