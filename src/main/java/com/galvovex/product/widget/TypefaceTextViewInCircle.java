package com.galvovex.product.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round text view under the name the product screens use: lib_framework's
 * TypefaceTextViewInCircle.
 */
public class TypefaceTextViewInCircle extends com.galvovex.lib_framework.views.TypefaceTextViewInCircle {
    public TypefaceTextViewInCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
