package com.galvovex.reader.memberCenter.view;

/**
 * The user information check screen, as its presenter drives it.
 */
public interface UserInfoVerifyView {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showNetError();

    /** The member service's answer: {success, isRegister, otherID, msg}. */
    void verifyResult(String result);
}
