/*
 * Shows a list of AskGovBean entries on top of BaseListFragment. MyAskGovPresenter supplies the
 * data, and MyAskAdapter renders the inherited items list. Each row shows a title, a formatted
 * creation time, a public/private label and a status badge. Tapping a row clears the entry's
 * newDiscuss flag and opens NewsDetailActivity with the bean, the inherited column and article
 * type "101". The empty state uses its own icon and text.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.newsdetail.NewsDetailService;

import java.util.List;

import presenter.BaseListPresenter;
import presenter.MyAskGovPresenter;

import util.StringUtils2;

public class MyAskGovFragment extends BaseListFragment {

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.empty_ask;
    }

    @Override
    protected BaseListPresenter createPresenter() {
        return new MyAskGovPresenter(context, this, app);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter gets the inherited items reference, so getView reads whatever that list
        // holds when it runs.
        return new MyAskAdapter(context,items);
    }

    /**
     * An inner, non-static class, so it can read the fragment's context and column fields.
     */
    public class MyAskAdapter extends BaseAdapter{

        protected Context context;
        protected List<AskGovBean> items;

        public MyAskAdapter(Context context, List<AskGovBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list is shown as zero rows.
            return  items!=null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row view is inflated only when none is recycled. A recycled view reuses the
            // ViewHolder stored in its tag.
            if (view == null) {
                view = LayoutInflater.from(MyAskGovFragment.this.context).inflate(R.layout.adapter_my_ask_gov_item, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);

            }else {
                holder = (ViewHolder)view.getTag() ;
            }

            final AskGovBean bean = items.get(position);
            holder.mTitle.setText(bean.getTitle());
            holder.mTime.setText(StringUtils2.formatTime(bean.getCreateTime()));
            // isOpen equal to 1 shows the public label. Any other value shows the private label.
            holder.mIsOpenView.setText(bean.getIsOpen() == 1?"公開":"保密");

            // 0:待审核  1:不通过  2/3/4/6:待回复  5:已回复
            switch (Integer.parseInt(bean.getCurrentStatus())) {
                case 1:
                    holder.statusLine.setText("不通過");
                    holder.statusLine.setTextColor(context.getResources().getColor(R.color.newslist_pubtime));
                    holder.statusLine.setBackgroundResource(R.drawable.living_detail_stroke_bg);
                    break;
                case 2:
                case 3:
                case 4:
                case 6:
                    holder.statusLine.setText("待回復");
                    holder.statusLine.setTextColor(context.getResources().getColor(R.color.orgcolor));
                    holder.statusLine.setBackgroundResource(R.drawable.living_detail_stroke_ask);
                    break;
                case 0:     //待审核
                    holder.statusLine.setText("待審核");
                    holder.statusLine.setTextColor(context.getResources().getColor(R.color.orgcolor));
                    holder.statusLine.setBackgroundResource(R.drawable.living_detail_stroke_ask);
                    break;
                case 5:
                    if (bean.getEvaluation()==0) {
                        holder.statusLine.setText("已回復");
                    }else{
                        holder.statusLine.setText("已回復");
                    }
                    holder.statusLine.setTextColor(context.getResources().getColor(R.color.theme_color));
                    holder.statusLine.setBackgroundResource(R.drawable.living_detail_stroke_bg_selected);
                    break;
            }
            // The listener is set again on every bind so it captures the bean for the current
            // position. newDiscuss is cleared on that shared bean object before the detail screen
            // starts.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bean.newDiscuss = false ;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("askGovBean",bean);
                    bundle.putSerializable("column",column);
                    bundle.putString("articleType","101");
                    intent.putExtras(bundle);
                    intent.setClass(context,NewsDetailService.NewsDetailActivity.class);
                    context.startActivity(intent);
                }
            });
            return view;
        }

        class ViewHolder {

            @Bind(R.id.ask_adapter_item_title)
            TextView mTitle;
            @Bind(R.id.ask_adapter_time)
            TextView mTime;
            @Bind(R.id.ask_adapter_flag)
            TextView mIsOpenView;
            @Bind(R.id.collect_adapter_flag)
            TextView statusLine;


            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public String getEmptyText() {
        return "您還未發布提問哦";
    }
}
