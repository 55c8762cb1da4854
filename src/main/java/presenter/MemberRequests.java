package presenter;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;

import java.util.Map;

import callback.RequestCallback;
import http.HttpClient;

/**
 * The member service calls of the presenters: a form post to a path of the app's server
 * (or of the apiUrl given), answered with the reply text or the failure.
 */
class MemberRequests {

    static String url(String apiUrl, String path) {
        String base = apiUrl != null ? apiUrl : ReaderApplication.getInstance().apiAddress;
        return base + path;
    }

    static void post(String apiUrl, String path, Map<String, String> params, final Reply reply) {
        HttpClient.getInstance().post(url(apiUrl, path), params, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                reply.onReply(result);
            }

            @Override
            public void onFail(String error) {
                reply.onFailed(error);
            }
        });
    }

    /** The account in a reply, or null when the reply is not one. */
    static Account account(String reply) {
        try {
            return Account.objectFromData(reply);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** True for replies "true" or holding "success":true. */
    static boolean succeeded(String reply) {
        return reply != null && ("true".equals(reply.trim()) || reply.replace(" ", "").contains("\"success\":true"));
    }

    interface Reply {
        void onReply(String reply);

        void onFailed(String error);
    }
}
