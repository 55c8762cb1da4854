/*
 * Requests one page of the member's paid comments over HTTP and passes the result to the
 * MyPayListView it holds. loadMyPayList puts uid and pageNum into the URL unencoded, and its
 * callback shows the loading state, then hides it and hands over the parsed bean. detachView
 * clears the shared view field, so callbacks that arrive later do nothing.
 */
package com.galvovex.reader.pay.presenter;

import com.galvovex.reader.config.AppConfig;
import com.galvovex.reader.pay.PayCommentBean;
import com.galvovex.reader.pay.view.MyPayListView;

import callback.RequestCallback;
import net.HttpService;

/**
 * Loads the member's paid comments page by page (getMyPayComments?uid=&page=, pages from 0).
 */
public class MyPayListPresenter {
    private MyPayListView view;

    public MyPayListPresenter(MyPayListView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void loadMyPayList(String uid, String pageNum) {
        String url = AppConfig.getInstance().getApiUrl() + "/getMyPayComments?uid=" + uid + "&page=" + pageNum;
        HttpService.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.hideLoading();
                    view.getMyPayListView(PayCommentBean.objectFromData(result));
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.hideLoading();
                    // A failure reaches the view as a null bean, which is the same signal the
                    // interface uses for a page that could not be loaded.
                    view.getMyPayListView(null);
                }
            }
        });
    }
}
