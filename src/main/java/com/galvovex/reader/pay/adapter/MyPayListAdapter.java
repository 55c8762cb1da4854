/*
 * Adapts a list of paid-comment entries to rows inflated from my_pay_list_item. It fills in the
 * title, comment, amount and time of each entry. The adapter keeps the list reference it is given
 * rather than copying it.
 */
package com.galvovex.reader.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.reader.R;
import com.galvovex.reader.pay.PayCommentBean;

import java.util.ArrayList;

/**
 * Rows of the paid-comment list: the article's title, the comment, the amount and the time.
 * Keeps the caller's list, so rows added to it show after notifyDataSetChanged.
 */
public class MyPayListAdapter extends BaseAdapter {
    private final ArrayList<PayCommentBean.ListBean> list;
    private final Context context;

    public MyPayListAdapter(ArrayList<PayCommentBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when none is recycled; a recycled row is reused as is.
            convertView = LayoutInflater.from(context).inflate(R.layout.my_pay_list_item, parent, false);
        }
        // All four fields are set on every call, so a recycled row never keeps text from its
        // previous entry.
        PayCommentBean.ListBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_my_pay_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_my_pay_content)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.tv_my_pay_amount)).setText(item.getAmount());
        ((TextView) convertView.findViewById(R.id.tv_my_pay_time)).setText(item.getCreateTime());
        return convertView;
    }
}
