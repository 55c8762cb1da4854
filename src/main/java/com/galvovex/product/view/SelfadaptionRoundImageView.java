/*
 * Draws its drawable as a rounded rectangle that fills the view, scaling the bitmap so it covers
 * both dimensions, and measures its height as width divided by an aspect ratio. The ratio and
 * corner radius are read from styled attributes at construction and can be changed later with
 * setters.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.galvovex.product.R;

public class SelfadaptionRoundImageView extends ImageView {
	private float aspectRatio = 1.7f;
	private int cornerRadius = 12;
	public SelfadaptionRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(context, attrs);
		matrix = new Matrix();
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	/**
	 * BitmapDrawables are used as they are; any other drawable is rendered into a new ARGB_8888
	 * bitmap at its intrinsic size, falling back to the view's size for a dimension it reports as
	 * zero or less.
	 */
	private Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = drawable.getIntrinsicWidth() <= 0 ?getWidth(): drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0,0,w,h);
		drawable.draw(canvas);
		return bitmap;
	}
	private void loadAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelfAdaptImageview);
		String defaultRatio = getResources().getString(R.string.thumbnailAspectRatio);
		try {
			aspectRatio = Float.valueOf(defaultRatio);
		} catch (Exception e) {
			Log.i("SelfadaptionRoundImageView", "当前配置的默认宽高比不正确，无法转换为浮点数");
		}
		aspectRatio = a.getFloat(R.styleable.SelfAdaptImageview_selfAdaptRatio, aspectRatio);
		// The radius, in pixels, comes from index 0 of the same styled array and stays 12 when
		// absent.
		cornerRadius = a.getDimensionPixelSize(0, cornerRadius);
		a.recycle();
	}


	private Paint paint ;
	private BitmapShader shader;

	private Matrix matrix;
	@Override
	protected void onDraw(Canvas canvas) {

		// Without a drawable the normal ImageView drawing runs; with one, super.onDraw is skipped,
		// so scaleType has no effect.
		if(getDrawable()==null){
			super.onDraw(canvas);
			return;
		}
		// A new shader, and for non-bitmap drawables a new bitmap, is made on every draw.
		Bitmap b = toBitmap(getDrawable());
		  shader = new BitmapShader(b, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
		int width = b.getWidth();

		float scale=1;
		if (width != getWidth() || b.getHeight() != getHeight()) {
			// The larger factor makes the image cover the view: a 400x300 bitmap in an 800x450
			// view gives max(2.0, 1.5) = 2.0, so 800x600 is drawn from the top-left corner and the
			// lower 150 px fall outside.
			scale = Math.max(getWidth() * 1.0f /  b.getWidth(),getHeight() * 1.0f / b.getHeight());

		}
		matrix.setScale(scale , scale );
		//用shader来装载
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		// The round rectangle spans the whole view; CLAMP would only matter where the scaled
		// bitmap fell short, which the covering scale prevents.
		RectF rect = new RectF(0,0,getWidth(),getHeight());
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		String width = MeasureSpec.toString(widthMeasureSpec);
		String height = MeasureSpec.toString(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = (int) (widthSize / aspectRatio);
		int widthMode = MeasureSpec.getMode(heightMeasureSpec);
		width = MeasureSpec.toString(MeasureSpec.getMode(widthMeasureSpec));
		height = MeasureSpec.toString(heightSize);
		setMeasuredDimension(widthSize, heightSize);
	}

	public void setBorderRadius(int radius) {
		cornerRadius = radius;
		invalidate();
	}
	public void setRatio(float ratio) {
		aspectRatio = ratio;
		invalidate();
	}

}
