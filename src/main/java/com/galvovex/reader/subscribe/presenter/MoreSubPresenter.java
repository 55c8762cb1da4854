/*
 * Sends one getMoreSubCols request through SubRequest, with cid and uid URL-encoded, and hands the
 * parsed bean to the MoreSubView. MoreSubView is not a SubBaseView, so an adapter passes only
 * network failures on to it.
 */
package com.galvovex.reader.subscribe.presenter;

import com.galvovex.reader.subscribe.bean.MoreSubscribeBean;
import com.galvovex.reader.subscribe.view.SubBaseView;

/**
 * Loads all subscription columns of a column by category (getMoreSubCols).
 */
public class MoreSubPresenter {

    /** Told the categories, null when the reply is not valid. */
    public interface MoreSubView {
        void setMoreSubscribe(MoreSubscribeBean bean);

        void showNetError();
    }

    private final MoreSubView view;

    public MoreSubPresenter(MoreSubView view) {
        this.view = view;
    }

    public void loadMoreSubscribe(String cid, String uid) {
        // Loading and error calls from SubRequest go nowhere, and only showNetError is passed on.
        SubBaseView errors = new SubBaseView() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
            }

            @Override
            public void showNetError() {
                view.showNetError();
            }
        };
        SubRequest.get("getMoreSubCols?cid=" + SubRequest.enc(cid) + "&uid=" + SubRequest.enc(uid), errors,
                new SubRequest.Reply() {
                    @Override
                    public void onText(String text) {
                        // The view receives null whenever objectFromData cannot parse the text, so
                        // setMoreSubscribe must handle null.
                        view.setMoreSubscribe(MoreSubscribeBean.objectFromData(text));
                    }
                });
    }
}
