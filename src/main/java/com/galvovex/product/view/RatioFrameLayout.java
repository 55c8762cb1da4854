/*
 * Measures a FrameLayout whose height is always its width divided by an aspect ratio, ignoring the
 * parent's height constraint, and forces every child to exactly that size. The ratio comes from a
 * string resource, may be overridden by an XML attribute, and can be changed later from a
 * width:height code.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.galvovex.product.R;

public class RatioFrameLayout extends FrameLayout {
	private float aspectRatio =1.33f;
	public RatioFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(context,attrs);

	}
	/**
	 * Later sources win: the 1.33 field default, then the string resource if it parses, then the
	 * styled attribute.
	 */
	private void loadAttributes(Context context,AttributeSet attrs){
		TypedArray a=context.obtainStyledAttributes(attrs,R.styleable.SelfAdaptImageview);
		String defaultRatio = getResources().getString(R.string.thumbnailAspectRatio);
		try {
			aspectRatio = Float.valueOf(defaultRatio);
		}catch (Exception e){
			Log.i("RatioFrameLayout", "当前配置的默认宽高比不正确，无法转换为浮点数");
		}
		aspectRatio = a.getFloat(R.styleable.SelfAdaptImageview_selfAdaptRatio, aspectRatio);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		String width = MeasureSpec.toString(widthMeasureSpec);
		String height = MeasureSpec.toString(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// A 1080 px width at ratio 1.33 gives 812 px after truncation.
		int heightSize = (int)(widthSize/aspectRatio);
		int widthMode = MeasureSpec.getMode(heightMeasureSpec);
		width = MeasureSpec.toString(MeasureSpec.getMode(widthMeasureSpec));
		height = MeasureSpec.toString(heightSize);
		setMeasuredDimension(widthSize,heightSize);
		measureChildren(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize,
				MeasureSpec.EXACTLY));
	}

	/**
	 * Sets the ratio from a code "width:height" (e.g. "16:9"); a code that does not parse is
	 * ignored.
	 */
	public void setRatioCusCode(String code) {
		try {
			String[] parts = code.split(":");
			// "16:9" gives about 1.78; a zero second part yields Infinity rather than an
			// exception, so the height then measures 0.
			aspectRatio = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
			requestLayout();
		} catch (Exception e) {
			Log.i("RatioFrameLayout", "ratio code " + code);
		}
	}
}
