/*
 * Moves a title TextView in step with a Toolbar it depends on inside a CoordinatorLayout. On every
 * toolbar change, the title's Y is interpolated from the toolbar's first-seen position by how far
 * the toolbar has moved up. The title also switches between a single ellipsized line and up to
 * three lines. The first change caches the toolbar's start Y, half height and midpoint, and later
 * calls reuse those values.
 */
package com.galvovex.reader.common;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galvovex.reader.util.LogUtil;

public class TitleBehavior extends CoordinatorLayout.Behavior<TextView> {

    /**
     * These three values are filled lazily by initPositions; 0 means unset, so a toolbar first
     * seen at Y 0 has its start re-read on every change.
     */
    private float anchorY;
    private int startY;
    private int halfHeight;

    private final Context context;

    public TitleBehavior(Context context, AttributeSet attrs) {
        this.context = context;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, TextView child, View dependency) {
        return dependency instanceof Toolbar;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, TextView child, View dependency) {
        initPositions(child, dependency);
        //得到的最大高 减去 状态栏高度，就是title的实际最大高 ;
        int maxHeadHeight = (int) (anchorY - getStatusBarHeight());

        // 0 when the toolbar sits at maxHeadHeight and 1 when it reaches Y 0. With anchorY 400 and
        // a 60px status bar, maxHeadHeight is 340, and toolbar Y 170 gives 0.5.
        float completedPercentage = 1.0F - dependency.getY() / maxHeadHeight;

        //再加上自身高度的四分之一，就是实际偏移。
        float tempHeight = (startY - halfHeight) * completedPercentage + child.getHeight()/4;
        //当前的位置
        child.setY(startY - tempHeight);
        //高于锚点一半时单行显示，否则最多三行
        if((startY- tempHeight)< anchorY/2){
            child.setSingleLine(true);
            child.setEllipsize(TextUtils.TruncateAt.END);
            child.invalidate();
            LogUtil.log("","onDependentViewChanged---Y---0:");
        }else{
            child.setMaxLines(3);
            child.setSingleLine(false);
            child.setEllipsize(null);
            child.invalidate();
            LogUtil.log("","onDependentViewChanged---Y---1:");
        }

        // Setting the same layout params again requests a new layout, so the changed line settings
        // take effect.
        child.setLayoutParams((CoordinatorLayout.LayoutParams) child.getLayoutParams());
        // Returning true reports to the CoordinatorLayout that the child's position changed.
        return true;
    }

    @SuppressLint("PrivateResource")
    private void initPositions(TextView child, View dependency) {
        if (startY == 0) {
            startY = (int) dependency.getY();
        }
        if (halfHeight == 0) {
            halfHeight = dependency.getHeight() / 2;
        }
        if (anchorY == 0) {
            anchorY = dependency.getY() + dependency.getHeight() / 2;
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension and returns 0 when no such resource
        // exists.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
