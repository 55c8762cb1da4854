package com.galvovex.product.campaign.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.galvovex.reader.common.multiplechoicealbun.ui.NoScrollGridView;

/**
 * The sign-up form's picture grid: a grid that shows all its rows, as NoScrollGridView.
 */
public class OrderConfirmGridView extends NoScrollGridView {
    public OrderConfirmGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
