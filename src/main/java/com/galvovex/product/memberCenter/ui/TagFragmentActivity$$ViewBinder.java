/*
 * Butter Knife binder for TagFragmentActivity: bind looks up four views by id in source and
 * assigns them to the activity's fields, and unbind sets the same fields back to null. Each lookup
 * carries a text naming the field, used in the error raised when the id is missing from the
 * layout.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class TagFragmentActivity$$ViewBinder<T extends TagFragmentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
        target.tvHomeTitle = (TextView) finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
        view = finder.findRequiredView(source, R.id.title_submit, "field 'rightBtn'");
        target.rightBtn = (TextView) finder.castView(view, R.id.title_submit, "field 'rightBtn'");
        view = finder.findRequiredView(source, R.id.iv_right_btn, "field 'ivRight'");
        target.ivRight = (ImageView) finder.castView(view, R.id.iv_right_btn, "field 'ivRight'");
        view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'title_bar_layout'");
        // title_bar_layout is declared as a plain View, so no cast is needed.
        target.title_bar_layout = view;
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the layout's views.
        target.tvHomeTitle = null;
        target.rightBtn = null;
        target.ivRight = null;
        target.title_bar_layout = null;
    }
}
