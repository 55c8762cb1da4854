/*
 * Sends a phone number and the typed code to the member service's verifySmsCode action and tells
 * the AccountCallback the outcome; on success it reports the code verified and then asks for the
 * reset request to be submitted.
 */
package presenter;

import java.util.LinkedHashMap;
import java.util.Map;

import callback.AccountCallback;

/**
 * Checks an SMS code the member typed with the member service.
 */
public class SmsVerifyPresenter {
    private final AccountCallback view;

    public SmsVerifyPresenter(AccountCallback view) {
        this.view = view;
    }

    public void init() {
    }

    public void start() {
        init();
    }

    public void verifySmsCode(String phone, String code) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        MemberRequests.post(null, "verifySmsCode", params, new MemberRequests.Reply() {
            @Override
            public void onReply(String reply) {
                if (MemberRequests.succeeded(reply)) {
                    view.onSmsCodeVerified();
                    view.submitResetRequest();
                } else {
                    // The text passed here is not shown; every failure, whether a rejected code or
                    // a failed request, reports the one fixed message through three view methods.
                    onFailed("驗證碼錯誤");
                }
            }

            @Override
            public void onFailed(String error) {
                String message = "驗證碼校驗失敗";
                view.onSmsVerifyFailed(message);
                view.onVerifyFailed(message);
                view.onRequestError(message);
            }
        });
    }
}
