/*
 * Image view that keeps a width-to-height ratio read from the ratio_image attribute or from
 * setRatio. When the parent fixes exactly one dimension, the other is computed from it. A zero
 * ratio, or a case where both or neither dimension is fixed, falls back to normal ImageView
 * measuring.
 */
package com.galvovex.lib_framework.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galvovex.lib_framework.R;

public class RatioImageView extends ImageView{
    // 宽比高的比率
    private float	ratio	= 0.0f;
    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray	= context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        ratio			= typedArray.getFloat(R.styleable.RatioImageView_ratio_image, 0f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width						= MeasureSpec.getSize(widthMeasureSpec);
        int widthMode					= MeasureSpec.getMode(widthMeasureSpec);
        int height						= MeasureSpec.getSize(heightMeasureSpec);
        int heightMode					= MeasureSpec.getMode(heightMeasureSpec);

        // Example: an exact width of 300 with ratio 0.75 gives height (int)(300*0.75+0.5)=225, and
        // an exact height of 225 gives width (int)(225/0.75+0.5)=300; the +0.5 rounds to the
        // nearest pixel.
        if(widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0f)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)(width * ratio + 0.5f), MeasureSpec.EXACTLY);
        else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY & ratio != 0f)
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int)(height / ratio + 0.5f), MeasureSpec.EXACTLY);
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * This does not request a new layout, so the new ratio takes effect at the next measure pass.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
