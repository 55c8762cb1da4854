/*
 * Builds the search query with cid, uid and key each URL-encoded by SubRequest.enc, and passes the
 * raw reply text to the view. A failure reaches the same view's showNetError.
 */
package com.galvovex.reader.subscribe.presenter;

import com.galvovex.reader.subscribe.view.SubSearchView;

/**
 * Finds subscription columns under cid by name (searchSubCols) for a SubSearchView.
 */
public class SubSearchPresenter {
    private final SubSearchView view;

    public SubSearchPresenter(SubSearchView view) {
        this.view = view;
    }

    public void searchSubColumns(String cid, String uid, String key) {
        SubRequest.get("searchSubCols?cid=" + SubRequest.enc(cid) + "&uid=" + SubRequest.enc(uid) + "&key="
                + SubRequest.enc(key), view, new SubRequest.Reply() {
            @Override
            public void onText(String text) {
                view.searchSubColumnsView(text);
            }
        });
    }
}
