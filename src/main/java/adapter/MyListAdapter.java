package adapter;

import android.app.Activity;

import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InteractionBean;

import java.util.List;

/**
 * The rows of a list keyed by its type (MyListFragment): as NewsListAdapter, under the column whose
 * id is the type.
 */
public class MyListAdapter extends NewsListAdapter {

    public MyListAdapter(Activity activity, List<InteractionBean> data, String typeName, int type) {
        super(activity, data, columnOf(type, typeName));
    }

    private static Column columnOf(int type, String typeName) {
        Column column = new Column();
        column.setColumnId(type);
        column.setColumnName(typeName);
        return column;
    }
}
