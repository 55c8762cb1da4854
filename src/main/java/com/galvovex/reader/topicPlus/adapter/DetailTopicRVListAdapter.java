/*
 * Shows topic discussion entries in a RecyclerView and lets the user like them. onCreateViewHolder
 * inflates one row layout per holder, and onBindViewHolder hands each holder to bindItem. bindItem
 * fills in the name, avatar, date and collapsible text, picks one of three picture layouts, sets
 * the like and comment counters and wires click handlers to that entry. A like changes a local
 * PraiseStore and the entity's own count, then sends a signed POST whose reply goes to the
 * PraiseListener. Tapping a picture opens a full-screen viewer with all of the entry's picture
 * URLs and the tapped index.
 */
package com.galvovex.reader.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.galvovex.reader.common.watchImages.PhotoView;
import com.galvovex.reader.provider.PraiseStore;
import com.galvovex.reader.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.reader.topicPlus.ui.TopicDiscussImageShowActivity;
import com.galvovex.reader.util.DateUtil;
import com.galvovex.reader.util.DensityUtil;
import com.galvovex.reader.util.JsonUtil;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.view.NewUIRoundImageView;
import com.galvovex.reader.widget.MoreTextView;
import com.galvovex.reader.widget.TypefaceTextViewInCircle;
import com.galvovex.reader.core.network.service.HttpClient;
import com.galvovex.reader.digital.callback.RequestCallback;
import com.galvovex.reader.home.util.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * RecyclerView启用步骤
 *  1.自定义一个类继承RecyclerView.ViewHolder，在该类中定义每个item的控件组合；
 *  2.在Adapter中重写onCreateViewHolder（）方法（用于生产自定义的ViewHolder）和onBindViewHolder（）方法（用于给每个item中控件绑定数据）；
 *  3.重写getItemCount（）方法（返回item的个数）。
 */
public class DetailTopicRVListAdapter extends RecyclerView.Adapter {

    /**
     * Stored but not read by the shown methods; the context field below is what the adapter uses
     * for resources, image loading and starting activities.
     */
    private Activity activity;
    private Context context;

    /**
     * The list is read by position in bindItem, and getItemCount treats a null list as empty. A
     * null element makes bindItem leave its holder as it was.
     */
    public ArrayList<TopicDetailDiscussListResponse.ListEntity> entities;

    //第一步 定义接口
    public interface OnItemClickListener {
        /**
         * Receives getAdapterPosition() of the tapped row, which is RecyclerView.NO_POSITION (-1)
         * when the holder is not tied to a position at that moment.
         */
        void onItemClick(int position);
    }

    //第二步， 定义回调的引用
    public OnItemClickListener onItemClickListener = null;

    /**
     * Keeps a praise count per discussion ID; a stored count above zero marks the discussion as
     * already liked on this device.
     */
    private PraiseStore praiseStore;
    /**
     * Receives the server reply text after a like request succeeds with a non-empty body.
     */
    private PraiseListener praiseListener;
    /**
     * Width in pixels that the three-picture grid is sized against, computed once in the
     * constructor.
     */
    private int displayWithPx;

    /**
     * ctx must be an Activity, because it is cast to one to reach the window manager; any other
     * Context throws ClassCastException here.
     */
    public DetailTopicRVListAdapter(Activity activity, Context ctx, PraiseListener praiseListener, ArrayList<TopicDetailDiscussListResponse.ListEntity> entities) {
        super();
        this.activity = activity;
        this.context = ctx;
        this.praiseListener = praiseListener;
        this.entities = entities;
        praiseStore = new PraiseStore(context);

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        int screenWidth = 0;//屏幕的真实宽度

        display.getSize(size);
        screenWidth = size.x;
        // Subtracts 42dp of horizontal space from the screen width. On a 1080px-wide screen where
        // dip2px returns 126 for 42dp, displayWithPx is 1080 - 126 = 954.
        displayWithPx = screenWidth - DensityUtil.dip2px(context, 42.0F);
        LogUtil.debug("displayWithPx", "displayWithPx:" + displayWithPx);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder( parent,  viewType);
    }

    /**
     * All rows use the same layout, and viewType does not change it. The parent is passed for
     * layout params, with attachToRoot false because RecyclerView adds the row itself.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_topic_detail_discuss_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder,position);
    }

    /**
     * Holders are recycled, so every view whose state depends on the entry is set on each call,
     * and click listeners are replaced so they act on this entry rather than on the one bound
     * before.
     */
    public void bindItem(final ViewHolder holder, int position) {
        final TopicDetailDiscussListResponse.ListEntity entity = entities.get(position);
        if (entity != null) {
            LogUtil.debug("DetailTopicRVListAdapter", "DetailTopicRVListAdapter:onBindViewHolder:" + JsonUtil.toJson(entity));
            SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();
            holder.tvTopicDiscussContent.setVisibility(View.VISIBLE);
            holder.tvTopicDicussName.setText(entity.getNickName());
            // Number of attached pictures. It is 0 when attUrls, its picture list or the list's
            // contents are absent.
            final int picCount = (entity.getAttUrls() != null && entity.getAttUrls().getPics() != null && entity.getAttUrls().getPics().size() > 0) ? entity.getAttUrls().getPics().size() : 0;
            // With more than three pictures the text collapses to 2 lines and 1 is passed as the
            // last argument; otherwise it collapses to 4 lines and 0 is passed. For example, 5
            // pictures gives 2 lines.
            holder.tvTopicDiscussContent.setContent(entity.getContent(), mCollapsedStatus, position, picCount > 3 ? 1 : 0);
            holder.tvTopicDiscussContent.setMaxCollapsedLines(picCount > 3 ? 2 : 4);

            LogUtil.debug("DetailTopicRVListAdapter","DetailTopicRVListAdapter:picCount:" + picCount);
            // The "more" indicator follows the same more-than-three rule, so 3 pictures hide it
            // and 4 show it.
            holder.tvTopicContentMore.setVisibility(picCount > 3 ? View.VISIBLE : View.GONE);
            if (!StringUtil.isEmpty(entity.getFaceUrl())) {
                Glide.with(context).load(entity.getFaceUrl() + "").asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.me_icon_head).into(holder.imgTopicDiscussFace);
            } else {
                // Without an avatar URL the default head image is set explicitly, so a recycled
                // row cannot keep the previous entry's avatar.
                holder.imgTopicDiscussFace.setImageResource(R.drawable.me_icon_head);
            }
            if (!StringUtil.isEmpty(entity.getCreateTime())) {
                holder.tvTopicDiscussDate.setText(DateUtil.formatTime(entity.getCreateTime()));
            }
            // Each branch below sets all four picture containers, so only the layout for this
            // entry's picture count shows, whatever the recycled row showed before.
            if (entity.getAttUrls() != null && entity.getAttUrls().getPics() != null && entity.getAttUrls().getPics().size() > 0) {
                int size = entity.getAttUrls().getPics().size();
                if (size == 1) {//一张图片
                    holder.llTopicDiscussImages.setVisibility(View.VISIBLE);
                    holder.imgTopicDiscussOnePic.setVisibility(View.VISIBLE);
                    holder.llTopicDiscussTwo.setVisibility(View.GONE);
                    holder.llTopicDiscussThree.setVisibility(View.GONE);

                    Glide.with(context).load(entity.getAttUrls().getPics().get(0).getUrl() + "")
                            .asBitmap().centerCrop().placeholder(R.drawable.ic_topic_discuss_image21).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(new BitmapImageViewTarget(holder.imgTopicDiscussOnePic) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                            super.onResourceReady(bitmap, anim);
                            LogUtil.debug("imgTopicDiscussOnePic","imgTopicDiscussOnePic-Heigh:" + bitmap.getHeight() + ",Width:" + bitmap.getWidth());
                        }
                    });
                    holder.imgTopicDiscussOnePic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImageViewer(entity.getAttUrls(), 0, holder.imgTopicDiscussOnePic);
                        }
                    });
                } else if (size == 2) {//两张图片
                    holder.llTopicDiscussImages.setVisibility(View.VISIBLE);
                    holder.imgTopicDiscussOnePic.setVisibility(View.GONE);
                    holder.llTopicDiscussTwo.setVisibility(View.VISIBLE);
                    holder.llTopicDiscussThree.setVisibility(View.GONE);

                    Glide.with(context).load(entity.getAttUrls().getPics().get(0).getUrl() + "")
                            .asBitmap().centerCrop().placeholder(R.drawable.ic_topic_discuss_image11).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.imgTopicDiscussTow1Pic);
                    Glide.with(context).load(entity.getAttUrls().getPics().get(1).getUrl() + "")
                            .asBitmap().centerCrop().placeholder(R.drawable.ic_topic_discuss_image11).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.imgTopicDiscussTow2Pic);
                    holder.imgTopicDiscussTow1Pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImageViewer(entity.getAttUrls(), 0, holder.imgTopicDiscussTow1Pic);
                        }
                    });
                    holder.imgTopicDiscussTow2Pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImageViewer(entity.getAttUrls(), 1, holder.imgTopicDiscussTow2Pic);
                        }
                    });
                } else if (size >= 3) {//三张及以上图片
                    holder.llTopicDiscussImages.setVisibility(View.VISIBLE);
                    holder.imgTopicDiscussOnePic.setVisibility(View.GONE);
                    holder.llTopicDiscussTwo.setVisibility(View.GONE);
                    holder.llTopicDiscussThree.setVisibility(View.VISIBLE);

                    // Container is displayWithPx wide and half as tall: with 954 that is 954 x
                    // 477.
                    LinearLayout.LayoutParams picLayoutParams=new LinearLayout.LayoutParams(displayWithPx, displayWithPx/2);
                    holder.llTopicDiscussThree.setLayoutParams(picLayoutParams);
                    // Works in eighths of the width minus 16px. With 954: (954 - 16) / 8 = 117 in
                    // integer division, so the large picture is 117*5 = 585 wide and 117*4 + 16 =
                    // 484 tall.
                    LinearLayout.LayoutParams pic1LayoutParams=new LinearLayout.LayoutParams((displayWithPx - 2*8)/8*5, (displayWithPx - 2*8)/8*4+2*8);
                    holder.imgTopicDiscussThree1Pic.setLayoutParams(pic1LayoutParams);
                    // The two small pictures are 117*3 = 351 wide and 117*2 = 234 tall each in the
                    // 954 example. Two of them stacked come to 468, which is the large picture's
                    // height less its extra 16.
                    LinearLayout.LayoutParams pic2LayoutParams=new LinearLayout.LayoutParams((displayWithPx - 2*8)/8*3, (displayWithPx - 2*8)/8*2);
                    holder.imgTopicDiscussThree2Pic.setLayoutParams(pic2LayoutParams);
                    LinearLayout.LayoutParams pic3LayoutParams=new LinearLayout.LayoutParams((displayWithPx - 2*8)/8*3, (displayWithPx - 2*8)/8*2);
                    holder.imgTopicDiscussThree3Pic.setLayoutParams(pic3LayoutParams);

                    // These three loads use crossFade without asBitmap, unlike the one- and
                    // two-picture branches.
                    Glide.with(context).load(entity.getAttUrls().getPics().get(0).getUrl() + "")
                            .crossFade().centerCrop().placeholder(R.drawable.ic_topic_discuss_image54).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.imgTopicDiscussThree1Pic);
                    Glide.with(context).load(entity.getAttUrls().getPics().get(1).getUrl() + "")
                            .crossFade().centerCrop().placeholder(R.drawable.ic_topic_discuss_image32).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.imgTopicDiscussThree2Pic);
                    Glide.with(context).load(entity.getAttUrls().getPics().get(2).getUrl() + "")
                            .crossFade().centerCrop().placeholder(R.drawable.ic_topic_discuss_image32).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.imgTopicDiscussThree3Pic);
                    holder.imgTopicDiscussThree1Pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImageViewer(entity.getAttUrls(), 0, holder.imgTopicDiscussThree1Pic);
                        }
                    });
                    holder.imgTopicDiscussThree2Pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImageViewer(entity.getAttUrls(), 1, holder.imgTopicDiscussThree2Pic);
                        }
                    });
                    holder.imgTopicDiscussThree3Pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImageViewer(entity.getAttUrls(), 2, holder.imgTopicDiscussThree3Pic);
                        }
                    });

                } else {//无图片
                    holder.llTopicDiscussImages.setVisibility(View.GONE);
                    holder.imgTopicDiscussOnePic.setVisibility(View.GONE);
                    holder.llTopicDiscussTwo.setVisibility(View.GONE);
                    holder.llTopicDiscussThree.setVisibility(View.GONE);

                }
            } else {//无图片
                holder.llTopicDiscussImages.setVisibility(View.GONE);
                holder.imgTopicDiscussOnePic.setVisibility(View.GONE);
                holder.llTopicDiscussTwo.setVisibility(View.GONE);
                holder.llTopicDiscussThree.setVisibility(View.GONE);
            }
            int discussID = entity.getDiscussID();
            // The liked look comes from the local PraiseStore, not from the entity: a stored count
            // above zero shows the cancel icon and a blue counter.
            if (praiseStore.getPraiseCount(discussID) > 0) {
                holder.imgTopicDiscussGreatImage.setVisibility(View.GONE);
                holder.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.jhd_theme_blue));
                holder.imgTopicDiscussCancelImage.setVisibility(View.VISIBLE);
            } else {
                holder.imgTopicDiscussGreatImage.setVisibility(View.VISIBLE);
                holder.imgTopicDiscussCancelImage.setVisibility(View.GONE);
                holder.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
            }
            // The number shown is the entity's server count, independent of the local store.
            holder.tvTopicDiscussGreatCount.setText(String.valueOf(entity.getPraiseCount()));
            // Any comment count above zero switches the comment counter and icon to their
            // highlighted variants.
            if (entity.getCommentCount() > 0) {
                holder.tvTopicDiscussCommentCount.setTextColor(context.getResources().getColor(R.color.theme_color));
                holder.imgTopicDiscussCommentImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_comment_press));
            } else {
                holder.tvTopicDiscussCommentCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
                holder.imgTopicDiscussCommentImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_comment_nomal));
            }
            holder.tvTopicDiscussCommentCount.setText(String.valueOf(entity.getCommentCount()));
            // Hides the "+1" label in case a recycled row is still showing it from an earlier like
            // animation.
            holder.tvTopicDiscussDianzan1.setVisibility(View.GONE);

            holder.llTopicDiscussGreat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The like is handled only while the view reports itself as pressed; otherwise
                    // the click does nothing.
                    if (view.isPressed()) {
                        // The visible cancel icon marks the entry as already liked, so the user
                        // only gets a toast and no request is sent.
                        if (holder.imgTopicDiscussCancelImage.getVisibility() == View.VISIBLE) {
                            Toast.makeText(context, context.getString(R.string.comment_dianzan_des), Toast.LENGTH_SHORT).show();
                        }else{
                            if (holder.tvTopicDiscussGreatCount == null) {
                            } else {
                                // Swaps the icons before anything else, so a second tap during the
                                // request already takes the toast branch above.
                                holder.imgTopicDiscussGreatImage.setVisibility(View.GONE);
                                holder.imgTopicDiscussCancelImage.setVisibility(View.VISIBLE);
                                Animation animation = AnimationUtils
                                        .loadAnimation(context, R.anim.dianzan);
                                animation.setAnimationListener(new Animation.AnimationListener() {

                                    @Override
                                    public void onAnimationStart(Animation arg0) {
                                        // This runs when the animation's first frame is drawn,
                                        // after the click handler has incremented the entity's
                                        // count below, so it shows the new value: 5 becomes 6.
                                        holder.tvTopicDiscussGreatCount.setText(entity.getPraiseCount() + "");
                                        holder.tvTopicDiscussDianzan1.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation arg0) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation arg0) {
                                        // Hides the "+1" label again and clears the animation from
                                        // it once the animation finishes.
                                        holder.tvTopicDiscussDianzan1.setVisibility(View.GONE);
                                        holder.tvTopicDiscussDianzan1.clearAnimation();
                                    }
                                });
                                holder.tvTopicDiscussDianzan1.startAnimation(animation);

                            }
                            holder.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.jhd_theme_blue));
                            // The count is raised and saved to the PraiseStore before the request
                            // is sent. Both stay raised if the request then fails, and the store
                            // entry keeps the row in its liked state on later binds.
                            entity.setPraiseCount(entity.getPraiseCount() + 1);
                            praiseStore.savePraise(entity.getDiscussID(), entity.getPraiseCount());
                            // Posts the discussion ID with a signature to the praise endpoint. The
                            // callback methods below handle the reply.
                            HttpClient.getInstance()
                                    .post(buildPraiseUrl(), buildPraiseParams(entity.getDiscussID() + ""),
                                            new RequestCallback<String>() {
                                                @Override
                                                public void onStart() {

                                                }

                                                @Override
                                                public void onSuccess(String content) {
                                                    LogUtil.debug("AAA", "prise-onSuccess:" + content);
                                                    // Only a non-empty reply is passed on to the
                                                    // PraiseListener; an empty success reply is just
                                                    // logged.
                                                    if (!StringUtil.isEmpty(content)) {
                                                        praiseListener.priaseResult(content);
                                                    }
                                                }

                                                @Override
                                                public void onFail(String content) {
                                                    // On failure the reply is logged and a generic
                                                    // failure toast is shown. The local count and store
                                                    // are left as they are.
                                                    LogUtil.debug("AAA", "prise-onFail-0:" + content);
                                                    Toast.makeText(context, context.getString(R.string.base_operator_fail), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null turns whole-row clicks off, as
     * ViewHolder.onClick checks for null.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Holds one row's views; the whole row is clickable and reports its position to the adapter's
     * item listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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
        @Bind(R.id.ll_topic_discuss_great)
        LinearLayout llTopicDiscussGreat;
        @Bind(R.id.tv_topic_discuss_great_count)
        TextView tvTopicDiscussGreatCount;
        @Bind(R.id.tv_topic_discuss_dianzan_1)
        TextView tvTopicDiscussDianzan1;
        @Bind(R.id.img_topic_discuss_great_image)
        ImageView imgTopicDiscussGreatImage;
        @Bind(R.id.img_topic_discuss_cancel_image)
        ImageView imgTopicDiscussCancelImage;
        @Bind(R.id.tv_topic_discuss_comment_count)
        TextView tvTopicDiscussCommentCount;
        @Bind(R.id.img_topic_discuss_comment_image)
        ImageView imgTopicDiscussCommentImage;
        @Bind(R.id.ll_topic_discuss_images)
        LinearLayout llTopicDiscussImages;
        @Bind(R.id.img_topic_discuss_one_pic)
        ImageView imgTopicDiscussOnePic;
        @Bind(R.id.ll_topic_discuss_two)
        LinearLayout llTopicDiscussTwo;
        @Bind(R.id.img_topic_discuss_tow_1_pic)
        ImageView imgTopicDiscussTow1Pic;
        @Bind(R.id.img_topic_discuss_tow_2_pic)
        ImageView imgTopicDiscussTow2Pic;
        @Bind(R.id.ll_topic_discuss_three)
        LinearLayout llTopicDiscussThree;
        @Bind(R.id.img_topic_discuss_three_1_pic)
        PhotoView imgTopicDiscussThree1Pic;
        @Bind(R.id.img_topic_discuss_three_2_pic)
        PhotoView imgTopicDiscussThree2Pic;
        @Bind(R.id.img_topic_discuss_three_3_pic)
        PhotoView imgTopicDiscussThree3Pic;
        @Bind(R.id.tv_topic_content_more)
        TypefaceTextViewInCircle tvTopicContentMore;


        public ViewHolder(View itemView) {
            super(itemView);
            // Binding has to come first, so that every view field is set before the holder is
            // handed to bindItem.
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the adapter's listener at click time, so a listener set after the rows were
            // created still receives clicks.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of failing.
        return entities != null ? entities.size() : 0;
    }

    /**
     * The praise path is appended to the global address string with no separator in between, so
     * the base string has to supply any trailing slash.
     */
    private String buildPraiseUrl() {
        StringBuffer url = new StringBuffer();
        url.append(ReaderApplication.getInstace().getString(com.galvovex.product.R.string.app_global_address));
        url.append("topicApi/discussPraise");

        return url.toString();
    }

    /**
     * The signature is computed over the post_sid string followed by the discussion ID, for
     * example the sid followed by "42" for discussion 42. Any exception while building the map
     * makes this return null instead of a map.
     */
    private HashMap buildPraiseParams(String discussId) {
        HashMap<String, String> params;
        String sign = null;
        try {
            params = new HashMap<>();
            String signSource = ReaderApplication.getInstace().getResources().getString(
                    R.string.post_sid)
                    + discussId;
            sign = SignUtil.sign("", signSource);

            params.put("", context.getResources().getString(R.string.post_sid));
            params.put("discussID", discussId);
            params.put("sign", sign);
            return params;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Collects every picture URL of the entry in order, so position indexes that full list.
     * Callers pass 0, 1 or 2 according to the tapped slot. attUrlsEntity and its picture list must
     * be non-null; every caller sits in a branch where the list has at least one item.
     */
    private void openImageViewer(TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity attUrlsEntity, int position, View... views) {
        ArrayList<String> pics=new ArrayList<>();
        for (TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity pic:attUrlsEntity.getPics()) {
            pics.add(pic.getUrl());
        }
        Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
        Bundle bundle=new Bundle();
        bundle.putStringArrayList("topic_discuss_images_list",pics);
        bundle.putInt("current_image_positon",position);
        intent.putExtras(bundle);
        // Starts the viewer from the adapter's context, which the constructor requires to be an
        // Activity, so no new-task flag is needed.
        context.startActivity(intent);
    }

}
