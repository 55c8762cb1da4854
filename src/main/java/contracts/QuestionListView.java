/*
 * Reports a question list screen's state: the question types, the first page or further pages of
 * questions, whether more remain with a total count, loading and errors.
 */
package contracts;

import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.bean.QuestionTypeBean;

import java.util.List;

/**
 * What QuestionListPresenter reports to a question list screen.
 */
public interface QuestionListView {
    void setQuestionTypes(List<QuestionTypeBean> typeList);

    void setFirstPage(List<QuestionListBean> list);

    void appendPage(List<QuestionListBean> list);

    void setHasMoreData(boolean hasMore, int totalCount);

    void showLoading();

    void hideLoading();

    void showError(String msg);
}
