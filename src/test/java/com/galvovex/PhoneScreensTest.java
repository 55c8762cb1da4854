/*
 * Drives the app on a phone-sized screen with touch events sent through the window, and collects
 * layout faults in a list instead of failing on the first one. The test taps the bottom tabs from
 * last to first, opens an article from the shown list, finishes it, then goes to the user tab and
 * its sign-in screen, running check on every screen it reaches. The single assertion at the end
 * reports every fault at once. check, hit and tap all work in window coordinates taken from
 * getLocationInWindow, so a control counts as reachable when the topmost clickable view under its
 * centre is the control or lies inside it.
 */
package com.galvovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.product.home.ui.PullHorizontalRefreshLayout;
import com.galvovex.reader.R;
import com.galvovex.reader.home.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app on a phone of 360 by 740 dp, followed by touch from the first screen: each bottom tab, an
 * article of the home list and the sign-in screen of the user tab. On every screen reached, each
 * control and text that shows has a size, lies on the screen and is the one a touch at its centre reaches.
 */
@RunWith(AppStart.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreensTest {
    /**
     * Shared by every check call of the test; each entry is the screen's label, the view's name
     * and what is wrong with it, and the list is asserted empty only at the very end.
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void everyScreenWithinThreeTouchesIsUsableOnAPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.startApp(app);
        // openHome asserts that the launcher chain reached HomeActivity within five screens, so a
        // change in the splash flow fails here rather than in a layout check.
        HomeActivity home = AppStart.openHome(app);
        // Each settle round idles the main looper for 100 ms and sleeps 50 ms, so 40 rounds give
        // the home lists about six seconds of wall time to load from the news server before the
        // first check.
        AppStart.settle(40);
        check("home", home);

        ViewGroup tabs = home.findViewById(R.id.ll_home_bottom_navigation_bottom);
        int meTab = -1;
        // Walking from the last child back to the first means the loop ends on the first child's
        // tab, and the article title that is tapped after the loop is looked for in whatever that
        // tab shows.
        for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
            TextView label = tabs.getChildAt(i).findViewById(R.id.tv_navigation_bottom_item_title);
            // The container's texts are read before the tap, so a tab whose tap leaves the
            // container's texts unchanged fails the assertion that follows.
            List<String> before = AppStart.visibleTexts(home.findViewById(R.id.container));
            tap(home, label);
            assertNotEquals(label.getText() + " shows its column", before, AppStart.visibleTexts(home.findViewById(R.id.container)));
            check(label.getText().toString(), home);
            // Keeps the index of the tab whose label matches; otherwise the value carries over
            // unchanged, and the sign-in step below needs it to have been found.
            meTab = "我的 Me".contentEquals(label.getText()) ? i : meTab;
        }

        // Only shown views are searched, so the title must be on the tab that is currently
        // visible; tap asserts that the view was found.
        tap(home, shownViewWithText(home.getWindow().getDecorView(), "City council passes 2027 budget"));
        // tap only settles the app and does not build the screens that it starts, so the article
        // is created here from the started intent.
        Activity article = nextScreen(app);
        check("article", article);
        // Returns the first shown WebView in depth-first order, or null when none is visible.
        WebView page = findShown(article.getWindow().getDecorView(), WebView.class);
        // the page fills the room that its frame is given (Robolectric's WebView measures no content)
        if (page == null || ((View) page.getParent()).getHeight() < 300) {
            faults.add("article: its page has no room");
        }
        // The taps that follow are sent straight to home through its dispatchTouchEvent, so
        // finishing the article is all that is needed before them.
        article.finish();

        tap(home, tabs.getChildAt(meTab).findViewById(R.id.tv_navigation_bottom_item_title));
        // The search is limited to the container, so a matching text elsewhere in the window, such
        // as a bottom tab label, is not picked.
        tap(home, shownViewWithText(home.findViewById(R.id.container), "登录"));
        Activity login = nextScreen(app);
        assertEquals(com.galvovex.product.memberCenter.ui.NewLoginActivity.class, login.getClass());
        check("sign-in", login);

        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** A finger's tap at the centre of the view, through the window as a touch arrives. */
    private static void tap(Activity activity, View view) throws InterruptedException {
        // A null view, for example from a text that shownViewWithText did not find, fails here as
        // an assertion rather than as a NullPointerException.
        assertNotNull(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is computed in window coordinates; for a view at (20, 600) that is 100 by 40
        // px, the touch lands at (70, 620).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap, not a long press or a drag.
        // Sending them through the activity lets the window's own routing and any touch
        // interception decide which view receives it.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Thirty rounds, about 4.5 seconds, leave time for click handlers to run and for any
        // network replies to arrive.
        AppStart.settle(30);
    }

    @SuppressWarnings("unchecked")
    private static Activity nextScreen(Application app) throws Exception {
        // The oldest started intent that has not yet been read is taken; the assertion fails if
        // the tap started no screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
        AppStart.settle(30);
        return screen;
    }

    /** Notes each shown control or text of the screen that has no size, lies off the screen or that a touch at its centre misses. */
    private void check(String screen, Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The visible rectangle is the whole decor view, so anything laid out beyond the window's
        // edges is reported.
        check(screen, root, root, new Rect(0, 0, root.getWidth(), root.getHeight()));
    }

    private void check(String screen, View root, View view, Rect visible) {
        if (!view.isShown() || view instanceof HorizontalScrollView || view instanceof ViewPager || view instanceof PullHorizontalRefreshLayout
                || view instanceof RecyclerView && !((RecyclerView) view).getLayoutManager().canScrollVertically()) {
            return; // sideways strips and pagers show the rest of their content by a swipe or pull
        }
        Rect bounds = bounds(view);
        // Lists and scroll views are clickable containers rather than touch targets, so they are
        // left out of the checks that apply to controls.
        boolean control = view.isClickable() && !(view instanceof AdapterView) && !(view instanceof ScrollView);
        // Only controls and TextViews with text are judged; empty texts and plain layouts only
        // pass the check on to their children.
        if (control || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = screen + ": " + name(view);
            // The checks run in order (size, then position on screen, then whether a touch reaches
            // it), so each view adds at most one fault. visible is null below a scroll view, where
            // content outside the screen can be scrolled into view, so only the size check applies
            // there.
            if (bounds.width() == 0 || bounds.height() == 0) {
                faults.add(name + " is 0 px");
            } else if (visible != null && !visible.contains(bounds)) {
                faults.add(name + " lies off the screen at " + bounds);
            } else if (control && visible != null && !reaches(hit(root, bounds.centerX(), bounds.centerY()), view)) {
                faults.add(name + " is covered by " + name(hit(root, bounds.centerX(), bounds.centerY())));
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        boolean list = view instanceof AbsListView || view instanceof RecyclerView;
        // Below a ScrollView or NestedScrollView, children get a null rectangle so they are not
        // held to the screen's edges.
        Rect inner = view instanceof ScrollView || view instanceof androidx.core.widget.NestedScrollView ? null : visible;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            // With a null rectangle, only rows of zero height are skipped.
            if (list && (child.getHeight() == 0 || visible != null && !visible.contains(bounds(child)))) {
                continue; // a row that the list shows only partly, or a pull-to-refresh header
            }
            check(screen, root, child, inner);
        }
    }

    /**
     * Climbs the parents from the hit view; the result is true when the view is the hit view or
     * one of its ancestors, and false when the hit view is null.
     */
    private static boolean reaches(View hit, View view) {
        for (View v = hit; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == view) {
                return true;
            }
        }
        return false;
    }

    /** The view that a touch at (x, y) goes to: the topmost shown clickable view there. */
    private static View hit(View view, int x, int y) {
        // Children are tried from last to first because later children draw on top. The deepest
        // clickable view at the point wins, and a parent is returned only when none of its
        // children is clickable there.
        if (!view.isShown() || !bounds(view).contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    /**
     * Uses the same window coordinates as the touch points in tap, so the bounds and the hit
     * positions can be compared directly.
     */
    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static String name(View view) {
        if (view == null) {
            return "nothing";
        }
        String id = view.getClass().getSimpleName();
        try {
            // An id that is NO_ID, or one made in code, has no entry name and throws, which leaves
            // the class's simple name in place.
            id = view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException noResourceId) {
            // a view without an id, or with one made in code
        }
        // For TextViews the shown text is added, so faults can be told apart among views that
        // share an id.
        return view instanceof TextView ? id + " '" + ((TextView) view).getText() + "'" : id;
    }

    private static View shownViewWithText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // Unlike AppStart.viewWithText, a hidden subtree is skipped entirely. The view itself is
        // tested before its children, depth-first, and the search stops at the first match.
        View found = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = shownViewWithText(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    private static <T extends View> T findShown(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = findShown(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
