/*
 * Builds the paged request for the signed-in member's questions; BaseListPresenter sends it and
 * parses each row as a QuestionListBean for the ListDataView.
 */
package presenters;

import android.app.Activity;
import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.question.bean.QuestionListBean;

import presenter.BaseListPresenter;
import views.ListDataView;

/**
 * The signed-in member's own questions (those sent with saveQa) with their review status, from the
 * server's myQuestions.
 */
public class MyQuestionTalkPresenter extends BaseListPresenter {
    private final ReaderApplication app;

    public MyQuestionTalkPresenter(Context context, ListDataView view, Activity host) {
        super(view, QuestionListBean.class);
        this.app = (ReaderApplication) context.getApplicationContext();
    }

    @Override
    protected String getUrl(int page) {
        Account account = app.getAccount();
        // With no account or no member the userID is sent empty instead of failing; start is page
        // times PAGE_SIZE, so page 0 begins at 0.
        String uid = account != null && account.getMember() != null ? account.getMember().getUserid() : "";
        return app.apiAddress + "getMyQa?userID=" + uid + "&start=" + page * PAGE_SIZE + "&count=" + PAGE_SIZE;
    }
}
