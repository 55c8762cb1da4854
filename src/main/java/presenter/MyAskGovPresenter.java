/*
 * Supplies BaseListPresenter with the getMyQa URL for each page; the base class loads the page and
 * maps it to AskGovBean for the ListDataView.
 */
package presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.memberCenter.beans.Account;

import views.ListDataView;

/**
 * The signed-in member's ask-the-government questions (those sent with saveQa), from the server's
 * getMyQa, newest first.
 */
public class MyAskGovPresenter extends BaseListPresenter {
    private final ReaderApplication app;

    public MyAskGovPresenter(Context context, ListDataView view, ReaderApplication app) {
        super(view, AskGovBean.class);
        this.app = app;
    }

    @Override
    protected String getUrl(int page) {
        Account account = app.getAccount();
        // Without a signed-in member, userID is sent empty. start is page times PAGE_SIZE, so page
        // 2 asks from row 2 * PAGE_SIZE.
        String uid = account != null && account.getMember() != null ? account.getMember().getUserid() : "";
        return app.apiAddress + "getMyQa?userID=" + uid + "&start=" + page * PAGE_SIZE + "&count=" + PAGE_SIZE;
    }
}
