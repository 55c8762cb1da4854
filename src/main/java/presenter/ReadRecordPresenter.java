package presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.sugar.ReadRecord;
import com.orm.query.Select;

import views.ListDataView;

/**
 * The reading history in the app's database (Sugar ORM's READ_RECORD table), newest read first.
 */
public class ReadRecordPresenter extends BasePresenter {

    public ReadRecordPresenter(Context context, ListDataView view, ReaderApplication app) {
        super(view);
    }

    @Override
    protected void loadPage(int page) {
        deliver(page, Select.from(ReadRecord.class).orderBy("READTIME DESC")
                .limit(page * PAGE_SIZE + ", " + PAGE_SIZE).list());
    }
}
