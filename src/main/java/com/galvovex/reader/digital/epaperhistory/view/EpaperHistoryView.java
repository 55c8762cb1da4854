package com.galvovex.reader.digital.epaperhistory.view;

/**
 * The past-issues screen as its presenter sees it: loading, failure and the papers loaded.
 */
public interface EpaperHistoryView<T> {
    void setLoading(boolean pull);

    void showError(Throwable e);

    void setView(T response);
}
