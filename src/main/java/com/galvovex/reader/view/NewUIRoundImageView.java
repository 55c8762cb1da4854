package com.galvovex.reader.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view clipped to a circle (user heads): a CircleImageView.
 */
public class NewUIRoundImageView extends CircleImageView {

    public NewUIRoundImageView(Context context) {
        super(context);
    }

    public NewUIRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
