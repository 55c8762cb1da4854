/*
 * Feeds an Android adapter view a list that can hold three kinds of row: an optional create entry,
 * an optional horizontal strip of question types, and one row per question. getCount,
 * getItemViewType and getView all use the same showHeader and hasTypes flags, so the extra rows
 * come first and question rows are shifted by one for each extra row that is shown. getView builds
 * or reuses a row for its type and binds title, follow state from TopicFollowManager, image
 * through Glide under the site's image setting, counts, column, author and time. Clicks lead to
 * follow toggling or login, the topic detail screen, the add-topic screen or login, and the column
 * list for a type. The adapter registers itself with EventBus when constructed and redraws all
 * rows when a RecAskDataRefreash event arrives.
 */
package com.galvovex.product.question.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.bean.QuestionTypeBean;
import com.galvovex.product.question.ui.QuestionColumnListActivity;
import com.galvovex.product.widget.FollowButton;

import util.StringUtils2;
import utils.TimeUtil;
import utils.ToastUtils;
import presenters.TopicFollowManager;
import contracts.TopicFollowCallback;
import common.AppConfig;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class QuestionAdapter extends BaseAdapter {

    /**
     * Held as the reference the caller passed in, so the caller's changes to this list appear
     * after the next notifyDataSetChanged.
     */
    List<QuestionListBean> questions;
    private Activity activity;
    private final TopicFollowCallback followHelper;
    private ReaderApplication application;
    /**
     * When true, a create-entry row is added ahead of all other rows. It starts false and changes
     * only through setShowHeader.
     */
    private boolean showHeader = false;
    /**
     * The constructor sets this only for a non-empty types list. setTypes sets it to true.
     */
    private boolean hasTypes;
    List<QuestionTypeBean> types;

    /**
     * Holds the adapter of the most recently built tag strip. It stays null until a type-0 row has
     * been created.
     */
    private RecyclerView.Adapter tagAdapter;

    public QuestionAdapter(Activity activity, List<QuestionListBean> questions, List<QuestionTypeBean> types, TopicFollowCallback followCallback) {
        // Registration is what lets onSubcribe receive refresh events.
        EventBus.getDefault().register(this);
        // The cast requires the activity's Application to be a ReaderApplication, otherwise it
        // throws ClassCastException.
        application = (ReaderApplication) activity.getApplication();
        this.followHelper = followCallback;
        this.activity = activity;
        this.questions = questions;
        this.types = types;
        if (this.types != null && this.types.size() > 0) {
            hasTypes = true;
        }
    }

    @Override
    public int getCount() {
        // Example: 10 questions, types present and header on give 10 + 1 + 1 = 12 rows.
        int count = 0;
        if (questions != null){
            count = questions.size();
        }
        if (hasTypes){
            count = count + 1;
        }
        if (showHeader) {
            count = count + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With the header on, position 0 is the create entry and the tag strip, when types exist,
        // follows at position 1. Otherwise position 0 is the tag strip when types exist.
        int type = 1;
        if (showHeader && position == 0) {
            type = 2;
        } else if (showHeader && hasTypes && position == 1 || (!showHeader && hasTypes && position == 0)) {
            type = 0;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Three kinds of row: 0 is the tag strip, 1 is a question and 2 is the create entry. Every
        // value from getItemViewType must stay below this count.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionViewHolder viewHolder = null;
        //是否有分类栏
        int referTempPosition = position;
        // Example with header and types on: position 2 gives referTempPosition 1 and realPostion
        // 0, so it shows the first question.
        if (hasTypes) {
            referTempPosition = referTempPosition - 1;
        }
        //是否有创建入口
        int realPostion = referTempPosition;
        if (showHeader) {
            realPostion = realPostion - 1;
        }

        int type = getItemViewType(position);
        // Views are recycled per type, so a non-null convertView already has the layout for this
        // type. Only question rows keep a holder in their tag.
        if (convertView == null) {
            switch (type) {
                case 0:
                    RecyclerView recyclerView = new RecyclerView(activity);
                    recyclerView.setHasFixedSize(true);
                    LinearLayoutManager llm = new LinearLayoutManager(activity);
                    //设置RecyclerView 布局
                    llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(llm);
                    //设置Adapter
                    tagAdapter = new TagAdapter();
                    recyclerView.setAdapter(tagAdapter);
                    convertView = recyclerView;
                    break;
                case 1:
                    convertView = LayoutInflater.from(activity).inflate(R.layout.question_list_item, parent, false);
                    viewHolder = new QuestionViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;
                case 2:
                    convertView = LayoutInflater.from(activity).inflate(R.layout.question_create_item, parent, false);
                    break;
            }
        } else {
            switch (type) {
                case 0:

                    break;
                case 1:
                    // The holder comes from the tag stored when this question row was first
                    // inflated.
                    viewHolder = (QuestionViewHolder) convertView.getTag();
                    break;
            }

        }

        switch (type) {
            case 0:
                break;
            case 1:

                //绑定数据
                final QuestionListBean questionListBean = questions.get(realPostion);
                String imageUrl = questionListBean.getFirstImageUrl();
                // A blank image URL hides both the image and the spacer bar above it. A present
                // URL shows both again, which a reused row needs.
                if (StringUtils.isBlank(imageUrl)) {
                    viewHolder.bar.setVisibility(View.GONE);
                    viewHolder.image.setVisibility(View.GONE);
                } else {
                    viewHolder.bar.setVisibility(View.VISIBLE);
                    viewHolder.image.setVisibility(View.VISIBLE);
                }
                viewHolder.titile.setText(questionListBean.getTitle());
                //关注状态
                if (TopicFollowManager.INSTANCE.isFollowed("" + questionListBean.getFileId())) {
                    viewHolder.follow_btn.setState(2);
                } else {
                    viewHolder.follow_btn.setState(0);
                }
                // viewHolder is assigned more than once in this method, so it cannot be captured
                // by the listener and lambda below. This final copy is captured instead.
                final QuestionViewHolder finalViewHolder = viewHolder;
                // The listener is set again on every bind, so a reused row acts on its current
                // question, not on the one it showed before.
                viewHolder.follow_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Before BaseApp is initialized a tap opens the login screen. After that
                        // it asks followHelper to toggle the follow with the current account and
                        // this row's button.
                        if (!BaseApp.initialized) {
                            Intent intent = new Intent(activity, NewLoginActivity.class);
                            activity.startActivity(intent);
                        } else {
                            Account account = application.getAccount();
                            followHelper.toggleFollow(questionListBean.getFileId(), account, finalViewHolder.follow_btn);
                        }
                    }
                });
                // With restrictImageLoading off, the URL always loads. With it on, the URL loads
                // only when imageLoadingAllowed is set, and otherwise the row shows a default
                // drawable followed by the placeholder drawable.
                if (!StringUtils.isBlank(imageUrl)) {
                    AppConfig config = application.siteAppConfig;
                    if (config.restrictImageLoading) {
                        if (config.imageLoadingAllowed) {
                            //网络图代替本地图占位符
                            Glide.with(activity)
                                    .load(imageUrl)
                                    .centerCrop()
                                    .crossFade()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.content_view_bg_l)
                                    .into(viewHolder.image);
                        } else {
                            //无图模式没有图显示占位图
                            viewHolder.image.setImageResource(R.drawable.list_image_default_header);
                            Glide.with(activity)
                                    .load(R.drawable.content_view_bg_l)
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.content_view_bg_l)
                                    .into(viewHolder.image);
                        }
                    } else {
                        Glide.with(activity)
                                .load(imageUrl)
                                .centerCrop()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.content_view_bg_l)
                                .into(viewHolder.image);
                    }
                }
                convertView.setOnClickListener(v -> openTopicDetail(finalViewHolder, questionListBean, v));

                // The fan count is cast to int before formatting, and a blank result falls back to
                // "0" ahead of the fixed suffix.
                String converFollow = StringUtils2.formatCount((int) questionListBean.getCountFan());
                if (StringUtils.isBlank(converFollow)) {
                    converFollow = "0";
                }
                String followText = converFollow + "人圍觀";
                viewHolder.follow_count.setText(followText);
                String group = questionListBean.getGroup();
                //栏目名称
                if (!StringUtils.isBlank(group)) {
                    // Names longer than 5 characters keep their first 4 and gain "...". Example:
                    // "ABCDEFG" (7) becomes "ABCD...", while a 5-character name is shown
                    // unchanged.
                    if (group.length() > 5) {
                        group = group.substring(0, 4) + "...";
                    }
                    viewHolder.tag.setVisibility(View.VISIBLE);
                    viewHolder.tag.setText(group);
                } else {
                    viewHolder.tag.setVisibility(View.GONE);
                }
                String author = questionListBean.getAnswerer();
                if (!StringUtils.isBlank(author)) {
                    // The author is shortened by the same 4-character rule and shown with a
                    // leading "@". A blank author hides the view.
                    if (author.length() > 5) {
                        author = author.substring(0, 4) + "...";
                    }
                    viewHolder.userName.setVisibility(View.VISIBLE);
                    viewHolder.userName.setText("@" + author);
                } else {
                    viewHolder.userName.setVisibility(View.GONE);
                }
                viewHolder.tv_content.setText(questionListBean.getContent());
                String time = TimeUtil.formatTime(questionListBean.getPubtime());
                viewHolder.time.setText(time);
                break;
            case 2:
                // The create-entry row opens the add-topic screen, or login, when tapped.
                convertView.setOnClickListener(v -> openAddTopic(v));
                break;
        }
        return convertView;
    }

    private void openTopicDetail(final QuestionViewHolder contentViewHolder, QuestionListBean questionListBean, View v) {
        // The helper is given this row's follow button before the detail screen opens.
        followHelper.setFollowButton(contentViewHolder.follow_btn);
        String initialRouteStr = "topic_detail";
        // When the application's ready flag is set, the "_grey" variant of the route is used.
        if (ReaderApplication.getInstance().ready) {
            initialRouteStr = "topic_detail_grey";
        }
        // isSub is read when the row is tapped, so the detail screen gets the follow state current
        // at that moment.
        boolean isSub = TopicFollowManager.INSTANCE.isFollowed("" + questionListBean.getFileId());
        ARouter.getInstance()
                .build("/flutter/launcher")
                .withString("initial_route", initialRouteStr)
                .withString("topicID", "" + questionListBean.getFileId())
                .withString("title", questionListBean.getTitle())
                .withBoolean("isSub", isSub)
                .navigation(activity);
    }

    private void openAddTopic(View v){
        Account account = ReaderApplication.getInstance().getAccount();
        // A user counts as logged in only when BaseApp is initialized, the account and its member
        // exist, and the member's userid is not blank. Otherwise the login route opens and a toast
        // is shown.
        if (BaseApp.initialized && account != null && account.getMember() != null && !StringUtils.isBlank(account.getMember().getUserid())) {
            String initialRouteStr = "add_topic";
            if (ReaderApplication.getInstance().ready) {
                initialRouteStr = "add_topic_grey";
            }
            ARouter.getInstance()
                    .build("/flutter/launcher")
                    .withString("initial_route", initialRouteStr)
                    .navigation(activity);
        } else {
            ARouter.getInstance().build("/app/login").navigation(activity);
            ToastUtils.show(activity, "請先登錄");
        }

    }

    public void setShowHeader(boolean showHeader) {
        // Only the flag is stored, so row counts and positions change when the list is next
        // refreshed with notifyDataSetChanged.
        this.showHeader = showHeader;
    }

    public void setTypes(List<QuestionTypeBean> types) {
        // TagAdapter reads this field each time it is queried, so notifying the current strip
        // makes it show the new list. The outer list's row count updates only on its own refresh.
        this.types = types;
        hasTypes = true;
        if (tagAdapter != null) {
            tagAdapter.notifyDataSetChanged();
        }
    }


    @Subscribe
    public void onSubcribe(EventMessage.RecAskDataRefreash recAskDataRefereash) {
        notifyDataSetChanged();
    }

    /**
     * Its fields are filled by the matching ViewBinder when the constructor calls
     * ButterKnife.bind.
     */
    class QuestionViewHolder {

        @Bind(R.id.question_follow_btn)
        FollowButton follow_btn;

        @Bind(R.id.question_image)
        ImageView image;

        @Bind(R.id.time)
        TextView time;

        @Bind(R.id.question_tag)
        TextView tag;

        @Bind(R.id.question_title)
        TextView titile;

        @Bind(R.id.question_follow_count)
        TextView follow_count;

        @Bind(R.id.news_item_content)
        TextView tv_content;

        @Bind(R.id.question_user)
        TextView userName;

        @Bind(R.id.news_item_image_title_space)
        View bar;

        QuestionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }

    /**
     * Reads the outer adapter's types field each time it is queried instead of keeping its own
     * copy.
     */
    class TagAdapter extends RecyclerView.Adapter<TagViewHolder> {

        @Override
        public int getItemCount() {
            return types.size();
        }

        @Override
        public void onBindViewHolder(TagViewHolder holder, int position) {

            holder.label.setText(types.get(position).getCatName());
            holder.label.setTag(position);
            // The click listener is set again on each bind so it always refers to the holder being
            // bound.
            holder.root.setOnClickListener(v -> openColumnList(holder, v));
        }

        private void openColumnList(TagViewHolder holder, View v) {
            // The position is read when the tap happens, so it matches the item the holder shows
            // at that time.
            int position = holder.getAdapterPosition();
            Intent intent = new Intent(activity,QuestionColumnListActivity.class);
            // The whole QuestionTypeBean is passed as an extra, which requires it to be
            // Serializable or Parcelable for this putExtra call to compile.
            intent.putExtra("type", types.get(position));
            activity.startActivity(intent);
        }

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is always 0 here because TagAdapter keeps the default getItemViewType,
            // despite the "position" text in the log.
            Log.i("QuestionAdapter", "onCreateViewHolder:position " + viewType);
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_tag_item, parent, false);
            return new TagViewHolder(root);
        }
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public View root;

        public TagViewHolder(View view) {
            super(view);
            // root is the whole item view and is the click target. label is the text view with id
            // q_tag inside it.
            root = view;
            label = (TextView) view.findViewById(R.id.q_tag);
        }
    }
}
