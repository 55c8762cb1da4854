/*
 * Edit text that replaces its font with the application-wide typeface from ReaderApplication in
 * every constructor.
 */
package com.galvovex.reader.widget;

import android.content.Context;
import androidx.appcompat.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.galvovex.product.ReaderApplication;

public class TypefaceEditText extends AppCompatEditText {

    public TypefaceEditText(Context context) {
        super(context);
        // isInEditMode is true in the layout editor preview, where the typeface call is skipped
        // and the default font stays. The other two constructors repeat the same check.
        if (!isInEditMode())
            setTypeface(ReaderApplication.getInstace().getTypeface());
    }

    public TypefaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            setTypeface(ReaderApplication.getInstace().getTypeface());
    }

    public TypefaceEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode())
            setTypeface(ReaderApplication.getInstace().getTypeface());
    }
}
