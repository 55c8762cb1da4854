/*
 * Loads the list of papers through EpaperDataService and drives the attached view through loading,
 * result and error. attachView must come before loadData for anything to be shown. Each callback
 * checks the view, so a reply that arrives after detachView is dropped.
 */
package com.galvovex.reader.digital.epaperhistory.presenter;

import com.galvovex.reader.digital.api.EpaperDataService;
import com.galvovex.reader.digital.callback.RequestCallback;
import com.galvovex.reader.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.reader.digital.epaperhistory.view.EpaperHistoryView;

/**
 * Loads the papers (EpaperDataService.loadPapers) into the past-issues screen.
 */
public class EpaperHistoryPresenterImpl implements EpaperHistoryPresenter {
    private EpaperHistoryView<EPaperResponse> view;

    @Override
    public void attachView(EpaperHistoryView<EPaperResponse> view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // EpaperDataService reports any failure as onFail(null), so the error shown below is
        // always the same fixed message.
        EpaperDataService.getInstance().loadPapers(new RequestCallback<EPaperResponse>() {
            @Override
            public void onStart() {
                if (view != null) view.setLoading(true);
            }

            @Override
            public void onSuccess(EPaperResponse result) {
                if (view == null) return;
                // Loading is switched off before the papers are handed over, on both the success
                // path and the failure path.
                view.setLoading(false);
                view.setView(result);
            }

            @Override
            public void onFail(EPaperResponse failure) {
                if (view == null) return;
                view.setLoading(false);
                view.showError(new Exception("papers not loaded"));
            }
        });
    }

    @Override
    public void detachView() {
        // Clearing the view is what makes the callbacks above ignore late replies.
        view = null;
    }
}
