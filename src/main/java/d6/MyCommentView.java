package d6;

import com.galvovex.reader.memberCenter.beans.MyComment;

import java.util.ArrayList;

/**
 * The member's comment list as MyCommentPresenter drives it.
 */
public interface MyCommentView {
    void showToast(String msg);

    void showLoading();

    void hideLoading();

    /** The first page, after a load or a refresh. */
    void showMyCommentData(ArrayList<MyComment.ListEntity> beans);

    /** A further page. */
    void appendNextData(ArrayList<MyComment.ListEntity> listEntities);

    /** Whether the server has more, and the offset of the next page. */
    void setHasMore(boolean hasMore, int offSet);

    /** A refresh or further page is loading (isShow) or done; isResetFooterView resets the footer. */
    void showMoreLoading(boolean isShow, boolean isResetFooterView);
}
