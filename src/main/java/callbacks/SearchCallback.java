package callbacks;

import com.galvovex.product.bean.Column;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;

import java.util.ArrayList;

/**
 * Results of a subscription search (presenters.SearchSubscribePresenter): the accounts found (empty
 * when none), or an error message.
 */
public interface SearchCallback {
    void onSearchResult(ArrayList<SelfMediaDetailBean> bean);

    void showError(String errorInfo);

    default void onColumnsLoaded(ArrayList<Column> bean) {
    }
}
