/*
 * Drives a comment-thread list with one header row followed by one row per entry of the comments
 * list. getView inflates or reuses a row, keeps the matching TopHolder or ViewHolder in the view's
 * tag, fills it from a Comment, and attaches click handlers that open login, report, gallery or
 * reply flows. A praise tap runs PraiseTask, which posts to the API off the main thread; on
 * success it bumps the comment's count, shows the praised icon and animation, and saves the
 * comment through PraiseDao. getView later reads that saved record to draw rows already praised.
 */
package com.galvovex.product.comment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.ImageGalleryActivity;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.ReportActivity;
import com.galvovex.reader.common.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.lib_framework.views.TypefaceTextView;

import com.bumptech.glide.request.RequestListener;

import imagegrid.ImageGridAdapter;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.Target;

import util.StringUtils2;
import utils.ToastUtils;
import utils.NewsListView;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import dao.PraiseDao;

import org.greenrobot.eventbus.EventBus;

import helper.HttpHelper;

/**
 * 评论详情页面展示适配器，BaseAdapter
 */
public class ReplyAdapter extends BaseAdapter {
    /**
     * Used for inflating rows, Glide requests, toasts and starting screens; PraiseTask also casts
     * it to CommentBaseActivity to load the account, so the adapter needs such an activity.
     */
    private Activity activity;
    private ArrayList<Comment> comments;
    /**
     * Loaded once and reused by every PraiseTask to animate the praise text.
     */
    private Animation dianzanAnimation;
    /**
     * Local record of praised comments: getView reads it to choose the icons, PraiseTask writes to
     * it after a successful praise.
     */
    private PraiseDao praiseStore;
    private ReaderApplication application;
    private String newsImageUrl;
    private String newsTitle;
    /**
     * Shown in row 0 instead of any entry of comments.
     */
    private Comment articleComment;
    /**
     * Receives reply taps from row 0 as onReply(1, position, view).
     */
    private NewsListView replyListener;
    private ConfigResponse.Discuss discuss = null;


    /**
     * The given list is stored by reference, not copied, so changes the caller makes to it appear
     * once the list is told the data changed.
     */
    public ReplyAdapter(Activity activity, ArrayList<Comment> comment, Comment articleComment, String newsImageUrl, String newsTitle, NewsListView replyListener) {
        this.activity = activity;
        this.comments = comment;
        dianzanAnimation = AnimationUtils.loadAnimation(activity, R.anim.dianzan);
        praiseStore = new PraiseDao(activity);
        application = (ReaderApplication) activity.getApplication();
        this.newsImageUrl = newsImageUrl;
        this.newsTitle = newsTitle;
        this.replyListener = replyListener;
        this.articleComment = articleComment;

        // With no site config at construction, discuss stays null and the reply check in row 0
        // depends on BaseApp.initialized alone.
        if (ReaderApplication.getInstance().siteConfig != null) {
            discuss = ReaderApplication.getInstance().siteConfig.getDiscuss();
        }
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for the list to redraw.
     */
    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public int getViewTypeCount() {
        // Two row layouts, one per holder type, so a recycled view is only handed back to a row of
        // the same type.
        return 2;
    }

    // Row 0 shows the parent comment with the article header, the other rows are replies.
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        else return 1;
    }

    @Override
    public int getCount() {
        // One extra row for the header: an empty reply list still gives a count of 1, and 5
        // replies give 6.
        return comments.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // Rows are not exposed as items: getItem is null and getItemId is 0 for every position,
        // and getView reads its data directly.
        return null;
    }

    /**
     * Picks the avatar source from siteAppConfig. When loading is enabled but not needed, only the
     * default head drawable is set. Otherwise Glide fetches the user icon, skipping the disk cache
     * and showing the head drawable while loading and on error.
     */
    private void loadUserIcon(Comment comment, NewUIRoundImageView userPhoto) {
        if (ReaderApplication.getInstance().siteAppConfig.imageLoadEnabled) {
            if (ReaderApplication.getInstance().siteAppConfig.imageLoadNeeded) {
                String userImage = comment.getUserIcon();
                // users with id -100 get the configured default icon
                if(comment.getUserID() == -100){
                    // If the site config or its discuss section is missing, the exception is
                    // caught and the comment's own icon URL is kept.
                    try {
                        userImage =application.siteConfig.getDiscuss().defaultIcon;
                    } catch (Exception e) {
                        userImage =comment.getUserIcon();
                    }
                }
                Glide.with(activity)
                        .load(userImage)
                        .asBitmap()
                        .listener(new RequestListener<String, Bitmap>() {

                            @Override
                            public boolean onException(Exception e, String url, Target<Bitmap> target, boolean isFirstResource) {
                                // A failed load is only logged with its URL; returning false lets
                                // Glide still apply the error drawable.
                                Log.w("IMGURL", url);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // Returning false lets Glide place the bitmap into the view as
                                // usual.
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.comment_icon_head)
                        .error(R.drawable.comment_icon_head)
                        .dontAnimate()
                        .into(userPhoto);
            } else {
                userPhoto.setImageResource(R.drawable.comment_icon_head);
            }
        } else {
            // With image loading disabled the icon is still fetched, but without the logging
            // listener and without the -100 substitution.
            Glide.with(activity)
                    .load(comment.getUserIcon())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.comment_icon_head)
                    .error(R.drawable.comment_icon_head)
                    .dontAnimate()
                    .into(userPhoto);
        }
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        // type is 0 only for position 0; it decides both which layout is inflated and which holder
        // class the tag is cast to.
        final int type = getItemViewType(i);
        ViewHolder holder = null;
        TopHolder topHolder = null;
        boolean convert = false;
        // A row is inflated when there is nothing to reuse or the reused view carries no holder;
        // otherwise the tag is cast to the holder for this type. That cast holds because a reused
        // view always comes from a row of the same view type.
        if (convertView == null || convertView.getTag() == null) {
            convert = true;
        } else {
            if (type == 0) {
                topHolder = (TopHolder) convertView.getTag();
            } else if (type == 1) {
                holder = (ViewHolder) convertView.getTag();
            }

        }

        // Storing the new holder as the tag lets the next reuse of this view skip inflation and
        // view lookup.
        if (convert) {
            if (type == 0) {
                convertView = View.inflate(activity, R.layout.xdkb_soncomment_list_top_item, null);
                topHolder = new TopHolder(convertView);
                convertView.setTag(topHolder);
            } else if (type == 1) {
                convertView = View.inflate(activity, R.layout.xdkb_soncomment_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
        }
        switch (getItemViewType(i)) {
            case 0:
                // These finals are captured by the click listeners below, which may run long after
                // getView returns.
                final Comment comment = articleComment;
                final TopHolder topItem = topHolder;
                // Article image: fetched with centre crop and full disk caching, except when
                // loading is enabled but not needed, where the fallback background drawable is set
                // instead.
                if (application.siteAppConfig.imageLoadEnabled) {
                    if (application.siteAppConfig.imageLoadNeeded) {
                        Glide.with(activity)
                                .load(newsImageUrl)
                                .centerCrop()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.content_view_bg_h)
                                .into(topHolder.newsImg);
                    } else {
                                  topHolder.newsImg.setImageResource(R.drawable.content_view_bg_h);
                        
                        }
                } else {
                        Glide.with(activity)
                                .load(newsImageUrl)
                                .centerCrop()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.content_view_bg_h)
                                .into(topHolder.newsImg);
                    }

                topHolder.newsTitle.setText(newsTitle);
                // Icons are reset to the not-praised state first because the view may be reused
                // from an earlier bind.
                topHolder.greatView.setVisibility(View.VISIBLE);
                topHolder.greatCancleView.setVisibility(View.GONE);

                if (comment != null) {
                    topHolder.userName.setText(comment.getUserName());
                    if (comment.getIsWonderful() == 1) {
                        topHolder.tv_CommentInfo_Good.setVisibility(View.VISIBLE);
                    } else {
                        topHolder.tv_CommentInfo_Good.setVisibility(View.GONE);
                    }
                    topHolder.time.setText(StringUtils2.formatTime(comment.getCreated()));
                    loadUserIcon(comment, topHolder.userPhoto);
                    // Shows the comment's own count, then replaces it with the saved copy's count
                    // if this comment was praised here. For example, a comment loaded with 4 whose
                    // praise was saved at 5 shows 5.
                    topHolder.commentTime.setText("" + comment.getCountPraise());
                    topHolder.commentContent.setText(comment.getContent());

                    Comment praised = praiseStore.findPraise(comment.getId());
                    if (praised != null) {
                        topHolder.greatView.setVisibility(View.GONE);
                        topHolder.greatCancleView.setVisibility(View.VISIBLE);
                        topHolder.commentTime.setText("" + praised.getCountPraise());
                    }
                }
                // Proceeds when discuss is non-null and allows anonymous posting, or when
                // BaseApp.initialized is set. Otherwise it shows a toast and opens
                // NewLoginActivity.
                topHolder.text_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(discuss != null && discuss.showAnonymous|| BaseApp.initialized) {
                            replyListener.onReply(1, i, v);
                        }else {
                            ToastUtils.showToast(activity,"請先登錄");
                            Intent intent = new Intent(activity, NewLoginActivity.class);
                            activity.startActivity(intent);
                        }

                    }
                });

                topHolder.priseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BaseApp.initialized) {
                            // The praised state is read back from the icons' visibility, which
                            // getView sets from the saved record and PraiseTask sets on success. A
                            // second tap therefore only shows the toast and sends no request.
                            if (topItem.greatCancleView.getVisibility() == View.VISIBLE || topItem.greatView.getVisibility() == View.GONE) {
                                Toast.makeText(activity, "您已經點過讚了！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // This early hide is timed from the tap; PraiseTask schedules another
                            // once the server answer makes the text visible.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    topItem.newDianzan.setVisibility(View.GONE);
                                }
                            }, 1000);
                            // The task is handed this row's views as captured when the row was
                            // bound, and updates them when the server answers.
                            new PraiseTask(comment, topItem.commentTime, topItem.greatView, topItem.greatCancleView, topItem.newDianzan).execute();
                        } else {
                            Intent intent = new Intent(activity, NewLoginActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                });

                // Report tap opens ReportActivity with commentId as a string and source type 0; if
                // BaseApp.initialized is not set, it opens the login screen instead.
                topHolder.jubaoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BaseApp.initialized) {
                            activity.startActivity(new Intent(activity, ReportActivity.class)
                                    .putExtra("rootID", "" + comment.getCommentId())
                                    .putExtra("sourceType", 0));
                        } else {
                            Intent intent = new Intent(activity, NewLoginActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                });

                topHolder.backToArticle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts this adapter instance on the default EventBus; whatever subscribes
                        // to ReplyAdapter events decides what happens next.
                        EventBus.getDefault().post(ReplyAdapter.this);
                    }
                });
                // A null comment or a null attachment list yields an empty list, so the grid still
                // gets an adapter, just with no images.
                ArrayList<Comment.Attachment> attachments = comment != null && comment.getAttachments() != null ? comment.getAttachments() : new ArrayList<Comment.Attachment>();
                final ArrayList<String> imageUrls = new ArrayList<>();
                int column = 3;
            
                float  imgScale = 1.0f;
               
                    // At most three columns at scale 1.0; fewer than three images get one column
                    // each at scale 1.5. For example, two attachments give 2 columns, five give 3
                    // columns over two rows, and none gives 0.
                    if (attachments.size() < 3) {
                        column = attachments.size();
                        imgScale =  1.5f;
                    }

                // URLs are added in attachment order, so a grid position is also the index of its
                // URL in the gallery list.
                for (int j = 0; j < attachments.size(); j++) {
                    imageUrls.add(attachments.get(j).url);
                }
                topHolder.imgGrid.setNumColumns(column);
                topHolder.imgGrid.setAdapter(new ImageGridAdapter(activity,imageUrls,imgScale));
                // Tapping image n opens ImageGalleryActivity with every URL and n as the start
                // position.
                topHolder.imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(activity, ImageGalleryActivity.class);
                        intent.putStringArrayListExtra("urls", imageUrls);
                        Log.d("test", "" + imageUrls.size());
                        intent.putExtra("position", position);
                        activity.startActivity(intent);
                    }
                });
                break;
            case 1:
                // Row i shows reply i - 1 because row 0 is the header; for example row 3 shows
                // comments.get(2).
                final Comment item = comments.get(i - 1);
                final ViewHolder itemHolder = holder;
                // Same reset as row 0, needed because this reply row may be a reused view.
                holder.greatView.setVisibility(View.VISIBLE);
                holder.greatCancleView.setVisibility(View.GONE);
                loadUserIcon(item, holder.userPhoto);
                
                if (item != null) {
                    holder.userName.setText(item.getUserName());
                    holder.time.setText(StringUtils2.formatTime(item.getCreated()));
                    loadUserIcon(item, holder.userPhoto);
                    holder.commentTime.setText("" + item.getCountPraise());
                    holder.commentContent.setText(item.getContent());

                    // Unlike row 0, only the icons change here; the displayed count stays the
                    // comment's own.
                    if (praiseStore.findPraise(item.getId()) != null) {
                        holder.greatView.setVisibility(View.GONE);
                        holder.greatCancleView.setVisibility(View.VISIBLE);
                    }
                }


                holder.priseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BaseApp.initialized) {
                            // Same duplicate check as row 0; here a delayed hide of the praise
                            // text is also posted before returning.
                            if (itemHolder.greatCancleView.getVisibility() == View.VISIBLE || itemHolder.greatView.getVisibility() == View.GONE) {
                                Toast.makeText(activity, "您已經點過讚了！", Toast.LENGTH_SHORT).show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        itemHolder.newDianzan.setVisibility(View.GONE);
                                    }
                                }, 1000);
                                return;
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    itemHolder.newDianzan.setVisibility(View.GONE);
                                }
                            }, 1000);

                            // On success the task raises the count on item itself, so this entry
                            // of comments shows the new count when the row is bound again.
                            new PraiseTask(item, itemHolder.commentTime, itemHolder.greatView, itemHolder.greatCancleView, itemHolder.newDianzan).execute();
                        } else {
                            Intent intent = new Intent(activity, NewLoginActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                });

                holder.jubaoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BaseApp.initialized) {
                            activity.startActivity(new Intent(activity, ReportActivity.class)
                                    .putExtra("rootID", "" + item.getCommentId())
                                    .putExtra("sourceType", 0));
                        } else {
                            Intent intent = new Intent(activity, NewLoginActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                });
                break;
        }


        return convertView;
    }

    /**
     * Holder for reply rows; ButterKnife fills the annotated fields from the row view inside the
     * constructor.
     */
    class ViewHolder {

        @Bind(R.id.newcomment_user_photo)
        NewUIRoundImageView userPhoto;
        @Bind(R.id.text_newcomment_author)
        TextView userName;
        @Bind(R.id.text_newcomment_time)
        TextView time;
        @Bind(R.id.newcomment_great_count)
        TextView commentTime;
        @Bind(R.id.comment_prise_fl)
        FrameLayout priseBtn;
        @Bind(R.id.newcomment_great_image)
        ImageView greatView;
        @Bind(R.id.newcomment_great_cancle_image)
        ImageView greatCancleView;
        @Bind(R.id.text_newcomment_content)
        TextView commentContent;
        @Bind(R.id.dianzan_tv)
        TextView newDianzan;
        @Bind(R.id.new_divider)
        View new_divider;
        @Bind(R.id.more_jubao)
        View jubaoBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Holder for the header row: the reply-row views except new_divider, plus the reply text,
     * article image and title, back link, image grid, and the tv_CommentInfo_Good marker shown
     * when isWonderful is 1.
     */
    class TopHolder {
        @Bind(R.id.newcomment_user_photo)
        NewUIRoundImageView userPhoto;
        @Bind(R.id.text_newcomment_author)
        TextView userName;
        @Bind(R.id.text_newcomment_time)
        TextView time;
        @Bind(R.id.newcomment_great_count)
        TextView commentTime;
        @Bind(R.id.comment_prise_fl)
        FrameLayout priseBtn;
        @Bind(R.id.newcomment_great_image)
        ImageView greatView;
        @Bind(R.id.newcomment_great_cancle_image)
        ImageView greatCancleView;
        @Bind(R.id.text_newcomment_content)
        TextView commentContent;
        @Bind(R.id.dianzan_tv)
        TextView newDianzan;
        @Bind(R.id.more_jubao)
        View jubaoBtn;
        @Bind(R.id.text_reply)
        TypefaceTextView text_reply;
        @Bind(R.id.news_content_img)
        ImageView newsImg;
        @Bind(R.id.news_content_title)
        TextView newsTitle;
        @Bind(R.id.back_to_article)
        View backToArticle;
        @Bind(R.id.comment_img_grid)
        NoScrollGridView imgGrid;
        @Bind(R.id.tv_CommentInfo_Good)
        TypefaceTextView tv_CommentInfo_Good;
        TopHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sends one praise for a comment on a background thread, then updates the row's views on the
     * main thread; each instance is created and executed from a single praise tap.
     */
    class PraiseTask extends AsyncTask<Void, Void, Map<String, String>> {
        private Comment comment;
        private TextView countView;
        private ImageView greatView;
        private ImageView greatCancleView;
        private TextView dianzanView;

        public PraiseTask(Comment comment, final TextView countView, final ImageView greatView, final ImageView greatCancleView, TextView dianzanView) {
            this.comment = comment;
            this.countView = countView;
            this.greatView = greatView;
            this.greatCancleView = greatCancleView;
            this.dianzanView = dianzanView;
        }

        @Override
        protected Map<String, String> doInBackground(Void... voids) {
            // userID is sent as "0" when loadAccount returns null.
            String uid = "0";
            Account account = ((CommentBaseActivity) activity).loadAccount();
            if (account != null) {
                uid = account.getMember().getUserid();
            }
            ArrayList<NameValuePair> params = new ArrayList<>();
            // The request carries the comment's id rather than the commentId the report screen
            // uses, plus type and eventType of 1, the user id, the device androidId and
            // BaseApp.mode as siteID.
            String commentId = "" + comment.getId();
            params.add(new BasicNameValuePair("id", commentId));
            params.add(new BasicNameValuePair("type", "1"));
            params.add(new BasicNameValuePair("eventType", "1"));
            params.add(new BasicNameValuePair("userID", uid));
            String androidId = application.androidId;
            params.add(new BasicNameValuePair("userOtherID", androidId));
            params.add(new BasicNameValuePair("siteID", String.valueOf(BaseApp.mode)));
            // Runs off the main thread; the returned map is read in onPostExecute for its success
            // entry.
            return HttpHelper.post(application.apiAddress, params);
        }

        @Override
        protected void onPostExecute(final Map<String, String> dataMap) {
            // Only the string "true" under success counts; any other value shows the failure toast
            // and changes neither the comment nor the views.
            if (dataMap.get("success").equals("true")) {
                // The count is raised on the Comment object itself, which is the same object held
                // by comments or articleComment. For example, 4 becomes 5 both in that object and
                // in the count text.
                int countPraise = comment.getCountPraise();
                comment.setCountPraise(countPraise + 1);
                // View updates need a count view, but the praise record is saved either way.
                if (countView != null) {
                    greatView.setVisibility(View.GONE);
                    greatCancleView.setVisibility(View.VISIBLE);
                    dianzanView.setVisibility(View.VISIBLE);
                    dianzanView.startAnimation(dianzanAnimation);
                    // Hides the praise text again one second after its animation starts.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dianzanView.setVisibility(View.GONE);
                        }
                    }, 1000);
                    countView.setText("" + (countPraise + 1));
                }
                // Saving the updated comment makes later binds show it as praised, and lets row 0
                // show this saved count.
                praiseStore.savePraise(comment);
            } else {
                Toast.makeText(activity, "操作失敗！請稍後重試", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
