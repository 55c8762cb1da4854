package viewinterface;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The author page as its loader sees it: the author's data, articles and the reader's relation
 * to the author.
 */
public interface FocusInfoView {
    default void showLoading() {
    }

    /** The author's data as the reply text (JSON of a FocusData). */
    default void onFocusDataLoaded(String focusResult) {
    }

    default void onNewsListLoaded(ArrayList<HashMap<String, String>> newsList) {
    }

    default void onRelationshipLoaded(String relationshipResponse) {
    }

    default void onSubAuthorChecked(Boolean isSubscribed) {
    }
}
