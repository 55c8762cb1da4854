/*
 * Base activity that turns fling gestures into swipe callbacks and applies slide transitions.
 * onCreate must run first: it logs the top activity of the current task and caches the application
 * context, this activity and the application. It also creates the gesture detector that
 * dispatchTouchEvent feeds on every touch. Subclasses override the handleSwipe methods; by default
 * only a right swipe acts, closing the screen with a slide-right animation.
 */
package com.galvovex.product;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.galvovex.reader.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseActivity extends Activity {

    private String tag = "BaseActivity";
    protected ReaderApplication app = null;
    protected final int maxDepth = 4;
    /**
     * 内容视图
     */
    protected LinearLayout contentLayout = null;
    /**
     * 数据源
     */
    protected ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    /**
     * 当前显示行的开始位置
     */
    protected int startIndex = 0;
    /**
     * 当前显示行的结束位置
     */
    protected int endIndex = 0;
    /**
     * 当前选中的索引
     */
    protected int selectedIndex = 0;
    /**
     * 最后的索引
     */
    protected int lastIndex = 0;
    protected Context context;
    protected Activity activity;

    private android.app.ActivityManager am;
    private ComponentName cn;
    private List<ActivityManager.RunningTaskInfo> rti;
    private ActivityManager.RunningTaskInfo runningTaskInfo;

    private GestureDetector gestureDetector;
    /**
     * Default right-swipe action: finish, then replace the default exit animation with the
     * slide-right pair. Returning true reports the fling as handled.
     */
    public boolean handleSwipeRight(float x, float y) {
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        return true;
    }

    /**
     * Returns false so the fling counts as unhandled; subclasses override this to react, and the
     * up and down handlers work the same way.
     */
    public boolean handleSwipeLeft(float x, float y) {
        return false;
    }

    public boolean handleSwipeUp(float x, float y) {
        return false;
    }

    public boolean handleSwipeDown(float x, float y) {
        return false;
    }

    private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float x, y;
            x = Math.abs(e1.getRawX() - e2.getRawX()) ;
            y = Math.abs(e1.getRawY() - e2.getRawY()) ;
            Log.d("onFling", velocityX+"  "+velocityY) ;
            // A fling counts as a swipe only if it travels over 100px along one axis, that travel
            // is more than twice the travel on the other axis, and the speed on that axis exceeds
            // 100. For example, a fling from (100,500) to (300,550) at velocityX 800 has dx 200
            // and dy 50, so it is a right swipe. With dy 120 instead, 200 is not above 240 and no
            // branch matches.
            if (e2.getRawX() - e1.getRawX()>100 && ( x > (y*2) )  &&   Math.abs(velocityX) > 100 ){
                return handleSwipeRight(e1.getRawX(), e1.getRawY());
            } else if (e1.getRawX() - e2.getRawX()>100 && ( x > (y*2) ) && Math.abs(velocityX) > 100 ) {
                return handleSwipeLeft(e1.getRawX(), e1.getRawY());
            } else if (e1.getRawY() - e2.getRawY()>100 && ( y > (x*2) ) && Math.abs(velocityY) > 100 ) {
                return handleSwipeUp(e1.getRawX(), e1.getRawY());
            } else if (e2.getRawY() - e1.getRawY()>100 && ( y > (x*2) )&& Math.abs(velocityY) > 100 ) {
                return handleSwipeDown(e1.getRawX(), e1.getRawY());
            } else {
                // Neither axis dominates enough, so the default listener result is returned.
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event goes to the detector first, but its result is ignored, so views still
        // receive the same events through normal dispatch.
        this.gestureDetector.onTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        am = (android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        rti = am.getRunningTasks(1);
        runningTaskInfo = rti.get(0);
        cn = runningTaskInfo.topActivity;

        LogUtil.log("当前是：" + cn.getClassName());
        context = this.getApplicationContext();
        activity = this;
        if (app == null) {
            app = (ReaderApplication) this.getApplication();
        }
        gestureDetector = new GestureDetector(this, new SwipeGestureListener());

        // Sets the enter animation for this screen as soon as the activity is created.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    protected void onDestroy() {//结束页面
        super.onDestroy();

        activity = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public interface OnIndexChangedListener {
        public void onIndexChanged(int index);
    }
}
