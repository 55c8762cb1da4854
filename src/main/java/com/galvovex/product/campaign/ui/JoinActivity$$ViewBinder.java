/*
 * Binds JoinActivity's views. It finds the form list and the submit button by id in the source,
 * casts them into the activity's fields, and routes clicks on the submit and back buttons to the
 * activity's onClick through debouncing listeners. Each lookup is required, so a missing id makes
 * binding fail with the quoted field or method description.
 */
package com.galvovex.product.campaign.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class JoinActivity$$ViewBinder<T extends JoinActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_join_info_recycle, "field 'mActivityJoinInfo'");
        target.mActivityJoinInfo = finder.castView(view, R.id.activity_join_info_recycle, "field 'mActivityJoinInfo'");
        view = finder.findRequiredView(source, R.id.submit, "field 'submitBtn' and method 'onClick'");
        target.submitBtn = finder.castView(view, R.id.submit, "field 'submitBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.view_btn_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the two view fields are cleared; the click listeners set in bind stay on their views.
     */
    @Override public void unbind(T target) {
        target.mActivityJoinInfo = null;
        target.submitBtn = null;
    }
}
