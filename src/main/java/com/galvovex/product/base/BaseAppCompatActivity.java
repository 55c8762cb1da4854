package com.galvovex.product.base;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;

/**
 * Base of the app's screens: reads the start arguments, sets the layout, binds the views, shows
 * the title in tv_home_title when the layout has one, then runs onPreInit and initData. A right
 * fling closes the screen unless onSwipeRight is overridden.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {
    public static String TAG = "BaseAppCompatActivity";
    protected Context context;
    protected ReaderApplication app;
    private GestureDetector gestureDetector;

    protected abstract void readArguments(Bundle bundle);

    protected abstract int getLayoutResId();

    protected boolean isFullScreenMode() {
        return false;
    }

    protected abstract boolean isTitleBarEnabled();

    protected abstract String getTitleText();

    protected abstract void onPreInit();

    protected abstract void initData();

    protected boolean isSlideBackEnabled() {
        return true;
    }

    public boolean useLightStatusBar() {
        return true;
    }

    public boolean onSwipeRight(float x, float y) {
        if (isSlideBackEnabled()) {
            finish();
            return true;
        }
        return false;
    }

    public boolean onSwipeLeft(float x, float y) {
        return false;
    }

    /** An upward fling that started at (x, y); true when handled. */
    public boolean onSwipeUp(float x, float y) {
        return false;
    }

    /** A downward fling that started at (x, y); true when handled. */
    public boolean onSwipeDown(float x, float y) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        context = this;
        app = (ReaderApplication) getApplication();
        // The screens read their arguments from a bundle that is there also when the intent has no extras.
        readArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
        if (isFullScreenMode()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        TextView titleView = findViewById(R.id.tv_home_title);
        if (isTitleBarEnabled() && titleView != null) {
            titleView.setText(getTitleText());
        }
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getRawX() - e1.getRawX();
                float dy = Math.abs(e2.getRawY() - e1.getRawY());
                if (Math.abs(dx) > 100 && Math.abs(dx) > dy * 2 && Math.abs(velocityX) > 100) {
                    return dx > 0 ? onSwipeRight(e1.getRawX(), e1.getRawY()) : onSwipeLeft(e1.getRawX(), e1.getRawY());
                }
                float dyy = e2.getRawY() - e1.getRawY();
                if (Math.abs(dyy) > 100 && Math.abs(dyy) > Math.abs(dx) * 2 && Math.abs(velocityY) > 100) {
                    return dyy < 0 ? onSwipeUp(e1.getRawX(), e1.getRawY()) : onSwipeDown(e1.getRawX(), e1.getRawY());
                }
                return false;
            }
        });
        onPreInit();
        initData();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
