package adapter;

import android.content.Context;

import com.galvovex.product.bean.Column;

import java.util.List;

/**
 * The columns of the member centre's drawer.
 */
public class DrawerColumnAdapter extends BaseColumnAdapter {
    public DrawerColumnAdapter(Context context, List<Column> columns) {
        super(context, columns);
    }
}
