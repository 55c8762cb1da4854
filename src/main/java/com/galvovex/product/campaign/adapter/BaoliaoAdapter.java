/*
 * Feeds a list of BaoliaoBean items into a list widget; each row shows the item text, its creation
 * time and either a grid of images or a single video player. getView reuses a BaoliaoViewHolder
 * whose row holds two parallel view sets. Depending on getIsReply it shows the replied set, which
 * adds reply text, reply time and a site-configured default icon and name, or the unreplied set,
 * and then fills whichever set was picked. Images go to the inner ImageGridAdapter, capped at
 * nine, and a tap on one calls openImageViewer, which posts an ImageShowEvent on the default
 * EventBus and then starts ImageViewActivity. Image and cover loading check the application's
 * no-image mode before fetching any URL.
 */
package com.galvovex.product.campaign.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.BaoliaoBean;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.view.BaoliaoVideoPlayer;
import com.galvovex.product.view.ListVideoPlay;
import com.galvovex.product.view.MyImageView;
import com.galvovex.product.widget.MyGridView;

import image.ImageLoader;

import articledata.ImageShowEvent;

import util.StringUtils2;
import util.VideoLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import common.AppConfig;

public class BaoliaoAdapter extends BaseAdapter {
    /**
     * Backing list, read directly by getView and replaced by setItems. getCount reports 0 when it
     * is null.
     */
    List<BaoliaoBean> items;
    LayoutInflater inflater;
    Context context;
    Column column;
    /**
     * Cast from the context's application context in the constructor. It supplies siteConfig for
     * the default reply icon and name, and siteAppConfig for the no-image checks.
     */
    ReaderApplication application;
    /**
     * Stopped and then released by releaseVideo whenever it is non-null.
     */
    private BaoliaoVideoPlayer videoPlayer;
    /**
     * Set only when application.getAccount() returns non-null at construction time, and null
     * otherwise.
     */
    private String uid;

    /**
     * The application context must be a ReaderApplication or the cast fails. The list is stored by
     * reference, so later changes to it show up on the next getView.
     */
    public BaoliaoAdapter(Context context, List<BaoliaoBean> items, Column column) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.column = column;
        this.application = (ReaderApplication) context.getApplicationContext();
        if (application.getAccount() != null) {
            this.uid = application.getAccount().getMember().getUid();
        }
    }

    /**
     * images are the grid's URLs, position is the index of the tapped cell, and mViewPosition is
     * the row index in items, which selects the content text sent with the event. Each URL is
     * wrapped in an ImagearrayBean with only imageUrl set. The event is posted before the activity
     * is started, and the intent itself carries only the three bundle flags.
     */
    private void openImageViewer(ArrayList<String> images, int position, int mViewPosition) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hiddenButton", true);
        bundle.putBoolean("isNewspaper", false);
        bundle.putString("articleType", "999");
        //传入List<ImagearrayBean>
        ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> array = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            String image = images.get(i);
            NewsDetailResponse.ImagesBean.ImagearrayBean b = new NewsDetailResponse.ImagesBean.ImagearrayBean();
            b.imageUrl = image;
            array.add(b);
        }
        EventBus.getDefault().post(new ImageShowEvent(0, true,
                items.get(mViewPosition).getContent(), position,
                array, 0, new NewsDetailResponse(), "999", 0));
        intent.putExtras(bundle);
        intent.setClass(context, ImageViewActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget draws no rows.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public BaoliaoBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an item's id changes whenever its position in the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        BaoliaoViewHolder holder = null;
        // Rows are recycled. A new row inflates baoliao_item_noreply and stores a freshly bound
        // holder as its tag, while a recycled row gets its holder back from the tag. Because both
        // layout variants live in one row layout, any row can be reused for any item.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),
                    R.layout.baoliao_item_noreply, null);
            holder = new BaoliaoViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaoliaoViewHolder) convertView.getTag();
        }

        BaoliaoBean item = items.get(position);
        List<String> pics = item.getPics();

        //总共的一组url
        ArrayList<String> temp = new ArrayList<String>();
        // temp collects the URLs to show: all pictures if there are any, otherwise the URL of the
        // first video. videoCover holds that same video URL, which VideoLoader later uses to fetch
        // a cover.
        String videoCover = null;   // 用于加载视频封面的地址
        boolean isVideo = false; // 是否为视频
        // A null picture list becomes an empty one, so the size check below falls through to the
        // video case.
        if (pics == null) {
            pics = new ArrayList<String>();
        }
        if (pics != null && pics.size() > 0) { // 有图片
            //图片
            temp.clear();
            temp.addAll(pics);
        } else {   // 无图片
            // 有视频
            List<BaoliaoBean.Videos> videos = item.getVideos();
            // Only the first video is used, and url wins over urlApp. If both are null or empty,
            // isVideo is still true but temp stays empty, so the media area is hidden further
            // down.
            if (videos != null && videos.size() > 0) {
                isVideo = true;
                BaoliaoBean.Videos video = videos.get(0);
                if (video != null) {
                    if (video.getUrl()!=null&&!"".equals(video.getUrl())) {
                        temp.add(video.getUrl());
                        videoCover = video.getUrl();
                    }else if(video.getUrlApp()!=null&&!"".equals(video.getUrlApp())){
                        temp.add(video.getUrlApp());
                        videoCover = video.getUrlApp();
                    }
                }
            }
        }
        TextView title, time, replyTitle, replyTime, defaultName;
        ListVideoPlay player;
        MyGridView gridView;
        ImageView defaultIcon ;
        View imagesLayout;
        View videoLayout;
        // Only the exact string "1" selects the replied layout; null or any other value takes the
        // unreplied branch.
        if ("1".equals(item.getIsReply())) {//已回复
            //显示已回复布局
            holder.baoliaoLayout.setVisibility(View.GONE);
            holder.replybaoliaoLayout.setVisibility(View.VISIBLE);
            // Each branch copies references from its own view set into these locals, so the shared
            // code after the if-else fills whichever set is visible.
            title = holder.baoliaoTitle;
            time = holder.baoliaoTime;
            player = holder.player;
            gridView = holder.gridView;
            imagesLayout = holder.imagesLayout;
            videoLayout = (FrameLayout) holder.videoLayout;

            //已回复布局
            replyTitle = holder.replyTitle;
            replyTime = holder.replyTime;
            defaultIcon = holder.defaultIcon;
            defaultName = holder.defaultName;

            // A missing reply or reply time is hidden rather than left alone, because a recycled
            // row may still show a previous item's values.
            if (!StringUtils2.isEmpty(item.getReply())) {
                replyTitle.setVisibility(View.VISIBLE);
                replyTitle.setText(item.getReply());
            } else {
                replyTitle.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(item.getReplyTime())) {
                String time_str = StringUtils2.formatDate(item.getReplyTime(), "yyyy-MM-dd HH:mm");
                replyTime.setVisibility(View.VISIBLE);
                replyTime.setText(time_str);
            } else {
                replyTime.setVisibility(View.GONE);
            }
            // The default icon and name come from the site config. When either is empty the view
            // is not touched, so it keeps whatever the row showed before.
            String imageUrl = application.siteConfig.discuss.defaultIcon;
            if (!StringUtils2.isEmpty(imageUrl)) {
                // If the icon URL fails to load, discovery_listview_header is shown instead.
                ImageLoader.with(parent.getContext())
                        .loadUrl(imageUrl).asBitmap()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.discovery_listview_header)
                        .into(defaultIcon);
            }
            String nick = application.siteConfig.discuss.defaultName;
            if (!StringUtils2.isEmpty(nick)) {
                defaultName.setText(nick);
            }
        } else {//未回复
            //显示未回复布局
            holder.baoliaoLayout.setVisibility(View.VISIBLE);
            holder.replybaoliaoLayout.setVisibility(View.GONE);

            title = holder.baoliaoTitle1;
            time = holder.baoliaoTime1;
            player = holder.player1;
            gridView = holder.gridView1;
            imagesLayout = holder.imagesLayout1;
            videoLayout = (FrameLayout) holder.videoLayout1;
        }

        // Content and create time follow the same hide-when-empty rule as the reply fields. Dates
        // are reformatted by StringUtils2.formatDate to the pattern yyyy-MM-dd HH:mm.
        if (!StringUtils2.isEmpty(item.getContent())) {
            title.setVisibility(View.VISIBLE);
            title.setText(item.getContent());
        } else {
            title.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(item.getCreateTime())) {
            String time_str = StringUtils2.formatDate(item.getCreateTime(), "yyyy-MM-dd HH:mm");
            time.setVisibility(View.VISIBLE);
            time.setText(time_str);
        } else {
            time.setVisibility(View.GONE);
        }
        // 图片或视频展示
        if (temp != null && temp.size() > 0) {
            imagesLayout.setVisibility(View.VISIBLE);
            //图片
            if (!isVideo) { // 图片
                gridView.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
                // There is one column per image, up to three: 1 image gives 1 column, 2 give 2,
                // and 5 give 3 columns over two rows. The grid adapter then caps the total at
                // nine.
                int columnCount = 3;
                int size = temp.size();
                if (size < 3) {
                    columnCount = size;
                }
                gridView.setNumColumns(columnCount);
                // A new grid adapter is built on every bind and receives temp itself, which it
                // trims in place to nine entries.
                gridView.setAdapter(new ImageGridAdapter(temp, isVideo, position));
            } else if (isVideo) { // 视频

                gridView.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                // The player is set up with the chosen video URL. The default background drawable
                // goes into the thumbnail before any cover load, so a recycled row does not keep
                // an old cover while the new one loads.
                player.setUp(temp.get(0), null, 0);
                player.setAllControlsVisiblity(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
                player.positionInList = position;
                player.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                player.thumbImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.content_view_bg_l));
                if (!StringUtils2.isEmpty(videoCover)) {
                    AppConfig appConfig = application.siteAppConfig;
                    // In no-image mode, unless forceLoadImages is set, only the local placeholder
                    // is loaded and no cover is fetched.
                    if (appConfig.noImageMode && !appConfig.forceLoadImages) {
                        ImageLoader.with(parent.getContext())
                                .loadResource(R.drawable.content_view_bg_l)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.content_view_bg_l)
                                .into(player.thumbImageView);
                    } else {
                        // The callback passes back the player it was handed. The code uses that
                        // argument to hide its progress bar and to load the cover file into its
                        // thumbnail.
                        VideoLoader.loadCover(videoCover, player, new VideoLoader.Callback() {
                            @Override
                            public void onLoaded(File resource, ListVideoPlay videoPlay) {
                                videoPlay.loadingProgressBar.setVisibility(View.GONE);
                                ImageLoader.with(parent.getContext())
                                        .loadFile(resource)
                                        .dontAnimate()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.content_view_bg_l)
                                        .into(videoPlay.thumbImageView);
                            }
                        });
                    }
                } else {
                    // With no cover URL, the thumbnail gets the placeholder drawable.
                    ImageLoader.with(parent.getContext())
                            .loadResource(R.drawable.content_view_bg_l)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.content_view_bg_l)
                            .into(player.thumbImageView);
                }
            }
        } else {
            // With no pictures and no usable video URL, the whole media area is hidden.
            imagesLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds both view sets of a row. getView uses the suffix-1 fields when baoliaoLayout is shown
     * and the plain fields when replybaoliaoLayout is shown.
     */
    class BaoliaoViewHolder {

        @Bind(R.id.baoliao_item_title)
        TextView baoliaoTitle;
        @Bind(R.id.baoliao_item_time)
        TextView baoliaoTime;
        @Bind(R.id.images_gridview)
        MyGridView gridView;
        @Bind(R.id.item_video_view)
        ListVideoPlay player;
        @Bind(R.id.images_layout)
        View imagesLayout;
        @Bind(R.id.video_layout)
        View videoLayout;


        //已回复
        @Bind(R.id.reply_item_title)
        TextView replyTitle;
        @Bind(R.id.reply_item_time)
        TextView replyTime;
        @Bind(R.id.default_icon)
        ImageView defaultIcon;
        @Bind(R.id.default_name)
        TextView defaultName;

        //未回复
        @Bind(R.id.baoliao_item_title1)
        TextView baoliaoTitle1;
        @Bind(R.id.baoliao_item_time1)
        TextView baoliaoTime1;
        @Bind(R.id.images_gridview1)
        MyGridView gridView1;
        @Bind(R.id.item_video_view1)
        ListVideoPlay player1;
        @Bind(R.id.images_layout1)
        View imagesLayout1;
        @Bind(R.id.video_layout1)
        View videoLayout1;

        @Bind(R.id.baoliao_layout)
        View baoliaoLayout;
        @Bind(R.id.replybaoliao_layout)
        View replybaoliaoLayout;

        BaoliaoViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shows the picture thumbnails for one row. Its position field is that row's index in the
     * outer list, used to pick the item whose text goes to the image viewer.
     */
    class ImageGridAdapter extends BaseAdapter {
        private ArrayList<String> images = new ArrayList<String>();
        private boolean isVideo = false;
        int position;

        public ImageGridAdapter(ArrayList<String> images, boolean isVideo, int position) {
            if (images != null) {
                // Drops entries from the end of the caller's own list until at most nine remain,
                // then copies what is left. For 12 URLs the last 3 are removed from both lists. A
                // null list leaves the grid empty.
                while (images.size() > 9) {
                    images.remove(images.size() - 1);
                }
                this.images.clear();
                this.images.addAll(images);
            }
            this.isVideo = isVideo;
            this.position = position;
        }

        @Override
        public int getCount() {
            return this.images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {
            // A fresh cell is inflated on every call; convertView is not reused.
            final View view = View.inflate(parent.getContext(), R.layout.askgov_image_item, null);
            MyImageView imageView = (MyImageView) view.findViewById(R.id.askgov_image);
            ImageView videoView = (ImageView) view.findViewById(R.id.video_icon_play);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            double radio = 1.77777777;
            imageView.setProportion(radio);
            // For video cells the play icon is the tap target, and for pictures the image is. The
            // other view's listener is cleared, so a cell responds through only one of them.
            if (isVideo) {
                videoView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(null);
                videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resetPosition(ImageGridAdapter.this.position);
                    }
                });
            } else {
                videoView.setVisibility(View.GONE);
                videoView.setOnClickListener(null);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the tapped cell and ImageGridAdapter.this.position is the
                        // row, matching the two index parameters of openImageViewer.
                        openImageViewer(ImageGridAdapter.this.images, position, ImageGridAdapter.this.position);
                    }
                });
            }
            AppConfig appConfig = application.siteAppConfig;
            // Applies the same no-image rule as for video covers: the placeholder is shown instead
            // of the URL.
            if (appConfig.noImageMode && !appConfig.forceLoadImages) {
                ImageLoader.with(parent.getContext())
                        .loadResource(R.drawable.content_view_bg_l)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.content_view_bg_l)
                        .into(imageView);
            } else {
                ImageLoader.with(parent.getContext())
                        .loadUrl(this.images.get(position))
                        .dontAnimate()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.content_view_bg_l)
                        .into(imageView);
            }

            return view;
        }
    }

    private void resetPosition(int positionInList) {

    }

    /**
     * Stops the player and then releases it when one is set, and does nothing when videoPlayer is
     * null.
     */
    public void releaseVideo() {
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.release();
        }
    }

    /**
     * Only replaces the list reference. The caller must call notifyDataSetChanged for the widget
     * to redraw.
     */
    public void setItems(List<BaoliaoBean> items) {
        this.items = items;
    }
}
