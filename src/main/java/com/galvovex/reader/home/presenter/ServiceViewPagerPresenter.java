/*
 * Builds the getColumns address from the app's global address, its sid and the given column id,
 * then reports the request's progress to the view. A failed request shows the network error. A
 * reply without a columns list shows the raw reply as the error. Otherwise the parent column and
 * its sub-columns go to the view.
 */
package com.galvovex.reader.home.presenter;

import android.content.Context;

import com.galvovex.reader.R;
import com.galvovex.reader.home.view.ServiceViewPagerView;
import com.galvovex.reader.welcome.beans.ColumnsResponse;

import callback.RequestCallback;
import http.HttpClient;

/**
 * Loads the sub-columns of a service column (getColumns?cid=) for its paged screen.
 */
public class ServiceViewPagerPresenter {
    /**
     * All three are fixed at construction, so one presenter serves one column and one view.
     */
    private final Context context;
    private final String columnId;
    private final ServiceViewPagerView view;

    public ServiceViewPagerPresenter(Context context, String columnId, ServiceViewPagerView view) {
        this.context = context;
        this.columnId = columnId;
        this.view = view;
    }

    public void loadColumns() {
        String url = context.getString(R.string.app_global_address) + "getColumns?sid="
                + context.getString(R.string.post_sid) + "&cid=" + columnId;
        HttpClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String result) {
                // Loading is hidden before the reply is checked, so it ends on every success path,
                // as it does in onFail.
                view.hideLoading();
                ColumnsResponse response = ColumnsResponse.objectFromData(result);
                // objectFromData may yield null for text it cannot read; that case and a reply
                // with no columns both pass the reply text to showError.
                if (response == null || response.columns == null) {
                    view.showError(result);
                    return;
                }
                view.getServiceViewPagerColumns(response.column, response.columns);
            }

            @Override
            public void onFail(String error) {
                view.hideLoading();
                view.showNetError();
            }
        });
    }
}
