/*
 * Connects the drawer fragment's header views and menu list to its fields, and sends clicks on
 * four of those views to the fragment's single onClick. The fragment calls bind through
 * ButterKnife.bind(this, v) in onCreateView and calls unbind through ButterKnife.unbind in
 * onDestroyView. bind finds each id in source as a required view, casts it to the field's type and
 * stores it. unbind nulls the same five fields.
 */
package com.galvovex.reader.home.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.reader.R;
import com.galvovex.reader.view.NewUIRoundImageView;

public class NavigationDrawerFragment$$ViewBinder<T extends com.galvovex.reader.home.ui.NavigationDrawerFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if source has no view with this id; the description string names
        // the field and method for that error message.
        view = finder.findRequiredView(source, R.id.login_head_left, "field 'loginHeadLeft' and method 'onClick'");
        target.loginHeadLeft = finder.castView(view, R.id.login_head_left, "field 'loginHeadLeft'");
        // The listener is attached to the found view. DebouncingOnClickListener drops repeat
        // clicks until it re-enables itself on the main thread, then passes the click on to
        // doClick.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.title_nickname_left, "field 'titleNicknameLeft' and method 'onClick'");
        target.titleNicknameLeft = finder.castView(view, R.id.title_nickname_left, "field 'titleNicknameLeft'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_user_score, "field 'tvUserScore' and method 'onClick'");
        target.tvUserScore = finder.castView(view, R.id.tv_user_score, "field 'tvUserScore'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The list gets no click listener here, because onCreateView sets its item click listener.
        target.listLeftDrawer = finder.castView(finder.findRequiredView(source, R.id.list_left_drawer, "field 'listLeftDrawer'"), R.id.list_left_drawer, "field 'listLeftDrawer'");
        view = finder.findRequiredView(source, R.id.tv_shareto_friend, "field 'tv_shareto_friend' and method 'onClick'");
        target.tv_shareto_friend = finder.castView(view, R.id.tv_shareto_friend, "field 'tv_shareto_friend'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.loginHeadLeft = null;
        target.titleNicknameLeft = null;
        target.tvUserScore = null;
        target.listLeftDrawer = null;
        target.tv_shareto_friend = null;
    }
}
