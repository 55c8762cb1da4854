package com.galvovex.product.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The search entry at the top of a list; a tap opens the search screen (set by the list).
 */
public class SearchBar extends TextView {
    public SearchBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(24, 24, 24, 24);
        setText(context.getString(com.galvovex.product.R.string.home_search_hint));
    }
}
