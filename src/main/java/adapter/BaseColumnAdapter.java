package adapter;

import android.content.Context;

import com.galvovex.product.bean.Column;

import java.util.List;

import adapters.GroupAdapter;

/**
 * Rows of columns (name and icon), over the member centre's GroupAdapter.
 */
public class BaseColumnAdapter extends GroupAdapter {
    public BaseColumnAdapter(Context context, List<Column> columns) {
        super(context, columns, false);
    }
}
