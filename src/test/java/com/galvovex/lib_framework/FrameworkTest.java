/*
 * Two tests that run without the app's launch path. One uses a minimal BaseActivity subclass to
 * check that the base screen runs its setup hooks and is finished through ActivityStack. The other
 * fills a ListViewOfNews with 50 rows and drives it with direct touch and scroll calls, checking
 * its pull-to-refresh header and its bottom-of-list callback.
 */
package com.galvovex.lib_framework;

import com.galvovex.AppStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.galvovex.lib_framework.base.BaseActivity;
import com.galvovex.lib_framework.views.FooterView;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stack.ActivityStack;

/** The framework's base screen and the news list's pull-to-refresh and bottom loading. */
@RunWith(AppStart.Runner.class)
public class FrameworkTest {



    /**
     * Records whether initView and initData ran. Its handleIntentExtras asserts a non-null bundle,
     * so building the screen fails if that hook is ever called with null.
     */
    public static class Screen extends BaseActivity {
        boolean viewInit;
        boolean dataInit;

        @Override protected int getLayoutId() { return R.layout.list_item_footer_view_text; }
        @Override public boolean isImmersive() { return false; }
        @Override protected void initView() { viewInit = true; }
        @Override protected void initData() { dataInit = true; }
        @Override protected void handleIntentExtras(Bundle bundle) { assertNotNull(bundle); }
        @Override protected boolean showBackButton() { return false; }
        @Override protected String getTitleText() { return null; }
    }

    @Test
    public void baseActivityRunsItsStepsAndJoinsTheActivityStack() {
        // BaseActivity logs the top task while setting its layout; Robolectric has no tasks by default.
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), Screen.class);
        shadowOf(am).setTasks(Collections.singletonList(task));

        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        // Both flags must be set after setup, meaning the create path ran both hooks.
        assertTrue(screen.viewInit && screen.dataInit);
        controller.pause().stop();
        // finishAll finishing this screen shows that setup registered it in ActivityStack; destroy
        // then takes the controller through the rest of the lifecycle.
        ActivityStack.getInstance().finishAll();
        assertTrue(screen.isFinishing());
        controller.destroy();
    }

    @Test
    public void newsListRefreshesOnPullAndAsksForMoreAtTheBottom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListViewOfNews list = new ListViewOfNews(activity);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            items.add("item " + i);
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        activity.setContentView(list);
        AtomicInteger refreshes = new AtomicInteger();
        AtomicInteger bottoms = new AtomicInteger();
        list.setonRefreshListener(refreshes::incrementAndGet);
        list.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
            @Override
            public void onReachBottom() {
                bottoms.incrementAndGet();
            }
        });
        list.setDateByColumnId(7);
        // Runs the work posted during setup before the header's padding is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Child 0 is the refresh header: negative top padding keeps it hidden above the list,
        // setRefreshing brings it to 0, and onRefreshComplete hides it again.
        View header = list.getChildAt(0);
        assertTrue(header.getPaddingTop() < 0);
        list.setRefreshing();
        assertEquals(0, header.getPaddingTop());
        list.onRefreshComplete();
        assertTrue(header.getPaddingTop() < 0);

        // A 600 px pull and release refreshes once and keeps the header shown.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves every 30 px from y 20 to y 610 (20 moves), then releases at 610, a pull of about
        // 600 px from the down point at y 10.
        for (int y = 20; y <= 610; y += 30) {
            list.onTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, 100, 610, 0));
        // One release gives exactly one refresh, and the header stays open at padding 0 until
        // onRefreshComplete is called.
        assertEquals(1, refreshes.get());
        assertEquals(0, header.getPaddingTop());
        list.onRefreshComplete();

        // Reaching the last row asks once, and again only after loading has stopped.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // First visible row 40 plus 11 visible rows equals the 51 total (50 items and the header),
        // so this scroll reaches the last row; the repeated call must not ask a second time.
        list.onScroll(list, 40, 11, 51);
        list.onScroll(list, 40, 11, 51);
        assertEquals(1, bottoms.get());
        // A start and stop of loading re-arms the bottom callback, so the same scroll asks again
        // and the count goes to 2.
        list.startLoading();
        list.stopLoading();
        list.onScroll(list, 40, 11, 51);
        assertEquals(2, bottoms.get());

        // The footer is only expected to get through these calls without throwing.
        FooterView footer = new FooterView(activity);
        footer.setTextView("more");
        footer.hide();
        footer.show();
    }
}
