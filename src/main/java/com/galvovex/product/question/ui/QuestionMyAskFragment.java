/*
 * Shows the current user's asked questions as a list, with one row for each entry in
 * BaseListFragment's items list. createAdapter hands the fragment's context and items to
 * MyAskAdapter, and createPresenter builds a QuestionMyAskPresenter with the context, this
 * fragment and catId, so the adapter and the presenter both work on state kept by the base class.
 * For each row, getView inflates a new layout and binds a ViewHolder through ButterKnife. It shows
 * the question as voice or text depending on its content type, then sets the time and the answer
 * status. Tapping a row routes to the answer detail page.
 */
package com.galvovex.product.question.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.product.R;
import com.galvovex.product.memberCenter.ui.fragments.BaseListFragment;
import com.galvovex.product.question.bean.QuestionAnwserBean;
import com.galvovex.product.widget.VoicePlayerImageView;

import presenter.BasePresenter;
import util.StringUtils2;

import java.util.List;

import question.QuestionMyAskPresenter;

public class QuestionMyAskFragment extends BaseListFragment {
    public class MyAskAdapter extends BaseAdapter {

        private Context context;
        private List<QuestionAnwserBean.MyAskResultBean.ListBean> items;

        /**
         * Stores the given list reference itself rather than a copy, so rows always read whatever
         * that list holds when getView runs.
         */
        public MyAskAdapter(Context context, List<QuestionAnwserBean.MyAskResultBean.ListBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows instead of failing.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position; getView reads entries straight from items instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            //加载布局对象
            view = LayoutInflater.from(context).inflate(R.layout.my_question_answer_list_item, parent, false);
            // The recycled view passed in is not reused: each call inflates and binds a fresh row,
            // so nothing from a previous position carries over.
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
            // Only the row at position 0 shows the hold line; the other rows keep the visibility
            // the layout gives it.
            if (position == 0) {
                holder.mFirstHoldLine.setVisibility(View.VISIBLE);
            }
            holder.mMyQuestionTitle.setText(items.get(position).getTopic());
            // Content type 1 shows the voice layout with its duration and hides the text; any
            // other value shows the question as text.
            if (items.get(position).getQuestionContentType() == 1) {
                holder.mMyQuestionAskVoiceLayout.setVisibility(View.VISIBLE);
                holder.mMyQuestionAskText.setVisibility(View.GONE);
                // The duration is followed by a double-prime mark, so a duration of 15 displays as
                // 15″.
                holder.mMyQuestionAskDuration.setText(items.get(position).getQuestionContentDuration() + "″");

                // Copied into a final local so the anonymous click listener can capture it;
                // tapping the voice layout passes the entry's question value to playVoice.
                final VoicePlayerImageView voiceView = holder.mMyQuestionAskVoice;
                holder.mMyQuestionAskVoiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        voiceView.playVoice(items.get(position).getQuestion());
                    }
                });
            } else {
                holder.mMyQuestionAskVoiceLayout.setVisibility(View.GONE);
                holder.mMyQuestionAskText.setVisibility(View.VISIBLE);
                holder.mMyQuestionAskText.setText(items.get(position).getQuestion());
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the answer detail route with the entry's file id converted to a
                    // String, plus the topic creator and the title read at tap time.
                    ARouter.getInstance().build("/app/answer_detail")
                            .withString("fileId", "" + items.get(position).getFileId())
                            .withString("topicCreator", items.get(position).getSubjectUserID())
                            .withString("topicTitle", items.get(position).getTopic())
                            .navigation();
                }
            });

            holder.mMyQuestionTime.setText(StringUtils2.formatTime(items.get(position).getTime()));

            holder.mMyQuestionStatus.setVisibility(View.VISIBLE);
            // An answer status of 1 marks the question as replied (已回復) in the theme color with
            // the selected stroke. Any other value shows it as awaiting reply (待回復) in orgcolor
            // with a different stroke background.
            if (1 == items.get(position).getAnswerStatus()) {
                holder.mMyQuestionStatus.setText("已回復");
                holder.mMyQuestionStatus.setTextColor(context.getResources().getColor(R.color.theme_color));
                holder.mMyQuestionStatus.setBackground(context.getResources().getDrawable(R.drawable.living_detail_stroke_bg_selected));
            } else {
                holder.mMyQuestionStatus.setText("待回復");
                holder.mMyQuestionStatus.setTextColor(context.getResources().getColor(R.color.orgcolor));
                holder.mMyQuestionStatus.setBackgroundResource(R.drawable.living_detail_stroke_ask);
            }

            return view;
        }

        class ViewHolder {
            @Bind(R.id.my_question_common_item_title)
            TextView mMyQuestionTitle;
            @Bind(R.id.my_question_common_item_status)
            TextView mMyQuestionStatus;
            @Bind(R.id.first_hold_line)
            View mFirstHoldLine;
            @Bind(R.id.my_question_common_item_ask_text)
            TextView mMyQuestionAskText;
            @Bind(R.id.my_question_common_item_ask_voice)
            VoicePlayerImageView mMyQuestionAskVoice;
            @Bind(R.id.my_question_common_item_ask_duration)
            TextView mMyQuestionAskDuration;
            @Bind(R.id.my_question_common_item_ask_voice_layout)
            RelativeLayout mMyQuestionAskVoiceLayout;
            @Bind(R.id.my_question_common_item_answer_text)
            TextView mMyQuestionAnswerText;
            @Bind(R.id.my_question_common_item_answer_voice)
            VoicePlayerImageView mMyQuestionAnswerVoice;
            @Bind(R.id.my_question_common_item_answer_duration)
            TextView mMyQuestionAnswerDuration;
            @Bind(R.id.my_question_common_item_answer_voice_layout)
            RelativeLayout mMyQuestionAnswerVoiceLayout;
            @Bind(R.id.my_question_common_item_time)
            TextView mMyQuestionTime;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter and the fragment share the same items list object.
        return new MyAskAdapter(this.context, this.items);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new QuestionMyAskPresenter(context, this, catId);
    }

    @Override
    public void setupBaseLayout(FrameLayout layout) {
        layout.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.nocontent;
    }

    @Override
    public String getEmptyText() {
        // Empty-state text, meaning "no content yet"; it pairs with the nocontent icon above.
        return "暫無內容";
    }
}
