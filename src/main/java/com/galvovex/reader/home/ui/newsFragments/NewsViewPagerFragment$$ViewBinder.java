/*
 * Wires NewsViewPagerFragment's view fields and handlers to a layout. bind looks up each required
 * id in source, casts it into the matching field, and attaches listeners that forward to the
 * fragment's onClick or onTouchEvent. unbind sets the six fields back to null. Four clickable ids
 * share the one onClick, which tells them apart by view id.
 */
package com.galvovex.reader.home.ui.newsFragments;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.reader.R;

public class NewsViewPagerFragment$$ViewBinder<T extends NewsViewPagerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws when the id is missing from source, and the quoted text names the
   * field or method in that error. A layout that drops any of these ids therefore fails here at
   * bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_news, "field 'vpNews'");
    target.vpNews = finder.castView(view, R.id.vp_news, "field 'vpNews'");
    view = finder.findRequiredView(source, R.id.layout_voice, "field 'layoutVoice'");
    target.layoutVoice = finder.castView(view, R.id.layout_voice, "field 'layoutVoice'");
    view = finder.findRequiredView(source, R.id.icon_iv_voice, "field 'voiceImage' and method 'onClick'");
    target.voiceImage = finder.castView(view, R.id.icon_iv_voice, "field 'voiceImage'");
    // The debouncing listener filters rapid repeated clicks before doClick passes the view on to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'");
    target.voiceBtnPlayPause = finder.castView(view, R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'");
    view = finder.findRequiredView(source, R.id.voice_tv_acticletitle, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = finder.castView(view, R.id.voice_tv_acticletitle, "field 'tvTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.audioProgressBar, "field 'audioProgressBar'");
    target.audioProgressBar = finder.castView(view, R.id.audioProgressBar, "field 'audioProgressBar'");
    // Bound only for its listener; no field holds this view, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.voice_layout_controller, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_layout_controller_play_pause, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_layout_item, "method 'onTouchEvent'");
    // This listener is not debounced, and whatever target.onTouchEvent returns is passed straight
    // back as the consumed flag.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchEvent(v);
      }
    });
  }

  /**
   * Only fields are cleared; the listeners stay on the views and keep their captured reference to
   * target.
   */
  @Override public void unbind(T target) {
    target.vpNews = null;
    target.layoutVoice = null;
    target.voiceImage = null;
    target.voiceBtnPlayPause = null;
    target.tvTitle = null;
    target.audioProgressBar = null;
  }
}
