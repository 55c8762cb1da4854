/*
 * Places children left to right and starts a new row when the next child would pass the width,
 * like words in a paragraph. onMeasure forces 10-pixel padding on every child, measures each at
 * natural size and sizes itself. onLayout repeats the same running-x walk to position the
 * children. Each row's position comes from the current child's height, so rows line up only when
 * all children share one height.
 */
package com.galvovex.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class WordWrapView extends ViewGroup {

    public WordWrapView(Context context) {
        super(context);
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {

        final int count = getChildCount();
        final int width = right - left;
        int x = 10;
        int y = 1;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final int childw = child.getMeasuredWidth();
            final int padd = 0;
            final int childh = child.getMeasuredHeight();
            x += childw + padd;
            // 超出宽度时换行
            if (x > width) {
                // A wrapped child starts again at the 10-pixel left inset.
                x = childw + 10;
                y++;
            }
            // y0 is the bottom of row y: with 40-pixel children, row 2 spans 40 to 80.
            final int y0 = y * (childh + padd);
            if (i == 0) {
                child.layout(x - childw + 0, y0 - childh, x + 0, y0);
            } else {
                child.layout(x - childw, y0 - childh, x, y0);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec)-20;
        int x = 10;
        int y = 1;
        int height = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View v = getChildAt(i);
            v.setPadding(10, 10, 10, 10);
            // measure(0, 0) passes UNSPECIFIED specs, so each child takes its natural size and is
            // never squeezed to fit.
            v.measure(0, 0);
            final int w0 = v.getMeasuredWidth();
            final int h = v.getMeasuredHeight();
            final int padd = 0;
            x += w0 + padd;
            // Here the limit is the spec width minus 20, while onLayout tests against its own full
            // width.
            if (x > w) {
                x = w0 + 10;
                y++;
            }
            // Ends as rows times the last child's height: three rows of 40-pixel children give
            // 120.
            height = y * (h + padd);
        }
        setMeasuredDimension(w, height);
    }

}
