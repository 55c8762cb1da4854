/*
 * Text view that applies the application-wide typeface from ReaderApplication in every
 * constructor, skipping it in the layout editor preview. Unlike TypefaceTextView, it leaves line
 * spacing and padding untouched.
 */
package com.galvovex.reader.widget;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.galvovex.product.ReaderApplication;

public class TypefaceTextViewInCircle extends AppCompatTextView {

    public TypefaceTextViewInCircle(Context context) {
        super(context);
        if (!isInEditMode())
            setTypeface(ReaderApplication.getInstace().getTypeface());
    }

    public TypefaceTextViewInCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            setTypeface(ReaderApplication.getInstace().getTypeface());
    }

    public TypefaceTextViewInCircle(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        if (!isInEditMode())
            setTypeface(ReaderApplication.getInstace().getTypeface());
    }
}
