/*
 * Image view that always measures as its offered width by that width divided by an aspect ratio,
 * without calling the superclass measure, so the drawable's own size does not affect the result.
 * The ratio is resolved from a string resource and an XML attribute at construction, or set
 * directly.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.galvovex.product.R;

public class SelfadaptionImageView extends ImageView {
    private float aspectRatio = 1.5f;

    public SelfadaptionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);

    }

    public SelfadaptionImageView(Context context, AttributeSet attrs, float ratio) {
        this(context, attrs);
        // Runs after loadAttributes, so the passed ratio overrides both the resource and the
        // attribute.
        aspectRatio = ratio;
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelfAdaptImageview);

        String defaultRatio = getResources().getString(R.string.thumbnailAspectRatio);
        try {
            aspectRatio = Float.valueOf(defaultRatio);
        } catch (Exception e) {
            Log.i("SelfadaptionImageView", "当前配置的默认宽高比不正确，无法转换为浮点数");
        }
        aspectRatio = a.getFloat(R.styleable.SelfAdaptImageview_selfAdaptRatio, aspectRatio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String width = MeasureSpec.toString(widthMeasureSpec);
        String height = MeasureSpec.toString(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With the default 1.5, a 600 px width yields a 400 px height.
        int heightSize = (int) (widthSize / aspectRatio);
        int widthMode = MeasureSpec.getMode(heightMeasureSpec);
        width = MeasureSpec.toString(MeasureSpec.getMode(widthMeasureSpec));
        height = MeasureSpec.toString(heightSize);
        setMeasuredDimension(widthSize, heightSize);
    }

    public void setRatio(float ratio) {
        // invalidate only redraws; the new ratio changes the size at the next measure pass.
        aspectRatio = ratio;
        invalidate();
    }
}
