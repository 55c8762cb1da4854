/*
 * Keeps the base title's selection colours and adds fake bold while the tab is selected.
 */
package com.galvovex.product.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A tab title of the pager indicator: bold while its page is shown.
 */
public class TitleView extends SimplePagerTitleView {

    public TitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // Fake bold changes the paint, not the text, so invalidate is needed to redraw it.
        getPaint().setFakeBoldText(true);
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        getPaint().setFakeBoldText(false);
        invalidate();
    }
}
