/*
 * Connects the news detail screen's views to the fields of a NewsDetailService.NewsDetailActivity
 * and sends their clicks to it. bind looks up each id in the source and stores the view on the
 * target. Where castView is used, the view is first checked against the field's type. For
 * clickable ids, bind also attaches a ButterKnife DebouncingOnClickListener that forwards to the
 * target's single onClick(View), so that method has to tell buttons apart by view id. unbind sets
 * the same fields back to null, so the fields hold views only between the two calls.
 */
package com.galvovex.product.newsdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

/**
 * The bound T extends NewsDetailActivity, so any subclass can use this binder; only fields and
 * onClick reachable through that type are touched.
 */
public class NewsDetailService$NewsDetailActivity$$ViewBinder<T extends NewsDetailService.NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws IllegalStateException, quoting the description string, when an id is
   * absent from source. A layout missing any of these ids therefore fails during bind rather than
   * later through a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds error messages. It names both the field and the method, so
    // a failure reports both uses of the id.
    view = finder.findRequiredView(source, R.id.video_back, "field 'videoBack' and method 'onClick'");
    // castView throws IllegalStateException with its description when the found view's class does
    // not fit the field's declared type.
    target.videoBack = finder.castView(view, R.id.video_back, "field 'videoBack'");
    // The anonymous listener captures target, so each clickable view holds a reference to the
    // activity. unbind clears fields but does not remove these listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.video_more, "field 'videoMore' and method 'onClick'");
    target.videoMore = finder.castView(view, R.id.video_more, "field 'videoMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Fields without a click handler are found and cast in one expression. The (View) cast fixes
    // castView's argument type, and castView then checks the view against the field.
    target.contentBotom = finder.castView((View) finder.findRequiredView(source, R.id.content_botom, "field 'contentBotom'"), R.id.content_botom, "field 'contentBotom'");
    target.mLayoutNewDetal = finder.castView((View) finder.findRequiredView(source, R.id.layout_newdetail, "field 'mLayoutNewDetal'"), R.id.layout_newdetail, "field 'mLayoutNewDetal'");
    // This id comes from com.galvovex.reader.R, not the imported com.galvovex.product.R. Renaming
    // the resource means changing it in that R class.
    target.nfProgressBar = finder.castView((View) finder.findRequiredView(source, com.galvovex.reader.R.id.content_init_progressbar, "field 'nfProgressBar'"), com.galvovex.reader.R.id.content_init_progressbar, "field 'nfProgressBar'");
    // The error area is both bound and clickable, so onClick also receives taps on layout_error;
    // errorText next to it has no handler.
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.errorText = finder.castView((View) finder.findRequiredView(source, R.id.error_text, "field 'errorText'"), R.id.error_text, "field 'errorText'");
    view = finder.findRequiredView(source, R.id.lldetail_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.lldetail_back, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view and the similar ones after it are stored as found, with no castView, because the
    // field takes a plain View and needs no type check.
    view = finder.findRequiredView(source, R.id.lldetail_more, "field 'rightMore1' and method 'onClick'");
    target.rightMore1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // collectLayout is stored uncast like the buttons above, but it has no click handler.
    target.collectLayout = finder.findRequiredView(source, R.id.collect_layout, "field 'collectLayout'");
    view = finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Collect and its cancel view are separate clickable views, so onClick has to handle both ids.
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
    target.collectBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
    target.collectCancleBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_speak, "field 'speakCommontBtn' and method 'onClick'");
    target.speakCommontBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
    target.imgBtnCommontViewer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // praise_layout and the two praise views after it all forward to onClick, so a tap arrives
    // carrying whichever of the three ids was hit.
    view = finder.findRequiredView(source, R.id.praise_layout, "field 'praiseLayout' and method 'onClick'");
    target.praiseLayout = finder.castView(view, R.id.praise_layout, "field 'praiseLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");
    target.praiseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn' and method 'onClick'");
    target.praiseCancleBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.praiseNumTV = finder.castView((View) finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'"), R.id.tv_detail_praise_num, "field 'praiseNumTV'");
    target.layoutBottom = finder.castView((View) finder.findRequiredView(source, R.id.layout_detail_bottom, "field 'layoutBottom'"), R.id.layout_detail_bottom, "field 'layoutBottom'");
    // Another com.galvovex.reader.R id, as on the progress bar above.
    target.commentListLayout = finder.castView((View) finder.findRequiredView(source, com.galvovex.reader.R.id.comment_list_layout, "field 'commentListLayout'"), com.galvovex.reader.R.id.comment_list_layout, "field 'commentListLayout'");
    // The audio button and its cancel counterpart are bound as a pair and both forward to onClick,
    // like the collect and praise pairs.
    view = finder.findRequiredView(source, R.id.view_btn_audio, "field 'audioBtn' and method 'onClick'");
    target.audioBtn = finder.castView(view, R.id.view_btn_audio, "field 'audioBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_btn_audio_cancle, "field 'cancleAudioBtn' and method 'onClick'");
    target.cancleAudioBtn = finder.castView(view, R.id.view_btn_audio_cancle, "field 'cancleAudioBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The comment count view also uses com.galvovex.reader.R.
    target.commentNumText = finder.castView((View) finder.findRequiredView(source, com.galvovex.reader.R.id.tv_detailed_comment_num, "field 'commentNumText'"), com.galvovex.reader.R.id.tv_detailed_comment_num, "field 'commentNumText'");
    // The video and audio views are bound to separate fields, and neither gets a click handler
    // here.
    target.vVideoView = finder.castView((View) finder.findRequiredView(source, R.id.video_videoview, "field 'vVideoView'"), R.id.video_videoview, "field 'vVideoView'");
    target.vAudioView = finder.castView((View) finder.findRequiredView(source, R.id.video_audioview, "field 'vAudioView'"), R.id.video_audioview, "field 'vAudioView'");
    target.audioLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_detail_audio, "field 'audioLayout'"), R.id.ll_detail_audio, "field 'audioLayout'");
    // Resume, pause and cancel each have their own id and field, and all three feed the same
    // onClick.
    view = finder.findRequiredView(source, R.id.news_detail_audio_resume, "field 'audioResume' and method 'onClick'");
    target.audioResume = finder.castView(view, R.id.news_detail_audio_resume, "field 'audioResume'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.news_detail_audio_pause, "field 'audioPause' and method 'onClick'");
    target.audioPause = finder.castView(view, R.id.news_detail_audio_pause, "field 'audioPause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.news_detail_audio_cancel, "field 'audioCancel' and method 'onClick'");
    target.audioCancel = finder.castView(view, R.id.news_detail_audio_cancel, "field 'audioCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.autioTitle = finder.castView((View) finder.findRequiredView(source, R.id.news_detail_audio_title, "field 'autioTitle'"), R.id.news_detail_audio_title, "field 'autioTitle'");
    target.audioContentTitle = finder.castView((View) finder.findRequiredView(source, R.id.news_detail_audio_content, "field 'audioContentTitle'"), R.id.news_detail_audio_content, "field 'audioContentTitle'");
    // bar is stored uncast, like collectLayout.
    target.bar = finder.findRequiredView(source, R.id.newsdetail_bar, "field 'bar'");
    target.qaBtn = finder.castView((View) finder.findRequiredView(source, R.id.qa_btn, "field 'qaBtn'"), R.id.qa_btn, "field 'qaBtn'");
    target.mWebView = finder.castView((View) finder.findRequiredView(source, R.id.wv_content, "field 'mWebView'"), R.id.wv_content, "field 'mWebView'");
    target.shareIcon = finder.castView((View) finder.findRequiredView(source, R.id.share_icon, "field 'shareIcon'"), R.id.share_icon, "field 'shareIcon'");
    // The expression layout is clickable. Its icon and count, bound next, are not.
    view = finder.findRequiredView(source, R.id.expression_comment_layout, "field 'expressionLayout' and method 'onClick'");
    target.expressionLayout = finder.castView(view, R.id.expression_comment_layout, "field 'expressionLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivExpression = finder.castView((View) finder.findRequiredView(source, R.id.iv_expression_comment_viewer, "field 'ivExpression'"), R.id.iv_expression_comment_viewer, "field 'ivExpression'");
    target.tvExpressionNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_detailed_expression_comment_num, "field 'tvExpressionNum'"), R.id.tv_detailed_expression_comment_num, "field 'tvExpressionNum'");
    // This id gets a click handler but no field, so unbind has nothing to clear for it, and the
    // listener is the only thing tied to the view.
    view = finder.findRequiredView(source, R.id.img_btn_comment_publish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Resets every field bind assigned. A click that arrives afterwards still reaches target.onClick
   * through the listeners that remain, and these fields are null at that point.
   */
  @Override public void unbind(T target) {
    target.videoBack = null;
    target.videoMore = null;
    target.contentBotom = null;
    target.mLayoutNewDetal = null;
    target.nfProgressBar = null;
    target.layoutError = null;
    target.errorText = null;
    target.backBtn = null;
    target.rightMore1 = null;
    target.collectLayout = null;
    target.shareBtn = null;
    target.collectBtn = null;
    target.collectCancleBtn = null;
    target.speakCommontBtn = null;
    target.imgBtnCommontViewer = null;
    target.praiseLayout = null;
    target.praiseBtn = null;
    target.praiseCancleBtn = null;
    target.praiseNumTV = null;
    target.layoutBottom = null;
    target.commentListLayout = null;
    target.audioBtn = null;
    target.cancleAudioBtn = null;
    target.commentNumText = null;
    target.vVideoView = null;
    target.vAudioView = null;
    target.audioLayout = null;
    target.audioResume = null;
    target.audioPause = null;
    target.audioCancel = null;
    target.autioTitle = null;
    target.audioContentTitle = null;
    target.bar = null;
    target.qaBtn = null;
    target.mWebView = null;
    target.shareIcon = null;
    target.expressionLayout = null;
    target.ivExpression = null;
    target.tvExpressionNum = null;
  }
}
