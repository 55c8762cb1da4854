/*
 * Turns ViewPager's horizontal paging into vertical paging by swapping each touch point's x and y,
 * scaled to the view's aspect ratio, before ViewPager handles it. SlideFadeTransformer then
 * cancels the horizontal slide and moves pages vertically. downPoint and currentPoint track each
 * gesture. A short tap goes unrotated to the MapAreaView given to setImageView. A leftward swipe
 * on release asks the fragment two levels above curFragment to select its next page.
 */
package com.galvovex.reader.widget;

import android.content.Context;
import android.graphics.PointF;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galvovex.reader.digital.epaper.ui.view.MapAreaView;
import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.reader.util.LogUtil;

/**
 * 竖向ViewPager，支持竖向滑动
 * 在竖向中加了点事件分发的机制
 */
public class VerticalViewPager extends ViewPager {
    public TouchCallback touchCallback;

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化视图：
     * 正常顺序反馈给SlideFadeTransformer
     * 关闭过度拖动效果
     */
    private void init() {
        setPageTransformer(true, new SlideFadeTransformer());
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
    Fragment curFragment;

    /**
     * 交换事件的x,y位置（按宽高比例换算）
     *
     * @param event originEvent
     */
    private MotionEvent rotateEvent(MotionEvent event) {
        // 取本地x,y位置
        float width = getWidth();
        float height = getHeight();
        // The event is changed in place and returned. With a 1080 x 1920 view, a touch at (540,
        // 480) becomes (480 / 1920 * 1080, 540 / 1080 * 1920) = (270, 960), and applying the
        // method again gives back (540, 480).
        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;
        // 应用获取到的x,y位置
        event.setLocation(swappedX, swappedY);
        return event;
    }

    /**
     * These points are shared by dispatchTouchEvent and onTouchEvent. Both refresh currentPoint on
     * every event and downPoint on ACTION_DOWN, reading coordinates before rotation.
     */
    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        currentPoint.x = ev.getX();
        currentPoint.y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {

        }
        //左滑切换页面
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // For example, a press at x = 800 lifted at x = 550 gives 250 and takes the page-turn
            // path, while lifting at x = 650 gives 150 and only reaches ViewPager.
            LogUtil.d("dispatchTouchEvent:", (downPoint.x - currentPoint.x) + " : " + Math.abs(downPoint.y - currentPoint.y));
            LogUtil.d("dispatchTouchEvent1", "V-ViewPager-dispatchTouchEvent1" + (downPoint.x - currentPoint.x) + touchCallback);
            // A leftward swipe of at least 200 px notifies the callback and turns the page two
            // fragments up. This ACTION_UP still reaches ViewPager. Any exception, such as an
            // unset curFragment or a parent of another type, is swallowed.
            if ((downPoint.x - currentPoint.x) >= 200) {
                LogUtil.d("dispatchTouchEvent:", "1");
                try {
                    if (touchCallback != null) {
                        touchCallback.onSwipe((downPoint.x - currentPoint.x));
                    }
                    // This requires the parent of curFragment's parent to be a
                    // NewsViewPagerFragment. The int returned by onSwipe is ignored.
                    NewsViewPagerFragment pager = (NewsViewPagerFragment) curFragment.getParentFragment().getParentFragment();
                    pager.selectPage(pager.getCurrentIndex() + 1);
                } catch (Exception e) {

                }
                result = super.dispatchTouchEvent(ev);

            } else if ((downPoint.x - currentPoint.x) <= -200) {
                result = super.dispatchTouchEvent(ev);
            } else {
                result = super.dispatchTouchEvent(ev);
            }
        } else {
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    /**
     * 交换X,Y后交给父类判断，再换回原位置；始终拦截触摸事件
     *
     * @param ev
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The event is rotated for ViewPager's drag detection, then rotated again to restore its
        // original coordinates. Returning true for every event, ACTION_DOWN included, means child
        // views get no touches and everything goes to this view's onTouchEvent.
        super.onInterceptTouchEvent(rotateEvent(ev));
        rotateEvent(ev);
        return true;
    }

    private class SlideFadeTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            if (position < -1) {
                view.setAlpha(0);
            } else if (position <= 1) {
                view.setAlpha(1);

                // Counteract the default slide transition
                view.setTranslationX(view.getWidth() * -position);
                // At position 0.5 the page is shifted back by half its width, so it stays in place
                // horizontally, and moved down by half its height, so neighbouring pages stack
                // vertically.
                view.setTranslationY(view.getHeight() * position);

            } else {
                view.setAlpha(0);
            }
        }
    }

    /**
     * 重写触摸事件：交换X,Y的值
     * 因为这里默认横向滑动，所以这里设置纵向
     *
     * @param ev
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        currentPoint.x = ev.getX();
        currentPoint.y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
        }
        boolean result = false;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {

        }
        // A release within 10 px of the press on both axes counts as a tap. It is passed unrotated
        // to mapAreaView, which must already be set, and ViewPager's own onTouchEvent never sees
        // this ACTION_UP.
        if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(downPoint.x - currentPoint.x) < 10 && Math.abs(downPoint.y - currentPoint.y) < 10) {//点击事件分发
            forwardTouchToMap(ev);
            result = false;
        } else {
            // All other events are rotated in place before ViewPager handles them and are not
            // restored afterwards.
            result = super.onTouchEvent(rotateEvent(ev));
        }
        return result;
    }

    /***
     * 将点击事件传递给mapAreaView处理
     *
     * @param ev
     */
    public void forwardTouchToMap(MotionEvent ev) {
        mapAreaView.onTouchEvent(ev);
    }

    /**
     * 接收点击事件的MapAreaView
     */
    private MapAreaView mapAreaView;

    public void setImageView(MapAreaView imageView) {
        // The previous view's map areas are cleared and it is redrawn before the new view replaces
        // it.
        if (mapAreaView != null) {
            mapAreaView.mapAreas.clear();
            mapAreaView.invalidate();
        }
        mapAreaView = imageView;
    }

    public void setCurFragment(Fragment curFragment) {
        this.curFragment = curFragment;
    }

    public void setTouchCallBackListener(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    /**
     * onSwipe receives the leftward distance in pixels, which is 200 or more.
     */
    public interface TouchCallback {
        /**
         * 以滑动的偏移量为参数
         *
         * @param offsetX
         */
        int onSwipe(float offsetX);
    }

}
