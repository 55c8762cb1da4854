/*
 * Base screen that measures how long the app's pages stay visible and turns flings into swipe
 * callbacks. onResume stores the current account and calls markForeground, which stamps
 * pageStartTime. onStop calls markBackground, which adds the elapsed span to a per-day total in
 * the timeStatistics preferences through accumulateDuration. dispatchTouchEvent feeds every touch
 * to a GestureDetector built in onCreate, whose FlingListener picks one of the four onSwipe
 * methods; by default only a right swipe acts. setContentView also sets up an optional toolbar,
 * back arrow and title from the subclass's showBackButton and getTitleText.
 */
package com.galvovex.lib_framework.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.galvovex.lib_framework.R;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.bean.Account;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;

import data.DataManager;

import task.TaskManager;

import java.util.List;

import util.AppUsageTracker;
import com.galvovex.reader.util.LogUtil;

public abstract class BaseActivity extends BaseAppCompatActivity {
    /**
     * Opened lazily by the first accumulateDuration and then kept; it holds the dayOfYear and
     * duration keys.
     */
    private SharedPreferences timeStatisticsPrefs;

    /**
     * True from the first markForeground until a markBackground finds no foreground process of
     * this package.
     */
    private boolean inForeground;

    /**
     * Kept per instance and not stored in the preferences, so each new activity instance can
     * submit the browse task once more.
     */
    private boolean durationReported;

    public Toolbar toolbar;

    /**
     * Wall-clock start of the current visible span; 0 means no span is open, which markForeground
     * checks to start a new one.
     */
    private long pageStartTime;

    protected ActivityManager activityManager;
    private List<ActivityManager.RunningTaskInfo> runningTasks;
    private ActivityManager.RunningTaskInfo runningTaskInfo;
    private ComponentName topComponent;
    protected int pageState = 0;

    private void recordStartTime() {
        pageStartTime = System.currentTimeMillis();
    }

    // 累计当天的浏览时长，超过20分钟时提交一次浏览任务
    private void accumulateDuration() {
        long end = System.currentTimeMillis();
        if (timeStatisticsPrefs == null) {
            timeStatisticsPrefs = getSharedPreferences("timeStatistics", Context.MODE_PRIVATE);
        }
        // The day is taken in the GMT+8 zone, so the total restarts at midnight in that zone,
        // whatever the device's own zone is.
        Time now = new Time("GMT+8");
        now.setToNow();
        int today = now.yearDay;

        // The default of -1 never equals a yearDay (0 to 365), so the very first call always
        // starts a fresh total.
        int timeTag = timeStatisticsPrefs.getInt("dayOfYear", -1);
        long duration = 0;
        if (today == timeTag) {
            duration = timeStatisticsPrefs.getLong("duration", 0);
        } else {
            // A new day only rewrites the tag; the old total is dropped because duration stays 0
            // here.
            timeStatisticsPrefs.edit().putInt("dayOfYear", today).apply();
        }
        // Example: a stored 1,140,000 ms (19 min) plus a 90,000 ms span gives 1,230,000 ms, which
        // is above the 1,200,000 ms limit checked below.
        duration += (end - pageStartTime);
        timeStatisticsPrefs.edit().putLong("duration", duration).apply();

        // The total stays above the limit for the rest of that day, so each new instance submits
        // on its first stop that runs this check.
        if (BaseApp.initialized && duration > 20 * 60 * 1000 && !durationReported) {
            durationReported = true;

            TaskManager.instance.getTaskSubmitter().submit(this, TaskSubmitUtil.TaskType.BROWSE_NEWS_TIME);
        }
    }

    /**
     * The flag keeps a repeated onResume from resetting the start time while this instance is
     * already counted as in the foreground; a resume after a stop that closed the span starts a new one.
     */
    public void markForeground() {
        if (!inForeground) {
            inForeground = true;
            recordStartTime();
            // The usage tracker is told only on the change from background to foreground, not on
            // every resume.
            AppUsageTracker.getInstance(BaseApp.instance).onForeground();
        } else if (pageStartTime == 0) {
            recordStartTime();
        }
    }

    /**
     * Only clears inForeground when no process of this package is at foreground importance.
     * Otherwise inForeground stays true, the span so far is added and the next resume starts a new one.
     */
    public void markBackground() {
        if (!isAppInForeground()) {
            inForeground = false;
            accumulateDuration();
            AppUsageTracker.getInstance(BaseApp.instance).onBackground();
        } else if (pageStartTime != 0) {
            accumulateDuration();
            pageStartTime = 0;
        }
    }

    /**
     * Up, down and left swipes return false, which reports the fling as unhandled; subclasses
     * override them to react. The coordinates are the raw screen point where the fling began.
     */
    public boolean onSwipeUp(float xPosition, float yPosition) {
        return false;
    }

    public boolean onSwipeDown(float xPosition, float yPosition) {
        return false;
    }

    public boolean onSwipeLeft(float xPosition, float yPosition) {
        return false;
    }

    public boolean onSwipeRight(float xPosition, float yPosition) {
        // A right swipe acts as back. overridePendingTransition has to follow finish directly for
        // the slide animation to replace the default exit.
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        return true;
    }

    /**
     * Looks for a process whose name equals the package and whose importance is foreground; a null
     * process list counts as background. A process named with a suffix such as ":remote" does not
     * match.
     */
    public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    private GestureDetector gestureDetector;
    public Account account = null;
    /**
     * Fetched when the object is constructed, so BaseApp.instance must already be set by then.
     */
    public DataManager dataManager = DataManager.getInstance(BaseApp.instance);

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector only watches the touches. super still dispatches every event, so swipes do
        // not stop taps or scrolls from reaching the views.
        if (shouldInterceptTouch(event.getRawX(), event.getRawY())) {
            gestureDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /** Whether a touch at this point goes to the screen's swipe gestures too; by default it does. */
    public boolean shouldInterceptTouch(float xPosition, float yPosition) {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built after super.onCreate returns, which is after the base class has already set the
        // layout and run initView and initData.
        gestureDetector = new GestureDetector(this, new FlingListener());
    }

    /**
     * Both hooks are called from setContentView, which the base onCreate runs before initView and
     * initData, so they cannot depend on state set up there.
     */
    protected abstract boolean showBackButton();

    protected abstract String getTitleText();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's back arrow arrives as android.R.id.home and closes the screen; the
            // item is still passed on to super.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Classifies a fling by its main axis. The move along that axis must exceed 100 px, be more
     * than twice the move on the other axis, and have a speed over 100 on that axis. Example:
     * dx=+300, dy=50, vx=800 gives 300>100, 300>2×50 and 800>100, so onSwipeRight is called.
     */
    private class FlingListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {



            float X = Math.abs(e1.getRawX() - e2.getRawX());

            float Y = Math.abs(e1.getRawY() - e2.getRawY());

            Log.d("onFling", velocityX + "  " + velocityY);



            //右划

            if ((e2.getRawX() - e1.getRawX() > 100) && ((X > 2 * Y) && Math.abs(velocityX) > 100))

            {

                return onSwipeRight(e1.getRawX(), e1.getRawY());

            }



            //左划

            else if ((e1.getRawX() - e2.getRawX() > 100) && ((X > 2 * Y) && Math.abs(velocityX) > 100))

            {

                return onSwipeLeft(e1.getRawX(), e1.getRawY());

            }



            //上划

            else if ((e1.getRawY() - e2.getRawY() > 100) && ((Y > 2 * X) && Math.abs(velocityY) > 100))

            {

                return onSwipeUp(e1.getRawX(), e1.getRawY());

            }



            //下划

            else if ((e2.getRawY() - e1.getRawY() > 100) && ((Y > 2 * X) && Math.abs(velocityY) > 100))

            {

                return onSwipeDown(e1.getRawX(), e1.getRawY());

            }

            // Reached when no direction qualifies, e.g. a diagonal fling with dx=200 and dy=150
            // (200 is not more than 300); the default listener then returns false.
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The account is read again on every resume, so a login or logout done on another screen
        // shows up when the user returns.
        this.account = TaskManager.instance.getAccount();
        super.onResume();
        markForeground();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This runs on stop rather than pause, so time spent behind a dialog or a see-through
        // screen still counts as visible.
        markBackground();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Asks for only the top task; in this class its top activity is used only for the log line
        // below.
        runningTasks = activityManager.getRunningTasks(1);
        runningTaskInfo = runningTasks.get(0);//得到当前正在运行的activity的info

        topComponent = runningTaskInfo.topActivity;//当前要启动的activity
        LogUtil.d("当前是：" + topComponent.getClassName());
        toolbar = ButterKnife.findById(this, R.id.toolbar);

        // Layouts with no R.id.toolbar view skip the action-bar setup. The built-in title is
        // hidden because a separate tv_home_title view shows the text.
        if(toolbar != null){
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);  //这里不显示原toolbar的标题
        }
        // With the back button on, the layout must give an action bar and a tv_home_title view. A
        // custom drawable is used as the up arrow. A null or empty getTitleText keeps the text the
        // layout already has.
        if (showBackButton() == true) {

            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.new_title_imagebtn_back);
            TextView titleTV = ButterKnife.findById(this, R.id.tv_home_title);
            titleTV.setVisibility(View.VISIBLE);
            if (getTitleText() == null || getTitleText().equals("")) {

            } else {
                titleTV.setText(getTitleText());
            }
        }
    }

}
