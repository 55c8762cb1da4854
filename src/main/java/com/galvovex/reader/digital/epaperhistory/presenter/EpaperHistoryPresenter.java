package com.galvovex.reader.digital.epaperhistory.presenter;

import com.galvovex.reader.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.reader.digital.epaperhistory.view.EpaperHistoryView;

/**
 * Loads the papers whose past issues the past-issues screen lists.
 */
public interface EpaperHistoryPresenter {
    void attachView(EpaperHistoryView<EPaperResponse> view);

    void loadData();

    void detachView();
}
