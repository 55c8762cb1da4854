/*
 * Connects the invite-code web screen's layout views to the matching fields of the target activity
 * and sends their taps to its one onClick method. bind looks up each view by resource id through
 * the finder, casts it to the field's type and stores it. Views that also react to taps get a
 * listener that forwards to target.onClick, where a switch on the view id picks the action. unbind
 * later clears the same fields. Every lookup is a required one, so bind can only succeed once the
 * layout holding all these ids is in place.
 */
package com.galvovex.reader.home.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.reader.R;
import com.galvovex.reader.widget.TypefaceTextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * The type bound T lets the binder work with the activity or any subclass of it; it writes the
 * activity's fields directly, so those fields cannot be private.
 */
public class HomeInviteCodeWebViewActivity$$ViewBinder<T extends HomeInviteCodeWebViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // This view is both stored and listened to. The description names the field and the
        // method, so a failed lookup or cast reports what was being wired. The found view stays in
        // view so the listener below attaches to this same view.
        View view = (View)finder.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
        // castView checks the found view against the field's declared type, here ImageView, and
        // uses the description to label the error if the type does not match.
        target.imgRightSubmit = (ImageView)finder.castView(view, R.id.img_right_submit, "field 'imgRightSubmit'");
        // Every listener here only forwards to target.onClick. The debouncing base class swallows
        // rapid repeat taps, and the activity chooses what to do from v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that are only read or toggled, not tapped, are found and cast in one expression
        // and get no listener.
        target.flHomeWebviewActivity = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'"), R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'");
        target.contentInitProgressbar = (MaterialProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        // The view variable is reused for each clickable view. It is reassigned before each field
        // store and listener, so no listener lands on an earlier view.
        view = (View)finder.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");
        target.praiseBtn = (ImageButton)finder.castView(view, R.id.img_detail_praise, "field 'praiseBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn' and method 'onClick'");
        target.praiseCancleBtn = (ImageButton)finder.castView(view, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.praiseNumTV = (TypefaceTextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'"), R.id.tv_detail_praise_num, "field 'praiseNumTV'");
        view = (View)finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
        target.collectBtn = (ImageButton)finder.castView(view, R.id.img_btn_detail_collect, "field 'collectBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
        target.collectCancleBtn = (ImageButton)finder.castView(view, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View)finder.findRequiredView(source, 2131756396, "field 'layoutError' and method 'onClick'");
        target.layoutError = (LinearLayout)finder.castView(view, 2131756396, "field 'layoutError'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.content_botom = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.content_botom, "field 'content_botom'"), R.id.content_botom, "field 'content_botom'");
        target.home_service_activity_toobar = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.home_service_activity_toobar, "field 'home_service_activity_toobar'"), R.id.home_service_activity_toobar, "field 'home_service_activity_toobar'");
        target.commentNumTV = (TypefaceTextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_detail_comment_num, "field 'commentNumTV'"), R.id.tv_detail_comment_num, "field 'commentNumTV'");
        view = (View)finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onClick'");
        target.commontBtn = (ImageButton)finder.castView(view, R.id.img_btn_comment_publish, "field 'commontBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two are stored as plain View, so no castView step is needed; the activity only
        // toggles their visibility.
        target.llDetailBottom = (View)finder.findRequiredView(source, R.id.ll_detail_bottom, "field 'llDetailBottom'");
        target.layoutAskPlusDetailBottom = (View)finder.findRequiredView(source, R.id.layout_ask_plus_detail_bottom, "field 'layoutAskPlusDetailBottom'");
        view = (View)finder.findRequiredView(source, R.id.img_askplus_detail_back, "field 'imgAskPlusDetailBack' and method 'onClick'");
        target.imgAskPlusDetailBack = (ImageView)finder.castView(view, R.id.img_askplus_detail_back, "field 'imgAskPlusDetailBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.editAskPlusDetailComment = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.edit_askplus_detail_comment, "field 'editAskPlusDetailComment'"), R.id.edit_askplus_detail_comment, "field 'editAskPlusDetailComment'");
        view = (View)finder.findRequiredView(source, R.id.img_askplus_detail_share, "field 'imgAskPlusDetailShare' and method 'onClick'");
        target.imgAskPlusDetailShare = (ImageView)finder.castView(view, R.id.img_askplus_detail_share, "field 'imgAskPlusDetailShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.img_askplus_detail_commit_comment, "field 'imgAskPlusDetailCommitComment' and method 'onClick'");
        target.imgAskPlusDetailCommitComment = (ImageView)finder.castView(view, R.id.img_askplus_detail_commit_comment, "field 'imgAskPlusDetailCommitComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back row, comment viewer and share buttons are bound for clicks only. No field holds
        // them, so unbind has nothing to clear for them.
        view = (View)finder.findRequiredView(source, R.id.lldetail_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.img_btn_commont_viewer, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.img_btn_detail_share, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Sets every field that bind filled back to null so the activity stops referencing its views;
     * the click listeners stay on the views themselves.
     */
    @Override
    public void unbind(T activity) {
        activity.imgRightSubmit = null;
        activity.flHomeWebviewActivity = null;
        activity.contentInitProgressbar = null;
        activity.praiseBtn = null;
        activity.praiseCancleBtn = null;
        activity.praiseNumTV = null;
        activity.collectBtn = null;
        activity.collectCancleBtn = null;
        activity.layoutError = null;
        activity.content_botom = null;
        activity.home_service_activity_toobar = null;
        activity.commentNumTV = null;
        activity.commontBtn = null;
        activity.llDetailBottom = null;
        activity.layoutAskPlusDetailBottom = null;
        activity.imgAskPlusDetailBack = null;
        activity.editAskPlusDetailComment = null;
        activity.imgAskPlusDetailShare = null;
        activity.imgAskPlusDetailCommitComment = null;
    }
}
