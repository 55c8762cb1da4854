package com.galvovex.product.discovery.view;

import android.text.style.ForegroundColorSpan;

/**
 * The text colour of the discovery column page's title, which the page fades as its header scrolls
 * away.
 */
public class AlphaForegroundColorSpan extends ForegroundColorSpan {
    public AlphaForegroundColorSpan(int color) {
        super(color);
    }
}
