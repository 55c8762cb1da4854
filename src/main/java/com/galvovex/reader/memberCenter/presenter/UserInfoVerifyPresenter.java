package com.galvovex.reader.memberCenter.presenter;

import com.galvovex.reader.config.AppConfig;
import com.galvovex.reader.core.network.service.HttpClient;
import com.galvovex.reader.digital.callback.RequestCallback;
import com.galvovex.reader.memberCenter.view.UserInfoVerifyView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Checks a new member's identity code and name with the member service (verifyUserInfo on the
 * app's server); the answer goes to verifyResult, a failed request to showNetError.
 */
public class UserInfoVerifyPresenter {
    private final UserInfoVerifyView view;

    public UserInfoVerifyPresenter(UserInfoVerifyView view) {
        this.view = view;
    }

    public void verifyUserInfo(String code, String name) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("code", code);
        params.put("name", name);
        view.showLoading();
        HttpClient.getInstance().post(AppConfig.getInstance().getApiUrl() + "/verifyUserInfo", params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                view.hideLoading();
                view.verifyResult(result);
            }

            @Override
            public void onFail(String failure) {
                view.hideLoading();
                view.showNetError();
            }
        });
    }
}
