package columnsubscribe;

import android.content.Context;

import com.galvovex.product.ReaderApplication;

import newspage.NewsPageCallback;

/**
 * Following the article's audio column; the screen attaches itself to hear the results.
 */
public class ColumnSubscribePresenter {
    private final Context context;
    private final ReaderApplication app;
    private NewsPageCallback view;

    public ColumnSubscribePresenter(Context context, ReaderApplication app) {
        this.context = context;
        this.app = app;
    }

    public void attachView(NewsPageCallback view) {
        this.view = view;
    }
}
