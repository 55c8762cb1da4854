/*
 * Connects the detail activity's fields and click handling to its inflated layout. bind looks up
 * thirteen views by id in the given source, casts each one to its field type and stores it on the
 * target. For nine of them it also installs a listener that forwards the click to the target's
 * single onClick method, which tells the buttons apart by view id. unbind clears the same thirteen
 * fields so the activity no longer holds the views.
 */
package com.galvovex.product.digital.epaper.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Generic over the activity type, so a subclass of the activity can reuse this binder. Every field
 * it writes must be visible from this package, so the bound fields are public or package-private.
 */
public class EpaperNewsDetailService$EpapaerNewsDetailActivity$$ViewBinder<T extends EpaperNewsDetailService.EpapaerNewsDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through the Finder. The quoted description is only used in the error
     * message when a view is missing. findRequiredView fails instead of returning null, so a
     * layout without one of these ids stops binding at that line.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mLayoutNewDetal = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_newdetail, "field 'mLayoutNewDetal'"), R.id.layout_newdetail, "field 'mLayoutNewDetal'");
        // The progress bar id comes from a different R class than the other views, so the layout
        // must contain a view that carries that id.
        target.nfProgressBar = (MaterialProgressBar) finder.castView((View) finder.findRequiredView(source, com.galvovex.reader.R.id.content_init_progressbar, "field 'nfProgressBar'"), com.galvovex.reader.R.id.content_init_progressbar, "field 'nfProgressBar'");
        // One local view is reused for each clickable view. It is looked up once, cast into the
        // field and then given a listener, so the field and the listener refer to the same view
        // instance.
        View view = (View)finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = (LinearLayout)finder.castView(view, R.id.layout_error, "field 'layoutError'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, then calls doClick, which passes the view to target.onClick. The same
        // forwarding is repeated for all nine clickable views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.lldetail_back, "field 'backBtn' and method 'onClick'");
        target.backBtn = (LinearLayout)finder.castView(view, R.id.lldetail_back, "field 'backBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onClick'");
        target.shareBtn = (ImageButton)finder.castView(view, R.id.img_btn_detail_share, "field 'shareBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
        target.collectBtn = (ImageButton)finder.castView(view, R.id.img_btn_detail_collect, "field 'collectBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
        target.collectCancleBtn = (ImageButton)finder.castView(view, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onClick'");
        target.commontBtn = (ImageButton)finder.castView(view, R.id.img_btn_comment_publish, "field 'commontBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
        target.imgBtnCommontViewer = (ImageButton)finder.castView(view, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");
        target.praiseBtn = (ImageButton)finder.castView(view, R.id.img_detail_praise, "field 'praiseBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn' and method 'onClick'");
        target.praiseCancleBtn = (ImageButton)finder.castView(view, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The praise count text and the bottom bar get no listeners; the activity only shows,
        // hides or updates them.
        target.praiseNumTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'"), R.id.tv_detail_praise_num, "field 'praiseNumTV'");
        target.layoutBottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_detail_bottom, "field 'layoutBottom'"), R.id.layout_detail_bottom, "field 'layoutBottom'");
    }

    /**
     * Nulls exactly the thirteen fields that bind assigned, so the target stops referencing the
     * views. The listeners set in bind stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mLayoutNewDetal = null;
        target.nfProgressBar = null;
        target.layoutError = null;
        target.backBtn = null;
        target.shareBtn = null;
        target.collectBtn = null;
        target.collectCancleBtn = null;
        target.commontBtn = null;
        target.imgBtnCommontViewer = null;
        target.praiseBtn = null;
        target.praiseCancleBtn = null;
        target.praiseNumTV = null;
        target.layoutBottom = null;
    }
}
