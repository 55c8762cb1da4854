/*
 * Connects LivingListItemDetailActivity's view fields to ids in its layout and sends taps on the
 * clickable ones to the activity's single onClick method. bind fetches each id from source with
 * findRequiredView, and passes it through castView when the field needs a narrower type than View.
 * For each clickable id it installs a DebouncingOnClickListener that forwards the tapped view, so
 * onClick has to tell buttons apart by their ids. unbind nulls each field that bind assigned and
 * leaves the listeners alone. Two ids get a listener but no field.
 */
package com.galvovex.product.newsdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.reader.R;

/**
 * T is bounded by LivingListItemDetailActivity so this code can write that activity's fields
 * directly, which means those fields cannot be private.
 */
public class LivingListItemDetailActivity$$ViewBinder<T extends LivingListItemDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Holds the latest lookup for clickable ids. The same instance is stored in the field and
        // given the listener before the next lookup overwrites it.
        View view;
        // The unqualified R in this file is com.galvovex.reader.R, while most ids name
        // com.galvovex.product.R explicitly. Moving an id between the two resource classes means
        // changing its qualifier here.
        target.commViewerLayout = finder.castView((View) finder.findRequiredView(source, R.id.comment_list_layout, "field 'commViewerLayout'"), R.id.comment_list_layout, "field 'commViewerLayout'");
        // Views read through castView are cast to the field's declared type at bind time. A layout
        // element of another class therefore fails here inside bind rather than at first use in
        // the activity.
        target.mIndicator = finder.castView((View) finder.findRequiredView(source, com.galvovex.product.R.id.tablayout, "field 'mIndicator'"), com.galvovex.product.R.id.tablayout, "field 'mIndicator'");
        target.mViewPager = finder.castView((View) finder.findRequiredView(source, com.galvovex.product.R.id.question_viewPager, "field 'mViewPager'"), com.galvovex.product.R.id.question_viewPager, "field 'mViewPager'");
        target.commentNumText = finder.castView((View) finder.findRequiredView(source, R.id.tv_detailed_comment_num, "field 'commentNumText'"), R.id.tv_detailed_comment_num, "field 'commentNumText'");
        // The third argument only feeds the message built when the id is not found. For clickable
        // ids it names both the field and onClick.
        view = finder.findRequiredView(source, com.galvovex.product.R.id.img_btn_detail_share, "field 'seeListItemDetailShare' and method 'onClick'");
        target.seeListItemDetailShare = finder.castView(view, com.galvovex.product.R.id.img_btn_detail_share, "field 'seeListItemDetailShare'");
        // Each clickable id gets its own anonymous listener that captures target, which is why
        // target is declared final in the signature.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // switchBtn is cast to its field type and also forwards taps, so it is one of the ids
        // onClick must handle.
        view = finder.findRequiredView(source, com.galvovex.product.R.id.switch_mode_btn, "field 'switchBtn' and method 'onClick'");
        target.switchBtn = finder.castView(view, com.galvovex.product.R.id.switch_mode_btn, "field 'switchBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.playback_tag = finder.findRequiredView(source, com.galvovex.product.R.id.playback_tag, "field 'playback_tag'");
        target.praiseView = finder.findRequiredView(source, com.galvovex.product.R.id.rl_detail_praise, "field 'praiseView'");
        // The praise and cancel-praise buttons, like the collect pair below, both forward to the
        // same onClick, which must branch on the view id to pick the action.
        view = finder.findRequiredView(source, com.galvovex.product.R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");
        target.praiseBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, com.galvovex.product.R.id.img_detail_praise_cancle, "field 'praiseCancleBtn' and method 'onClick'");
        target.praiseCancleBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.praiseNumTV = finder.castView((View) finder.findRequiredView(source, com.galvovex.product.R.id.tv_detail_praise_num, "field 'praiseNumTV'"), com.galvovex.product.R.id.tv_detail_praise_num, "field 'praiseNumTV'");
        // bind sets no listener on collectLayout; only the two collect buttons below forward taps.
        target.collectLayout = finder.findRequiredView(source, com.galvovex.product.R.id.collect_layout, "field 'collectLayout'");
        view = finder.findRequiredView(source, com.galvovex.product.R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
        target.collectBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, com.galvovex.product.R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
        target.collectCancleBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.liveEndLayout = finder.findRequiredView(source, com.galvovex.product.R.id.live_end_layout, "field 'liveEndLayout'");
        target.titleView = finder.castView((View) finder.findRequiredView(source, com.galvovex.product.R.id.title_view, "field 'titleView'"), com.galvovex.product.R.id.title_view, "field 'titleView'");
        // These four notice views are bound as two plain and vr-suffixed pairs. All four use
        // findRequiredView, so the layout must contain every one of them.
        target.watchNoticBtn = finder.findRequiredView(source, com.galvovex.product.R.id.watch_notic_btn, "field 'watchNoticBtn'");
        target.watchNoticBtnVr = finder.findRequiredView(source, com.galvovex.product.R.id.watch_notic_btnvr, "field 'watchNoticBtnVr'");
        target.watchNotic4g = finder.findRequiredView(source, com.galvovex.product.R.id.watch_notic_4g, "field 'watchNotic4g'");
        target.watchNotic4gVr = finder.findRequiredView(source, com.galvovex.product.R.id.watch_notic_4gvr, "field 'watchNotic4gVr'");
        target.topView = finder.findRequiredView(source, com.galvovex.product.R.id.top_view, "field 'topView'");
        target.lineLayout = finder.findRequiredView(source, com.galvovex.product.R.id.line_content, "field 'lineLayout'");
        target.liveAlarm = finder.castView((View) finder.findRequiredView(source, com.galvovex.product.R.id.live_alarm, "field 'liveAlarm'"), com.galvovex.product.R.id.live_alarm, "field 'liveAlarm'");
        target.liveAlarmVr = finder.castView((View) finder.findRequiredView(source, com.galvovex.product.R.id.live_alarmvr, "field 'liveAlarmVr'"), com.galvovex.product.R.id.live_alarmvr, "field 'liveAlarmVr'");
        target.noticVideoView = finder.castView((View) finder.findRequiredView(source, com.galvovex.product.R.id.notic_video_view, "field 'noticVideoView'"), com.galvovex.product.R.id.notic_video_view, "field 'noticVideoView'");
        // error_view is only stored. The finish_on_error id bound next is the one that receives
        // taps.
        target.error_view = finder.findRequiredView(source, com.galvovex.product.R.id.error_view, "field 'error_view'");
        view = finder.findRequiredView(source, com.galvovex.product.R.id.finish_on_error, "field 'finish_on_error' and method 'onClick'");
        target.finish_on_error = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, com.galvovex.product.R.id.living_btn_gift, "field 'mLivingBtnGift' and method 'onClick'");
        target.mLivingBtnGift = finder.castView(view, com.galvovex.product.R.id.living_btn_gift, "field 'mLivingBtnGift'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mLivingParentLinear forwards taps too, so its id has to be handled in onClick alongside
        // the gift button above.
        view = finder.findRequiredView(source, com.galvovex.product.R.id.living_parent_linear, "field 'mLivingParentLinear' and method 'onClick'");
        target.mLivingParentLinear = finder.castView(view, com.galvovex.product.R.id.living_parent_linear, "field 'mLivingParentLinear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only the expression layout gets a listener. ivExpression and tvExpressionNum are bound
        // as fields with no listener here.
        view = finder.findRequiredView(source, com.galvovex.product.R.id.expression_comment_layout, "field 'expressionLayout' and method 'onClick'");
        target.expressionLayout = finder.castView(view, com.galvovex.product.R.id.expression_comment_layout, "field 'expressionLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivExpression = finder.castView((View) finder.findRequiredView(source, com.galvovex.product.R.id.iv_expression_comment_viewer, "field 'ivExpression'"), com.galvovex.product.R.id.iv_expression_comment_viewer, "field 'ivExpression'");
        target.tvExpressionNum = finder.castView((View) finder.findRequiredView(source, com.galvovex.product.R.id.tv_detailed_expression_comment_num, "field 'tvExpressionNum'"), com.galvovex.product.R.id.tv_detailed_expression_comment_num, "field 'tvExpressionNum'");
        // The notice layout, notice time and title image each have a vr-suffixed twin bound on the
        // next line. Both members of each pair are required, so a layout lacking either makes bind
        // fail.
        target.noticeLayout = finder.castView((View) finder.findRequiredView(source, com.galvovex.product.R.id.live_notic_layout, "field 'noticeLayout'"), com.galvovex.product.R.id.live_notic_layout, "field 'noticeLayout'");
        target.noticeLayoutVr = finder.castView((View) finder.findRequiredView(source, com.galvovex.product.R.id.live_notic_layoutvr, "field 'noticeLayoutVr'"), com.galvovex.product.R.id.live_notic_layoutvr, "field 'noticeLayoutVr'");
        target.noticeTime = finder.castView((View) finder.findRequiredView(source, com.galvovex.product.R.id.live_notic_time, "field 'noticeTime'"), com.galvovex.product.R.id.live_notic_time, "field 'noticeTime'");
        target.noticeTimeVr = finder.castView((View) finder.findRequiredView(source, com.galvovex.product.R.id.live_notic_timevr, "field 'noticeTimeVr'"), com.galvovex.product.R.id.live_notic_timevr, "field 'noticeTimeVr'");
        target.titleImage = finder.castView((View) finder.findRequiredView(source, com.galvovex.product.R.id.live_title_img, "field 'titleImage'"), com.galvovex.product.R.id.live_title_img, "field 'titleImage'");
        target.titleImageVr = finder.castView((View) finder.findRequiredView(source, com.galvovex.product.R.id.live_title_imgvr, "field 'titleImageVr'"), com.galvovex.product.R.id.live_title_imgvr, "field 'titleImageVr'");
        target.videoLayout = finder.castView((View) finder.findRequiredView(source, com.galvovex.product.R.id.video_layout, "field 'videoLayout'"), com.galvovex.product.R.id.video_layout, "field 'videoLayout'");
        // mVideoView and playSeekBar are field-only; bind attaches no listener to the video view
        // or the seek bar.
        target.mVideoView = finder.castView((View) finder.findRequiredView(source, com.galvovex.product.R.id.live_video_view, "field 'mVideoView'"), com.galvovex.product.R.id.live_video_view, "field 'mVideoView'");
        target.playSeekBar = finder.castView((View) finder.findRequiredView(source, com.galvovex.product.R.id.player_seekbar_process, "field 'playSeekBar'"), com.galvovex.product.R.id.player_seekbar_process, "field 'playSeekBar'");
        // The four line ids each forward to onClick, so the choice between them is made there by
        // id. Adding another line needs a field, a listener here and a null in unbind.
        view = finder.findRequiredView(source, com.galvovex.product.R.id.line_one, "field 'lineOne' and method 'onClick'");
        target.lineOne = finder.castView(view, com.galvovex.product.R.id.line_one, "field 'lineOne'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, com.galvovex.product.R.id.line_two, "field 'lineTwo' and method 'onClick'");
        target.lineTwo = finder.castView(view, com.galvovex.product.R.id.line_two, "field 'lineTwo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, com.galvovex.product.R.id.line_three, "field 'lineThree' and method 'onClick'");
        target.lineThree = finder.castView(view, com.galvovex.product.R.id.line_three, "field 'lineThree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, com.galvovex.product.R.id.line_four, "field 'lineFour' and method 'onClick'");
        target.lineFour = finder.castView(view, com.galvovex.product.R.id.line_four, "field 'lineFour'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The description names liveStatus while the field assigned is liveStatusView, so a lookup
        // failure here reports the shorter name.
        target.liveStatusView = finder.castView((View) finder.findRequiredView(source, com.galvovex.product.R.id.live_staus, "field 'liveStatus'"), com.galvovex.product.R.id.live_staus, "field 'liveStatus'");
        target.playervr = finder.castView((View) finder.findRequiredView(source, com.galvovex.product.R.id.playervr, "field 'playervr'"), com.galvovex.product.R.id.playervr, "field 'playervr'");
        // This id and the next have no field; bind only attaches a listener. unbind has nothing to
        // clear for them, and the activity reaches them only through the View passed to onClick.
        view = finder.findRequiredView(source, com.galvovex.product.R.id.img_btn_commont_viewer, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, com.galvovex.product.R.id.img_btn_comment_publish, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears the same fields bind assigned, in the same order, so the activity drops its view
     * references. The listeners stay on the views and still capture target, and any field left out
     * of this list would keep its view.
     */
    @Override
    public void unbind(T target) {
        target.commViewerLayout = null;
        target.mIndicator = null;
        target.mViewPager = null;
        target.commentNumText = null;
        target.seeListItemDetailShare = null;
        target.switchBtn = null;
        target.playback_tag = null;
        target.praiseView = null;
        target.praiseBtn = null;
        target.praiseCancleBtn = null;
        target.praiseNumTV = null;
        target.collectLayout = null;
        target.collectBtn = null;
        target.collectCancleBtn = null;
        target.liveEndLayout = null;
        target.titleView = null;
        target.watchNoticBtn = null;
        target.watchNoticBtnVr = null;
        target.watchNotic4g = null;
        target.watchNotic4gVr = null;
        target.topView = null;
        target.lineLayout = null;
        target.liveAlarm = null;
        target.liveAlarmVr = null;
        target.noticVideoView = null;
        target.error_view = null;
        target.finish_on_error = null;
        target.mLivingBtnGift = null;
        target.mLivingParentLinear = null;
        target.expressionLayout = null;
        target.ivExpression = null;
        target.tvExpressionNum = null;
        target.noticeLayout = null;
        target.noticeLayoutVr = null;
        target.noticeTime = null;
        target.noticeTimeVr = null;
        target.titleImage = null;
        target.titleImageVr = null;
        target.videoLayout = null;
        target.mVideoView = null;
        target.playSeekBar = null;
        target.lineOne = null;
        target.lineTwo = null;
        target.lineThree = null;
        target.lineFour = null;
        target.liveStatusView = null;
        target.playervr = null;
    }
}
