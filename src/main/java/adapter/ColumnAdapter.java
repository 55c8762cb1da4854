package adapter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;

import java.util.ArrayList;

/**
 * The discovery screens' name for the rows of subscription columns (SearchResultAdapter).
 */
public class ColumnAdapter extends SearchResultAdapter {
    public ColumnAdapter(ReaderApplication app, Context context, ArrayList<Column> data) {
        super(app, context, data);
    }

    public void setColumns(ArrayList<Column> data) {
        setData(data);
    }
}
