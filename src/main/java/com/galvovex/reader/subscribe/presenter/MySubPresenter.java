package com.galvovex.reader.subscribe.presenter;

import com.galvovex.reader.subscribe.view.MySubView;

/**
 * Loads a page of the columns the user follows (getMySubCols) for a MySubView.
 */
public class MySubPresenter {
    private final MySubView view;

    public MySubPresenter(MySubView view) {
        this.view = view;
    }

    /** Page (from 0) of uid's columns; type "0" lists them all. */
    public void loadMySubscribe(String uid, String page, String type) {
        SubRequest.get("getMySubCols?uid=" + SubRequest.enc(uid) + "&page=" + SubRequest.enc(page) + "&type="
                + SubRequest.enc(type), view, new SubRequest.Reply() {
            @Override
            public void onText(String text) {
                view.getMySubscribe(text);
            }
        });
    }
}
