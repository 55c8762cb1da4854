/*
 * Fills the rows of a topic's discussion list in a ListView, one ListEntity per row, reusing
 * inflated rows through a ViewHolder kept in the view tag. getView resets and fills the row's
 * name, avatar, date and collapsible text, lays out zero to three picture thumbnails, and shows
 * praise and comment counts. It also attaches the row's click handlers. Tapping a thumbnail opens
 * the image preview with every picture URL of that entry. Tapping the row opens the discussion
 * detail screen, using topicInfo and columnName. Tapping the praise area raises the count locally,
 * stores it in PraiseStore, posts it to the server and passes a non-empty reply to the
 * PraiseListener. discussList is held by reference and read again on every call.
 */
package com.galvovex.reader.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.reader.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.reader.common.PraiseListener;
import uk.co.senab.photoview.PhotoView;
import com.galvovex.reader.core.network.service.HttpClient;
import com.galvovex.reader.digital.callback.RequestCallback;
import com.galvovex.reader.home.util.SignUtil;
import com.galvovex.reader.provider.PraiseStore;
import com.galvovex.reader.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.reader.topicPlus.bean.TopicDetailMainInfoResponse;
import com.galvovex.reader.topicPlus.ui.TopicDiscussDetailActivity;
import com.galvovex.reader.topicPlus.ui.TopicDiscussImageShowActivity;
import com.galvovex.reader.util.DateUtil;
import com.galvovex.reader.util.DensityUtil;
import com.galvovex.reader.util.JsonUtil;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.view.NewUIRoundImageView;
import com.galvovex.reader.widget.MoreTextView;
import com.galvovex.reader.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * getItemId returns the position, so ids are not stable when entries are inserted or removed.
 */
public class TopicColumnDetailAdapter extends BaseAdapter {

    /**
     * Must be an Activity, because the constructor casts it to one to read the screen size. It is
     * also used for inflation, Glide loads, toasts and starting the preview and detail screens.
     */
    private Context context;
    private Activity activity;
    /**
     * Receives the raw server reply after a praise post succeeds with a non-empty result.
     */
    private PraiseListener praiseCallback;
    /**
     * Read only inside the row click handler, so setTopicInfo can replace it at any time, but it
     * must be non-null before a row is tapped.
     */
    private TopicDetailMainInfoResponse topicInfo;
    /**
     * The caller's list itself, not a copy. getCount, getView and the row click handler all read
     * it, and the praise handler mutates its entries.
     */
    public ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList;
    /**
     * Local per-discussion praise counts; a stored count above zero makes a row render as already
     * praised.
     */
    private PraiseStore praiseStore;
    /**
     * Screen width in pixels minus 42dp, used to size the three-picture layout. For example, if
     * 42dp comes to 126px on a 1080px-wide screen, this is 954.
     */
    private int itemWidth;
    /**
     * Passed to the discussion detail screen under the key columnFullName.
     */
    private String columnName;


    /**
     * 构造函数
     * @param activity
     * @param context
     * @param praiseCallback
     * @param topicInfo
     * @param discussList
     */
    public TopicColumnDetailAdapter(Activity activity, Context context, PraiseListener praiseCallback,
                                    TopicDetailMainInfoResponse topicInfo,
                                    ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList,String columnName) {
        this.activity = activity;
        this.context = context;
        this.praiseCallback = praiseCallback;
        this.topicInfo = topicInfo;
        this.columnName = columnName;
        this.discussList = discussList;
        praiseStore = new PraiseStore(context);
        //图片宽度设置
        WindowManager wm = ((Activity)context).getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point point =new Point();
        display.getSize(point);
        itemWidth = point.x;
        itemWidth = itemWidth - DensityUtil.dp2px(context, 42);
        LogUtil.log("displayWithPx","displayWithPx:"+itemWidth);
    }


    /**
     * Needs no redraw, since topicInfo is only read when a row is clicked.
     */
    public void setTopicInfo(TopicDetailMainInfoResponse topicInfo) {
        this.topicInfo = topicInfo;
    }

    @Override
    public int getCount() {
        // discussList must be non-null; it is read fresh on every call.
        return discussList.size();
    }

    @Override
    public Object getItem(int position) {
        return discussList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled view without a tag did not come from this adapter, so a new row is inflated
        // instead of casting a null tag.
        if (convertView == null || convertView.getTag() == null) {
            // Passing the parent with attach false gives the row the parent's layout params
            // without adding it to the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_topic_detail_discuss_item, parent, false);
            // The ViewHolder constructor binds every widget field through ButterKnife. The holder
            // is then stored as the tag so later recycles can skip the lookups.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //获取当前讨论点信息
        final TopicDetailDiscussListResponse.ListEntity item = discussList.get(position);

        // For a null entry the view is returned untouched, so a recycled row keeps whatever the
        // previous entry showed.
        if(item != null) {
            LogUtil.log("DetailTopicRVListAdapter", "DetailTopicRVListAdapter:onBindViewHolder:" + JsonUtil.toJson(item));

            //收缩状态变量
            final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();
            // Rows are recycled, so visibility and text are set again for every entry rather than
            // relying on the inflated defaults.
            holder.tvTopicDiscussContent.setVisibility(View.VISIBLE);
            holder.tvTopicDicussName.setText(item.getNickName());

            //根据图片数量，设定文本收缩展开
            int picCount = 0;
            // picCount stays 0 when there is no attachment, no picture list or an empty one. It
            // drives the collapse below. With 4 or more pictures, setContent gets flag 1, the
            // collapsed text is limited to 2 lines and the "more" label shows. With 0 to 3
            // pictures, the flag is 0, the limit is 4 lines and the label is hidden.
            if (item.getAttUrls() != null && item.getAttUrls().getPics() != null && item.getAttUrls().getPics().size() > 0) {
                picCount = item.getAttUrls().getPics().size();
            }
            //设置处理文本内容大于设定行数后的收缩状态(多图片内容)
            holder.tvTopicDiscussContent.setContent(item.getContent(),
                    mCollapsedStatus, position, picCount > 3 ? 1 : 0);
            //收缩状态下的最大行数
            holder.tvTopicDiscussContent.setMaxCollapsedLines(picCount > 3 ? 2 : 4);

            LogUtil.log("DetailTopicRVListAdapter", "DetailTopicRVListAdapter:picCount:" + picCount);
            //文本展开收缩图片显示
            holder.tvTopicContentMore.setVisibility(picCount > 3 ? View.VISIBLE : View.GONE);


            //话题头像
            if (!StringUtil.isEmpty(item.getFaceUrl())) {
                // Concatenating with an empty string turns the URL into a String. SOURCE disk
                // caching keeps the downloaded original, and the head icon shows until the bitmap
                // arrives.
                Glide.with(context).load(item.getFaceUrl() + "").asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.me_icon_head).into(holder.imgTopicDiscussFace);
            }else{
                // Without a URL the default head is set explicitly, so a recycled row does not
                // keep the previous author's avatar.
                holder.imgTopicDiscussFace.setImageResource(R.drawable.me_icon_head);
            }

            //讨论日期
            if (!StringUtil.isEmpty(item.getCreateTime())) {
                holder.tvTopicDiscussDate.setText(DateUtil.formatTime(item.getCreateTime()));
            }

            //根据图片张数，进行布局
            if (item.getAttUrls() != null && item.getAttUrls().getPics() != null && item.getAttUrls().getPics().size() > 0) {
                int pCount = item.getAttUrls().getPics().size();
                // Exactly one picture: only the single-image view is visible, and both
                // multi-picture containers are hidden.
                if (pCount == 1) {

                    holder.llTopicDiscussImages.setVisibility(View.VISIBLE);
                    holder.imgTopicDiscussOnePic.setVisibility(View.VISIBLE);
                    holder.llTopicDiscussTwo.setVisibility(View.GONE);
                    holder.llTopicDiscussThree.setVisibility(View.GONE);

                    // A custom target is used so the loaded bitmap's size can be logged. The
                    // bitmap still reaches the ImageView only through the super.onResourceReady
                    // call in showBitmapSize.
                    Glide.with(context).load(item.getAttUrls().getPics().get(0).getUrl() + "")
                            .asBitmap().centerCrop()
                            .placeholder(R.drawable.ic_topic_discuss_image21)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(holder.imgTopicDiscussOnePic) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation transition) {
                            showBitmapSize(resource,transition);
                        }

                        private void showBitmapSize(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                            // Removing this super call would leave the placeholder on screen,
                            // because the base target is what sets the bitmap on the view.
                            super.onResourceReady(resource, transition);
                            LogUtil.log("imgTopicDiscussOnePic","imgTopicDiscussOnePic-Heigh:"+resource.getHeight()+",Width:"+resource.getWidth());

                        }
                    });

                    //查看大图
                    holder.imgTopicDiscussOnePic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each thumbnail passes its own index, and the preview receives every
                            // picture URL of the entry.
                            openImagePreview(item.getAttUrls(), 0);
                        }
                    });

                } else if (pCount == 2) {
                    // Two pictures: only the side-by-side container is visible, and each image
                    // gets its own Glide load with the same placeholder.
                    holder.llTopicDiscussImages.setVisibility(View.VISIBLE);
                    holder.imgTopicDiscussOnePic.setVisibility(View.GONE);
                    holder.llTopicDiscussTwo.setVisibility(View.VISIBLE);
                    holder.llTopicDiscussThree.setVisibility(View.GONE);
                    Glide.with(context).load(item.getAttUrls().getPics().get(0).getUrl() + "").asBitmap()
                            .centerCrop().placeholder(R.drawable.ic_topic_discuss_image11)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imgTopicDiscussTow1Pic);
                    Glide.with(context).load(item.getAttUrls().getPics().get(1).getUrl() + "").asBitmap()
                            .centerCrop().placeholder(R.drawable.ic_topic_discuss_image11)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imgTopicDiscussTow2Pic);

                    //查看图片大图
                    holder.imgTopicDiscussTow1Pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePreview(item.getAttUrls(), 0);
                        }
                    });
                    holder.imgTopicDiscussTow2Pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePreview(item.getAttUrls(), 1);
                        }
                    });

                } else if (pCount >= 3) {
                    // Three or more pictures: only the first three are shown, but a tap on any of
                    // them still hands the full URL list to the preview.
                    holder.llTopicDiscussImages.setVisibility(View.VISIBLE);
                    holder.imgTopicDiscussOnePic.setVisibility(View.GONE);
                    holder.llTopicDiscussTwo.setVisibility(View.GONE);
                    holder.llTopicDiscussThree.setVisibility(View.VISIBLE);

                    //设置ll_topic_discuss_three的高度
                    LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(
                            itemWidth, itemWidth / 2);
                    // The container is itemWidth wide and half as tall. With itemWidth 954, that
                    // is 954 by 477.
                    holder.llTopicDiscussThree.setLayoutParams(imgLayoutParams);

                    //设置imgTopicDiscussThree1Pic的高度
                    LinearLayout.LayoutParams imgThreeLayoutParams = new LinearLayout.LayoutParams(
                            (itemWidth - 16) / 8 * 5, (itemWidth - 16) / 8 * 4 + 16);
                    // With itemWidth 954, (954-16)/8 is 117 after integer division, so the large
                    // image is 585 wide and 484 tall (117*4+16).
                    holder.imgTopicDiscussThree1Pic.setLayoutParams(imgThreeLayoutParams);

                    //设置imgTopicDiscussThree2Pic的高度
                    LinearLayout.LayoutParams imgTwoLayoutParams = new LinearLayout.LayoutParams(
                            (itemWidth - 16) / 8 * 3, (itemWidth - 16) / 8 * 2);
                    // The two small images are each 117*3 = 351 wide and 117*2 = 234 tall.
                    // Truncating before multiplying makes 585 + 351 = 936 fall slightly short of
                    // 938.
                    holder.imgTopicDiscussThree2Pic.setLayoutParams(imgTwoLayoutParams);
                    //设置imgTopicDiscussThree3Pic的高度
                    LinearLayout.LayoutParams imgThree3LayoutParams = new LinearLayout.LayoutParams(
                            (itemWidth - 16) / 8 * 3, (itemWidth - 16) / 8 * 2);
                    holder.imgTopicDiscussThree3Pic.setLayoutParams(imgThree3LayoutParams);
                    // These three loads use crossFade into the PhotoView fields instead of
                    // asBitmap.
                    Glide.with(context).load(item.getAttUrls().getPics().get(0).getUrl() + "").crossFade()
                            .centerCrop().placeholder(R.drawable.ic_topic_discuss_image54)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imgTopicDiscussThree1Pic);
                    Glide.with(context).load(item.getAttUrls().getPics().get(1).getUrl() + "").crossFade()
                            .centerCrop().placeholder(R.drawable.ic_topic_discuss_image32)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imgTopicDiscussThree2Pic);
                    Glide.with(context).load(item.getAttUrls().getPics().get(2).getUrl() + "").crossFade()
                            .centerCrop().placeholder(R.drawable.ic_topic_discuss_image32)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imgTopicDiscussThree3Pic);

                    //查看图片大图
                    holder.imgTopicDiscussThree1Pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePreview(item.getAttUrls(), 0);
                        }
                    });
                    holder.imgTopicDiscussThree2Pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePreview(item.getAttUrls(), 1);
                        }
                    });
                    holder.imgTopicDiscussThree3Pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePreview(item.getAttUrls(), 2);
                        }
                    });
                } else {
                    holder.llTopicDiscussImages.setVisibility(View.GONE);
                    holder.imgTopicDiscussOnePic.setVisibility(View.GONE);
                    holder.llTopicDiscussTwo.setVisibility(View.GONE);
                    holder.llTopicDiscussThree.setVisibility(View.GONE);
                }

            } else {
                // No pictures: all image containers are hidden, so a recycled row shows none of
                // the previous entry's thumbnails.
                holder.llTopicDiscussImages.setVisibility(View.GONE);
                holder.imgTopicDiscussOnePic.setVisibility(View.GONE);
                holder.llTopicDiscussTwo.setVisibility(View.GONE);
                holder.llTopicDiscussThree.setVisibility(View.GONE);
            }

            //赞的显示
            if (praiseStore.getPraiseCount(item.getDiscussID()) > 0) {
                holder.imgTopicDiscussGreatImage.setVisibility(View.GONE);
                holder.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.jhd_theme_blue));
                holder.imgTopicDiscussCancelImage.setVisibility(View.VISIBLE);
            } else {
                holder.imgTopicDiscussGreatImage.setVisibility(View.VISIBLE);
                holder.imgTopicDiscussCancelImage.setVisibility(View.GONE);
                holder.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
            }
            // The number shown is the entry's own praise count, which the click handler below
            // raises in place.
            holder.tvTopicDiscussGreatCount.setText(String.valueOf(item.getPraiseCount()));

            // A comment count above zero switches to the theme colour and the pressed comment
            // icon; zero uses grey and the normal icon.
            if (item.getCommentCount() > 0) {
                holder.tvTopicDiscussCommentCount.setTextColor(context.getResources().getColor(R.color.theme_color));
                holder.imgTopicDiscussCommentImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_comment_press));
            } else {
                holder.tvTopicDiscussCommentCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
                holder.imgTopicDiscussCommentImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_comment_nomal));
            }
            holder.tvTopicDiscussCommentCount.setText(String.valueOf(item.getCommentCount()));

            //默认不可见
            holder.tvTopicDiscussDianzan1.setVisibility(View.GONE);

            //赞的行为
            holder.llTopicDiscussGreat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is handled only when isPressed() is true at click time.
                    if (v.isPressed()) {
                        // A visible cancel icon serves as the already-praised flag, so a second
                        // tap only shows a toast and sends nothing.
                        if (holder.imgTopicDiscussCancelImage.getVisibility() == View.VISIBLE) {
                            Toast.makeText(context,context.getString(R.string.comment_dianzan_des), Toast.LENGTH_SHORT).show();
                        } else {
                            if (holder.tvTopicDiscussGreatCount != null) {
                                // The icons are swapped at once, so the row looks praised before
                                // the server answers.
                                holder.imgTopicDiscussGreatImage.setVisibility(View.GONE);
                                holder.imgTopicDiscussCancelImage.setVisibility(View.VISIBLE);
                                //设置赞的动画
                                Animation animation = AnimationUtils.loadAnimation(
                                        context, R.anim.dianzan);

                                //动画的监听回调
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        // This runs when the animation's first frame is drawn,
                                        // after the click handler has already raised the item's
                                        // count below, so the new number is shown.
                                        holder.tvTopicDiscussGreatCount.setText("" + item.getPraiseCount());
                                        holder.tvTopicDiscussDianzan1.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // The floating label is hidden and its animation cleared,
                                        // so the next praise starts from a clean state.
                                        holder.tvTopicDiscussDianzan1.setVisibility(View.GONE);
                                        holder.tvTopicDiscussDianzan1.clearAnimation();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                                //开始动画
                                holder.tvTopicDiscussDianzan1.startAnimation(animation);
                            }

                            // The blue count colour matches what getView shows for praised rows
                            // when the row is redrawn.
                            holder.tvTopicDiscussGreatCount.setTextColor(context.getResources()
                                    .getColor(R.color.jhd_theme_blue));

                            //提交点赞
                            item.setPraiseCount(item.getPraiseCount() + 1);
                            //点赞标识保存
                            praiseStore.savePraise(item.getDiscussID(), item.getPraiseCount());
                            //提交结果到服务器
                            HttpClient.getInstance().post( getPraiseUrl() , buildPraiseParams(item.getDiscussID() + ""), new RequestCallback() {

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onFail(Object result) {
                                    // The callback result is cast to String, so a non-String
                                    // result throws ClassCastException here.
                                    onPraiseFail((String) result);
                                }

                                @Override
                                public void onSuccess(Object result) {
                                    onPraiseSuccess((String) result);
                                }

                                // Only a non-empty reply reaches praiseCallback, so an empty
                                // success body is treated as nothing to report.
                                private void onPraiseSuccess(String result) {
                                    LogUtil.log("AAA", "prise-onSuccess:" + result);
                                    //判断接口是否正常
                                    if (!StringUtil.isEmpty(result)) {
                                        praiseCallback.priaseResult(result);
                                    }
                                }

                                private void onPraiseFail(String errorMsg) {
                                    //直接失败,不显示数字
                                    LogUtil.log("AAA", "prise-onFail-0:" + errorMsg);
                                    // The counts changed above are left as they are; the user only
                                    // sees the generic failure message.
                                    Toast.makeText(context , context.getString(R.string.base_operator_fail),Toast.LENGTH_SHORT).show();
                                }

                            });
                        }
                    }
                }
            });


            //评论点击事件
            convertView.setOnClickListener(new View.OnClickListener() {
                // The entry is read from discussList again at click time by the bound position, so
                // a list changed after binding can open a different entry.
                @Override
                public void onClick(View v) {
                    //话题讨论点id
                    TopicDetailDiscussListResponse.ListEntity item = discussList.get(position);
                    Intent toDiscussDetail = new Intent(context, TopicDiscussDetailActivity.class);
                    Bundle discussDetailbundle = new Bundle();
                    // topicInfo must be non-null here. Its title is sent both as topicTitle and as
                    // newsTitle, and the topic id is sent as a string.
                    discussDetailbundle.putString("topicTitle", topicInfo.getTitle());
                    discussDetailbundle.putString("topicID", topicInfo.getTopicID()+"");
                    discussDetailbundle.putInt("discussID", item.getDiscussID());
                    discussDetailbundle.putString("newsTitle",topicInfo.getTitle());
                    discussDetailbundle.putString("columnFullName",columnName);
                    discussDetailbundle.putBoolean("isFromTopicDetail", true);
                    toDiscussDetail.putExtras(discussDetailbundle);
                    // Works without FLAG_ACTIVITY_NEW_TASK because the context is an Activity.
                    context.startActivity(toDiscussDetail);
                }
            });

        }
        // A new or recycled row, with all its views and listeners refreshed for this position.
        return convertView;
    }

    public class ViewHolder {
        @Bind(R.id.img_topic_discuss_face)
        NewUIRoundImageView imgTopicDiscussFace;
        @Bind(R.id.tv_topic_discuss_name)
        TextView tvTopicDicussName;
        @Bind(R.id.tv_topic_discuss_date)
        TextView tvTopicDiscussDate;
        @Bind(R.id.tv_topic_discuss_content)
        MoreTextView tvTopicDiscussContent;
        @Bind(R.id.view_topic_discuss_bottom_line)
        View viewAskbarPlusLine;

        //赞
        @Bind(R.id.ll_topic_discuss_great)
        LinearLayout llTopicDiscussGreat;
        @Bind(R.id.tv_topic_discuss_great_count)
        TextView tvTopicDiscussGreatCount;
        //点赞动画
        @Bind(R.id.tv_topic_discuss_dianzan_1)
        TextView tvTopicDiscussDianzan1;
        @Bind(R.id.img_topic_discuss_great_image)
        ImageView imgTopicDiscussGreatImage;
        @Bind(R.id.img_topic_discuss_cancel_image)
        ImageView imgTopicDiscussCancelImage;
        //评论
        @Bind(R.id.tv_topic_discuss_comment_count)
        TextView tvTopicDiscussCommentCount;
        @Bind(R.id.img_topic_discuss_comment_image)
        ImageView imgTopicDiscussCommentImage;

        //图片列表
        @Bind(R.id.ll_topic_discuss_images)
        LinearLayout llTopicDiscussImages;
        //一张图片的情况
        @Bind(R.id.img_topic_discuss_one_pic)
        ImageView imgTopicDiscussOnePic;
        //两张图片的情况
        @Bind(R.id.ll_topic_discuss_two)
        LinearLayout llTopicDiscussTwo;
        @Bind(R.id.img_topic_discuss_tow_1_pic)
        ImageView imgTopicDiscussTow1Pic;
        @Bind(R.id.img_topic_discuss_tow_2_pic)
        ImageView imgTopicDiscussTow2Pic;
        //三张图片的情况
        @Bind(R.id.ll_topic_discuss_three)
        LinearLayout llTopicDiscussThree;
        /**
         * The three-picture case binds PhotoView instead of plain ImageView. The generated binder
         * casts to this declared type.
         */
        @Bind(R.id.img_topic_discuss_three_1_pic)
        PhotoView imgTopicDiscussThree1Pic;
        @Bind(R.id.img_topic_discuss_three_2_pic)
        PhotoView imgTopicDiscussThree2Pic;
        @Bind(R.id.img_topic_discuss_three_3_pic)
        PhotoView imgTopicDiscussThree3Pic;
        //查看更多
        @Bind(R.id.tv_topic_content_more)
        TypefaceTextViewInCircle tvTopicContentMore;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }



    /**
     * 查看图片大图
     * @param attUrls
     * @param currentPicPos 当前图片位置
     */
    private void openImagePreview(TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity attUrls, int currentPicPos) {

        // Collects every picture URL in order, so currentPicPos indexes this list. Callers only
        // pass attUrls that have a non-empty picture list.
        ArrayList<String> imgsDatas = new ArrayList<String>();
        for (TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity pics : attUrls.getPics()) {
            imgsDatas.add(pics.getUrl());
        }
        Intent toImgPreview = new Intent(context, TopicDiscussImageShowActivity.class);
        Bundle previewBundle = new Bundle();
        previewBundle.putStringArrayList("topic_discuss_images_list", imgsDatas);
        previewBundle.putInt("current_image_positon", currentPicPos);
        toImgPreview.putExtras(previewBundle);
        context.startActivity(toImgPreview);
    }



    /*
    * 点赞URL
    * */
    private String getPraiseUrl() {
        // Every "api/" in the configured base address is removed before the path is appended. For
        // example, a base of X/api/ gives X/topicApi/discussPraise.
        String baseurl = ReaderApplication.getInstace().getString(com.galvovex.product.R.string.app_global_address);
        baseurl = baseurl.replace("api/", "");
        return baseurl + "topicApi/discussPraise";
    }

    /*
    * 构建点赞参数
    * */
    private HashMap buildPraiseParams(String id) {
        // Builds the post body with discussID and a sign from SignUtil over the post_sid resource
        // followed by the id. For id 42, the signed text is post_sid's value plus "42".
        HashMap params = null;
        try {
            params = new HashMap();
            String sign = SignUtil.sign("" , ReaderApplication.getInstace().getResources().getString(R.string.post_sid) + id);
            params.put("",context.getResources().getString(R.string.post_sid));
            params.put("discussID",id);
            params.put("sign", sign);
        } catch (Exception e) {
            params = null;
        }
        // Returns null when anything while building the map threw an exception, and HttpClient
        // receives that null as the parameters.
        return params;
    }

}
