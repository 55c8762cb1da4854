package com.galvovex.product.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The video player of a list row (JiaoZi's standard player); positionInList tells the row.
 */
public class ListVideoPlay extends JzvdStd {
    public ListVideoPlay(Context context) {
        super(context);
    }

    public ListVideoPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
