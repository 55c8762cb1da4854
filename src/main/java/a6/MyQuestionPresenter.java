package a6;

import android.content.Context;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.MyQuestion;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.HttpService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import callback.RequestCallback;
import d6.MyQuestionView;

/**
 * Loads the questions the member asked from the news service
 * (getMyQa?userID=&start=&count=PAGE_SIZE, reply {list:[...], hasMore}). start loads the first
 * page, refresh reloads it, loadMore asks for the page at an offset. Each first page reaches the
 * view as a new list, which the view then keeps appending to.
 */
public class MyQuestionPresenter {
    public static final int PAGE_SIZE = 20;

    private final Context context;
    private final ReaderApplication appData;
    private MyQuestionView view;
    private final String uid;
    /** The rows last handed to the view as its first page. */
    private List<MyQuestion> rows = new ArrayList<>();
    private boolean hasMore = false;

    public MyQuestionPresenter(Context context, ReaderApplication appData, MyQuestionView view, String uid) {
        this.context = context;
        this.appData = appData;
        this.view = view;
        this.uid = uid;
    }

    /** Loads the first page, with the view's loading indicator. */
    public void start() {
        view.showLoading();
        loadFirst();
    }

    /** Reloads the first page, with the refresh header showing. */
    public void refresh(int rowCount, int offset) {
        if (view != null) {
            view.showMoreLoading(true, false);
        }
        loadFirst();
    }

    /** Asks for the page after the shown rows: from offset, or from rowCount where no offset is known. */
    public void loadMore(int rowCount, int offset) {
        final int start = offset > 0 ? offset : rowCount;
        request(start, new Result() {
            @Override
            public void onPage(List<MyQuestion> page, boolean more) {
                view.showMoreLoading(false, true);
                view.appendNextData(page);
                view.setHasMore(more, start + page.size());
            }

            @Override
            public void onError(String msg) {
                view.showToast(msg);
                view.showMoreLoading(false, true);
                view.setHasMore(hasMore, start);
            }
        });
    }

    public void detachView() {
        view = null;
    }

    private void loadFirst() {
        request(0, new Result() {
            @Override
            public void onPage(List<MyQuestion> page, boolean more) {
                view.hideLoading();
                rows = page;
                hasMore = more;
                view.showMyQuestionData(rows);
                view.setHasMore(hasMore, rows.size());
            }

            @Override
            public void onError(String msg) {
                view.hideLoading();
                view.showToast(msg);
                // the view clears the list it is given before taking the new one: hand it a copy
                rows = new ArrayList<>(rows);
                view.showMyQuestionData(rows);
            }
        });
    }

    private void request(int start, final Result result) {
        String url = context.getString(R.string.app_global_address) + "getMyQa?userID=" + uid
                + "&start=" + start + "&count=" + PAGE_SIZE;
        HttpService.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String reply) {
                if (view == null) {
                    return;
                }
                List<MyQuestion> page;
                boolean more;
                try {
                    JSONObject json = new JSONObject(reply);
                    page = new Gson().fromJson(json.optJSONArray("list") == null ? "[]" : json.getJSONArray("list").toString(),
                            new TypeToken<ArrayList<MyQuestion>>() {
                            }.getType());
                    more = json.optBoolean("hasMore", false);
                } catch (Exception e) {
                    result.onError(context.getString(R.string.network_error));
                    return;
                }
                result.onPage(page, more);
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    result.onError(context.getString(R.string.network_error));
                }
            }
        });
    }

    private interface Result {
        void onPage(List<MyQuestion> page, boolean more);

        void onError(String msg);
    }
}
