/*
 * Wires the activity's view fields to the views with matching resource ids inside the source, and
 * sends clicks on six of those views to the activity's single onClick method, which tells them
 * apart by id. bind fills twelve fields on the target, each by calling findRequiredView and then
 * castView to the field's declared type. unbind sets the same twelve fields back to null. bind
 * must run once the activity's layout is in place, and the fields are only usable between bind and
 * unbind.
 */
package com.galvovex.product.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.lib_framework.views.TypefaceTextViewInCircle;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LinkWebViewActivity$$ViewBinder<T extends LinkWebViewActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * The finder looks each view up in source. With ButterKnife's required lookup, an id that is
   * missing from the layout stops bind with an error quoting the description string, so every id
   * used here must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is only a description, used in the error message if the lookup or the
    // cast fails.
    view = (View) finder.findRequiredView(source, R.id.fl_web_view, "field 'flWebView'");
    target.flWebView = (FrameLayout) finder.castView(view, R.id.fl_web_view, "field 'flWebView'");
    // This id comes from com.galvovex.reader.R, not com.galvovex.product.R, matching the @Bind on
    // the activity field.
    view = (View) finder.findRequiredView(source, com.galvovex.reader.R.id.content_init_progressbar,
        "field 'contentInitProgressbar'");
    target.contentInitProgressbar = (MaterialProgressBar) finder.castView(view,
        com.galvovex.reader.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    // The description names both the field and the method because this view also gets a click
    // listener below.
    view = (View) finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
    // DebouncingOnClickListener passes a click on to doClick, then ignores further clicks until
    // the main thread has handled that one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClick'");
    target.imgClose = (ImageView) finder.castView(view, R.id.img_close, "field 'imgClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
    target.imgShare = (ImageView) finder.castView(view, R.id.img_share, "field 'imgShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_LinkWeb_Back,
        "field 'll_LinkWeb_Back' and method 'onClick'");
    target.ll_LinkWeb_Back = (LinearLayout) finder.castView(view, R.id.ll_LinkWeb_Back, "field 'll_LinkWeb_Back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_LinkWeb_More,
        "field 'll_LinkWeb_More' and method 'onClick'");
    target.ll_LinkWeb_More = (LinearLayout) finder.castView(view, R.id.ll_LinkWeb_More, "field 'll_LinkWeb_More'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_LinkWeb_title, "field 'rl_LinkWeb_title'");
    target.rl_LinkWeb_title = (RelativeLayout) finder.castView(view, R.id.rl_LinkWeb_title, "field 'rl_LinkWeb_title'");
    view = (View) finder.findRequiredView(source, R.id.ll_LinkWeb, "field 'll_LinkWeb'");
    target.ll_LinkWeb = (LinearLayout) finder.castView(view, R.id.ll_LinkWeb, "field 'll_LinkWeb'");
    view = (View) finder.findRequiredView(source, R.id.tv_LinkWeb_Title, "field 'tv_LinkWeb_Title'");
    target.tv_LinkWeb_Title = (TypefaceTextViewInCircle) finder.castView(view, R.id.tv_LinkWeb_Title, "field 'tv_LinkWeb_Title'");
    view = (View) finder.findRequiredView(source, R.id.rl_LinkWeb_BottomBar, "field 'rl_LinkWeb_BottomBar'");
    target.rl_LinkWeb_BottomBar = (RelativeLayout) finder.castView(view, R.id.rl_LinkWeb_BottomBar, "field 'rl_LinkWeb_BottomBar'");
    // closeBtn is declared as a plain View, so it is stored without a cast.
    view = (View) finder.findRequiredView(source, R.id.close, "field 'closeBtn' and method 'onClick'");
    target.closeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.flWebView = null;
    target.contentInitProgressbar = null;
    target.imgBack = null;
    target.imgClose = null;
    target.imgShare = null;
    target.ll_LinkWeb_Back = null;
    target.ll_LinkWeb_More = null;
    target.rl_LinkWeb_title = null;
    target.ll_LinkWeb = null;
    target.tv_LinkWeb_Title = null;
    target.rl_LinkWeb_BottomBar = null;
    target.closeBtn = null;
  }
}
