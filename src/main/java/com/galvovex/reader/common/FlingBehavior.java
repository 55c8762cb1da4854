/*
 * Changes how vertical flings from a nested scrolling child reach the app bar: for a ScrollingView
 * target the fling is passed on as consumed whenever it has positive Y velocity or the content is
 * already scrolled away from its top. Other targets keep the caller's flag.
 */
package com.galvovex.reader.common;

import android.content.Context;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ScrollingView;
import android.util.AttributeSet;
import android.view.View;

public final class FlingBehavior extends AppBarLayout.Behavior {

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                 float velocityX, float velocityY, boolean consumed) {
        if (target instanceof ScrollingView) {
            ScrollingView scrollingView = (ScrollingView) target;
            // Example: velocityY 1200 counts as consumed. velocityY -800 with offset 0 stays
            // unconsumed, while the same fling with offset 150 counts as consumed.
            consumed = velocityY > 0 || scrollingView.computeVerticalScrollOffset() > 0;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }


}
