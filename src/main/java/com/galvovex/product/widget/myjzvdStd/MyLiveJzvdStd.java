package com.galvovex.product.widget.myjzvdStd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galvovex.product.R;

public class MyLiveJzvdStd extends MyBaseJzvdStd {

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
    // Both error and pause bring the top view back.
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
    // Starts the hide timer and shows the playing controls, so they appear and then hide on their
    // own.
    startDismissControlViewTimer();
    changeUiToPlayingShow();
  }

  @Override
  public void dissmissControlView() {
    // In states 0, 6 and 7 the controls are left as they are.
    if (state != 0
        && state != 7
        && state != 6) {
      // post runs the hiding on the view's UI thread, whichever thread calls this.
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
        // The bottom progress bar stays hidden when screen is 2.
        if (screen != 2) {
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
    // start_layout is always hidden, whatever visibilities were requested.
    View ll = findViewById(R.id.start_layout);
    ll.setVisibility(GONE);
    if (topView != null) {
      topView.setVisibility(bottomCon);
      // Outside state 4 the top view is forced visible, overriding bottomCon.
      if (state != 4) {
        topView.setVisibility(View.VISIBLE);
      }
    }
    if (lineLayout != null) {
      lineLayout.setVisibility(bottomCon);
      // Outside state 4 the line layout is forced gone.
      if (state != 4) {
        lineLayout.setVisibility(View.GONE);
      }
    }
  }
}
