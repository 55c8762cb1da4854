/*
 * Connects the activity's layout to its fields and click handling. bind looks up each view by id
 * in source, casts it to the field's type and stores it on the target. For some views it also
 * installs a click listener that forwards to the target's single onViewClicked method, which
 * decides what to do from the view id. unbind clears the same fields afterwards, so bind must run
 * before the activity touches any of them.
 */
package com.galvovex.product.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.CircleImageView;
import com.galvovex.product.widget.TypefaceTextView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.galvovex.product.widget.listvideo.VideoSuperPlayer;

/**
 * Accepts any subclass of the activity as T, so the same field assignments and listener wiring
 * serve subclasses too.
 */
public class VerticalDetailVideoActivity$$ViewBinder<T extends VerticalDetailVideoActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from source, and its description string
        // names the field so the failure points at the binding. castView then checks that the view
        // is really the field's declared type.
        target.videoView = ((VideoSuperPlayer) finder.castView((View) finder.findRequiredView(source, R.id.video_videoview, "field 'videoView'"), R.id.video_videoview, "field 'videoView'"));

        // One local view variable is reused for every view that needs a listener, so the same
        // instance is both stored on the target and given the listener.
        View view = (View) finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onViewClicked'");
        target.shareBtn = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick runs. Every
        // listener here forwards to the one onViewClicked, so adding a clickable view means adding
        // a case for its id there.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


        // collectBtn and collectCancleBtn get separate listeners, but onViewClicked treats both
        // ids the same and toggles the collect state.
        view = (View) finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onViewClicked'");
        target.collectBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onViewClicked'");
        target.collectCancleBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // commontBtn opens the comment input sheet through onViewClicked, subject to the login and
        // anonymity checks there.
        view = (View) finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onViewClicked'");
        target.commontBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // imgBtnCommontViewer leads to the full comment page through onViewClicked.
        view = (View) finder.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onViewClicked'");
        target.imgBtnCommontViewer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


        // title is only stored; the activity fills it when the news detail arrives.
        target.title = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_detail_title, "field 'title'"), R.id.video_detail_title, "field 'title'"));

        // commentNumText and commentListLayout use ids from com.galvovex.reader.R, matching their
        // @Bind annotations. They are wired to onViewClicked, which has no case for them.
        view = (View) finder.findRequiredView(source, com.galvovex.reader.R.id.tv_detailed_comment_num, "field 'commentNumText' and method 'onViewClicked'");
        target.commentNumText = ((TypefaceTextView) finder.castView(view, com.galvovex.reader.R.id.tv_detailed_comment_num, "field 'commentNumText'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // These views are bound without listeners. videoIcon gets its own plain listener later in
        // the activity, outside this binder.
        target.videoIcon = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.video_icon, "field 'videoIcon'"), R.id.video_icon, "field 'videoIcon'"));
        target.videoBgImg = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.video_bg_img, "field 'videoBgImg'"), R.id.video_bg_img, "field 'videoBgImg'"));
        target.reporterImg = ((CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.reporter_img, "field 'reporterImg'"), R.id.reporter_img, "field 'reporterImg'"));
        target.reporterName = ((TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.reporter_name, "field 'reporterName'"), R.id.reporter_name, "field 'reporterName'"));
        target.addFollowImg = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.add_follow_img, "field 'addFollowImg'"), R.id.add_follow_img, "field 'addFollowImg'"));
        target.cancelFollowImg = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cancel_follow_img, "field 'cancelFollowImg'"), R.id.cancel_follow_img, "field 'cancelFollowImg'"));
        target.reproterLayout = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.reproter_layout, "field 'reproterLayout'"), R.id.reproter_layout, "field 'reproterLayout'"));
        target.videoDetailLayout = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_detail_layout, "field 'videoDetailLayout'"), R.id.video_detail_layout, "field 'videoDetailLayout'"));

        // Like commentNumText, this id comes from the reader module's R class rather than this
        // package's R.
        view = (View) finder.findRequiredView(source, com.galvovex.reader.R.id.comment_list_layout, "field 'commentListLayout' and method 'onViewClicked'");
        target.commentListLayout = ((LinearLayout) finder.castView(view, com.galvovex.reader.R.id.comment_list_layout, "field 'commentListLayout'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Clicks on collectLayout reach onViewClicked, whose switch has no case for
        // collect_layout, so they end there without any action.
        view = (View) finder.findRequiredView(source, R.id.collect_layout, "field 'collectLayout' and method 'onViewClicked'");
        target.collectLayout = ((FrameLayout) finder.castView(view, R.id.collect_layout, "field 'collectLayout'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // llDetailBottom is only stored; the playback callback shows and hides it together with
        // videoDetailLayout.
        target.llDetailBottom = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_detail_bottom, "field 'llDetailBottom'"), R.id.ll_detail_bottom, "field 'llDetailBottom'"));

        // detailBack finishes the activity through onViewClicked.
        view = (View) finder.findRequiredView(source, R.id.detail_back, "field 'detailBack' and method 'onViewClicked'");
        target.detailBack = ((ImageView) finder.castView(view, R.id.detail_back, "field 'detailBack'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // detailMore opens the share flow through onViewClicked, the same as the share button.
        view = (View) finder.findRequiredView(source, R.id.detail_more, "field 'detailMore' and method 'onViewClicked'");
        target.detailMore = ((ImageView) finder.castView(view, R.id.detail_more, "field 'detailMore'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    /**
     * Sets to null each of the fields that bind assigned, so the activity stops holding the views.
     * The click listeners installed in bind stay attached to the views themselves.
     */
    @Override
    public void unbind(T target)

    {
        target.videoView = null;
        target.shareBtn = null;
        target.collectBtn = null;
        target.collectCancleBtn = null;
        target.commontBtn = null;
        target.imgBtnCommontViewer = null;
        target.title = null;
        target.commentNumText = null;
        target.videoIcon = null;
        target.videoBgImg = null;
        target.reporterImg = null;
        target.reporterName = null;
        target.addFollowImg = null;
        target.cancelFollowImg = null;
        target.reproterLayout = null;
        target.videoDetailLayout = null;
        target.commentListLayout = null;
        target.collectLayout = null;
        target.llDetailBottom = null;
        target.detailBack = null;
        target.detailMore = null;
    }
}
