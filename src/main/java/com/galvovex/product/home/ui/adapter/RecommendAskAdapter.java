/*
 * Shows recommended questions in a RecyclerView, each with the answerer's picture and name, the
 * question title and a follow button, optionally followed by one show-more cell. The adapter
 * registers itself on the default EventBus in its constructor, and a RecAskDataRefreash event
 * rebinds every row so that follow state from TopicFollowManager is drawn again. Registration is
 * dropped and taken again as the RecyclerView leaves and rejoins the window, and dropped when the
 * adapter is detached. Follow taps go through a QuestionListPresenter, or open the login screen
 * while BaseApp is not initialized.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.ui.QuestionDetailActivity;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.FollowButton;

import image.ImageLoader;

import utils.ColumnUtils;
import utils.DeviceUtils;
import utils.NewsListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import presenters.QuestionListPresenter;
import presenters.TopicFollowManager;

public class RecommendAskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<QuestionListBean> questions = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private NewsListView callback;
    private InsertModuleBean moduleBean;
    private String userId;

    private QuestionListPresenter followHelper;

    public RecommendAskAdapter(Context context, ArrayList<QuestionListBean> questions, NewsListView callback, InsertModuleBean moduleBean) {
        // Registering here means events are received as soon as the adapter exists;
        // onDetachedFromRecyclerView holds the matching unregister.
        EventBus.getDefault().register(this);
        this.context = context;
        this.questions = questions;
        userId = DeviceUtils.getDeviceId(context);
        inflater = LayoutInflater.from(context);
        this.callback = callback;
        this.moduleBean = moduleBean;
        // One presenter is shared by every row's follow button; it is built with null view
        // arguments and is used here only for toggleFollow.
        followHelper = new QuestionListPresenter(null, null, ReaderApplication.getInstance(), false);
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the show-more cell when the module asks for it; moduleBean must not be
        // null, while a null questions list counts as empty.
        int out = questions == null ? 0 : questions.size();
        if (moduleBean.showMore()) {
            out++;
        }
        return out;
    }

    @Override
    public ColumnViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {

        // viewType is ignored, so every position, the show-more cell included, inflates the same
        // layout.
        return new ColumnViewHolder(inflater.inflate(R.layout.recommend_ask_item, parent,
                false));
    }

    static class ColumnViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.recommend_ask_item_image)
        NewUIRoundImageView userImageView;
        @Bind(R.id.recommend_ask_item_title)
        TextView userNameView;
        @Bind(R.id.recommend_ask_item_info)
        TextView userInfoView;
        @Bind(R.id.recommend_ask_item_layout)
        View layout;
        @Bind(R.id.question_follow_btn)
        FollowButton followButton;
        @Bind(R.id.show_more)
        View showMoreView;

        ColumnViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {

        ColumnViewHolder holder = (ColumnViewHolder) holder1;
        // Positions at or past the list size, or any position while the list is null, bind the
        // show-more cell.
        if (questions != null && position < questions.size()) {
            final QuestionListBean question = questions.get(position);
            if (question != null) {
                holder.layout.setVisibility(View.VISIBLE);
                holder.showMoreView.setVisibility(View.GONE);
                holder.userNameView.setText(question.getAnswerer());
                String url = question.getAnswererPicUrl();
                if (!StringUtils.isBlank(url)) {
                    ImageLoader.with(context)
                            .load(url)
                            .centerCrop()
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.content_view_bg_l)
                            .into(holder.userImageView);
                } else {
                    holder.userImageView.setImageResource(R.drawable.content_view_bg_l);
                }
                String info = question.getTitle();
                if (!StringUtils.isBlank(info)) {
                    holder.userInfoView.setText(info);
                } else {
                    // Setting an empty string for a blank title clears the text left from the
                    // question this recycled holder showed before.
                    holder.userInfoView.setText("");
                }

                // Follow state comes from TopicFollowManager, keyed by the file id as a string. State 2
                // shows followed and 0 shows not followed.
                if (TopicFollowManager.INSTANCE.isFollowed(question.getFileId() + "")) {
                    holder.followButton.setState(2);
                } else {
                    holder.followButton.setState(0);
                }
                holder.layout.setTag(question);
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuestionDetailActivity.start(context, question);
                    }
                });
                // The listener passes this row's follow button to toggleFollow together with the
                // question's file id and the current account.
                holder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Before BaseApp is initialized no follow request is made, and the login
                        // activity is started instead.
                        if (BaseApp.initialized) {
                            Account account = ReaderApplication.getInstance().getAccount();
                            followHelper.toggleFollow(question.getFileId(), account, holder.followButton);
                        } else {
                            Intent intent = new Intent(context, NewLoginActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        } else {
            // INVISIBLE, unlike GONE, keeps the space of the question layout in the show-more
            // cell.
            holder.layout.setVisibility(View.INVISIBLE);
            holder.showMoreView.setVisibility(View.VISIBLE);
            holder.showMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Column column = new Column();
                    column.setColumnName(moduleBean.name);
                    // Style 107 and the module name are all that the opened column carries.
                    column.setColumnStyle(107);
                    ColumnUtils.openColumn(context, column);
                }
            });
        }
    }

    @Subscribe
    public void onSubcribe(EventMessage.RecAskDataRefreash item) {
        // Rebinds every row, so each visible question rereads its follow state from
        // TopicFollowManager.
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The home list drops a module's list without replacing its adapter, so the bus is also
        // left when the list leaves the window, and joined again when it comes back.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The isRegistered check is needed because EventBus throws when a subscriber that
                // is already registered registers again, as it is right after the constructor ran.
                if (!EventBus.getDefault().isRegistered(RecommendAskAdapter.this)) {
                    EventBus.getDefault().register(RecommendAskAdapter.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(RecommendAskAdapter.this);
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Ends the subscription the constructor started once the adapter leaves its RecyclerView.
        EventBus.getDefault().unregister(this);
    }

}
