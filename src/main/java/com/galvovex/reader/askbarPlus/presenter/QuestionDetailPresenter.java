/*
 * Fetches one question by id with a GET to getAskBarQuestion and parses the same reply twice with
 * Gson. Once it becomes a ListEntity and once an AskBarQuestionDetailBean, each taking its own
 * fields from one JSON object. The view gets both, and release drops the view so later replies are
 * discarded.
 */
package com.galvovex.reader.askbarPlus.presenter;

import com.galvovex.reader.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.reader.askbarPlus.bean.AskBarQuestionDetailBean;
import com.galvovex.reader.askbarPlus.view.QuestionDetailView;
import com.galvovex.reader.config.AppConfig;
import com.galvovex.reader.core.network.service.HttpClient;
import com.galvovex.reader.digital.callback.RequestCallback;
import com.google.gson.Gson;

/**
 * Loads an ask-bar question with its answer (the server's getAskBarQuestion) for the question
 * screen; the one reply fills both the question and its detail.
 */
public class QuestionDetailPresenter {
    /**
     * Null after release.
     */
    private QuestionDetailView view;

    public QuestionDetailPresenter(QuestionDetailView view) {
        this.view = view;
    }

    public void loadQuestion(String questionId) {
        // The id is appended to the query as given, without encoding.
        HttpClient.getInstance().get(AppConfig.getInstance().getApiUrl() + "/getAskBarQuestion?qid=" + questionId, new RequestCallback<String>() {
            @Override
            public void onSuccess(String reply) {
                // The reply can arrive after release, so the view is checked before use.
                if (view != null) {
                    Gson gson = new Gson();
                    view.getAskBarPlusQuestionDetail(gson.fromJson(reply, AskBarPlusQuestListResponse.ListEntity.class),
                            gson.fromJson(reply, AskBarQuestionDetailBean.class));
                }
            }

            @Override
            public void onFail(String failure) {
            }
        });
    }

    public void release() {
        view = null;
    }
}
