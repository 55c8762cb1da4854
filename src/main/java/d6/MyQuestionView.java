package d6;

import com.galvovex.product.memberCenter.beans.MyQuestion;

import java.util.List;

/**
 * The member's question list as MyQuestionPresenter drives it.
 */
public interface MyQuestionView {
    void showToast(String msg);

    void showLoading();

    void hideLoading();

    /** The first page, after a load or a refresh. */
    void showMyQuestionData(List<MyQuestion> questions);

    /** A further page. */
    void appendNextData(List<MyQuestion> questions);

    /** Whether the server has more, and the offset of the next page. */
    void setHasMore(boolean hasMore, int offSet);

    /** A refresh or further page is loading (isShow) or done; isResetFooterView resets the footer. */
    void showMoreLoading(boolean isShow, boolean isResetFooterView);
}
