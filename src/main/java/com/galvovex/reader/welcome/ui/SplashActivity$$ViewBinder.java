/*
 * Connects SplashActivity's seven view fields to the views of its layout and sends clicks on
 * ivSpash, btnSplashSkip and layout_error to the activity's single onClick, which tells them apart
 * by view id. bind must run after the layout is set and before the fields are used, and unbind
 * clears each field again.
 */
package com.galvovex.reader.welcome.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.reader.R;
import com.galvovex.product.view.VideoView;

import pl.droidsonroids.gif.GifImageView;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
      @Override
      public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the given field when the id is missing from
        // source, so a layout without any of these ids stops binding at that view.
        view = finder.findRequiredView(source, R.id.ivSpashGif, "field 'ivSpashGif'");
        target.ivSpashGif = finder.castView(view, R.id.ivSpashGif, "field 'ivSpashGif'");
        view = finder.findRequiredView(source, R.id.ivSpash, "field 'ivSpash' and method 'onClick'");
        target.ivSpash = finder.castView(view, R.id.ivSpash, "field 'ivSpash'");
        // DebouncingOnClickListener passes on only the first of several clicks that arrive in
        // quick succession, so a double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onClick(clickedView);
          }
        });
        view = finder.findRequiredView(source, R.id.vdoViSpash, "field 'vdoViSpash'");
        target.vdoViSpash = finder.castView(view, R.id.vdoViSpash, "field 'vdoViSpash'");
        view = finder.findRequiredView(source, R.id.flSplashWebview, "field 'flSplashWebview'");
        target.flSplashWebview = finder.castView(view, R.id.flSplashWebview, "field 'flSplashWebview'");
        view = finder.findRequiredView(source, R.id.btnSplashSkip, "field 'btnSplashSkip' and method 'onClick'");
        target.btnSplashSkip = finder.castView(view, R.id.btnSplashSkip, "field 'btnSplashSkip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onClick(clickedView);
          }
        });
        view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onClick(clickedView);
          }
        });
        view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
        target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
      }

      /**
       * Every bound field is set back to null so the activity holds no view references after
       * unbinding. Code that still reads these fields afterwards gets null.
       */
      @Override
      public void unbind(T target) {
        target.ivSpashGif = null;
        target.ivSpash = null;
        target.vdoViSpash = null;
        target.flSplashWebview = null;
        target.btnSplashSkip = null;
        target.layoutError = null;
        target.layoutContent = null;
      }
    }
