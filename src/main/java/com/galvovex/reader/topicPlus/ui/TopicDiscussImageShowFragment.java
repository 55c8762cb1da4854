/*
 * Full-screen viewer for one discussion image whose address comes from the fragment arguments.
 * initViews picks the address to load. For an http or https address it asks OssImageInfoFetcher
 * for the image size and continues in getOssImageInfo; for a local path it reads the size from a
 * decoded bitmap at once. Both routes normally end in loadImage, which uses the isLongImage flag
 * set by the ratio test to choose between the tiled SubsamplingScaleImageView and the PhotoView. A
 * null size result instead loads straight into the PhotoView, and a tap on the container or either
 * image finishes the hosting activity.
 */
package com.galvovex.reader.topicPlus.ui;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.galvovex.reader.R;
import com.galvovex.reader.base.BaseFragment;
import com.galvovex.reader.common.OssImageInfoCommon.OssImageInfoBean;
import com.galvovex.reader.common.OssImageInfoCommon.OssImageInfoCallback;
import com.galvovex.reader.common.OssImageInfoCommon.OssImageInfoFetcher;
import com.galvovex.reader.util.ColorTintUtils;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Implements OssImageInfoCallback so that the fetcher created in initViews can hand its size
 * result back to getOssImageInfo.
 */
public class TopicDiscussImageShowFragment extends BaseFragment implements OssImageInfoCallback {

    @Bind(R.id.fl_topic_discuss_image_show)
    FrameLayout flTopicDiscussImageShow;
    @Bind(R.id.img_topic_discuss_image_show)
    PhotoView imgTopicDiscussImageShow;
    @Bind(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @Bind(R.id.img_topic_discuss_image_show_big)
    SubsamplingScaleImageView imgTopicDiscussImageShowBig;
    /**
     * Address exactly as passed in; it is used for the http/https test that decides whether a size
     * request is made.
     */
    private String imageUrl;
    /**
     * Address handed to Glide and to the local bitmap decoder: imageUrl with "@!lg" appended for
     * http or https addresses, otherwise identical to imageUrl.
     */
    private String loadUrl;
    //用于保存超长图信息
    private boolean isLongImage = false;
    private boolean isWideImage = false;
    /**
     * Created only on the network branch of initViews, so it stays null for local files;
     * onDestroyView checks for that.
     */
    private OssImageInfoFetcher ossImageLoader;

    @Override
    protected void readArguments(Bundle bundle) {
        // If the key is absent imageUrl is null, and URLUtil's http and https checks both return
        // false for null, which sends initViews down the local-file branch.
        imageUrl = bundle.getString("topic_discuss_image_url");
    }


    /**
     * The loading and error hooks are left empty; this screen drives its spinner directly in
     * initViews and in the Glide callbacks instead.
     */
    @Override
    public void showLoading() {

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
    protected void initData() {


    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initOthers() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topicdiscuss_imageshow;
    }

    @Override
    protected void initViews() {
        // The spinner is hidden only inside the Glide callbacks, once a bitmap or downloaded file
        // is ready.
        avloadingprogressbar.setVisibility(View.VISIBLE);
        LogUtil.log(TAG, TAG + "topicDisucssImageUrl:" + imageUrl);

        //判断是否为https或者http
        //如果是http或者https连接，就拼接后缀
        loadUrl = imageUrl;
        if (URLUtil.isHttpsUrl(loadUrl) || URLUtil.isHttpUrl(loadUrl)) {
            loadUrl = imageUrl + "@!lg";
        } else {
            loadUrl = imageUrl;
        }


        //根据图片地址，截取图宽、高
        if (URLUtil.isHttpsUrl(imageUrl) || URLUtil.isHttpUrl(imageUrl)) {
            // 初始化数据加载 调用接口
            ossImageLoader = new OssImageInfoFetcher(this);
            // The request is asynchronous, and display continues in getOssImageInfo. The spinner
            // shown above stays visible until the image is delivered.
            ossImageLoader.requestImageInfo(imageUrl);


        } else {//不是https或者http连接
            //本地文件，宽、高
            Bitmap mBitmap = ColorTintUtils.getLocalBitmap(loadUrl);
            // The bitmap is decoded only to read its width and height; Glide decodes the image
            // again from loadUrl in loadImage.
            int imgWidth = mBitmap.getWidth();
            int imgHeigth = mBitmap.getHeight();
            // isLongImage is set only in getOssImageInfo, so a local file always takes the
            // PhotoView path in loadImage whatever its size.
            mBitmap.recycle();
            // 加载图片显示
            loadImage(imgWidth, imgHeigth);
        }


        //单击退出当前页面
        flTopicDiscussImageShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener finishes only when the view reports a pressed state at click time;
                // the other two listeners finish unconditionally.
                if (v.isPressed()) {
                    getActivity().finish();
                }
            }
        });
        //单击退出当前页面
        imgTopicDiscussImageShowBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tiled view handles its own gestures, so a tap here closes the screen directly.
                getActivity().finish();
            }
        });
        //单击退出当前页面
        imgTopicDiscussImageShow.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // The PhotoView tap is reported after release, so it closes the screen directly.
                getActivity().finish();
            }
        });


    }


    /**
     * 获取oss图形信息返回数据
     *
     * @param ossImageInfo
     */
    @Override
    public void getOssImageInfo(OssImageInfoBean ossImageInfo) {
        // Both stay 0 when either size string is empty, so both ratio tests fail and the image is
        // treated as a normal picture.
        int imgWidth = 0;
        int imgHeigth = 0;
        //根据接口返回内容进行数据展示
        if (ossImageInfo != null) {
            String width = ossImageInfo.getImageWidth().getValue();
            String height = ossImageInfo.getImageHeight().getValue();
            // The parsed sizes feed the ratio test below. Example: width "800" and height "2400"
            // give 2400 > 1600, so isLongImage is set and the tiled view is used; width "800" and
            // height "1200" fail both tests and go to the PhotoView.
            if (!StringUtil.isEmpty(width) && !StringUtil.isEmpty(height)) {
                imgWidth = Integer.valueOf(width);
                imgHeigth = Integer.valueOf(height);
            }
            //显示整张图片
            if (imgHeigth > (imgWidth * 2)) {
                //保存大图信息
                isLongImage = true;
            }
            else if (imgWidth > (imgHeigth * 2)) {//宽图
                //保存大图信息
                isWideImage = true;
            } else {
                //正常显示整张图片
                //保存大图信息
                isWideImage = true;
            }
        } else {//获取空数据，尝试加载一下
            // With no size information the image is loaded straight into the PhotoView, skipping
            // loadImage and the long-image test, so this path never uses the tiled view.
            Glide.with(getActivity()).load(loadUrl)
                    .asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(imgTopicDiscussImageShow) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // super puts the bitmap into the PhotoView first; the lines below then resize
                    // the view and set the same bitmap again.
                    super.onResourceReady(resource, glideAnimation);
                    //图片来源高宽
                    LogUtil.log("imgTopicDiscussOnePic", "imgTopicDiscussOnePic-souce-Heigh:" + resource.getHeight() + "," + "Width:" + resource.getWidth());
                    ViewGroup.LayoutParams mParams = imgTopicDiscussImageShow.getLayoutParams();
                    // Scales the image height to the view's content width and adds the vertical
                    // padding back. Example: a view 1080 wide with no padding and a 540×900 bitmap
                    // give 1080 / 540 = 2.0, times 900 = 1800.
                    mParams.height = Math.round(((float) (imgTopicDiscussImageShow.getWidth() - imgTopicDiscussImageShow.getPaddingLeft() - imgTopicDiscussImageShow.getPaddingRight()) / resource.getWidth()) * resource.getHeight()) + (imgTopicDiscussImageShow.getPaddingTop() + imgTopicDiscussImageShow.getPaddingBottom());
                    imgTopicDiscussImageShow.setLayoutParams(mParams);
                    //隐藏加载动画
                    avloadingprogressbar.setVisibility(View.GONE);
                    //展示图片
                    imgTopicDiscussImageShow.setImageBitmap(resource);
                }
            });
            // Returning here keeps loadImage from starting a second load of the same image.
            return;
        }
        // Reached for every non-null result, including one with empty size strings, which then
        // loads as a normal image.
        loadImage(imgWidth, imgHeigth);
    }


    /**
     * 加载图片显示
     *
     * @param imgWidth
     * @param imgHeigth
     */
    private void loadImage(int imgWidth, int imgHeigth) {
        // Long images, whose height is more than twice their width, go to the tiled view, which
        // reads the image from a file on disk rather than from one full bitmap.
        if (isLongImage) {
            imgTopicDiscussImageShowBig.setVisibility(View.VISIBLE);
            imgTopicDiscussImageShow.setVisibility(View.GONE);
            //显示大图
            imgTopicDiscussImageShowBig.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);

            // Zoom on the tiled view is bounded between half size and ten times size.
            imgTopicDiscussImageShowBig.setMinScale(0.5f);
            imgTopicDiscussImageShowBig.setMaxScale(10f);
            //这里没有停止加载功能
            Glide.with(getActivity()).load(loadUrl).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                    onFileReady(resource, glideAnimation);
                }

                public void onFileReady(File file, GlideAnimation<? super File> glideAnimation) {
                    // Opens at scale 1 with the top-left corner at (0, 0) and no rotation, so a
                    // long image starts at its top edge.
                    imgTopicDiscussImageShowBig.setImage(
                            ImageSource.uri(Uri.fromFile(file)),
                            new ImageViewState(1, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                    //隐藏加载动画
                    avloadingprogressbar.setVisibility(View.GONE);
                }


            });
        } else {
            //正常显示整张图片
            imgTopicDiscussImageShowBig.setVisibility(View.GONE);
            imgTopicDiscussImageShow.setVisibility(View.VISIBLE);
            // Uses the same bitmap load, view resize and spinner hiding as the null-info branch of
            // getOssImageInfo.
            Glide.with(getActivity()).load(loadUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(imgTopicDiscussImageShow) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    super.onResourceReady(resource, glideAnimation);
                    //图片来源高宽
                    LogUtil.log("imgTopicDiscussOnePic", "imgTopicDiscussOnePic-souce-Heigh:" + resource.getHeight() + "," + "Width:" + resource.getWidth());
                    ViewGroup.LayoutParams mParams = imgTopicDiscussImageShow.getLayoutParams();
                    mParams.height = Math.round(((float) (imgTopicDiscussImageShow.getWidth() - imgTopicDiscussImageShow.getPaddingLeft() - imgTopicDiscussImageShow.getPaddingRight()) / resource.getWidth()) * resource.getHeight()) + (imgTopicDiscussImageShow.getPaddingTop() + imgTopicDiscussImageShow.getPaddingBottom());
                    imgTopicDiscussImageShow.setLayoutParams(mParams);
                    //隐藏加载动画
                    avloadingprogressbar.setVisibility(View.GONE);
                    //展示图片
                    imgTopicDiscussImageShow.setImageBitmap(resource);


                }
            });
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //本地图片不会创建图片信息请求
        if (ossImageLoader != null) {
            // Called only when a size request was created; the views its callback would update are
            // being destroyed here.
            ossImageLoader.detach();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
