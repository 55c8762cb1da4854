package com.galvovex.product.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's edit text under the name the product screens use: lib_framework's TypefaceEditText.
 */
public class TypefaceEditText extends com.galvovex.lib_framework.views.TypefaceEditText {
    public TypefaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
