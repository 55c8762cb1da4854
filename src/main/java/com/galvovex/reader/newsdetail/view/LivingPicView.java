package com.galvovex.reader.newsdetail.view;

import com.galvovex.product.newsdetail.bean.LivingResponse;

/**
 * A live broadcast in pictures as its presenter sees it: loading, a page of entries, errors.
 */
public interface LivingPicView {
    void showLoading();

    void hideLoading();

    void showError(String error);

    void showNetError();

    void showLivingData(LivingResponse response);
}
