package adapters;

import android.content.Context;

import com.galvovex.product.bean.Column;

import java.util.List;

/**
 * The member centre's grid group: the columns as grid cells, icon above name.
 */
public class GridAdapter extends GroupAdapter {
    public GridAdapter(Context context, List<Column> columns) {
        super(context, columns, true);
    }
}
