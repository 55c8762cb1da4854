package a6;

import android.content.Context;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.reader.memberCenter.beans.MyComment;

import net.HttpService;

import java.util.ArrayList;

import callback.RequestCallback;
import d6.MyCommentView;

/**
 * Loads the member's own comments from the news service, a page at a time
 * (getMyComments?userID=&start=&count=PAGE_SIZE). Made by the list when it is first shown, it
 * loads the first page at once; refresh reloads it, loadMore asks for the page at an offset.
 * Each first page reaches the view as a new list, which the view then keeps appending to.
 */
public class MyCommentPresenter {
    public static final int PAGE_SIZE = 20;

    private final Context context;
    private final ReaderApplication appData;
    private MyCommentView view;
    private final String uid;
    /** The rows last handed to the view as its first page. */
    private ArrayList<MyComment.ListEntity> rows = new ArrayList<>();
    private boolean hasMore = false;

    public MyCommentPresenter(Context context, ReaderApplication appData, MyCommentView view, String uid) {
        this.context = context;
        this.appData = appData;
        this.view = view;
        this.uid = uid;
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
    public void loadMore(int rowCount, final int offset) {
        final int start = offset > 0 ? offset : rowCount;
        request(start, new Result() {
            @Override
            public void onPage(MyComment page) {
                view.showMoreLoading(false, true);
                ArrayList<MyComment.ListEntity> more = rowsOf(page);
                view.appendNextData(more);
                view.setHasMore(more.size() >= PAGE_SIZE, start + more.size());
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
            public void onPage(MyComment page) {
                view.hideLoading();
                rows = rowsOf(page);
                hasMore = rows.size() >= PAGE_SIZE;
                view.showMyCommentData(rows);
                view.setHasMore(hasMore, rows.size());
            }

            @Override
            public void onError(String msg) {
                view.hideLoading();
                view.showToast(msg);
                // the view clears the list it is given before taking the new one: hand it a copy
                rows = new ArrayList<>(rows);
                view.showMyCommentData(rows);
            }
        });
    }

    private void request(int start, final Result result) {
        String url = context.getString(R.string.app_global_address) + "getMyComments?userID=" + uid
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
                MyComment page = MyComment.objectFromData(reply);
                if (page == null) {
                    result.onError(context.getString(R.string.network_error));
                } else {
                    result.onPage(page);
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    result.onError(context.getString(R.string.network_error));
                }
            }
        });
    }

    /** The page's rows, never null; a full page means more may follow. */
    private static ArrayList<MyComment.ListEntity> rowsOf(MyComment page) {
        return page.getList() == null ? new ArrayList<MyComment.ListEntity>() : new ArrayList<>(page.getList());
    }

    private interface Result {
        void onPage(MyComment page);

        void onError(String msg);
    }
}
