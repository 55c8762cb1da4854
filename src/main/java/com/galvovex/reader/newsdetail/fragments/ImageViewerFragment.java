/*
 * Shows one image from a serialized image entry, using a GIF view or a zoomable bitmap view
 * depending on the URL's ending, with a spinner and a percentage label while it loads.
 * readArguments stores the entry, and initView makes a tap on the zoomable view hide the host
 * activity's button bar. onResume starts the load each time the fragment resumes. A progress
 * listener formats byte counts as a percentage for the label and is removed from
 * GlideProgressManager in onDestroy.
 */
package com.galvovex.reader.newsdetail.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.f.a.c;
import com.bumptech.glide.f.b.b_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.reader.R;
import com.galvovex.reader.base.BaseFragment;
import com.galvovex.reader.core.glide.GlideProgressManager;
import com.galvovex.reader.core.glide.ProgressListener;
import com.galvovex.reader.newsdetail.ImageViewActivity;
import com.galvovex.reader.newsdetail.bean.ImageViewDetailResponse;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;

import java.text.NumberFormat;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.d;

public class ImageViewerFragment extends BaseFragment {


    @Bind(R.id.img_detail_imageview)
    PhotoView imgDetailImageview;
    @Bind(R.id.img_detail_imageview_gif)
    ImageView imgDetailImageviewGif;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.tv_detail_progress)
    TextView tvDetailProgress;

    private static final String TAG = ImageViewerFragment.class.getName();
    /**
     * Set from the "imgEntity" argument. onResume calls getImageUrl on it without a null check, so
     * the fragment must be created with that argument.
     */
    private ImageViewDetailResponse.ImagesEntity imageEntity;

    @Override
    public void showLoading() {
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

        return R.layout.image_view_fragment;
    }


    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments != null)
            imageEntity = (ImageViewDetailResponse.ImagesEntity) arguments.getSerializable("imgEntity");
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
        // The overridden handler casts the host to ImageViewActivity, so this fragment must be
        // shown inside that activity.
        imgDetailImageview.setOnViewTapListener(new d.f() {
            @Override
            public void a(View view, float x, float y) {
                ((ImageViewActivity) activity).setButtonBarInvisible();

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        String url = imageEntity.getImageUrl();
        LogUtil.debug(tag, tag + "-0-url-" + url);

        if (!StringUtil.isEmpty(url)) {
            // Only a ".gif" ending or an uppercase "GIF" ending picks the GIF view; any other URL
            // goes to the bitmap view.
            if (url.endsWith(".gif") || url.endsWith("GIF")) {
                LogUtil.debug(tag, tag + "-1-url-" + url);
                imgDetailImageviewGif.setVisibility(View.VISIBLE);
                imgDetailImageview.setVisibility(View.GONE);

                // Both overridden a methods in this listener hide the spinner and the percentage
                // label and return false.
                Glide.a(this).a(url).i().a(new com.bumptech.glide.f.d<String, com.bumptech.glide.load.resource.c.b_2>() {
                            @Override
                            public boolean a(Exception e, String model,
                                             com.bumptech.glide.f.b.j<com.bumptech.glide.load.resource.c.b_2> target,
                                                           boolean isFirstResource) {
                                contentInitProgressbar.setVisibility(View.GONE);
                                tvDetailProgress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean a(com.bumptech.glide.load.resource.c.b_2 resource, String model,
                                             com.bumptech.glide.f.b.j<com.bumptech.glide.load.resource.c.b_2> target,
                                             boolean isFromMemoryCache,
                                                          boolean isFirstResource) {
                                contentInitProgressbar.setVisibility(View.GONE);
                                tvDetailProgress.setVisibility(View.GONE);
                                return false;
                            }

                        }).a(DiskCacheStrategy.SOURCE).a(imgDetailImageviewGif);

                // The GIF view gets its own click listener, since the handler set in initView is
                // attached only to the zoomable view.
                imgDetailImageviewGif.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ImageViewActivity) activity).setButtonBarInvisible();
                    }

                });

            } else {
                imgDetailImageviewGif.setVisibility(View.GONE);
                imgDetailImageview.setVisibility(View.VISIBLE);
                // A fixed suffix is appended only for URLs on the one media host checked here;
                // URLs on other hosts are loaded unchanged.
                if (url.contains("media-host.example")){
                    url = url+"@!lg";
                }
                LogUtil.debug(tag, tag + "-1-url-" + url);
                Glide.a(this).a(url).h().a(DiskCacheStrategy.SOURCE).b(new b_2(imgDetailImageview) {
                    @Override
                    public void onResourceReady(Object resource, c transition) {
                        a((Bitmap) resource, transition);
                    }

                    // a hands the bitmap to the parent target, sets it on the view directly, and
                    // hides both the spinner and the label.
                    public void a(Bitmap bitmap, c<? super Bitmap> anim) {
                        super.onResourceReady(bitmap, anim);
                        imgDetailImageview.setImageBitmap(bitmap);
                        contentInitProgressbar.setVisibility(View.GONE);
                        tvDetailProgress.setVisibility(View.GONE);
                    }
                });

            }
        }
    }

    /**
     * Turns a byte count into a whole-number percentage string. For example, 512 of 2048 bytes
     * gives 0.25, which is formatted as "25%" in an English locale.
     */
    ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long totalBytes, boolean isDone) {
            NumberFormat format = NumberFormat.getPercentInstance();
            format.setMinimumFractionDigits(0);
            // Double division means a zero totalBytes does not throw; the result is infinite or
            // NaN instead of an exception.
            final String percent = format.format((double) bytesRead / totalBytes) + "";
            // post runs the update on the label's UI thread, and both null checks skip the update
            // once the view field has been cleared.
            if (tvDetailProgress != null)
                tvDetailProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tvDetailProgress != null)
                            tvDetailProgress.setText(percent);
                    }
                });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener here stops GlideProgressManager from reporting to this fragment
        // after it is destroyed.
        GlideProgressManager.removeProgressListener(progressListener);

    }
}
