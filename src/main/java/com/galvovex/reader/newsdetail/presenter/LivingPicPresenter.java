/*
 * Loads pages of a picture-based live broadcast by wrapping a LivingPresenter. Its LivingView
 * callbacks are forwarded to the LivingPicView. Each loading or error callback also hides the
 * loading indicator before the data or message is passed on. After detachView the wrapped loader
 * is released and later callbacks are dropped.
 */
package com.galvovex.reader.newsdetail.presenter;

import com.galvovex.product.newsdetail.bean.LivingResponse;
import com.galvovex.reader.newsdetail.view.LivingPicView;

import presenter.LivingPresenter;
import views.LivingView;

/**
 * Loads a page of a live broadcast in pictures through the live entries' loader (LivingPresenter:
 * {apiAddress}getLiving?id=..), 20 entries at a time.
 */
public class LivingPicPresenter {
    private LivingPicView view;
    /**
     * Replaced by a new instance on every loadLivingData call.
     */
    private LivingPresenter living;

    public LivingPicPresenter(LivingPicView view) {
        this.view = view;
    }

    public void start() {
    }

    public void loadLivingData(String linkId, int lastFileId, int offset, String articleId, int sortId) {
        living = new LivingPresenter(new LivingView() {
            @Override
            public void showLoading() {
                // Every forwarded callback checks the view first, since replies can arrive after
                // detachView.
                if (view != null) view.showLoading();
            }

            @Override
            public void showLivingData(LivingResponse response) {
                if (view == null) return;
                view.hideLoading();
                view.showLivingData(response);
            }

            @Override
            public void showMessage(String message) {
                if (view == null) return;
                view.hideLoading();
                view.showError(message);
            }
        }, String.valueOf(sortId), linkId, Integer.parseInt(articleId));
        // Each call asks for a page of 20 entries starting at offset, continuing from lastFileId.
        living.loadLiving(offset, 20, 0, 0, lastFileId);
    }

    public void detachView() {
        if (living != null) {
            living.release();
        }
        view = null;
    }
}
