package com.galvovex.product.widget.indexrecylerview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of the index screens, scrolled by the side bars.
 */
public class TouchableRecyclerView extends RecyclerView {
    public TouchableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
