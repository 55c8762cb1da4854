package com.galvovex.lib_framework.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import lifecycle.ActivityLifecycleManager;

import stack.ActivityStack;

/**
 * 所有Activity的基类
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity{
    protected Context context = null;
    /**
     * Static, so it holds the class name of the most recently created activity, shared by all
     * instances.
     */
    protected static String simpleClassName;


    abstract protected int getLayoutId();

    abstract public boolean isImmersive();

    abstract protected void initView();

    abstract protected void initData();

    protected abstract void handleIntentExtras(Bundle bundle);

    public void setImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Removed from ActivityStack in finish(), not onDestroy. An activity destroyed without
     * finish() stays in the stack.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityStack.getInstance().remove(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate and before the layout is set.
        if (isImmersive()) {
            setImmersiveMode();
        }

        ActivityLifecycleManager.getInstance().onActivityCreated(this);

        super.onCreate(savedInstanceState);
        // A missing extras bundle is replaced by an empty one, so handleIntentExtras never gets
        // null.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }

        // Extras are handled before the layout is set, so views are not bound yet.
        handleIntentExtras(extras);

        context = this;
        simpleClassName = getClass().getSimpleName();
        // getLayoutId() must not return 0. A 0 id throws before the activity is added to
        // ActivityStack.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        } else {
            throw new IllegalArgumentException(
                    "You must return a right contentView layout resource Id");
        }
        // Added only after the layout is set, and initView runs before initData.
        ActivityStack.getInstance().add(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        ActivityLifecycleManager.getInstance().onActivityDestroyed(this);

        super.onDestroy();
    }

    public enum TransitionMode {
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding here means every setContentView call, including one from a subclass, binds
        // views.
        ButterKnife.bind(this);
    }
}
