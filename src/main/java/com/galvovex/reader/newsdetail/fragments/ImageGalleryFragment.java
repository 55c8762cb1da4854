/*
 * Shows one gallery image from a URL passed in the arguments, choosing a GIF view or a zoomable
 * bitmap view by the URL's ending. readArguments stores the URL, and initView makes a tap on the
 * zoomable view hide the host activity's button bar. onResume starts the image load each time the
 * fragment resumes and hides the progress bar once the load ends. Both tap handlers cast the host
 * to ImageGalleryActivity, so the fragment must live inside that activity.
 */
package com.galvovex.reader.newsdetail.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.reader.R;
import com.galvovex.reader.base.BaseFragment;
import com.galvovex.product.activity.ImageGalleryActivity;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageGalleryFragment extends BaseFragment {

    @Bind(R.id.img_detail_imageview)
    PhotoView imgDetailImageview;
    @Bind(R.id.img_detail_imageview_gif)
    ImageView imgDetailImageviewGif;
   @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;


    /**
     * Holds the URL from the "imgGalleryUrl" argument. It stays null when no arguments are given,
     * and then onResume loads nothing.
     */
    private String imageUrl;

    @Override
    public void showLoading() {
        // This is the only place in this file that shows the bar; the load callbacks in onResume
        // hide it again.
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_gallery_fragment;
    }


    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments != null)
            imageUrl = arguments.getString("imgGalleryUrl");
    }

    @Override
    protected void onPrepareView() {

    }

    @Override
    protected void onPrepareData() {

    }

    @Override
    protected void loadInitialData() {


    }


    @Override
    protected void initView() {
        imgDetailImageview.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                ((ImageGalleryActivity) activity).setButtonBarInvisible();

            }
        });

    }



    @Override
    public void onResume() {
        super.onResume();
        String url = imageUrl;
        LogUtil.debug(tag, tag + "-0-url-" + url);
        // An empty or null URL skips loading, which leaves both image views and the progress bar
        // in their current state.
        if (!StringUtil.isEmpty(url)) {
            // Only a lowercase ".gif" ending or an uppercase "GIF" ending selects the GIF path;
            // for example, "a.Gif" goes to the bitmap path.
            if (url.endsWith(".gif") || url.endsWith("GIF")) {
                LogUtil.debug(tag, tag + "-1-url-" + url);
                imgDetailImageviewGif.setVisibility(View.VISIBLE);
                imgDetailImageview.setVisibility(View.GONE);

                // Both listener methods hide the progress bar and return false, so Glide still
                // delivers the result or the error to imgDetailImageviewGif as usual.
                Glide.with(this).load(url).asGif().listener(new RequestListener<String, GifDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model,
                                             Target<GifDrawable> target,
                                                           boolean isFirstResource) {
                                contentInitProgressbar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, String model,
                                             Target<GifDrawable> target,
                                             boolean isFromMemoryCache,
                                                          boolean isFirstResource) {
                                contentInitProgressbar.setVisibility(View.GONE);
                                return false;
                            }

                        }).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgDetailImageviewGif);

                // The GIF view needs its own click listener because the tap listener set in
                // initView belongs only to the zoomable view.
                imgDetailImageviewGif.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ImageGalleryActivity) activity).setButtonBarInvisible();
                    }

                });

            } else {
                imgDetailImageviewGif.setVisibility(View.GONE);
                imgDetailImageview.setVisibility(View.VISIBLE);
                // The progress bar is hidden when the bitmap arrives or when the load fails.
                Glide.with(this).load(url+"@!lg").asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(imgDetailImageview) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        // The callback forwards to the Bitmap method below.
                        showBitmap(resource, transition);
                    }

                    // super.onResourceReady already puts the bitmap into the view; setImageBitmap
                    // then sets it again directly before the progress bar is hidden.
                    public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                        super.onResourceReady(bitmap, anim);
                        imgDetailImageview.setImageBitmap(bitmap);
                        contentInitProgressbar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // Calling super keeps the target's own failure handling before the bar is
                        // hidden.
                        super.onLoadFailed(e, errorDrawable);
                        contentInitProgressbar.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
}
