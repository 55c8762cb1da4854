/*
 * Connects ImageViewerFragment's zoomable image view, GIF image view, progress bar and percentage
 * text to their views by id. bind looks up each required view in the source, which fails when an
 * id is missing, and casts it to the field's declared type.
 */
package com.galvovex.reader.newsdetail.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.reader.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import uk.co.senab.photoview.PhotoView;

public class ImageViewerFragment$$ViewBinder<T extends ImageViewerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.imgDetailImageview = (PhotoView) finder.castView((View) finder.findRequiredView(source, R.id.img_detail_imageview, "field 'imgDetailImageview'"), R.id.img_detail_imageview, "field 'imgDetailImageview'");
    target.imgDetailImageviewGif = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_detail_imageview_gif, "field 'imgDetailImageviewGif'"), R.id.img_detail_imageview_gif, "field 'imgDetailImageviewGif'");
    target.contentInitProgressbar = (MaterialProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.tvDetailProgress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_detail_progress, "field 'tvDetailProgress'"), R.id.tv_detail_progress, "field 'tvDetailProgress'");
  }

  /**
   * unbind nulls all four fields so the fragment keeps no references to views that have been torn
   * down.
   */
  @Override public void unbind(T target) {
    target.imgDetailImageview = null;
    target.imgDetailImageviewGif = null;
    target.contentInitProgressbar = null;
    target.tvDetailProgress = null;
  }
}
