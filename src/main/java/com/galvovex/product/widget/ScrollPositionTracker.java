package com.galvovex.product.widget;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reads where a vertical list stands: its first visible row and that row's top offset.
 */
public class ScrollPositionTracker {
    private final RecyclerView recyclerView;

    private ScrollPositionTracker(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static ScrollPositionTracker from(RecyclerView recyclerView) {
        return new ScrollPositionTracker(recyclerView);
    }

    public int getFirstVisiblePosition() {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /** Top of the first visible row relative to the list, 0 when the list is at its start. */
    public int getTopOffset() {
        View first = recyclerView.getChildAt(0);
        return first == null ? 0 : first.getTop();
    }
}
