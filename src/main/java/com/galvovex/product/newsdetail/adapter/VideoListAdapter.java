/*
 * Feeds a list with a video page's rows in this order: an optional header row with the abstract
 * and info text, a head row, one row per recommended video, a comment-list header, then one row
 * per comment. getCount, getItem and getItemViewType all derive positions from the same layout,
 * which depends on whether both texts are blank and on recommendCount, so they must change
 * together. getView inflates or reuses a view for each of the five types and binds it. Comment
 * rows get a fresh PraiseClickListener, whose praises are stored in PraiseDao, and a row shows the
 * stored copy when there is one.
 */
package com.galvovex.product.newsdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.adapter.ReplyCommentAdapter;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.newsdetail.bean.VideoRecommendBean;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.view.NonScrollListView;
import com.galvovex.product.widget.TypefaceTextView;

import com.bumptech.glide.Glide;

import utils.DeviceUtils;
import util.StringUtils2;
import utils.TimeUtil;

import java.util.HashMap;
import java.util.List;

import listener.RecommendClickListener;

import dao.PraiseDao;

import common.AppConfig;

public class VideoListAdapter extends BaseAdapter {


    /**
     * Package-visible because PraiseClickListener and PraiseResponseHandler use it for toasts and
     * account lookup.
     */
    Context context;
    ReaderApplication app;
    private RecommendClickListener itemListener;
    private LayoutInflater inflater;

    private List<VideoRecommendBean> recommends;
    private List<Comment> comments;
    private String abstractText;
    private String infoText;

    /**
     * Marks where the recommend rows end in getItem and getItemViewType. A null list counts as
     * zero.
     */
    private int recommendCount = 0;

    /**
     * Shared by every comment row. getView cancels it on each comment bind, and
     * PraiseResponseHandler restarts it on the tapped row.
     */
    Animation praiseAnimation;
    /**
     * Written by PraiseResponseHandler after a successful praise and read for every comment bind.
     */
    PraiseDao commentStore;

    public VideoListAdapter(Context context, List<VideoRecommendBean> recommends, List<Comment> comments, RecommendClickListener itemListener, String abstractText, String infoText) {
        this.context = context;
        this.comments = comments;
        this.recommends = recommends;
        if (recommends != null) {
            // getCount reads the list size directly while getItem and getItemViewType use this
            // cached value, so a list changed in place must be passed to setRecommends again to
            // keep them in step.
            recommendCount = recommends.size();
        }
        this.abstractText = abstractText;
        this.infoText = infoText;
        app = (ReaderApplication) context.getApplicationContext();

        commentStore = new PraiseDao(context);
        praiseAnimation = AnimationUtils.loadAnimation(context, R.anim.dianzan);

        this.itemListener = itemListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Two rows are always present: the head row (type 0) and the comment-list header (type 2).
        // Example: 3 recommends, 2 comments and both texts blank give 2 + 3 + 2 = 7 rows.
        int count = 1 + 1;

        if (recommends != null) {
            count += recommends.size();
        }

        if (comments != null) {
            count += comments.size();
        }

        // One extra header row appears when either text has content.
        if (!StringUtils.isBlank(abstractText) || !StringUtils.isBlank(infoText)) {
            count += 1;
        }

        return count;
    }

    @Override
    public Object getItem(int i) {
        // Without the header row, the head sits at position 0 and everything after it starts one
        // position earlier than in the other branch. Both head rows return null.
        if (StringUtils.isBlank(abstractText) && StringUtils.isBlank(infoText)) {
            //分割评论、推荐
            if (i == 0) {
                return null;
            }
            int recommendPos = i - 1;
            if (recommendPos < recommendCount) {
                return recommends.get(recommendPos);
            }

            int commentHeadPos = recommendPos - recommendCount;
            if (commentHeadPos == 0) {
                return null;
            }

            // Example: with 3 recommends, position 5 gives recommendPos 4 and commentHeadPos 1, so
            // this returns the first comment. Position 4 gives commentHeadPos 0, the comment-list
            // header.
            return comments.get(commentHeadPos - 1);

        } else {

            if (i == 0) {
                return null;
            }

            if (i == 1) {
                return null;
            }

            // Positions 0 and 1 are the header row and the head row, so recommends start at 2.
            int recommendPos = i - 2;
            if (recommendPos < recommendCount) {
                return recommends.get(recommendPos);
            }

            int commentHeadPos = recommendPos - recommendCount;
            if (commentHeadPos == 0) {
                return null;
            }

            return comments.get(commentHeadPos - 1);

        }
    }

    @Override
    public int getViewTypeCount() {
        // Five types, numbered 0 to 4 by getItemViewType. The list's view recycler keeps one pool
        // per type, so this count must cover every value returned there.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {

        // Types: 0 head row, 1 recommend, 2 comment-list header, 3 comment, 4 header row. Example
        // with text present and 3 recommends: position 0 is 4, 1 is 0, 2 to 4 are 1, 5 is 2, and 6
        // on are 3.
        if (StringUtils.isBlank(abstractText) && StringUtils.isBlank(infoText)) {
            if (position == 0) {
                return 0;
            }
            int recommendPos = position - 1;
            if (recommendPos < recommendCount) {
                return 1;
            }

            int commentHeadPos = recommendPos - recommendCount;
            if (commentHeadPos == 0) {
                return 2;
            }

            return 3;
        } else {

            if (position == 0) {
                return 4;
            }

            if (position == 1) {
                return 0;
            }

            int recommendPos = position - 2;
            if (recommendPos < recommendCount) {
                return 1;
            }

            int commentHeadPos = recommendPos - recommendCount;
            if (commentHeadPos == 0) {
                return 2;
            }

            return 3;
        }


    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        RecommendViewHolder recommendViewHolder = null;
        CommentViewHolder holder = null;
        RecommendHeaderInfo info = null;

        int type = getItemViewType(position);

        // A reused view always comes from the same type's pool, so the cast of its tag below
        // matches the holder created here.
        if (view == null) {
            if (type == 0 || type == 1) {

                view = LayoutInflater.from(context).inflate(R.layout.video_list_recommend_item, viewGroup, false);
                recommendViewHolder = new RecommendViewHolder(view);
                view.setTag(recommendViewHolder);

            } else if (type == 2) {
                // The comment-list header has no bound content, so it gets no holder or tag and
                // case 2 does nothing.
                view = LayoutInflater.from(context).inflate(R.layout.xdkb_comment_list_header, viewGroup, false);
            } else if (type == 3) {

                view = LayoutInflater.from(context).inflate(R.layout.xdkb_newcomment_list_item, viewGroup, false);
                holder = new CommentViewHolder(view);
                view.setTag(holder);

            } else if (type == 4) {
                view = LayoutInflater.from(context).inflate(R.layout.video_list_recommend_header_info, viewGroup, false);
                info = new RecommendHeaderInfo(view);
                view.setTag(info);
            }
        } else {
            if (type == 0 || type == 1) {

                recommendViewHolder = (RecommendViewHolder) view.getTag();

            } else if (type == 3) {
                holder = (CommentViewHolder) view.getTag();
            } else if (type == 4) {
                info = (RecommendHeaderInfo) view.getTag();
            }
        }

        switch (type) {

            // The head row reuses the recommend layout, showing only its head part and hiding the
            // content.
            case 0:
                recommendViewHolder.flCommentHead.setVisibility(View.VISIBLE);
                recommendViewHolder.content.setVisibility(View.GONE);
                break;
            case 1:
                final VideoRecommendBean recommend = (VideoRecommendBean) getItem(position);

                recommendViewHolder.title.setText(recommend.title);

                String source = recommend.source;

                // A blank source falls back to the app name, so the source field is never empty.
                if (StringUtils.isBlank(source)) {
                    source = context.getResources().getString(R.string.app_name);
                }

                recommendViewHolder.detail0.setText(source);
                recommendViewHolder.detail0.setVisibility(View.VISIBLE);

                recommendViewHolder.detail1.setText(TimeUtil.formatPublishTime(recommend.publishtime));
                recommendViewHolder.detail1.setVisibility(View.VISIBLE);
                recommendViewHolder.flCommentHead.setVisibility(View.GONE);

                // With image loading off, the placeholder is set and the image frame hidden. With
                // it on, a row without picS also hides the frame.
                if (app.siteAppConfig.loadImages) {
                    if (TextUtils.isEmpty(recommend.picS)) {
                        recommendViewHolder.recommend_fl.setVisibility(View.GONE);
                    } else {
                        recommendViewHolder.recommend_fl.setVisibility(View.VISIBLE);
                        Glide.with(context).load(recommend.picS).centerCrop().placeholder(R.drawable.content_view_bg_h).error(R.drawable.content_view_bg_h).crossFade().into(recommendViewHolder.imageView);
                    }
                } else {
                    recommendViewHolder.imageView.setImageResource(R.drawable.content_view_bg_h);
                    recommendViewHolder.recommend_fl.setVisibility(View.GONE);
                }

                // A new listener is set on every bind because the view may be reused for another
                // recommend.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemListener.onRecommendClick(recommend.relId, recommend.picS);
                    }
                });
                break;
            case 2:
                break;
            case 3:
                final Comment commentItem = (Comment) getItem(position);

                if (position == recommendCount) {
                    holder.flCommentHead.setVisibility(View.VISIBLE);
                } else {
                    holder.flCommentHead.setVisibility(View.GONE);
                }

                holder.moreReplyText.setVisibility(View.GONE);
                holder.textReply.setVisibility(View.GONE);

                // 评论人
                holder.textNewcommentAuthor.setText(DeviceUtils.formatUserName(commentItem.getUserName()));
                holder.textNewcommentContent.setText(commentItem.getContent());
                int countPraise = 0;
                if (commentItem.getTopDiscuss() == null) {

                    holder.replyLv.setVisibility(View.GONE);
                } else {

                    holder.replyLv.setVisibility(View.VISIBLE);
                    ReplyCommentAdapter replyCommentAdapter = new ReplyCommentAdapter(context, commentItem.getTopDiscuss());
                    holder.replyLv.setAdapter(replyCommentAdapter);
                    Log.d("getTopDiscuss", "getTopDiscuss-size:" + commentItem.getTopDiscuss().toString());
                    commentItem.getTopDiscuss().size();

                }

                // A comment praised on this device is found here with its raised count. That
                // copy's count and the cancel hand are shown instead of the list's own values,
                // which also keeps a rebound row from sending a second praise.
                Comment comment = commentStore.findPraise(commentItem.getId());

                if (comment != null) {
                    holder.newcommentGreatImage.setVisibility(View.GONE);
                    holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                    countPraise = comment.getCountPraise();
                } else {

                    holder.newcommentGreatImage.setVisibility(View.VISIBLE);
                    holder.newcommentGreatCancleImage.setVisibility(View.GONE);
                    countPraise = commentItem.getCountPraise();
                }
                holder.newcommentGreatCount.setText(String.valueOf(countPraise));

                // 评论的时间
                holder.textNewcommentTime.setText(StringUtils2.formatCommentTime(commentItem.getCreated()));
                // 评论用户的头像
                AppConfig siteApp = app.siteAppConfig;
                // Avatars are always loaded when imageSwitchEnabled is off. When it is on,
                // loadImages decides, and false shows the default head icon.
                if (siteApp.imageSwitchEnabled) {
                    if (siteApp.loadImages) {
                        Glide.with(context)
                                .load(commentItem.getUserIcon())
                                .centerCrop()
                                .placeholder(R.drawable.comment_icon_head)
                                .error(R.drawable.comment_icon_head)
                                .crossFade()
                                .into(holder.newcommentUserPhoto);
                    } else {
                        holder.newcommentUserPhoto.setImageResource(R.drawable.comment_icon_head);
                    }
                } else {
                    Glide.with(context)
                            .load(commentItem.getUserIcon())
                            .centerCrop()
                            .placeholder(R.drawable.comment_icon_head)
                            .error(R.drawable.comment_icon_head)
                            .crossFade()
                            .into(holder.newcommentUserPhoto);
                }


                // The view may be reused from a row whose +1 animation was still running, so the
                // shared animation is stopped and the text hidden before binding.
                if (praiseAnimation != null) {
                    praiseAnimation.cancel();
                }

                holder.dianzanTv.setVisibility(View.GONE);

                // A new listener per bind ties a tap to this comment and holder, with praiseSent
                // starting false.
                holder.commentPriseFl.setOnClickListener(new PraiseClickListener(this, holder, commentItem));
                break;
            case 4:

                // Both texts are written on every bind, so a blank text clears that field.
                if (info.abstractTextView != null) {
                    info.abstractTextView.setText(abstractText);
                }

                if (info.infoTextView != null) {
                    info.infoTextView.setText(infoText);
                }
                break;
        }

        return view;
    }

    /**
     * Holds the views of the recommend layout, which serves both type 0 head rows and type 1
     * recommend rows.
     */
    class RecommendViewHolder {
        @Bind(R.id.fl_comment_head)
        View flCommentHead;
        @Bind(R.id.recommend_video_item_title)
        TextView title;
        @Bind(R.id.recommend_video_item_image)
        ImageView imageView;
        @Bind(R.id.detail0)
        TextView detail0;
        @Bind(R.id.detail1)
        TextView detail1;
        @Bind(R.id.detail2)
        TextView detail2;
        @Bind(R.id.detail3)
        TextView detail3;
        @Bind(R.id.video_list_recommend_content)
        View content;
        @Bind(R.id.recommend_fl)
        FrameLayout recommend_fl;

        RecommendViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Views of one comment row. The praise listener and its response handler keep this holder and
     * write the praise icons, count and dianzanTv through it.
     */
    class CommentViewHolder {
        @Bind(R.id.fl_comment_head)
        View flCommentHead;
        @Bind(R.id.comment_list_header)
        TextView commentListHeader;
        @Bind(R.id.newcomment_user_photo)
        NewUIRoundImageView newcommentUserPhoto;
        @Bind(R.id.text_newcomment_author)
        TypefaceTextView textNewcommentAuthor;
        @Bind(R.id.text_newcomment_time)
        TypefaceTextView textNewcommentTime;
        // 点赞小手
        @Bind(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        @Bind(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        // 点赞小手的父控件，便于添加点击事件
        @Bind(R.id.comment_prise_fl)
        FrameLayout commentPriseFl;
        // 点赞数量
        @Bind(R.id.newcomment_great_count)
        TypefaceTextView newcommentGreatCount;
        // 点赞+1动画
        @Bind(R.id.dianzan_tv)
        TypefaceTextView dianzanTv;
        // 评论内容
        @Bind(R.id.text_newcomment_content)
        TypefaceTextView textNewcommentContent;
        @Bind(R.id.reply_lv)
        NonScrollListView replyLv;
        @Bind(R.id.more_reply_text)
        TypefaceTextView moreReplyText;
        @Bind(R.id.text_reply)
        TypefaceTextView textReply;

        CommentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Does not notify the list, so call notifyDataSetChanged afterwards. A null list sets
     * recommendCount to zero.
     */
    public void setRecommends(List recommends) {
        this.recommends = recommends;
        if (recommends != null) {
            recommendCount = recommends.size();
        } else {
            recommendCount = 0;
        }
    }


    /**
     * Comment positions are computed from the list size on each call, so no cached count needs
     * updating, but the list still has to be notified.
     */
    public void setComments(List comments) {
        this.comments = comments;
    }


    /**
     * Changing whether either text has content adds or removes the header row and shifts every
     * later position by one, so notifyDataSetChanged must follow.
     */
    public void setHeaderTexts(String abstractText, String infoText) {
        this.abstractText = abstractText;
        this.infoText = infoText;
    }


    /**
     * Views of the type 4 header row, which exists only when either header text has content.
     */
    class RecommendHeaderInfo {
        @Bind(R.id.video_detail_abstract)
        TextView abstractTextView;
        @Bind(R.id.video_detail_info)
        TextView infoTextView;
        @Bind(R.id.video_detail_abstract_bg)
        LinearLayout abstractTextBg;

        RecommendHeaderInfo(View view) {
            ButterKnife.bind(this, view);
        }
    }

  /**
   * The event path is joined to the app_global_address resource with no separator added here.
   */
  final String getEventUrl() {
        return ReaderApplication.getInstance().getResources().getString(R.string.app_global_address)
                + "event";
    }
    
    /**
     * Form fields for one praise event: the comment id, type and eventType fixed at "1", the user
     * id ("0" when none was found), the device's androidId and the site mode as text.
     */
    final HashMap buildPraiseParams(String userID, String cmtid) {
        HashMap params = new HashMap();
        params.put("id", cmtid);
        params.put("type", "1");
        params.put("eventType", "1");
        params.put("userID", userID);

        params.put("userOtherID", ReaderApplication.getInstance().androidId);
        params.put("siteID", "" + BaseApp.mode);
        return params;
    }

}
