/*
 * Binds question-and-answer beans to RecyclerView rows. Each row is inflated from one item layout,
 * and its four text views are looked up once in the holder. On each bind they are filled from the
 * bean at that position, and the answer view is hidden while the bean has no answer text.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.product.R;
import com.galvovex.product.question.bean.QuestionAnwserBean;

import java.util.List;

/**
 * The asks put to a question (QAListFragment): who asked, the question, when, and the answer
 * under it once there is one. uid is the viewing member ("0" without one); discussClosed is the
 * question's closed flag.
 */
public class QuestionAnswerAdapter extends RecyclerView.Adapter<QuestionAnswerAdapter.ViewHolder> {
    private final Context context;
    private final List<QuestionAnwserBean> items;
    private final String uid;
    private final int discussClosed;

    public QuestionAnswerAdapter(Context context, List<QuestionAnwserBean> items, String uid, int discussClosed) {
        this.context = context;
        this.items = items;
        this.uid = uid;
        this.discussClosed = discussClosed;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself while still using
        // the parent's layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.question_answer_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes items directly, and getItemCount reads the same list, so changes to the
        // list must be reported to the adapter.
        QuestionAnwserBean bean = items.get(position);
        holder.askName.setText(bean.getUserName());
        holder.askContent.setText(bean.getQuestion());
        holder.askTime.setText(bean.getCreateTime());
        holder.answerContent.setText(bean.getAnswer());
        // TextUtils.isEmpty treats null and empty alike, so a question with no answer shows only
        // its ask lines. Visibility is set on every bind because a recycled holder keeps the
        // previous row's state.
        holder.answerContent.setVisibility(TextUtils.isEmpty(bean.getAnswer()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView askName;
        final TextView askContent;
        final TextView askTime;
        final TextView answerContent;

        /**
         * The views are found once per holder, so binding a row does no view lookups.
         */
        ViewHolder(View view) {
            super(view);
            askName = (TextView) view.findViewById(R.id.qa_ask_name);
            askContent = (TextView) view.findViewById(R.id.qa_ask_content);
            askTime = (TextView) view.findViewById(R.id.qa_ask_time);
            answerContent = (TextView) view.findViewById(R.id.qa_answer_content);
        }
    }
}
