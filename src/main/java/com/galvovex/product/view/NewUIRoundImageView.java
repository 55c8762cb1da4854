/*
 * Passes each constructor straight to CircleImageView and adds no behaviour of its own.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round head picture of the new layouts: a CircleImageView.
 */
public class NewUIRoundImageView extends CircleImageView {

    public NewUIRoundImageView(Context context) {
        super(context);
    }

    public NewUIRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewUIRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
