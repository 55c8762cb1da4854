/*
 * Draws two filled white waves across the top of the view, one opaque and one translucent, and
 * animates them by redrawing every 20 ms with a shifted phase. The waves are a cosine and a sine
 * of the same phase, so they sit a quarter-wavelength apart. Each wave is sampled every 20 pixels,
 * and the listener receives every cosine height sampled.
 */
package com.galvovex.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
	private Path wavePath1 = new Path(), wavePath2 = new Path();
	private Paint paint1, paint2;
	private DrawFilter drawFilter;
	/**
	 * Falls by 0.1 radians per frame and is never wrapped.
	 */
	private float phase;

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);   
		paint1.setAntiAlias(true);// 设置去锯齿 
		paint1.setStyle(Paint.Style.FILL);//充满   
		paint1.setColor(Color.WHITE);
		paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint2.setAntiAlias(true);// 设置去锯齿 
		paint2.setStyle(Paint.Style.FILL);//充满   
		paint2.setColor(Color.WHITE);
		paint2.setAlpha(80);
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG  
				| Paint.FILTER_BITMAP_FLAG);  
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);  
		wavePath1.reset();
		wavePath2.reset();

		phase += -0.1f;
		// 整个宽度上铺0.8个波长
		double t = 5.026548245743669 / getWidth();
		float x = 0, y1, y2;
		wavePath1.moveTo(0, getHeight());
		wavePath2.moveTo(0, getHeight());
		while (x <= getWidth()) {
			// Heights stay within 0 to 36 pixels from the top: cos = -1 gives 0 and cos = 1 gives
			// 36.
			y1 = (float) (18 * Math.cos(x * t + phase) + 18);
			y2 = (float) (18 * Math.sin(x * t + phase) + 18);
			wavePath1.lineTo(x, y1);
			wavePath2.lineTo(x, y2);
			// Called once per sample, not per frame: a 400-pixel-wide view gives 21 calls per draw
			// (x = 0, 20, ..., 400).
			if(listener!=null){
				listener.onWaveUpdate(y1);
			}
			x += 20;
		}
		wavePath1.lineTo(getWidth(), getHeight());
		wavePath2.lineTo(getWidth(), getHeight());
		canvas.drawPath(wavePath1, paint1);
		canvas.drawPath(wavePath2, paint2);
		// Schedules the next frame, so every draw keeps the animation going.
		postInvalidateDelayed(20);
	}

	private WaveAnimationListener listener;

	public void setOnWaveAnimationListener(WaveAnimationListener l) {
		listener = l;
	}

	public static interface WaveAnimationListener {
		public void onWaveUpdate(float top);
	}
}
