package com.galvovex.reader.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.product.view.NonScrollListView;

/**
 * A RecyclerView that takes the full height of its rows, for use inside a list's header.
 */
public class MyRecycelView extends RecyclerView {
    public MyRecycelView(Context context) {
        super(context);
    }

    public MyRecycelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecycelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, NonScrollListView.ALL_ROWS);
    }
}
