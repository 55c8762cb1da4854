package com.galvovex.reader.pay.view;

import com.galvovex.reader.pay.PayCommentBean;

/**
 * The member's paid-comment list as its presenter sees it.
 */
public interface MyPayListView {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showNetError();

    /** A page of the list; null when it could not be loaded. */
    void getMyPayListView(PayCommentBean bean);
}
