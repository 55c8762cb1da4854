package com.galvovex.reader.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view clipped to a circle (user heads): the product tree's CircleImageView.
 */
public class CircleImageView extends com.galvovex.product.view.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
