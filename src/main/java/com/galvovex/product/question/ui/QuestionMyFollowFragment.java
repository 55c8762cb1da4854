/*
 * Lists the topics the user follows, with one row for each QuestionListBean in BaseListFragment's
 * items. getView recycles the view it receives and reads the QuestionViewHolder back from its tag.
 * It then fills in the title, the follower and question counts, the open or closed status, the
 * group and the answerer. Tapping a row opens the topic detail screen through the Flutter launcher
 * route, and passes whether TopicFollowManager reports the topic as followed.
 */
package com.galvovex.product.question.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.ui.fragments.BaseListFragment;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.widget.FollowButton;

import presenter.BasePresenter;

import java.util.List;

import question.QuestionMyFollowPresenter;
import presenters.TopicFollowManager;

public class QuestionMyFollowFragment extends BaseListFragment {
    public class MyQuestionAdapter extends BaseAdapter {

        protected Context context;
        protected List<QuestionListBean> items;

        public MyQuestionAdapter(Context context, List<QuestionListBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            QuestionViewHolder holder = null;
            // A new row is inflated and tagged with its holder only when there is no view to
            // recycle. Otherwise the holder stored in the tag is reused, which relies on every row
            // this adapter returns having been tagged here.
            if (view == null) {
                view = LayoutInflater.from(QuestionMyFollowFragment.this.context).inflate(R.layout.question_myfollow_list_item, parent, false);
                holder = new QuestionViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (QuestionViewHolder) view.getTag();
            }
            // Final so the click listener captures this position's bean. The listener is set again
            // on every call, so a recycled row never opens the topic of the entry it showed
            // before.
            final QuestionListBean bean = items.get(position);
            holder.titile.setText(bean.getTitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // greyMode on the application instance selects the topic_detail_grey route
                        // instead of topic_detail.
                        String initial_route = ReaderApplication.getInstance().greyMode ? "topic_detail_grey": "topic_detail";
                        // The topic id is passed as a String. isSub is looked up at tap time, so
                        // it reflects the follow state at that moment rather than when the row was
                        // drawn.
                        ARouter.getInstance().build("/flutter/launcher")
                                .withString("initial_route", initial_route)
                                .withString("topicID", bean.getFileId() + "")
                                .withBoolean("isSub", TopicFollowManager.INSTANCE.isFollowed(bean.getFileId() + ""))
                                .navigation(QuestionMyFollowFragment.this.context);
                }
            });
            holder.follow_count.setText(bean.getAttentions());
            holder.question_count.setText(bean.getQuestionCounts());
            // Closed questions show 已結束 (ended); open ones show 提問進行中 (questions in progress).
            if (bean.isQuestionClosed()) {
                holder.status.setText("已結束");
            } else {
                holder.status.setText("提問進行中");
            }
            holder.tag.setText(bean.getGroup());
            holder.userName.setText(bean.getAnswerer());
            return view;
        }

        class QuestionViewHolder {
            @Bind(R.id.question_follow_btn)
            FollowButton follow_btn;
            @Bind(R.id.question_status)
            TextView status;
            @Bind(R.id.question_tag)
            TextView tag;
            @Bind(R.id.question_title)
            TextView titile;
            @Bind(R.id.question_follow_count)
            TextView follow_count;
            @Bind(R.id.question_question_count)
            TextView question_count;
            @Bind(R.id.question_user)
            TextView userName;

            QuestionViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
    @Override
    protected BaseAdapter createAdapter() {
        // The adapter gets the fragment's own context and items list, so both read the same list.
        return new MyQuestionAdapter(this.context, this.items);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new QuestionMyFollowPresenter(context, this, catId);
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.nocontent;
    }

    @Override
    public String getEmptyText() {
        return "暫無內容";
    }
}
