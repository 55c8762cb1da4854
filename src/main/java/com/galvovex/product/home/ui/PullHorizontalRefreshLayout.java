/*
 * A FrameLayout around one horizontally scrolling child that lets the user pull that child left
 * past its end to trigger a refresh. After construction, a posted runnable takes the first child
 * as content, adds a RefreshAnimatorView pinned to the right and a load-more view, then builds the
 * spring-back animator. onInterceptTouchEvent claims a leftward move once the content cannot
 * scroll further. onTouchEvent then shifts the content left, widens the refresh view to fill the
 * gap and slides the load-more view. On release the offset animates back to zero; a release past
 * refreshThreshold sets refreshing until the animation ends, and the listener fires only if the
 * offset also exceeds 40dp.
 */
package com.galvovex.product.home.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvovex.product.R;

import utils.DeviceUtils;
import compat.ViewScrollUtils;

/**
 * 横向拉动刷新控件
 */
public class PullHorizontalRefreshLayout extends FrameLayout {
    private final String tag = "PullHorizontalRefreshLayout ";

    private View contentView;
    private RefreshAnimatorView refreshAnimatorView;
    private TextView loadMoreText;
    private View loadMoreView;
    private float maxDrag;
    /**
     * Static, so all instances share one value, and each instance's initMetrics overwrites it.
     */
    private static float translationLimit;
    private float refreshThreshold;

    /**
     * True from a release past refreshThreshold until offsetAnimator ends; while it is set, every
     * touch is intercepted and left to FrameLayout's default handling.
     */
    private boolean refreshing = false;
    private boolean scrollState = false;
    private float downX;
    private float lastX;
    private final int loadMoreHeight = 40;
    /**
     * Negated, so the load-more view gets a negative right margin and starts pushed beyond the
     * layout's right edge until a drag slides it in.
     */
    private int loadMoreMargin;
    private int refreshBgColor;

    private ValueAnimator offsetAnimator;
    /**
     * With factor 10 the curve is 1-(1-x)^20, which is close to 1 for most inputs; at x=0.05 it
     * gives about 0.64.
     */
    private DecelerateInterpolator interpolator = new DecelerateInterpolator(10);

    private void addRefreshView() {
        // Width 0 keeps the refresh view invisible until a drag or the animator widens it to match
        // the content shift.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.RIGHT;
        refreshAnimatorView = new RefreshAnimatorView(getContext());
        refreshAnimatorView.setLayoutParams(layoutParams);
        refreshAnimatorView.setBgColor(refreshBgColor);
        refreshAnimatorView.setBezierBackDur(350);
        addInternalView(refreshAnimatorView);
    }

    private void addLoadMoreView() {
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams2.setMargins(0, 0, loadMoreMargin, 0);
        loadMoreView = LayoutInflater.from(getContext()).inflate(R.layout.item_load_more, this, false);
        loadMoreView.setLayoutParams(layoutParams2);
        loadMoreText = (TextView) loadMoreView.findViewById(R.id.tvMoreText);
        addInternalView(loadMoreView);
    }

    /**
     * Goes to FrameLayout.addView directly, bypassing the one-child check and the contentView
     * assignment in this class's addView.
     */
    private void addInternalView(View view) {
        super.addView(view);
    }

    public PullHorizontalRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Context context;

    public PullHorizontalRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initMetrics(context, attrs);
    }

    /**
     * Direction 1 asks whether the content can still scroll toward its right end; with no content
     * this reports false.
     */
    private boolean canContentScrollLeft() {
        if (null == contentView) {
            return false;
        }
        return ViewScrollUtils.canScrollHorizontally(contentView, 1);
    }

    @SuppressLint("ResourceAsColor")
    private void initMetrics(Context context, AttributeSet attrs) {
        // maxDrag is 100dp, translationLimit 40dp and refreshThreshold 20dp; at density 3 these
        // are 300, 120 and 60 px.
        maxDrag = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0f, context.getResources().getDisplayMetrics());
        translationLimit = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, context.getResources().getDisplayMetrics());
        refreshThreshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, context.getResources().getDisplayMetrics());
        loadMoreMargin = -getResources().getDimensionPixelSize(R.dimen.dp_26);
        refreshBgColor = context.getResources().getColor(R.color.gray_refresh_bg);
        // Children declared in XML are added after the constructor returns, so taking child 0 and
        // adding the extra views is deferred with post.
        post(new Runnable() {
            @Override
            public void run() {
                contentView = getChildAt(0);
                addRefreshView();
                addLoadMoreView();
                setupAnimator();
            }
        });
    }

    /**
     * No animator is built when there is no content child.
     */
    private void setupAnimator() {
        if (null == contentView) {
            return;
        }
        // The start value is only a placeholder; each release resets the range with setFloatValues
        // to start from the actual offset.
        offsetAnimator = ValueAnimator.ofFloat(new float[]{maxDrag, 0.0f});
        offsetAnimator.addListener(new AnimatorEndListener());
        offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float offset = (Float) valueAnimator.getAnimatedValue();
                // The refresh view's width is only updated once the offset is within
                // refreshThreshold, and it is eased further down. With threshold 60px and offset
                // 3px, 3 × 0.64 gives a width of about 1px.
                if (offset <= refreshThreshold) {
                    offset *= interpolator.getInterpolation(offset / refreshThreshold);
                    refreshAnimatorView.getLayoutParams().width = (int) offset;
                    refreshAnimatorView.requestLayout();
                }
                if (null != contentView) {
                    contentView.setTranslationX(-offset);
                }
                moveLoadMoreView(offset, true);
            }
        });
        offsetAnimator.setDuration(500);
    }

    /**
     * The view moves at half the offset and stops following once that half exceeds
     * translationLimit. With a 120px limit, offsets beyond 240px leave it at its last position.
     */
    private void moveLoadMoreView(float offset, boolean fromAnimator) {
        offset /= 2.0f;
        if (offset <= translationLimit) {
            loadMoreView.setTranslationX(-offset);
        }
    }

    private void setScrollState(boolean scrolling) {
        if (this.scrollState == scrolling) {
            return;
        }
        this.scrollState = scrolling;
    }

    /**
     * Only this overload is guarded: it throws if a child already exists and records the new view
     * as content.
     */
    @Override
    public void addView(View view) {
        if (getChildCount() >= 1) {
            throw new RuntimeException("\u53ea\u80fd\u6dfb\u52a0\u4e00\u4e2aview");
        }
        this.contentView = view;
        super.addView(view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // While refreshing, intercepting keeps the child from receiving any touches.
        if (this.refreshing) {
            return true;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // downX is the reference point for both the intercept test and the drag distance
                // in onTouchEvent.
                downX = motionEvent.getX();
                lastX = downX;
                setScrollState(false);
                return super.onInterceptTouchEvent(motionEvent);
            case MotionEvent.ACTION_MOVE:
                // The layout takes over only when the finger is more than 10px left of the down
                // point and the content can't scroll further toward its end.
                if (motionEvent.getX() - downX >= -10.0f || canContentScrollLeft()) {
                    return super.onInterceptTouchEvent(motionEvent);
                }
                setScrollState(true);
                return true;
            default:
                return super.onInterceptTouchEvent(motionEvent);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.refreshing) {
            return super.onTouchEvent(motionEvent);
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float x = motionEvent.getX();
                this.lastX = x;
                // The drag is clamped to 0..2*maxDrag, then halved and eased. With maxDrag 300px,
                // a 400px drag gives drag 200, and the eased offset is close to 200.
                float drag = Math.max(0.0f, Math.min(this.maxDrag * 2.0f, this.downX - x));
                // A finger right of the down point clamps to 0, so the views keep their last
                // position.
                if (null != this.contentView && drag > 0.0f) {
                    drag /= 2.0f;
                    float interpolation = interpolator.getInterpolation(drag / this.maxDrag) * drag;
                    this.contentView.setTranslationX(-interpolation);
                    // The refresh view is as wide as the content shift, so it fills the strip
                    // exposed on the right.
                    this.refreshAnimatorView.getLayoutParams().width = (int) interpolation;
                    this.refreshAnimatorView.requestLayout();
                    moveLoadMoreView(interpolation, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (null == this.contentView) {
                    return true;
                }
                // The offset is read back from the content, so the spring-back starts exactly
                // where the drag left off.
                float offset = Math.abs(this.contentView.getTranslationX());
                this.offsetAnimator.setFloatValues(new float[]{offset, 0.0f});
                this.offsetAnimator.start();
                // At density 3 the threshold is 60px and the callback needs more than 120px. A
                // release at 90px starts the refresh animation without the callback, while a
                // release at 150px also calls onRefresh.
                if (offset >= this.refreshThreshold) {
                    this.refreshAnimatorView.releaseDrag();
                    this.refreshing = true;
                }
                if (this.refreshListener != null && this.refreshing && offset > DeviceUtils.dp2px(context, 40.0f)) {
                    this.refreshListener.onRefresh();
                }
                setScrollState(false);
                return true;
            case MotionEvent.ACTION_DOWN:
                break;
            default:
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Optional; a missing listener only skips the callback.
     */
    RefreshListener refreshListener;

    /**
     * Only the end event matters: it clears refreshing so touches reach the content again.
     */
    private class AnimatorEndListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            refreshing = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }

    public interface RefreshListener {
        void onRefresh();
    }
}
