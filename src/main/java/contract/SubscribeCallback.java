package contract;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

import newspage.NewsPageCallback;

/**
 * The discovery screens' column subscriptions (presenter.SearchColumnPresenter): the result of
 * following or not ("Add" / "Cancle", onSubscribeResult) and the columns a search found.
 */
public interface SubscribeCallback extends NewsPageCallback {
    default void onSearchResult(ArrayList<Column> searchResult) {
    }
}
