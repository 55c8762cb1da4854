/*
 * Fetches comment lists for an article or a comment and hands the parsed results to a
 * CommentListView. The build methods turn ids and page numbers into request addresses, and the
 * three load methods send them. A shared callback routes each reply by kind: 0 for hot comments, 1
 * for an article's page and 2 for replies. detach must be called when the view goes away, so that
 * late replies reach nothing.
 */
package x4;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.bean.Comment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import callback.RequestCallback;
import http.HttpClient;
import okhttp3.Call;
import views.CommentListView;

/**
 * Loads comment lists from {apiAddress}getComments: the hot and the newest comments of an
 * article and the replies to a comment. The requests are the addresses the build methods give.
 */
public class CommentModel {
    private CommentListView view;
    /**
     * Only the most recent request is kept, so detach cancels just that one.
     */
    private Call call;

    public CommentModel(CommentListView view) {
        this.view = view;
    }

    public void init() {
    }

    public void detach() {
        if (call != null) {
            call.cancel();
        }
        // Clearing the view makes every callback below return early, even for a reply already
        // under way.
        view = null;
    }

    private static String api() {
        return ReaderApplication.getInstance().apiAddress;
    }

    /** Hot comments of an article, e.g. getHotComments?id=1101&type=0&userID=7&start=0&count=3&source=0. */
    public static String buildCommentListRequest(int newsId, int type, String userId, int offset, int count, int source) {
        return api() + "getHotComments?id=" + newsId + "&type=" + type + "&userID=" + userId + "&start=" + offset
                + "&count=" + count + "&source=" + source;
    }

    /** A page (from 0) of 20 comments of an article. */
    public String buildCommentPageRequest(int newsId, int type, int source, int page) {
        // Pages are 20 long, so page 2 asks for start=40&count=20.
        return api() + "getComments?id=" + newsId + "&type=" + type + "&start=" + (page * 20) + "&count=20&source=" + source;
    }

    /** A page (from 0) of 20 replies to the comment parentId. */
    public String buildReplyListRequest(int parentId, int page, int source) {
        return api() + "getReplies?parentID=" + parentId + "&start=" + (page * 20) + "&count=20&source=" + source;
    }

    /** The hot comments ("hot") go to onHotCommentsLoaded. */
    public void loadCommentList(String url) {
        load(url, 0);
    }

    public void loadCommentPage(String url) {
        load(url, 1);
    }

    public void loadReplyList(String url) {
        load(url, 2);
    }

    private void load(String url, final int kind) {
        call = HttpClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) view.showLoading();
            }

            @Override
            public void onSuccess(String result) {
                if (view == null) return;
                view.hideLoading();
                try {
                    JSONObject json = new JSONObject(result);
                    // Kinds 1 and 2 use the "list" array; kind 0 reports the "hot" array instead.
                    ArrayList<Comment> list = parse(json.optJSONArray("list"));
                    if (kind == 0) {
                        view.onHotCommentsLoaded(parse(json.optJSONArray("hot")));
                        // Hot comments end here and report no paging state.
                        return;
                    }
                    if (kind == 2) {
                        view.onRepliesLoaded(list);
                    } else {
                        view.onNormalCommentsLoaded(list);
                    }
                    // The cursor is the id of the last comment received, or "" when the page is
                    // empty; a missing hasMore counts as false.
                    view.onLoadMoreState(json.optBoolean("hasMore"), list.isEmpty() ? "" : String.valueOf(list.get(list.size() - 1).getId()));
                } catch (Exception e) {
                    // An exception while parsing surfaces through showError, which by default
                    // forwards to onLoadError.
                    view.showError(e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                if (view == null) return;
                view.hideLoading();
                // Failures clear the loading state before the error is reported.
                view.showError(error);
            }
        });
    }

    /**
     * Skips null or non-object entries, and a null array gives an empty list, so callers never get
     * null.
     */
    public static ArrayList<Comment> parse(JSONArray array) {
        ArrayList<Comment> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(new Comment(item));
                }
            }
        }
        return list;
    }
}
