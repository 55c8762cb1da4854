package presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;

import view.NewsListContract;

/**
 * The items of a list keyed by its type: the type is the id of the column they are listed under.
 */
public class MyListPresenter extends InteractionPresenter {

    public MyListPresenter(Context context, NewsListContract view, int type, ReaderApplication app) {
        super(context, view, columnOf(type), app);
    }

    private static Column columnOf(int type) {
        Column column = new Column();
        column.setColumnId(type);
        return column;
    }
}
