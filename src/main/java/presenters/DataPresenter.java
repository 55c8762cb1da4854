package presenters;

import android.app.Activity;

import com.galvovex.product.ReaderApplication;

/**
 * Data shared by the pages of a column bar; refresh marks it stale after the pages were rebuilt,
 * so each page loads its own data again when shown.
 */
public class DataPresenter {
    private final Activity activity;
    private final ReaderApplication app;
    private long refreshedAt = 0;

    public DataPresenter(Activity activity, ReaderApplication app) {
        this.activity = activity;
        this.app = app;
    }

    public void refresh() {
        refreshedAt = System.currentTimeMillis();
    }
}
