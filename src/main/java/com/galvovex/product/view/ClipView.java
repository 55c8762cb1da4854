/*
 * Works out a clip rectangle on each layout, then paints a translucent mask with a hole over it
 * and a white border around it. onLayout sizes the rectangle from the view's width, the space
 * below the top bar and clipRatio, stores it in four fields, then calls the listener, so the
 * getters already hold the new rectangle when it runs. onDraw reads the same fields. The setters
 * do not request a layout, so a new ratio or bar height only takes effect at the next layout.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop frame over a picture: dims all but a centred clip rectangle (width 90% of the view's,
 * height by the clip ratio height/width, 1 = square) below a top bar of the given height, and
 * tells its listener after each layout where the rectangle lies.
 */
public class ClipView extends View {

    public interface OnClipLayoutListener {
        void onClipLayout();
    }

    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int customTopBarHeight;
    private double clipRatio = 1;
    private int clipLeftMargin;
    private int clipTopMargin;
    private int clipWidth;
    private int clipHeight;
    private OnClipLayoutListener listener;

    public ClipView(Context context) {
        super(context);
        // Translucent black, so the picture stays visible but dimmed outside the clip.
        maskPaint.setColor(Color.parseColor("#a8000000"));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border is 2dp, converted to pixels with the screen density, so it looks equally
        // thick on every screen.
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight() - customTopBarHeight;
        // Starts from 90% of the width, e.g. width 1080 gives 972, and ratio 1 gives a height of
        // 972.
        clipWidth = (int) (width * 0.9);
        clipHeight = (int) (clipWidth * clipRatio);
        // If the rectangle is too tall for the space below the bar, its height is capped and the
        // width is taken back from the ratio. For example, with a space of 800 and ratio 1.5, 972
        // × 1.5 = 1458 is too tall, so the rectangle becomes 533 × 800.
        if (clipHeight > height) {
            clipHeight = height;
            clipWidth = (int) (clipHeight / clipRatio);
        }
        // Centres the rectangle by splitting the leftover space evenly; the top margin is measured
        // from the view's top, so it adds the bar height.
        clipLeftMargin = (width - clipWidth) / 2;
        clipTopMargin = customTopBarHeight + (height - clipHeight) / 2;
        // Runs only after all four fields are set, so the listener reads a consistent rectangle.
        if (listener != null) {
            listener.onClipLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF clip = new RectF(clipLeftMargin, clipTopMargin, clipLeftMargin + clipWidth, clipTopMargin + clipHeight);
        Path mask = new Path();
        // The outer rectangle starts below the top bar, so the bar area is never dimmed.
        mask.addRect(0, customTopBarHeight, getWidth(), getHeight(), Path.Direction.CW);
        // The inner rectangle is wound the opposite way, so under the path's default winding fill
        // it cancels out and stays unpainted, leaving the hole.
        mask.addRect(clip, Path.Direction.CCW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(clip, borderPaint);
    }

    public void setCustomTopBarHeight(int customTopBarHeight) {
        this.customTopBarHeight = customTopBarHeight;
    }

    public int getCustomTopBarHeight() {
        return customTopBarHeight;
    }

    /** Height over width of the clip rectangle. */
    public void setClipRatio(double clipRatio) {
        this.clipRatio = clipRatio;
    }

    public void setOnClipLayoutListener(OnClipLayoutListener listener) {
        this.listener = listener;
    }

    public void removeOnClipLayoutListener() {
        this.listener = null;
    }

    public int getClipLeftMargin() {
        return clipLeftMargin;
    }

    public int getClipTopMargin() {
        return clipTopMargin;
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public int getClipHeight() {
        return clipHeight;
    }
}
