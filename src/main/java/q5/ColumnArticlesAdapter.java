package q5;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.SubscribeColumnAdapter;

/**
 * The discovery page's rows: each column the member follows (app.columnItems) that has articles,
 * by name, with its latest articles under it (adapter.SubscribeColumnAdapter's rows).
 */
public class ColumnArticlesAdapter extends SubscribeColumnAdapter {
    private final ReaderApplication app;

    public ColumnArticlesAdapter(Context context, ReaderApplication app, int attId, Column column) {
        super(context, app, attId, column, null);
        this.app = app;
    }

    public void setData(HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles) {
        setColumnArticles(columnArticles);
    }

    @Override
    protected List<Column> followedColumns() {
        return app.columnItems;
    }

    @Override
    protected List<XYSelfMediaBean.XYEntity> followedAccounts() {
        return new ArrayList<>();
    }
}
