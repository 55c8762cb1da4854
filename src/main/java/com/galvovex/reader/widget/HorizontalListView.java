/*
 * Lays out every view of a ListAdapter in one LinearLayout row inside a sideways-scrolling view.
 * All item views are built at once with no reuse, and taps go to an
 * AdapterView.OnItemClickListener as though this were an AdapterView.
 */
package com.galvovex.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * The views of an adapter side by side in one row that scrolls sideways; a tap on one reports its
 * position to the item click listener.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private AdapterView.OnItemClickListener onItemClickListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The row is the scroll view's single child, so setAdapter refills it instead of adding
        // children to the scroll view.
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        // Clears the old item views, so a second setAdapter call replaces the items instead of
        // appending to them.
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final long id = adapter.getItemId(i);
            View item = adapter.getView(i, null, row);
            // Position and id are fixed when the item is built, but the listener is read at tap
            // time, so a listener set after setAdapter still receives taps.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The parent argument is passed as null, so listeners must not use it.
                        onItemClickListener.onItemClick(null, view, position, id);
                    }
                }
            });
            row.addView(item);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
