/*
 * Runs the answer detail screen's three requests and sends each result to the attached view, if
 * there is one. Every callback checks getView for null, because the view can detach before a reply
 * arrives. The detail is fetched through HttpService, while praise and comment are posted through
 * HttpClient by the post helper. Praise and comment both attach the logged-in member's id from
 * userId.
 */
package presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;

import java.util.HashMap;

import callback.RequestCallback;
import contract.AnswerDetailView;
import http.HttpClient;
import mvp.BasePresenter;
import net.HttpService;

/**
 * Loads a question's answer (getAnswerDetail?id=), praises it or withdraws the praise
 * (questionPraise, type "1" / "9") and posts a comment on it (submitComment) for AnswerDetailView.
 */
public class AnswerDetailPresenter extends BasePresenter<AnswerDetailView> {

    public void getAnswerDetail(String id) {
        ReaderApplication app = ReaderApplication.getInstance();
        HttpService.getInstance().get(app.apiAddress + "getAnswerDetail?id=" + id, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String reply) {
                JSONObject data;
                try {
                    data = JSON.parseObject(reply);
                } catch (RuntimeException e) {
                    // A parse error is handled like a network failure, so the user sees the same
                    // load-failed message.
                    onFail(e.getMessage());
                    return;
                }
                // A parse that gives no object is dropped without a message.
                if (getView() != null && data != null) {
                    getView().onAnswerDetail(data);
                }
            }

            @Override
            public void onFail(String error) {
                if (getView() != null) {
                    getView().showToast("加載失敗，請稍後重試");
                }
            }
        });
    }

    public void praiseQuestion(String id, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        params.put("userID", userId());
        post("questionPraise", params, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String reply) {
                if (getView() != null) {
                    // Only a reply of "true", with surrounding whitespace ignored, counts as
                    // success; for example "true\n" passes, and null or "false" do not.
                    getView().onPraiseResult("true".equals(reply == null ? null : reply.trim()));
                }
            }

            @Override
            public void onFail(String error) {
                if (getView() != null) {
                    getView().onPraiseError(error);
                }
            }
        });
    }

    public void commitComment(String id, String content, String userName, String parentId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("rootID", id);
        params.put("content", content);
        params.put("userName", userName);
        params.put("parentID", parentId);
        params.put("userID", userId());
        // Marks the comment as one on an answer; the root is the answer id and parentID is the
        // comment being replied to.
        params.put("sourceType", "4");
        post("submitComment", params, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String reply) {
                boolean success;
                try {
                    // A reply without a "success" field reads as false. An unparsable reply, or
                    // one that parses to nothing and throws on the read, also ends as false
                    // through the catch.
                    success = JSON.parseObject(reply).getBooleanValue("success");
                } catch (RuntimeException e) {
                    success = false;
                }
                if (getView() != null) {
                    getView().onCommentCommitted(success);
                }
            }

            @Override
            public void onFail(String error) {
                if (getView() != null) {
                    getView().onCommentCommitted(false);
                }
            }
        });
    }

    private String userId() {
        Account account = ReaderApplication.getInstance().getAccount();
        // When no one is logged in, or the account has no member, an empty id is sent.
        return account != null && account.getMember() != null ? account.getMember().getUserid() : "";
    }

    private void post(String path, HashMap<String, String> params, RequestCallback<String> callback) {
        // The path is appended directly to the service address, for example "questionPraise" or
        // "submitComment".
        HttpClient.getInstance().post(ReaderApplication.getInstance().apiAddress + path, params, callback);
    }
}
