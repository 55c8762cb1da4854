/*
 * Live-stream player with its own layout that keeps an optional top view and line layout in step
 * with the library's control visibility. Pause and error force the top view visible. Playing shows
 * the controls and starts the library's auto-hide timer. setAllControlsVisiblity always hides
 * start_layout and ties the extra views to the bottom controls only while playing.
 */
package com.galvovex.product.widget.myjzvdStd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galvovex.product.R;

public class MyLiveJzvdStd extends MyBaseJzvdStd {

  /**
   * Public and only null-checked here. Nothing in this class assigns them, so they stay null
   * unless set from outside.
   */
  public View lineLayout;
  public View topView;

  public MyLiveJzvdStd(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MyLiveJzvdStd(Context context) {
    super(context);
  }

  @Override
  public int getLayoutId() {
    return R.layout.my_live_jz_layout_std;
  }

  @Override
  public void onStateError() {
    super.onStateError();
    if (topView != null) {
      topView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onStatePause() {
    super.onStatePause();
    if (topView != null) {
      topView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onStatePlaying() {
    super.onStatePlaying();
    // Shows the controls at once and restarts the library's auto-hide timer, so they fade after
    // playback begins.
    startDismissControlViewTimer();
    changeUiToPlayingShow();
  }

  @Override
  public void dissmissControlView() {
    // In the normal, error and completed states the controls are left as they are.
    if (state != STATE_NORMAL
        && state != STATE_ERROR
        && state != STATE_AUTO_COMPLETE) {
      // Posted to the view's message queue so the visibility changes run on the UI thread,
      // whichever thread calls this.
      post(() -> {
        bottomContainer.setVisibility(View.INVISIBLE);
        if (topView != null) {
          topView.setVisibility(View.INVISIBLE);
        }
        if (lineLayout != null) {
          lineLayout.setVisibility(View.GONE);
        }
        topContainer.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        if (clarityPopWindow != null) {
          clarityPopWindow.dismiss();
        }
        // The bottom progress bar stays hidden on the tiny screen.
        if (screen != SCREEN_TINY) {
          // The thin progress bar replaces the hidden bottom controls, so playback position stays
          // visible.
          bottomProgressBar.setVisibility(View.VISIBLE);
        }
      });
    }
  }

  @Override
  public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn,
      int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
    super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro,
        retryLayout);
    View startLayout = findViewById(R.id.start_layout);
    // Looked up on every call and hidden regardless of the arguments, so the layout must contain
    // start_layout.
    startLayout.setVisibility(GONE);
    if (topView != null) {
      // While playing, the top view follows bottomCon exactly, appearing and hiding with the
      // bottom controls.
      topView.setVisibility(bottomCon);
      // Outside the playing state the top view is forced visible, overriding bottomCon.
      if (state != STATE_PLAYING) {
        topView.setVisibility(View.VISIBLE);
      }
    }
    if (lineLayout != null) {
      lineLayout.setVisibility(bottomCon);
      // Outside the playing state the line layout is forced gone.
      if (state != STATE_PLAYING) {
        lineLayout.setVisibility(View.GONE);
      }
    }
  }
}
