package com.galvovex.product.newsdetail.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import uk.co.senab.photoview.PhotoView;

/**
 * Every field is required, so binding fails if the layout lacks any of these ids. The progress bar
 * id comes from com.galvovex.reader.R, not from the app's own R.
 */
public class ImageViewerFragment$$ViewBinder<T extends ImageViewerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_detail_imageview, "field 'imgDetailImageview'");
    target.imgDetailImageview = finder.castView(view, R.id.img_detail_imageview, "field 'imgDetailImageview'");
    view = finder.findRequiredView(source, com.galvovex.reader.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, com.galvovex.reader.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.tv_detail_progress, "field 'tvDetailProgress'");
    target.tvDetailProgress = finder.castView(view, R.id.tv_detail_progress, "field 'tvDetailProgress'");
  }

  /**
   * unbind nulls every field, which is why the progress callback re-checks tvDetailProgress before
   * each use.
   */
  @Override public void unbind(T target) {
    target.imgDetailImageview = null;
    target.contentInitProgressbar = null;
    target.tvDetailProgress = null;
  }
}
