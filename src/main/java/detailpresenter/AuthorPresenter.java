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
                onAuthorFollowed(result != null && authorId != null && result.contains("\"" + authorId + "\""));
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /** Whether the reader follows the author, as loadAuthor found. */
    protected void onAuthorFollowed(boolean follows) {
        if (view instanceof CollectCallback) ((CollectCallback) view).onSubAuthorChanged(follows);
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
                onFollowStart();
            }

            @Override
            public void onSuccess(String result) {
                onFollowAnswer(follow, ServerReply.toResultMap(result));
            }

            @Override
            public void onFail(String error) {
                onFollowFailed(follow);
            }
        });
    }

    /** A follow or unfollow request is being sent (nothing to show here). */
    protected void onFollowStart() {
    }

    /** The server's answer to follow (follow true) or unfollow. */
    protected void onFollowAnswer(boolean follow, HashMap<String, String> map) {
        if (follow) {
            if (view instanceof DetailDataCallback) ((DetailDataCallback) view).onFollowAuthorResult(map);
        } else if (view instanceof CollectCallback) {
            ((CollectCallback) view).onSubAuthorStatus(map);
        }
    }

    /** A follow or unfollow request that failed. */
    protected void onFollowFailed(boolean follow) {
        if (view instanceof CollectCallback) ((CollectCallback) view).resetSubAuthor();
    }
}
