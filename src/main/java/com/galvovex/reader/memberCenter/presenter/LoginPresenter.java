package com.galvovex.reader.memberCenter.presenter;

import android.content.Context;
import android.net.Uri;

import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.reader.memberCenter.view.LoginCallback;

import net.HttpService;

import java.util.Map;

import callback.RequestCallback;

/**
 * Signs a member in with the member service (login, with the given parameters) and tells the
 * callback the account of the reply, or null when it failed.
 */
public class LoginPresenter {
    private final Context context;
    private final LoginCallback callback;

    public LoginPresenter(Context context, LoginCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void start() {
    }

    /**
     * Sign-in with an account of another platform (params: code, uType, nickName, ...).
     */
    public void loginByThirdParty(Map<String, String> params, String userPhoto) {
        Uri.Builder url = Uri.parse(context.getString(com.galvovex.product.R.string.app_global_address) + "login").buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getKey().length() > 0) {
                url.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        if (userPhoto != null) {
            url.appendQueryParameter("faceUrl", userPhoto);
        }
        HttpService.getInstance().get(url.build().toString(), new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                Account account = Account.objectFromData(result);
                callback.loginComplete(account != null && account.isSuccess() ? account : null, true);
            }

            @Override
            public void onFail(String error) {
                callback.loginComplete(null, true);
            }
        });
    }
}
