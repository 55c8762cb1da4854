/*
 * Binds RecommendBean entries into a vertical news list, one row each with an image, title, media
 * icon, source and publish time. convert picks a single picture URL and loads it with a
 * placeholder. It then shows or hides each optional field depending on whether that field is
 * empty, and hides the divider on the first data row.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galvovex.product.R;
import com.galvovex.product.home.bean.RecommendBean;

import image.ImageLoader;

import util.StringUtils2;
import utils.TimeUtil;

import java.util.List;

public class NewsVertacalAdapter extends BaseQuickAdapter<RecommendBean, BaseViewHolder> {

    /**
     * Counts convert calls over the adapter's life; it goes up once per bind and is never reset.
     */
    private int bindCount = 0;

    public NewsVertacalAdapter(int layoutResId, List<RecommendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean item) {
        String picUrl = null;

        int picType = item.getPicType();
        // picType 0 takes the first entry of the title picture list, which must be non-null; any
        // other value falls back from the big to the middle to the small picture, and picUrl stays
        // null when all three are empty.
        if (picType == 0) {
            List<String> list = item.getPic_list_title();
            if (list.size() > 0) {
                picUrl = list.get(0);
            }
        } else {
            if (!StringUtils2.isEmpty(item.getPicBig())) {
                picUrl = item.getPicBig();
            } else if (!StringUtils2.isEmpty(item.getPicMiddle())) {
                picUrl = item.getPicMiddle();
            } else if (!StringUtils2.isEmpty(item.getPicSmall())) {
                picUrl = item.getPicSmall();
            }
        }

        ImageLoader.with(getContext())
                .load(picUrl)
                .dontAnimate()
                .placeholder(R.drawable.content_view_bg_l)
                .into((ImageView) helper.getView(R.id.news_item_image));
        helper.setText(R.id.news_item_title, item.getTitle());

        ImageView mediaIcon = (ImageView) helper.getView(R.id.news_item_mediaicon);
        // 音频和视频
        if (!StringUtils2.isEmpty(item.getVideoUrl())) {
            if (mediaIcon != null) {
                // Audio is told apart from video only by a .mp3 suffix on the video URL.
                if (item.getVideoUrl().endsWith(".mp3")) {
                    mediaIcon.setImageResource(R.drawable.media_icon_mp3);
                    mediaIcon.setVisibility(View.GONE);//隐藏音频的icon
                } else {
                    mediaIcon.setImageResource(R.drawable.video_icon);
                    mediaIcon.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (mediaIcon != null) {
                // INVISIBLE keeps the space the icon takes, unlike the GONE used for audio.
                mediaIcon.setVisibility(View.INVISIBLE);
            }
        }

        // Each detail field is hidden with GONE when empty so that it takes no space; the publish
        // time is formatted by TimeUtil.formatDate.
        if (!StringUtils2.isEmpty(item.getSource())) {
            helper.getView(R.id.detail1).setVisibility(View.VISIBLE);
            helper.setText(R.id.detail1, item.getSource());
        } else {
            helper.getView(R.id.detail1).setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(item.getPublishtime())) {
            helper.getView(R.id.detail0).setVisibility(View.VISIBLE);
            helper.setText(R.id.detail0, TimeUtil.formatDate(item.getPublishtime()));
        } else {
            helper.getView(R.id.detail0).setVisibility(View.GONE);
        }

        // Only the first data row hides its divider.
        if (helper.getLayoutPosition() - getHeaderLayoutCount() == 0) {
            helper.getView(R.id.mews_item_divider).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.mews_item_divider).setVisibility(View.VISIBLE);
        }
        bindCount++;
    }

}
