/*
 * Shows one zoomable image in a page of the hosting ImageViewActivity. readBundle takes the image
 * entity from the bundle, and onResume loads its URL with Glide as a bitmap into the PhotoView,
 * unless the site config restricts image loading and it is not allowed. While the download runs, a
 * listener registered with ProgressManager for the fragment's lifetime writes a percentage into
 * the label on the UI thread. When the bitmap is ready or the load fails, the progress bar and
 * label are hidden. Zoom and pan changes and taps are passed to the host activity.
 */
package com.galvovex.product.newsdetail.fragments;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import progress.ProgressListener;
import progress.ProgressManager;

import com.galvovex.product.R;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.bean.DetailResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.text.NumberFormat;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import base.AppBaseFragment;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import common.AppConfig;

public class ImageViewerFragment extends AppBaseFragment{

    private static final String TAG = ImageViewerFragment.class.getName();
    @Bind(R.id.img_detail_imageview)
    PhotoView imgDetailImageview;
    @Bind(com.galvovex.reader.R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.tv_detail_progress)
    TextView tvDetailProgress;
    /**
     * Set only in readBundle; onResume dereferences it to get the URL, so the bundle must carry it
     * under "imgEntity" before the fragment resumes.
     */
    private DetailResponse.ImagesEntity.ImagearrayEntity imageEntity;

    public ImageViewerFragment() {
        super();
    }

    @Override
    protected void readBundle(Bundle savedInstanceState) {
        // With a null bundle the field keeps its current value, which is null on a freshly built
        // fragment.
        if(savedInstanceState!=null){
            imageEntity = (DetailResponse.ImagesEntity.ImagearrayEntity) savedInstanceState.getSerializable("imgEntity");
        }

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.image_view_fragment;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void initViewsAndEvents() {
        // Each matrix change sends the right edge of the displayed image rect, truncated to int,
        // to the host; the cast throws ClassCastException if the host is not an ImageViewActivity.
        imgDetailImageview.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rectF) {
                ((ImageViewActivity)activity).setScrollX((int) rectF.right);
            }


        });

        // A tap anywhere on the image view toggles the host activity's bars, through the same cast
        // to ImageViewActivity.
        imgDetailImageview.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                ((ImageViewActivity)activity).toggleBars();
            }
        });
    }
    /**
     * A field rather than an anonymous argument, so that onCreate and onDestroy pass the same
     * instance to add and remove.
     */
    ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long totalBytes, boolean done) {
            NumberFormat nf = NumberFormat.getPercentInstance();
            nf.setMinimumFractionDigits(0);
            // Percent format with no fraction digits, e.g. 512 of 2048 bytes gives 0.25 and shows
            // "25%".
            final String percent = nf.format(bytesRead * 1.0 / ((totalBytes) * 1.0));

            // post hands the text update to the view's UI thread, so the callback may arrive on
            // any thread.
            if(tvDetailProgress!=null){
                tvDetailProgress.post(new Runnable() {
                    @Override
                    public void run() {
                      // Checked again because the runnable runs later and the binder's unbind may
                      // have nulled the label by then.
                      if(tvDetailProgress!=null)
                        tvDetailProgress.setText(percent + "");
                    }
                });
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeListener in onDestroy, so ProgressManager holds the listener only
        // between create and destroy.
        ProgressManager.addListener(progressListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProgressManager.removeListener(progressListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConfig wpc = app.siteAppConfig;
        // When loading is skipped, neither callback runs, so the progress bar and label stay
        // visible.
        if(wpc.restrictImageLoading&&!wpc.imageLoadingAllowed)
            return;
            // Runs on every resume, so the image is requested again each time the fragment comes
            // back.
            Glide.with(this).load(imageEntity.getImageUrl()).asBitmap().into(new BitmapImageViewTarget(imgDetailImageview) {


                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    super.onResourceReady(resource, transition);
                    // The progress bar and label are hidden here, after the bitmap is in place,
                    // or when the load fails.
                    imgDetailImageview.setImageBitmap(resource);
                    contentInitProgressbar.setVisibility(View.GONE);
                    tvDetailProgress.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // A failed load also hides both indicators, so the spinner does not stay up
                    // after an error.
                    super.onLoadFailed(e, errorDrawable);
                    contentInitProgressbar.setVisibility(View.GONE);
                    tvDetailProgress.setVisibility(View.GONE);
                }
            });


    }



}
