/*
 * Draws a 270-degree stroked arc whose start angle follows an endlessly repeating animator, so the
 * arc turns a full circle each second. Every animation frame stores the angle and asks both the
 * drawable and its host view to redraw, and draw() reads that stored angle. start() and stop()
 * only drive the animator, and the bounds come from whoever hosts the drawable.
 */
package loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A spinning arc drawn in the view it belongs to; start() and stop() run and halt the spin.
 */
public class ProgressDrawable extends Drawable implements Animatable {
    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * The values run from 0 to 360 over 1000 ms with a linear interpolator and infinite repeats,
     * so the arc moves at an even one turn per second and wraps back to 0.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float rotation;

    public ProgressDrawable(Context context, View view) {
        this.view = view;
        float density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp in pixels, for example 6 px at density 3.
        paint.setStrokeWidth(2 * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xffd32f2f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // invalidateSelf only reaches a drawable callback, so the host view is also invalidated
        // directly to make sure it redraws even when the drawable was not set as one of that
        // view's drawables.
        animator.addUpdateListener(animation -> {
            rotation = (float) animation.getAnimatedValue();
            invalidateSelf();
            ProgressDrawable.this.view.invalidate();
        });
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The stroke is centred on the arc's path, so insetting by the stroke width keeps it
        // inside the bounds: with a 6 px stroke, bounds of 0..100 become an arc rectangle of
        // 6..94.
        float inset = paint.getStrokeWidth();
        arcBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        // The sweep is fixed at 270 degrees, leaving a 90-degree gap that turns with rotation;
        // useCenter false draws only the curve, with no wedge to the centre.
        canvas.drawArc(arcBounds, rotation, 270f, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // The isStarted guard stops a repeated start() from jumping the arc back to angle 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        // cancel leaves rotation at its last value, so a later draw shows the arc frozen where it
        // stopped.
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
