/*
 * Shows the user's own topic submissions as a list of rows with a title, a publish time and a
 * review-status badge, built on the shared BaseListFragment. The base class supplies the context,
 * the items list and the host. This fragment plugs in an adapter over that list, a
 * MyQuestionTalkPresenter, a white background and the empty-state icon and text. Tapping a row
 * opens the topic detail screen through the router's Flutter launcher, passing the topic ID and
 * whether that topic is currently followed.
 */
package com.galvovex.product.question.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.ui.fragments.BaseListFragment;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import java.util.List;

import presenter.BasePresenter;

import presenters.MyQuestionTalkPresenter;
import presenters.TopicFollowManager;

import util.StringUtils2;

public class MyQuestionTalkFragment extends BaseListFragment {

    private FrameLayout rootView;

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter keeps a reference to the base class's items list, not a copy of it, so rows
        // show whatever that list holds when the list view asks for them.
        return new MyTalkAdapter(context, items);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new MyQuestionTalkPresenter(context, this, host);
    }

    @Override
    public void setupBaseLayout(FrameLayout baseLayout) {
        this.rootView = baseLayout;
        baseLayout.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.nocontent;
    }

    @Override
    public String getEmptyText() {
        return "暫無內容";
    }

    public class MyTalkAdapter extends BaseAdapter {

        private Context context;
        private List<QuestionListBean> questions;

        public MyTalkAdapter(Context context, List<QuestionListBean> questions) {
            this.context = context;
            this.questions = questions;
        }

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public Object getItem(int position) {
            return questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Every call inflates and binds a new row without using convertView, so each row gets
            // its own holder, stored as the view's tag.
            View view = LayoutInflater.from(context).inflate(R.layout.my_question_talk_list_item, parent, false);
            MyQuestionTalkHolder holder = new MyQuestionTalkHolder(view);
            view.setTag(holder);
            holder.mMyQuestionTitle.setText(questions.get(position).getTitle());
            holder.mMyQuestionTime.setText(StringUtils2.formatTime(questions.get(position).getPubtime()));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picks the Flutter route: the grey variant when the application's ready flag
                    // is set, otherwise the normal topic detail route.
                    String initial_route = "topic_detail";
                    if (ReaderApplication.getInstance().ready) {
                        initial_route = "topic_detail_grey";
                    }
                    // The file ID is turned into a string by concatenation. The follow state is
                    // read from TopicFollowManager at tap time, not when the row was drawn, so it
                    // includes follow changes made since then.
                    ARouter.getInstance().build("/flutter/launcher")
                            .withString("initial_route", initial_route)
                            .withString("topicID", questions.get(position).getFileId() + "")
                            .withBoolean("isSub", TopicFollowManager.INSTANCE.isFollowed(questions.get(position).getFileId() + ""))
                            .navigation(getActivity());
                }
            });
            // Status codes map to badges: "0" is pending review in orange, "1" is approved in the
            // theme colour, and "2" is rejected in the pub-time grey. Any other value, including
            // null, leaves the badge text and styling as inflated.
            if ("0".equals(questions.get(position).getStatus())) {
                holder.mMyQuestionStatus.setText("待審核");
                holder.mMyQuestionStatus.setTextColor(context.getResources().getColor(R.color.orgcolor));
                holder.mMyQuestionStatus.setBackgroundResource(R.drawable.living_detail_stroke_ask);

            } else if ("1".equals(questions.get(position).getStatus())) {
                holder.mMyQuestionStatus.setTextColor(context.getResources().getColor(R.color.theme_color));
                holder.mMyQuestionStatus.setBackgroundResource(R.drawable.living_detail_stroke_bg_selected);
                holder.mMyQuestionStatus.setText("已審核");
            } else if ("2".equals(questions.get(position).getStatus())) {
                holder.mMyQuestionStatus.setText("不通過");
                holder.mMyQuestionStatus.setTextColor(context.getResources().getColor(R.color.newslist_pubtime));
                holder.mMyQuestionStatus.setBackgroundResource(R.drawable.living_detail_stroke_bg);
            }
            return view;
        }

        /**
         * Holds the three row views. Constructing it fills its fields through the generated
         * ViewBinder.
         */
        class MyQuestionTalkHolder {

            @Bind(R.id.my_question_common_item_title)
            TypefaceTextViewInCircle mMyQuestionTitle;
            @Bind(R.id.my_question_common_item_time)
            TypefaceTextViewInCircle mMyQuestionTime;
            @Bind(R.id.my_question_common_item_status)
            TypefaceTextViewInCircle mMyQuestionStatus;

            MyQuestionTalkHolder(View view) {
                ButterKnife.bind(this, view); // view绑定
            }
        }

    }

}
