/*
 * Fetches every ask on one question in a single request and gives them to a QAListFragment as its
 * only page. start shows loading and builds the URL from newsId and mode. The callback parses the
 * reply's list array with Gson, and a parse failure goes through the same error path as a network
 * failure.
 */
package presenters;

import android.app.Activity;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.question.bean.QuestionAnwserBean;
import com.galvovex.product.question.ui.QAListFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import callback.RequestCallback;
import net.HttpService;

/**
 * The asks put to one question and their answers, from the news service's getAskList
 * (subjectID: the question, mode 0 the hottest first, 1 the newest first), in one page.
 */
public class QAListPresenter {
    private final int newsId;
    private final int mode;
    private final QAListFragment view;
    private final Activity host;

    public QAListPresenter(int newsId, int mode, QAListFragment view, Activity host) {
        this.newsId = newsId;
        this.mode = mode;
        this.view = view;
        this.host = host;
    }

    public void start() {
        view.showLoading();
        String url = ReaderApplication.getInstance().apiAddress + "getAskList?subjectID=" + newsId + "&mode=" + mode;
        HttpService.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                // A reply that arrives after the host activity began finishing is dropped, so the
                // fragment is not updated.
                if (host.isFinishing()) {
                    return;
                }
                List<QuestionAnwserBean> list = new ArrayList<>();
                try {
                    JsonArray array = JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("list");
                    // A reply with no list member yields an empty page rather than an error.
                    if (array != null) {
                        Gson gson = new Gson();
                        for (JsonElement item : array) {
                            list.add(gson.fromJson(item, QuestionAnwserBean.class));
                        }
                    }
                } catch (RuntimeException e) {
                    // Any runtime error from parsing, such as a reply that is not a JSON object,
                    // is sent to onFailure, which hides loading and shows the message.
                    onFailure("數據解析失敗");
                    return;
                }
                view.setFirstPage(list);
                // Always reports no more data, because the whole set came in this one reply.
                view.setHasMoreData(false, list.size());
            }

            @Override
            public void onFailure(String error) {
                view.hideLoading();
                view.showError(error);
            }
        });
    }
}
