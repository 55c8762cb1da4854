package com.galvovex.product.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's text view under the name the product screens use: lib_framework's TypefaceTextView.
 */
public class TypefaceTextView extends com.galvovex.lib_framework.views.TypefaceTextView {
    public TypefaceTextView(Context context) {
        super(context);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
