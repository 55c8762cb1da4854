/*
 * Connects a DetailVideoActivity to the views in its layout. bind looks up each id through the
 * ButterKnife Finder on the given source, casts the view to the field's type and stores it on the
 * target. It also attaches click listeners that all forward to target.onClick. unbind later clears
 * every field that bind set, so bind must run before the activity touches any of these fields.
 */
package com.galvovex.product.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.MyVideoPlayerView;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceTextView;

/**
 * The type parameter lets one binder serve DetailVideoActivity and any subclass, since it only
 * writes fields and calls onClick as declared there.
 */
public class DetailVideoActivity$$ViewBinder<T extends DetailVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each view that needs both a field and a listener, so each lookup is
    // followed by its own setOnClickListener before the next lookup overwrites it.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, and
    // castView fails the same way when the view found is not a MyVideoPlayerView. A layout change
    // therefore surfaces at bind time rather than as a later null field.
    target.vVideoView = (MyVideoPlayerView) finder.castView((View) finder.findRequiredView(source, R.id.video_videoview, "field 'vVideoView'"), R.id.video_videoview, "field 'vVideoView'");
    target.mProgressView = (View) finder.findRequiredView(source, R.id.video_progress, "field 'mProgressView'");
    target.mListView = (ListViewOfNews) finder.castView((View) finder.findRequiredView(source, R.id.video_list, "field 'mListView'"), R.id.video_list, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = view;
    // Every listener forwards to the single onClick, which tells the buttons apart by view id;
    // DebouncingOnClickListener adds ButterKnife's guard against rapid repeat clicks, separate
    // from the ClickFilter checks inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
    target.collectBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
    target.collectCancleBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onClick'");
    target.commontBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_btn_detail_speak, "field 'speakCommontBtn' and method 'onClick'");
    target.speakCommontBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
    target.imgBtnCommontViewer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The praise views and the praise count are bound without listeners, so no tap on them reaches
    // onClick.
    target.praiseBtn = (View) finder.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn'");
    target.praiseCancleBtn = (View) finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'");
    target.praiseNumTV = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'"), R.id.tv_detail_praise_num, "field 'praiseNumTV'");
    target.layoutBottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_detail_bottom, "field 'layoutBottom'"), R.id.layout_detail_bottom, "field 'layoutBottom'");
    target.frame_audio = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.content_view_audio, "field 'frame_audio'"), R.id.content_view_audio, "field 'frame_audio'");
    // These two ids come from com.galvovex.reader.R rather than the product R, matching the field
    // annotations, so the layout must define them under that package.
    target.commentNumText = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, com.galvovex.reader.R.id.tv_detailed_comment_num, "field 'commentNumText'"), com.galvovex.reader.R.id.tv_detailed_comment_num, "field 'commentNumText'");
    target.commentListLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, com.galvovex.reader.R.id.comment_list_layout, "field 'commentListLayout'"), com.galvovex.reader.R.id.comment_list_layout, "field 'commentListLayout'");
    target.time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_detail_time, "field 'time'"), R.id.video_detail_time, "field 'time'");
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_detail_title, "field 'title'"), R.id.video_detail_title, "field 'title'");
    target.readCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_detail_read, "field 'readCount'"), R.id.video_detail_read, "field 'readCount'");
    // The back control gets only a listener and no field, which is why unbind has nothing to clear
    // for it.
    view = (View) finder.findRequiredView(source, R.id.lldetail_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay on their views, and each one still
   * captures the target.
   */
  @Override
  public void unbind(T target) {
    target.vVideoView = null;
    target.mProgressView = null;
    target.mListView = null;
    target.shareBtn = null;
    target.collectBtn = null;
    target.collectCancleBtn = null;
    target.commontBtn = null;
    target.speakCommontBtn = null;
    target.imgBtnCommontViewer = null;
    target.praiseBtn = null;
    target.praiseCancleBtn = null;
    target.praiseNumTV = null;
    target.layoutBottom = null;
    target.frame_audio = null;
    target.commentNumText = null;
    target.commentListLayout = null;
    target.time = null;
    target.title = null;
    target.readCount = null;
  }
}
