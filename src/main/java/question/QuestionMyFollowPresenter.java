/*
 * Pages through every question topic from getQaList and passes on only those that
 * TopicFollowManager marks as followed.
 */
package question;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.question.bean.QuestionListBean;

import java.util.ArrayList;
import java.util.List;

import presenter.BaseListPresenter;
import presenters.TopicFollowManager;
import views.ListDataView;

/**
 * The question topics the user follows (TopicFollowManager) among the server's getQaList.
 */
public class QuestionMyFollowPresenter extends BaseListPresenter {
    private final ReaderApplication app;

    public QuestionMyFollowPresenter(Context context, ListDataView view, int catId) {
        super(view, QuestionListBean.class);
        this.app = (ReaderApplication) context.getApplicationContext();
    }

    @Override
    protected String getUrl(int page) {
        return app.apiAddress + "getQaList?start=" + page * PAGE_SIZE + "&count=" + PAGE_SIZE;
    }

    @Override
    protected void deliver(int page, List items) {
        List<QuestionListBean> followed = new ArrayList<>();
        for (Object item : items) {
            // Each item is cast to QuestionListBean, the row class given to the base constructor.
            QuestionListBean bean = (QuestionListBean) item;
            if (TopicFollowManager.INSTANCE.isFollowed(bean.getFileId() + "")) {
                followed.add(bean);
            }
        }
        super.deliver(page, followed);
    }
}
