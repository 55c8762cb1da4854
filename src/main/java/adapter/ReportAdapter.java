/*
 * Shows ReportListBean reasons as CheckedTextView rows built in code. Each row's tick mirrors its
 * bean's isCheck, so a choice changes when the beans change and the list is refreshed, not when
 * the row is touched.
 */
package adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.galvovex.product.newsdetail.bean.ReportListBean;

import java.util.List;

/**
 * The report reasons as rows with a tick for the chosen one.
 */
public class ReportAdapter extends BaseAdapter {
    private final List<ReportListBean> reasons;
    private final Context context;

    public ReportAdapter(List<ReportListBean> reasons, Context context) {
        this.reasons = reasons;
        this.context = context;
    }

    @Override
    public int getCount() {
        return reasons == null ? 0 : reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on recycled rows being CheckedTextViews this adapter built.
        CheckedTextView row = (CheckedTextView) convertView;
        if (row == null) {
            row = new CheckedTextView(context);
            // Converts 14dp to pixels for the padding, for example 28px at density 2.0.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setTextSize(16);
            TypedValue check = new TypedValue();
            // Uses the theme's multiple-choice indicator as the check mark; if the theme does not
            // resolve it, the row has no check drawable.
            if (context.getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, check, true)) {
                row.setCheckMarkDrawable(check.resourceId);
            }
        }
        ReportListBean reason = reasons.get(position);
        row.setText(reason.getContent());
        // The checked state is set on every bind so a recycled row does not keep the previous
        // reason's tick.
        row.setChecked(reason.isCheck());
        return row;
    }
}
