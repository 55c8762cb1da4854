/*
 * Text view that applies the application-wide typeface, sets line height to 1.5 times the font's,
 * and before Lollipop pulls the bottom padding up by a third of a line. All three constructors do
 * the same steps.
 */
package com.galvovex.reader.widget;

import android.content.Context;
import android.os.Build;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.galvovex.product.ReaderApplication;

public class TypefaceTextView extends AppCompatTextView {

    public TypefaceTextView(Context context) {
        super(context);
        if (!isInEditMode())
            setTypeface(ReaderApplication.getInstace().getTypeface());
        setLineSpacing(0, 1.5f);
        if (getSDKVersionNumber() < Build.VERSION_CODES.LOLLIPOP) {
            // getLineHeight already includes the 1.5 spacing set above, so a 30 px line gives a
            // bottom padding of -10.
            setPadding(0, 0, 0, -getLineHeight() / 3);
        }
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            setTypeface(ReaderApplication.getInstace().getTypeface());
        setLineSpacing(0, 1.5f);
        if (getSDKVersionNumber() < Build.VERSION_CODES.LOLLIPOP) {
            setPadding(0, 0, 0, -getLineHeight() / 3);
        }

    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        if (!isInEditMode())
            setTypeface(ReaderApplication.getInstace().getTypeface());
        setLineSpacing(0, 1.5f);
        if (getSDKVersionNumber() < Build.VERSION_CODES.LOLLIPOP) {
            setPadding(0, 0, 0, -getLineHeight() / 3);
        }

    }

    /**
     * 获得sdk版本号
     */
    public int getSDKVersionNumber() {
        int sdkVersion;
        try {
            // Build.VERSION.SDK holds the API level as a string. If it fails to parse, the method
            // returns 0, which counts as below Lollipop, so the negative padding is applied.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }
}
