/*
 * Builds request URLs for an author page and routes each reply to one of two optional views.
 * Author info, summary and article rows go to infoView; follow progress and results go to
 * followView. Follow checks and follow changes are handed to AuthorPresenter's loadAuthor, follow
 * and unfollow, which answer through the protected hooks overridden here. Each view is set on its
 * own and may stay null, in which case its callbacks are dropped.
 */
package presenter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import callback.RequestCallback;
import detailpresenter.AuthorPresenter;
import http.HttpClient;
import viewinterface.FocusFollowView;
import viewinterface.FocusInfoView;

/**
 * The author page's requests: the author ({apiAddress}getAuthor), the author's summary and
 * articles (20 from an offset), and, as AuthorPresenter asks, whether the reader follows the author
 * and following ({apiAddress}topicSub / topicSubCancel, type 3).
 */
public class FocusDetailPresenter extends AuthorPresenter {
    private FocusInfoView infoView;
    private FocusFollowView followView;

    public void setInfoView(FocusInfoView infoView) {
        this.infoView = infoView;
    }

    public void setFollowView(FocusFollowView followView) {
        this.followView = followView;
    }

    /**
     * Turns the map into a query string in the map's iteration order, with '?' before the first
     * pair and '&' before each later one. For {authorID=7, start=0} in that order it gives
     * ?authorID=7&start=0; an empty map gives an empty string.
     */
    private static String query(Map<?, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> e : params.entrySet()) {
            sb.append(sb.length() == 0 ? "?" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    public void loadAuthorInfo(String apiAddress, HashMap params) {
        // The raw reply text goes to the view; a failure tells the view nothing, so a loading
        // state shown in onStart is not ended here.
        HttpClient.getInstance().get(apiAddress + "getAuthor" + query(params), new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (infoView != null) infoView.showLoading();
            }

            @Override
            public void onSuccess(String result) {
                if (infoView != null) infoView.onFocusDataLoaded(result);
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    public void loadAuthorSummary(String apiAddress, String authorId) {
        HttpClient.getInstance().get(apiAddress + "getAuthorSummary?authorID=" + authorId, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // The summary reply is passed on as raw text, with no parsing here.
                if (infoView != null) infoView.onRelationshipLoaded(result);
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /** The author's articles as rows of their JSON members (from "list"). */
    public void loadAuthorNews(String apiAddress, String authorId, int start) {
        // The count is fixed at 20; start is passed through unchanged as the offset.
        HttpClient.getInstance().get(apiAddress + "getAuthorArticles?authorID=" + authorId + "&start=" + start + "&count=20", new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                try {
                    JSONArray list = new JSONObject(result).optJSONArray("list");
                    // Each item becomes a map of its keys to optString values, so numbers and
                    // nested values arrive as text. A missing list gives no rows, and a parse
                    // error keeps the rows built before it, so the view always gets a list.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        HashMap<String, String> row = new HashMap<>();
                        for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            row.put(key, item.optString(key));
                        }
                        rows.add(row);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (infoView != null) infoView.onNewsListLoaded(rows);
            }

            @Override
            public void onFail(String error) {
                // A failed request is delivered as an empty list, the same as a reply with no
                // articles.
                if (infoView != null) infoView.onNewsListLoaded(new ArrayList<HashMap<String, String>>());
            }
        });
    }

    public void checkSubscription(String apiAddress, HashMap<String, String> params) {
        loadAuthor(apiAddress, params);
    }

    /**
     * Passes the follow state reported to this hook on to infoView.
     */
    @Override
    protected void onAuthorFollowed(boolean follows) {
        if (infoView != null) infoView.onSubAuthorChecked(follows);
    }

    public void addFollow(String apiAddress, HashMap<String, String> params) {
        follow(apiAddress, params);
    }

    public void cancelFollow(String apiAddress, HashMap<String, String> params) {
        unfollow(apiAddress, params);
    }

    @Override
    protected void onFollowStart() {
        if (followView != null) followView.onFollowRequestStart();
    }

    /**
     * Both follow and unfollow answers land here; add picks the view callback.
     */
    @Override
    protected void onFollowAnswer(boolean add, HashMap<String, String> map) {
        if (followView == null) return;
        if (add) followView.onAddFollowResult(map);
        else followView.onCancelFollowResult(map);
    }

    @Override
    protected void onFollowFailed(boolean add) {
        // A failed follow request is reported as an ordinary answer with success set to "false".
        // The view therefore handles it through the same callback as a rejected reply.
        HashMap<String, String> failed = new HashMap<>();
        failed.put("success", "false");
        onFollowAnswer(add, failed);
    }
}
