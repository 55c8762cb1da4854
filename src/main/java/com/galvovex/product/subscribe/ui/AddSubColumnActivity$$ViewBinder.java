/*
 * Looks up five views by id in the activity's layout, casts each to its expected widget type and
 * stores it in the matching field of the target activity. The back and search views also get click
 * listeners that both call the target's OnClick, which tells them apart by view id. The field must
 * be declared with the same type as the cast, or the cast fails. unbind clears the same five
 * fields.
 */
package com.galvovex.product.subscribe.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class AddSubColumnActivity$$ViewBinder<T extends AddSubColumnActivity> implements ButterKnife.ViewBinder<T> {

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field and the click listener. The description string names
        // both uses, so an error about a missing view says what needed it.
        view = (View) finder.findRequiredView(source, R.id.addsubscribe_left, "field 'back' and method 'OnClick'");
        target.back = (FrameLayout) finder.castView(view, R.id.addsubscribe_left, "field 'back'");
        // ButterKnife's debouncing listener drops quick repeat taps, so a double tap on back or
        // search reaches OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        // Fields with no click handler are looked up and cast in one expression, since no view
        // reference is kept for a listener.
        target.titleView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.addsubscribe_title, "field 'titleView'"), R.id.addsubscribe_title, "field 'titleView'");
        view = (View) finder.findRequiredView(source, R.id.addsubscribe_search, "field 'search' and method 'OnClick'");
        target.search = (LinearLayout) finder.castView(view, R.id.addsubscribe_search, "field 'search'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });

        target.catsTitleLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.addsub_cats_layout, "field 'catsTitleLayout'"), R.id.addsub_cats_layout, "field 'catsTitleLayout'");
        target.catsVpLayout = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.addsub_cats_vp, "field 'catsVpLayout'"), R.id.addsub_cats_vp, "field 'catsVpLayout'");
    }

    /**
     * Nulling every bound field lets the activity stop holding references to its views once they
     * are released.
     */
    public void unbind(T target) {
        target.back = null;
        target.titleView = null;
        target.search = null;
        target.catsTitleLayout = null;
        target.catsVpLayout = null;
    }
}
