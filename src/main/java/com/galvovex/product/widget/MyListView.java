package com.galvovex.product.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galvovex.product.view.NonScrollListView;

/**
 * A ListView as tall as all its rows, for a list inside a list header or a scrolling parent.
 */
public class MyListView extends NonScrollListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
