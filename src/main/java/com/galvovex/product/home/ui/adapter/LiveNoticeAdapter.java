/*
 * Shows live-stream notices through a BaseAdapter, one row per LiveNotivceModel with its title,
 * formatted start time and a label for its live type. getView reuses a recycled row when that row
 * carries a ViewHolder tag and otherwise inflates a new one, so the tag is what links a row to its
 * bound views.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.home.bean.LiveNotivceModel;

import utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveNoticeAdapter extends BaseAdapter {

    Context context;
    private List<LiveNotivceModel> notices = new ArrayList<>();
    private LayoutInflater inflater;

    public LiveNoticeAdapter(Context context, List<LiveNotivceModel> notices){
        this.context = context;
        // The given list replaces the initial empty one and must not be null, since getCount and
        // getView call it directly.
        this.notices = notices;
        //LayoutInflater.from() 的效果和使用 context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) 是一样的。
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the notice when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row without a tag is handled like a missing row and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.adapter_live_notice_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        LiveNotivceModel notivceModel = notices.get(position);
        holder.mTitle.setText(notivceModel.getTitle());
        holder.mTime.setText(TimeUtil.format(notivceModel.getStartTime()));
        int status = notivceModel.getType();
        // Type 1 switches to the video label; 0 and any other value keep this picture-and-text
        // label.
        String val = "圖文直播";
        if(status==0){

        }else if(status==1){
            val = "視頻直播";
        }
        holder.mStatus.setText(val);

        return convertView;
    }

    /**
     * Butter Knife fills the three text views from the row view when bind runs in the constructor.
     */
    public class ViewHolder {

        @Bind(R.id.title)
        TextView mTitle;
        @Bind(R.id.time)
        TextView mTime;
        @Bind(R.id.status)
        TextView mStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
