package contract;

import com.alibaba.fastjson.JSONObject;

import mvp.BaseView;

/**
 * The answer detail screen: the question with its answer, and the results of a praise and of a
 * comment.
 */
public interface AnswerDetailView extends BaseView {
    void onAnswerDetail(JSONObject data);

    void onPraiseResult(boolean result);

    void onPraiseError(String errorMessage);

    void onCommentCommitted(boolean success);
}
