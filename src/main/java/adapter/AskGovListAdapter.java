/*
 * Binds each AskGovBean in items to a row of adapter_my_ask_gov_item, filling in the title, the
 * formatted creation time, the department and a reply-status label. setData only swaps the list
 * reference, so row count and contents follow the new list from the next getCount and getView on.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.bean.Column;

import java.util.ArrayList;

import util.StringUtils2;

/**
 * The rows of an ask-the-government list: the question's title, when it was asked, its
 * department and whether the government has replied. column is the list's column.
 */
public class AskGovListAdapter extends BaseAdapter {
    private final Activity activity;
    private ArrayList<AskGovBean> items;
    private final Column column;

    public AskGovListAdapter(Activity activity, ArrayList<AskGovBean> items, Column column) {
        this.activity = activity;
        this.items = items;
        this.column = column;
    }

    /**
     * No notifyDataSetChanged is called here, so the caller has to notify the list view after
     * swapping the list.
     */
    public void setData(ArrayList<AskGovBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must be non-null, because the count and every row read it directly.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A row is inflated only when the list view has no recycled one to pass in; parent is
        // given for layout params, but the row is not attached to it.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.adapter_my_ask_gov_item, parent, false);
        }
        // The reply label is chosen by comparing isAnswered with the string "1": that value gives
        // the replied label, and any other value, null included, gives the awaiting-reply label.
        AskGovBean bean = items.get(position);
        ((TextView) view.findViewById(R.id.ask_adapter_item_title)).setText(bean.title);
        ((TextView) view.findViewById(R.id.ask_adapter_time)).setText(StringUtils2.formatTime(bean.createTime));
        ((TextView) view.findViewById(R.id.ask_adapter_flag)).setText(bean.department);
        ((TextView) view.findViewById(R.id.collect_adapter_flag)).setText("1".equals(bean.isAnswered) ? "已回復" : "待回復");
        return view;
    }
}
