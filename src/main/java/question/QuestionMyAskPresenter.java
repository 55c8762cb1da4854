/*
 * Builds the paged getMyQa request for the member's asks; BaseListPresenter parses each row as a
 * MyAskResultBean ListBean.
 */
package question;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.question.bean.QuestionAnwserBean;

import presenter.BaseListPresenter;
import views.ListDataView;

/**
 * The questions the signed-in member asked, from the server's getMyQa.
 */
public class QuestionMyAskPresenter extends BaseListPresenter {
    private final ReaderApplication app;

    public QuestionMyAskPresenter(Context context, ListDataView view, int catId) {
        super(view, QuestionAnwserBean.MyAskResultBean.ListBean.class);
        this.app = (ReaderApplication) context.getApplicationContext();
    }

    @Override
    protected String getUrl(int page) {
        Account account = app.getAccount();
        // An absent account or member sends an empty userID; start is page times PAGE_SIZE.
        String uid = account != null && account.getMember() != null ? account.getMember().getUserid() : "";
        return app.apiAddress + "getMyQa?userID=" + uid + "&start=" + page * PAGE_SIZE + "&count=" + PAGE_SIZE;
    }
}
