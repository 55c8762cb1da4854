package com.galvovex.product.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A tab title of the column bar (normal colour, selected colour on the selected tab).
 */
public class ColumnTitleView extends SimplePagerTitleView {
    public ColumnTitleView(Context context) {
        super(context);
    }
}
