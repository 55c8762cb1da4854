package presenter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import callback.RequestCallback;
import http.HttpClient;
import viewinterface.FocusFollowView;
import viewinterface.FocusInfoView;

/**
 * The author page's requests: the author ({apiAddress}getAuthor), the author's summary and
 * articles (20 from an offset), whether the reader follows the author, and following
 * ({apiAddress}topicSub / topicSubCancel, type 3).
 */
public class FocusDetailPresenter {
    private FocusInfoView infoView;
    private FocusFollowView followView;

    public void setInfoView(FocusInfoView infoView) {
        this.infoView = infoView;
    }

    public void setFollowView(FocusFollowView followView) {
        this.followView = followView;
    }

    private static String query(Map<?, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> e : params.entrySet()) {
            sb.append(sb.length() == 0 ? "?" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    public void loadAuthorInfo(String apiAddress, HashMap params) {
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
                if (infoView != null) infoView.onRelationshipLoaded(result);
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /** The author's articles as rows of their JSON members (from "list"). */
    public void loadAuthorNews(String apiAddress, String authorId, int start) {
        HttpClient.getInstance().get(apiAddress + "getAuthorArticles?authorID=" + authorId + "&start=" + start + "&count=20", new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                try {
                    JSONArray list = new JSONObject(result).optJSONArray("list");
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
                if (infoView != null) infoView.onNewsListLoaded(new ArrayList<HashMap<String, String>>());
            }
        });
    }

    public void checkSubscription(String apiAddress, HashMap<String, String> params) {
        final String authorId = params.get("authorID");
        HttpClient.getInstance().get(apiAddress + "getSubscribe?userID=" + params.get("userID") + "&type=3", new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                boolean follows = result != null && authorId != null && result.contains("\"" + authorId + "\"");
                if (infoView != null) infoView.onSubAuthorChecked(follows);
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    public void addFollow(String apiAddress, HashMap<String, String> params) {
        follow(apiAddress + "topicSub", params, true);
    }

    public void cancelFollow(String apiAddress, HashMap<String, String> params) {
        follow(apiAddress + "topicSubCancel", params, false);
    }

    private void follow(String url, HashMap<String, String> params, final boolean add) {
        HashMap<String, String> form = new HashMap<>(params);
        form.put("type", "3");
        form.put("topicID", params.get("authorID"));
        HttpClient.getInstance().post(url, form, new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (followView != null) followView.onFollowRequestStart();
            }

            @Override
            public void onSuccess(String result) {
                if (followView == null) return;
                if (add) followView.onAddFollowResult(ServerReply.toResultMap(result));
                else followView.onCancelFollowResult(ServerReply.toResultMap(result));
            }

            @Override
            public void onFail(String error) {
                if (followView == null) return;
                HashMap<String, String> failed = new HashMap<>();
                failed.put("success", "false");
                if (add) followView.onAddFollowResult(failed);
                else followView.onCancelFollowResult(failed);
            }
        });
    }
}
