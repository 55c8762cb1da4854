package presenter;

import views.CommentListView;
import x4.CommentModel;

/**
 * Loads the pages of a live broadcast's comments (20 a page) for its comment list: CommentModel's
 * pages, under this list's names.
 */
public class CommentListPresenter extends CommentModel {

    public CommentListPresenter(CommentListView view) {
        super(view);
    }

    public void start() {
        init();
    }

    public void detachView() {
        detach();
    }

    /** Page pageIndex (from 0) of the comments of newsId. */
    public String buildCommentRequest(int newsId, int type, int source, int pageIndex) {
        return buildCommentPageRequest(newsId, type, source, pageIndex);
    }

    public void requestComments(String url) {
        loadCommentPage(url);
    }
}
