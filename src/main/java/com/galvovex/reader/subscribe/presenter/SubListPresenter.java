package com.galvovex.reader.subscribe.presenter;

import com.galvovex.reader.subscribe.view.MySubView;
import com.galvovex.reader.subscribe.view.MySubscribeView;

/**
 * Loads the user's subscription columns with their latest articles (getSubArticles) for a
 * MySubView, and recommended subscription columns (getRecSubCols) for a MySubscribeView.
 */
public class SubListPresenter {
    private final MySubView mySubView;
    private final MySubscribeView recView;

    public SubListPresenter(MySubView mySubView, MySubscribeView recView) {
        this.mySubView = mySubView;
        this.recView = recView;
    }

    /** The columns under cid that uid follows, with their latest articles. */
    public void loadMySubscribe(String cid, String uid) {
        SubRequest.get("getSubArticles?cid=" + SubRequest.enc(cid) + "&uid=" + SubRequest.enc(uid), mySubView,
                new SubRequest.Reply() {
                    @Override
                    public void onText(String text) {
                        mySubView.getMySubscribe(text);
                    }
                });
    }

    /** A page (from 0) of the columns recommended to uid; type 1 is the subscription home. */
    public void loadRecSubscribe(String uid, String page, String type) {
        SubRequest.get("getRecSubCols?uid=" + SubRequest.enc(uid) + "&page=" + SubRequest.enc(page) + "&type="
                + SubRequest.enc(type), recView, new SubRequest.Reply() {
            @Override
            public void onText(String text) {
                recView.getRecSubColumns(text);
            }
        });
    }

    /** The columns under cid recommended to uid. */
    public void loadRecSubColumns(String cid, String uid) {
        SubRequest.get("getRecSubCols?cid=" + SubRequest.enc(cid) + "&uid=" + SubRequest.enc(uid), recView,
                new SubRequest.Reply() {
                    @Override
                    public void onText(String text) {
                        recView.getRecSubColumns(text);
                    }
                });
    }
}
