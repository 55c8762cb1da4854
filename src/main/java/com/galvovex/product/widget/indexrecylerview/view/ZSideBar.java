package com.galvovex.product.widget.indexrecylerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Thin fast-scroll strip beside a list: touching it at a height scrolls the list to the same
 * share of its rows.
 */
public class ZSideBar extends View {
    private RecyclerView recyclerView;

    public ZSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithRecycler(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null || getHeight() == 0) {
            return false;
        }
        int count = recyclerView.getAdapter().getItemCount();
        int position = Math.max(0, Math.min(count - 1, (int) (event.getY() / getHeight() * count)));
        recyclerView.scrollToPosition(position);
        return true;
    }
}
