package callback;

import com.galvovex.product.bean.Column;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;

import java.util.ArrayList;

/**
 * What a column search (columnsubscribe.ColumnSubscribePresenter) finds: the columns (empty when
 * none), or self-media accounts.
 */
public interface SelfMediaCallback {
    default void showSearchResult(ArrayList<Column> columnList) {
    }

    default void showSelfMediaList(ArrayList<SelfMediaDetailBean> list) {
    }

    /** The self-media accounts, under the add-column page's name. */
    default void onSelfMediaLoaded(ArrayList<SelfMediaDetailBean> selfMedias) {
    }
}
