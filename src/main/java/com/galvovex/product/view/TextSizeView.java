/*
 * A custom View that draws a horizontal scale of text-size stops, each label in its own size, with
 * a thumb bitmap over the selected stop, and lets a tap pick a stop. onSizeChanged stores the view
 * size, and onDraw spaces the stops evenly across it and records each stop's point in positionMap.
 * onTouchEvent hit-tests a lifted finger against those points, reports a hit to the listener and
 * passes it to setScale, which moves the thumb by redrawing. Because positionMap is filled only
 * while drawing, touches are matched against the points of the last draw.
 */
package com.galvovex.product.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galvovex.product.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description 选择字体大小
 */
@SuppressLint("DrawAllocation")
public class TextSizeView extends View {

    private Context context;
    private Bitmap mBitmap;//滑块
    private OnPositionClickListener positionClickListener;
    private ArrayList<TextSizeItem> mTabList;//tab列表
    private Paint paint;
    /**
     * Half the side of the square tap area around each stop, in pixels.
     */
    private float deviation = 50f;//偏差
    /**
     * Zero-based index of the stop under the thumb.
     */
    private int currentIndex = 0;
    private int viewWidth;//总width
    private int viewHeight;//总height
    /**
     * Maps a stop index to its item and its point on the line; it is rewritten on each draw, so it
     * holds one entry per drawn stop.
     */
    private Map<Integer, TextSizeItem> positionMap = new HashMap<Integer, TextSizeItem>();

    public TextSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_size_thumb);
        mTabList = new ArrayList<>();
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setDither(true);
        paint.setAntiAlias(true);
    }

    /**
     * Tests against a square centred on the stop; for a stop at (100, 200) with deviation 50 the
     * square spans x 50 to 150 and y 150 to 250.
     */
    private boolean isInside(PointF pointF, float x, float y) {
        RectF rectF = new RectF();
        rectF.set(pointF.x - deviation, pointF.y - deviation, pointF.x + deviation, pointF.y + deviation);
        return rectF.contains(x, y);
    }

    public TextSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    /**
     * Scales by scaledDensity so labels follow the user's font-size setting; 16sp at scaledDensity
     * 2.0 gives 32px.
     */
    public static float spToPx(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    /**
     * Stores the stop under its index; put replaces the previous entry, so redraws do not grow the
     * map.
     */
    private void gePosition(int i, int mX, int mY) {
        PointF point = new PointF();
        point.x = mX;
        point.y = mY;
        TextSizeItem tabBarItem = new TextSizeItem(point, i);
        positionMap.put(i, tabBarItem);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Spacing between stops, using integer division. With width 1080, a 60px thumb and 5
        // stops, (1080 - 120) / 4 = 240, so the stops sit at x 30, 270, 510, 750 and 990.
        int mTabwidth = (viewWidth - 2 * mBitmap.getWidth()) / (mTabList.size() - 1);
        int mX = mBitmap.getWidth() / 2;
        int mTextX = mBitmap.getHeight() / 4;
        // All labels share one baseline, 80px above the top edge of the vertically centred thumb.
        int mY = (viewHeight - mBitmap.getHeight()) / 2 - 80;
        // Each pass draws the segment to the next stop, a 20px tick rising from the current stop,
        // and that stop's label. The final stop has no segment, so it is drawn inside the last
        // pass.
        for (int i = 0; i < mTabList.size() - 1; i++) {
            TextSizeItem tabBarItem = mTabList.get(i);
            // The text size is set for each label because one paint is shared across all labels.
            paint.setTextSize(spToPx(context.getResources(), tabBarItem.getTextSize()));//核心代码
            canvas.drawLine(mX, viewHeight / 2, mX + mTabwidth, viewHeight / 2, paint);
            canvas.drawLine(mX, viewHeight / 2, mX, viewHeight / 2 - 20, paint);
            gePosition(i, mX, viewHeight / 2);
            canvas.drawText(tabBarItem.getText(), mTextX, mY, paint);
            if (currentIndex == i) {
                // The thumb is centred on the stop horizontally and on the view vertically.
                canvas.drawBitmap(mBitmap, mX - mBitmap.getWidth() / 2, (viewHeight - mBitmap.getHeight()) / 2, paint);
            }
            mX = mX + mTabwidth;
            mTextX = mTextX + mTabwidth;
            if (i == mTabList.size() - 2) {
                TextSizeItem tabBarItem1 = mTabList.get(i + 1);
                paint.setTextSize(spToPx(context.getResources(), tabBarItem1.getTextSize()));//核心代码
                // A final label of two or more characters is pulled left by half the thumb height.
                if (tabBarItem1.getText().length() >= 2) {
                    canvas.drawText(tabBarItem1.getText(), mTextX - mBitmap.getHeight() / 2, mY, paint);
                } else {
                    canvas.drawText(tabBarItem1.getText(), mTextX, mY, paint);
                }
                canvas.drawLine(mX, viewHeight / 2, mX, viewHeight / 2 - 20, paint);
                gePosition(i + 1, mX, viewHeight / 2);
                if (currentIndex == i + 1) {
                    canvas.drawBitmap(mBitmap, mX - mBitmap.getWidth() / 2, (viewHeight - mBitmap.getHeight()) / 2, paint);
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP does any work; every other action falls through to the return.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (mTabList != null && mTabList.size() > 0) {
                    for (int i = 0; i < mTabList.size(); i++) {
                        // Stops are checked in index order, and the first hit wins.
                        if (isInside(positionMap.get(i).getPoint(), event.getX(), event.getY())) {
                            int postion = positionMap.get(i).getPosition();
                            if (positionClickListener != null) {
                                // The listener gets a one-based number, while setScale takes the
                                // zero-based index.
                                positionClickListener.onPositionClick(postion + 1);
                            }
                            setScale(postion);
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_HOVER_ENTER:
                break;
            default:
                break;
        }
        // Returning true, ACTION_DOWN included, keeps the later events of the gesture, including
        // ACTION_UP, coming to this view.
        return true;
    }

    public void setPositionClick(OnPositionClickListener mListener) {
        this.positionClickListener = mListener;
    }

    public interface OnPositionClickListener {
        public void onPositionClick(int position);
    }

    /**
     * Moves the thumb without calling the listener; invalidate schedules onDraw, which draws the
     * thumb at the new index.
     */
    public void setScale(int postion) {
        this.currentIndex = postion;
        invalidate();
    }
}
