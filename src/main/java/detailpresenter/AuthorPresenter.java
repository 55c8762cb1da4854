package detailpresenter;

import java.util.HashMap;

import callback.RequestCallback;
import collectview.CollectCallback;
import detailview.DetailDataCallback;
import http.HttpClient;
import presenter.ServerReply;

/**
 * Following the author of an article: whether the reader follows (loadAuthor), follow and
 * unfollow ({apiAddress}topicSub / topicSubCancel with type 3 and the author as topicID).
 */
public class AuthorPresenter {
    private Object view;

    public void attachView(Object view) {
        this.view = view;
    }

    public void loadAuthor(String apiAddress, final HashMap<String, String> params) {
        final String authorId = params.get("authorID");
        HttpClient.getInstance().get(apiAddress + "getSubscribe?userID=" + params.get("userID") + "&type=3", new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                boolean follows = result != null && authorId != null && result.contains("\"" + authorId + "\"");
                if (view instanceof CollectCallback) ((CollectCallback) view).onSubAuthorChanged(follows);
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    public void follow(String apiAddress, HashMap<String, String> params) {
        send(apiAddress + "topicSub", params, true);
    }

    public void unfollow(String apiAddress, HashMap<String, String> params) {
        send(apiAddress + "topicSubCancel", params, false);
    }

    private void send(String url, HashMap<String, String> params, final boolean follow) {
        HashMap<String, String> form = new HashMap<>(params);
        form.put("type", "3");
        form.put("topicID", params.get("authorID"));
        HttpClient.getInstance().post(url, form, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                HashMap<String, String> map = ServerReply.toResultMap(result);
                if (follow) {
                    if (view instanceof DetailDataCallback) ((DetailDataCallback) view).onAddCommentResult(map);
                } else if (view instanceof CollectCallback) {
                    ((CollectCallback) view).onSubAuthorStatus(map);
                }
            }

            @Override
            public void onFail(String error) {
                if (view instanceof CollectCallback) ((CollectCallback) view).resetSubAuthor();
            }
        });
    }
}
