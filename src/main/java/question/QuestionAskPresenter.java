package question;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;

import java.util.HashMap;

import callback.RequestCallback;
import http.HttpClient;
import mvp.QuestionAskView;

/**
 * Sends a member's question on a question topic to the news service ({apiAddress}ask, the same
 * form as the quick-ask pop-up's: the member, the site, the question, the topic's id and title);
 * the answer is "true" when it was kept.
 */
public class QuestionAskPresenter {
    private final QuestionAskView view;

    public QuestionAskPresenter(QuestionAskView view) {
        this.view = view;
    }

    public HashMap<String, String> buildParams(Account account, String content, String subjectId, String deviceId, String title) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userID", account.getMember().getUserid());
        map.put("userName", account.getMember().getNickname());
        map.put("siteID", BaseApp.mode + "");
        map.put("question", content);
        map.put("subjectID", subjectId);
        map.put("topic", title);
        map.put("type", "0");
        map.put("device", deviceId);
        return map;
    }

    public void submit(HashMap<String, String> params) {
        HttpClient.getInstance().post(ReaderApplication.getInstance().apiAddress + "ask", params, new RequestCallback<String>() {
            @Override
            public void onStart() {
                view.showProgress();
            }

            @Override
            public void onSuccess(String result) {
                view.onAskFinished("true".equals(result));
            }

            @Override
            public void onFailure(String error) {
                view.onAskFinished(false);
            }
        });
    }
}
