package com.galvovex.product.home.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The area that PullHorizontalRefreshLayout widens on the right while the content is dragged to
 * the left: filled with its background colour. After releaseDrag it shrinks back within the
 * bezier back duration, as the layout's animator sets its width.
 */
public class RefreshAnimatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long bezierBackDur;

    public RefreshAnimatorView(Context context) {
        super(context);
    }

    public void setBgColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setBezierBackDur(long duration) {
        this.bezierBackDur = duration;
    }

    /** The finger has let go: the area goes back with the content. */
    public void releaseDrag() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
