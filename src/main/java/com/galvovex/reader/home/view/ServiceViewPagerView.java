package com.galvovex.reader.home.view;

import com.galvovex.reader.bean.NewColumn;

import java.util.ArrayList;

/**
 * A service column's pages as ServiceViewPagerPresenter loads them: the column and its
 * sub-columns, the loading state and errors.
 */
public interface ServiceViewPagerView {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showNetError();

    void getServiceViewPagerColumns(NewColumn column, ArrayList<NewColumn> serviceColumns);
}
