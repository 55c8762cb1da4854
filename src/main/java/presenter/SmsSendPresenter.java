package presenter;

import java.util.LinkedHashMap;
import java.util.Map;

import callback.AccountCallback;

/**
 * Asks the member service to send an SMS code to a phone number.
 */
public class SmsSendPresenter {
    private final AccountCallback view;

    public SmsSendPresenter(AccountCallback view) {
        this.view = view;
    }

    public void init() {
    }

    public void start() {
        init();
    }

    /** phone with its area code's digits in front, e.g. "85366123456"; mainland: a 0086 number. */
    public void sendSmsCode(String phone, boolean mainland) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("isMainland", String.valueOf(mainland));
        MemberRequests.post(null, "sendSmsCode", params, new MemberRequests.Reply() {
            @Override
            public void onReply(String reply) {
                if (MemberRequests.succeeded(reply)) {
                    view.onSmsSent();
                    view.onSmsCodeSent();
                } else {
                    onFailed(reply);
                }
            }

            @Override
            public void onFailed(String error) {
                view.onSmsSendFailed();
                view.onSmsFailed();
                view.onSmsCodeSendFailed();
            }
        });
    }
}
