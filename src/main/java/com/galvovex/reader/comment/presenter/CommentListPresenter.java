/*
 * Fetches a comment URL through HttpService and turns the JSON reply into NewsComment.ListEntity
 * lists for a CommentView. Hot and normal loads share one request path and differ only in which
 * array they read and which view methods receive the result. Only normal loads report paging,
 * through setHasMoretData. Failures still reach the view, with empty data.
 */
package com.galvovex.reader.comment.presenter;

import com.galvovex.reader.comment.bean.NewsComment;
import com.galvovex.reader.comment.view.CommentView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import callback.RequestCallback;
import net.HttpService;

/**
 * Loads a comment list for a CommentView: the hot comments of the reply's "hot" (or "list") array,
 * and a page of comments of its "list" array, with whether more follow.
 */
public class CommentListPresenter {
    private CommentView view;

    public CommentListPresenter(CommentView view) {
        this.view = view;
    }

    /**
     * After detachView, replies still in flight are ignored, because both callbacks return early
     * on a null view.
     */
    public void detachView() {
        view = null;
    }

    public void loadHotComments(String url) {
        load(url, true);
    }

    public void loadNormalComments(String url) {
        load(url, false);
    }

    private void load(String url, final boolean hot) {
        HttpService.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (view == null) {
                    return;
                }
                List<NewsComment.ListEntity> comments = new ArrayList<>();
                boolean hasMore = false;
                // The id to continue from is the last comment's id, and stays "0" when the page is
                // empty or the reply does not parse.
                String lastId = "0";
                try {
                    JSONObject json = new JSONObject(result);
                    // A hot load prefers "hot" and falls back to "list" when that array is absent,
                    // while a normal load always reads "list". A missing array leaves the page
                    // empty.
                    JSONArray array = hot && json.optJSONArray("hot") != null ? json.optJSONArray("hot") : json.optJSONArray("list");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        comments.add(toComment(array.getJSONObject(i)));
                    }
                    hasMore = json.optBoolean("hasMore", false);
                    if (!comments.isEmpty()) {
                        lastId = String.valueOf(comments.get(comments.size() - 1).getCommentID());
                    }
                } catch (Exception e) {
                    // A parse error discards partly read comments, so the view gets an empty page
                    // rather than a partial one, with hasMore false and lastId "0".
                    comments.clear();
                }
                if (hot) {
                    view.getHotCommentsData(comments);
                } else {
                    view.getNomalCommentsData(comments);
                    view.setHasMoretData(hasMore, lastId);
                }
            }

            @Override
            public void onFail(String error) {
                if (view == null) {
                    return;
                }
                if (hot) {
                    view.getHotCommentsData(new ArrayList<NewsComment.ListEntity>());
                } else {
                    view.getNomalCommentsData(new ArrayList<NewsComment.ListEntity>());
                    // A failed normal load reports the same values an empty reply would: no more
                    // pages and id "0".
                    view.setHasMoretData(false, "0");
                }
            }
        });
    }

    /** One comment of the reply; the server names some fields otherwise (id, created, userIcon). */
    private static NewsComment.ListEntity toComment(JSONObject item) {
        NewsComment.ListEntity comment = new NewsComment.ListEntity();
        // Each field reads the main key and falls back to the server's other name. For example,
        // {"id":42} without commentID gives 42, and a comment with neither key gets 0.
        comment.setCommentID(item.optInt("commentID", item.optInt("id")));
        comment.setContent(item.optString("content"));
        comment.setUserName(item.optString("userName"));
        comment.setUserID(item.optInt("userID"));
        comment.setFaceUrl(item.optString("faceUrl", item.optString("userIcon")));
        comment.setCreateTime(item.optString("createTime", item.optString("created")));
        comment.setCountPraise(item.optInt("countPraise"));
        comment.setParentID(item.optInt("parentID"));
        comment.setParentUserName(item.optString("parentUserName", item.optString("parentUser")));
        return comment;
    }
}
