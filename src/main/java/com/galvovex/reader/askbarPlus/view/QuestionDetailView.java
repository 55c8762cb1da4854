package com.galvovex.reader.askbarPlus.view;

import com.galvovex.reader.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.reader.askbarPlus.bean.AskBarQuestionDetailBean;

/**
 * The ask-bar question screen: gets the question with its answer, and the detail around it.
 */
public interface QuestionDetailView {
    void getAskBarPlusQuestionDetail(AskBarPlusQuestListResponse.ListEntity question, AskBarQuestionDetailBean askBarQuestionDetailBean);
}
