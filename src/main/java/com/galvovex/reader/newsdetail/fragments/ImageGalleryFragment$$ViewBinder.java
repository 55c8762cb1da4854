/*
 * Connects ImageGalleryFragment's zoomable image view, GIF image view and progress bar to their
 * views by id. bind finds each required view in the source, which fails if an id is absent, and
 * casts it to the field's type. unbind sets the same three fields back to null.
 */
package com.galvovex.reader.newsdetail.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galvovex.reader.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import uk.co.senab.photoview.PhotoView;

public class ImageGalleryFragment$$ViewBinder<T extends ImageGalleryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.imgDetailImageview = (PhotoView) finder.castView((View) finder.findRequiredView(source, R.id.img_detail_imageview, "field 'imgDetailImageview'"), R.id.img_detail_imageview, "field 'imgDetailImageview'");
    target.imgDetailImageviewGif = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_detail_imageview_gif, "field 'imgDetailImageviewGif'"), R.id.img_detail_imageview_gif, "field 'imgDetailImageviewGif'");
    target.contentInitProgressbar = (MaterialProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
  }

  @Override public void unbind(T target) {
    target.imgDetailImageview = null;
    target.imgDetailImageviewGif = null;
    target.contentInitProgressbar = null;
  }
}
