// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, com.github.hackware1993), which no
// registry serves: the members the app calls, with a plain behaviour of its own.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/** A line under the selected title: of lineWidth in MODE_EXACTLY, else as wide as the title's share. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode;
    private float yOffset;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private int count = 1;
    private int position;
    private float offset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used; MagicIndicator blends the colours of neighbouring pages
        // while scrolling.
        if (colors != null && colors.length > 0) paint.setColor(colors[0]);
    }

    /** The number of titles the line moves over. */
    public void setCount(int count) {
        this.count = Math.max(1, count);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) count;
        float center = cell * (position + offset) + cell / 2;
        // Every mode but MODE_EXACTLY spans the whole equal cell here; MagicIndicator sizes
        // MODE_MATCH_EDGE and MODE_WRAP_CONTENT from each title's edges or text.
        float width = mode == MODE_EXACTLY ? lineWidth : cell;
        float bottom = getHeight() - yOffset;
        canvas.drawRoundRect(center - width / 2, bottom - lineHeight, center + width / 2, bottom, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
