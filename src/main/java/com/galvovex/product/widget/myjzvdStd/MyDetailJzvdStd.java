/*
 * Detail-page player that uses its own layout and shows an external close button only in the
 * normal screen, hiding it in fullscreen. For the live-detail type it also caps its measured
 * height using a screen width supplied through setScreenWidth.
 */
package com.galvovex.product.widget.myjzvdStd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galvovex.product.R;

public class MyDetailJzvdStd extends MyBaseJzvdStd {
  private Context mContext;
  public TextView currentStatus;
  /**
   * Compared with the videoStype passed to setScreenWidth. Only this type gets the height cap in
   * onMeasure, and other types keep the size measured by super.
   */
  public final int LIVING_DETAIL = 1;  //直播的详情
  private boolean isNoemalScreen = false;
  private View closeBtn;
  private int mScreenWidth, mVideoStype;

  public MyDetailJzvdStd(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MyDetailJzvdStd(Context context) {
    super(context);
  }

  @Override
  public int getLayoutId() {
    return R.layout.my_detail_jz_layout_std;
  }

  @Override
  public void gotoScreenFullscreen() {
    if (closeBtn != null) {
      closeBtn.setVisibility(View.GONE);
    }
    // The close button's visibility is changed before the library switches screens, so it already
    // matches the new mode.
    isNoemalScreen = false;
    super.gotoScreenFullscreen();
  }

  @Override
  public void gotoScreenNormal() {
    if (closeBtn != null) {
      closeBtn.setVisibility(View.VISIBLE);
    }
    isNoemalScreen = true;
    super.gotoScreenNormal();
  }

  @Override
  public void init(Context context) {
    super.init(context);
    currentStatus = (TextView) findViewById(R.id.current_status);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    if (mVideoStype == LIVING_DETAIL) {
      // keep the height at about 16:9 of the screen width
      if (height > mScreenWidth && mScreenWidth != 0) {
        // Applied only when the height exceeds the screen width and a width has been set. For
        // example, 1080 / 1.77 truncates to 610.
        height = (int) (mScreenWidth / 1.77);
      }
      setMeasuredDimension(width, height);
    }
  }

  public void setCloseBtn(View closeBtn) {
    this.closeBtn = closeBtn;
  }

  /**
   * Must be called before layout for the cap to apply. While mScreenWidth is 0, onMeasure never
   * shrinks the height.
   */
  public void setScreenWidth(int screenWidth, int videoStype) {
    this.mScreenWidth = screenWidth;
    this.mVideoStype = videoStype;
  }
}
