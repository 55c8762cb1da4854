package com.galvovex.reader.home.view;

import com.galvovex.reader.home.model.HomeWxResponse;

/**
 * The home screen's view of the activity-message data.
 */
public interface HomeViewCallback {
    void getWxActivityData(HomeWxResponse response);
}
