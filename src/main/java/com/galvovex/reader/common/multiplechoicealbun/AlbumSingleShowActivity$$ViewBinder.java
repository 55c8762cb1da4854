/*
 * Connects the back control, image view and video badge to fields of the target activity, and
 * routes taps on all three to the target's single onClick handler. bind must run after the layout
 * is set so the ids can be found, and unbind later clears the fields.
 */
package com.galvovex.reader.common.multiplechoicealbun;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.reader.R;

public class AlbumSingleShowActivity$$ViewBinder<T extends AlbumSingleShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.group_photo_go_back, "field 'groupPhotoGoBack' and method 'onClick'");
    target.groupPhotoGoBack = finder.castView(view, R.id.group_photo_go_back, "field 'groupPhotoGoBack'");
    // The debouncing listener drops taps that arrive in quick succession before passing one on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.image_show, "field 'imageShow' and method 'onClick'");
    target.imageShow = finder.castView(view, R.id.image_show, "field 'imageShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.image_show_video_flag, "field 'imageShowVideoFlag' and method 'onClick'");
    target.imageShowVideoFlag = finder.castView(view, R.id.image_show_video_flag, "field 'imageShowVideoFlag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay on the views.
    target.groupPhotoGoBack = null;
    target.imageShow = null;
    target.imageShowVideoFlag = null;
  }
}
