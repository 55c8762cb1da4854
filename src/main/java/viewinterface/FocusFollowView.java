package viewinterface;

import java.util.HashMap;

/**
 * Following an author from the author page: start, results ({"success": "true"|"false"}) and
 * resets.
 */
public interface FocusFollowView {
    default void onFollowRequestStart() {
    }

    default void onAddFollowResult(HashMap<String, String> resultMap) {
    }

    default void onCancelFollowResult(HashMap<String, String> resultMap) {
    }

    default void resetSubAuthor() {
    }

    default void disableCancelButton() {
    }
}
