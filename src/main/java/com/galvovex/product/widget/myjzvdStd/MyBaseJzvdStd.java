/*
 * Extends the JZVideo standard player with the views and callbacks shared by the detail and live
 * players. init looks up extra views from whichever layout the subclass supplies. Each state hook
 * first runs the library's handling and then notifies at most one listener. The retry tips appear
 * on auto-complete and are hidden again once preparing starts. showWifiDialog swaps the library
 * dialog for an inline panel built from the public size and duration fields, which callers must
 * fill before it shows.
 */
package com.galvovex.product.widget.myjzvdStd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.galvovex.product.R;

import utils.TimeUtil;

import java.text.DecimalFormat;

public abstract class MyBaseJzvdStd extends JzvdStd {
  /**
   * Each slot holds one callback, and its setter replaces the previous one. A null slot is
   * skipped, except in onClick, where it hands the tap back to the library.
   */
  private OnClickSurfaceListener onClickSurfaceListener;
  private OnStateAutoCompleteListener onStateAutoCompleteListener;
  private OnStatePauseListener onStatePauseListener;
  private OnStatePlayingListener onStatePlayingListener;

  public View goOnPlay;
  public RelativeLayout video_info;
  public TextView sizeAndDuration;
  public TextView video_title;
  public TextView video_readcount;
  public TextView video_length;
  /**
   * Size of the video in bytes, shown in megabytes by showWifiDialog. The duration is passed to
   * TimeUtil.formatDuration. Both stay 0 until a caller sets them.
   */
  public double size;
  public long duration;
  public View wifiDialog;
  private View video_retry_tips;//点击重播

  public MyBaseJzvdStd(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MyBaseJzvdStd(Context context) {
    super(context);
  }

  @Override
  public void init(Context context) {
    super.init(context);
    // findViewById returns null for any id the subclass layout lacks. Only video_retry_tips is
    // null-checked later, while showWifiDialog needs wifiDialog, sizeAndDuration and goOnPlay to
    // be present.
    video_info = (RelativeLayout) findViewById(R.id.video_info);
    video_title = (TextView) findViewById(R.id.video_title);
    video_readcount = (TextView) findViewById(R.id.video_readcount);
    video_length = (TextView) findViewById(R.id.video_length);
    wifiDialog = findViewById(R.id.wifi_dialog);
    sizeAndDuration = (TextView) findViewById(R.id.size_and_duration);
    goOnPlay = findViewById(R.id.go_on_play);
    video_retry_tips = findViewById(R.id.retry_tips);

  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // When a surface listener is set, taps on the thumbnail or surface go only to it and the
    // library's own click handling is skipped. Other views, or any tap with no listener set, fall
    // through to super.
    if (onClickSurfaceListener != null && (id == R.id.thumb
        || id == R.id.surface_container)) {
      onClickSurfaceListener.onClick();
    } else {
      super.onClick(v);
    }
  }

  @Override
  public void onStateAutoComplete() {
    super.onStateAutoComplete();
    if (video_retry_tips != null) {
      video_retry_tips.setVisibility(VISIBLE);
    }
    if (onStateAutoCompleteListener != null) {
      onStateAutoCompleteListener.onStateAutoComplete();
    }
  }

  @Override
  public void onStatePause() {
    super.onStatePause();
    if (onStatePauseListener != null) {
      onStatePauseListener.onStatePause();
    }
  }

  @Override
  public void onStatePlaying() {
    super.onStatePlaying();
    if (onStatePlayingListener != null) {
      onStatePlayingListener.onStatePlaying();
    }
  }

  @Override
  public void onStatePreparing() {
    super.onStatePreparing();
    if (video_retry_tips != null) {
      video_retry_tips.setVisibility(INVISIBLE);
    }
  }

  /**
   * Left empty without calling super, so the library never resizes the start button.
   */
  @Override
  public void changeStartButtonSize(int i) {
  }

  public void setOnClickSurfaceListener(OnClickSurfaceListener onClickSurfaceListener) {
    this.onClickSurfaceListener = onClickSurfaceListener;
  }

  public void setStateAutoCompleteListener(OnStateAutoCompleteListener onStateAutoCompleteListener) {
    this.onStateAutoCompleteListener = onStateAutoCompleteListener;
  }

  public void setStatePauseListener(OnStatePauseListener onStatePauseListener) {
    this.onStatePauseListener = onStatePauseListener;
  }

  public void setStatePlayingListener(OnStatePlayingListener onStatePlayingListener) {
    this.onStatePlayingListener = onStatePlayingListener;
  }

  @Override
  public void setUp(JZDataSource jzDataSource, int screen) {
    super.setUp(jzDataSource, screen);


  }

  @Override
  public void showWifiDialog() {
    // Hides the retry layout and start button so the inline wifiDialog panel is the only prompt on
    // screen.
    mRetryLayout.setVisibility(View.INVISIBLE);
    startButton.setVisibility(View.INVISIBLE);
    wifiDialog.setVisibility(View.VISIBLE);
    // Bytes are divided by 1024 twice and printed with at most two decimals, so 1572864 gives 1.5
    // and 5242880 gives 5.
    sizeAndDuration.setText(new
        DecimalFormat("视频流量 #.##MB | 视频时长 ").format(size / 1024.0 / 1024.0)
        + TimeUtil.formatDuration(duration));
    goOnPlay.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        wifiDialog.setVisibility(GONE);
        // Continuing hides the panel and starts playback directly. The click listener is set again
        // each time the dialog shows.
        startVideo();
      }
    });
  }

  /**
   * 监听各种回调
   */
  public interface OnClickSurfaceListener {

    void onClick();
  }

  public interface OnStateAutoCompleteListener {

    void onStateAutoComplete();
  }

  public interface OnStatePauseListener {

    void onStatePause();
  }

  public interface OnStatePlayingListener {

    void onStatePlaying();
  }
}
