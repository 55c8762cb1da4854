package utils;

import android.view.View;

/**
 * Clicks inside a list row that the list's screen handles: (position or id, the kind of click, the
 * view clicked). The screens name the handler differently; each name passes on to the next
 * (onReply to onViewClick to onListItemAction to onItemClick), so a screen overrides the one it uses.
 */
public interface NewsListView {
    default void onReply(int position, int action, View view) {
        onViewClick(position, action, view);
    }

    default void onViewClick(int position, int action, View view) {
        onListItemAction(position, action, view);
    }

    default void onListItemAction(int position, int action, View view) {
        onItemClick(position, action, view);
    }

    default void onItemClick(int position, int action, View view) {
    }

    /** A click of the given kind (first) on the row at position, as the subscription lists report it. */
    default void onItemAction(int action, int position, View view) {
        onReply(position, action, view);
    }
}
