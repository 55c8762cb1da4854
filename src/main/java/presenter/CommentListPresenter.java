package presenter;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.bean.Comment;

import org.json.JSONObject;

import java.util.ArrayList;

import callback.RequestCallback;
import http.HttpClient;
import okhttp3.Call;
import views.CommentListView;
import x4.CommentModel;

/**
 * Loads the pages of a live broadcast's comments (20 a page) for its comment list.
 */
public class CommentListPresenter {
    private CommentListView view;
    private Call call;

    public CommentListPresenter(CommentListView view) {
        this.view = view;
    }

    public void start() {
    }

    public void detachView() {
        if (call != null) {
            call.cancel();
        }
        view = null;
    }

    /** Page pageIndex (from 0) of the comments of newsId. */
    public String buildCommentRequest(int newsId, int type, int source, int pageIndex) {
        return ReaderApplication.getInstance().apiAddress + "getComments?id=" + newsId + "&type=" + type
                + "&start=" + (pageIndex * 20) + "&count=20&source=" + source;
    }

    public void requestComments(String url) {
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
                    ArrayList<Comment> list = CommentModel.parse(json.optJSONArray("list"));
                    view.showComments(list);
                    view.onLoadStatus(json.optBoolean("hasMore"), list.isEmpty() ? "" : String.valueOf(list.get(list.size() - 1).getId()));
                } catch (Exception e) {
                    view.onLoadError(e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                if (view == null) return;
                view.hideLoading();
                view.onLoadError(error);
            }
        });
    }
}
