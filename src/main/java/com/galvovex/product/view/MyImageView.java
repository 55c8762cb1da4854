/*
 * Lets the base class measure first; when a positive proportion is set, it keeps the measured
 * width and replaces only the height.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose height follows its width: height = width / proportion (e.g. 16/9). Without
 * a proportion it measures as usual.
 */
public class MyImageView extends AppCompatImageView {
    private double proportion;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Requests a layout so a new proportion is applied at once, not only at the next layout.
     */
    public void setProportion(double proportion) {
        this.proportion = proportion;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A proportion of 0, the default, keeps the normal measurement. For example, width 1600
        // with proportion 16/9 gives a height of 900; the cast truncates.
        if (proportion > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width / proportion));
        }
    }
}
