/*
 * Feeds search results to a list view: each entry is a map of string fields, and each row shows
 * the title, the publish time passed through DateUtil.formatDate and a Chinese label chosen from
 * the numeric articleType. The list is held by reference rather than copied, so setNewsList or
 * another notify call is needed before edits to it show on screen. Rows are reused through a
 * ViewHolder stored as the view's tag, and ButterKnife fills that holder's text view fields.
 */
package com.galvovex.reader.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.reader.R;
import com.galvovex.reader.common.MapParamUtil;
import com.galvovex.reader.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchNewsAdapter extends BaseAdapter {

    /**上下文*/
    private Context context;
    /**新闻列表集合*/
    public  ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String, String>>();

    /**
     * 构造函数
     * */
    public SearchNewsAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        // Keeps the caller's list object itself, so later edits the caller makes to that list are
        // what getCount and getView read.
        this.newsList = data;
    }

    /**
     *
     * 方法作用 ：设置列表
     *
     * @param list 新闻列表
     * */
    public void setNewsList(ArrayList<HashMap<String, String>> list){
        this.newsList = list;
        notifyDataSetChanged();
    }

    /**
     * 获取list条目数量
     * */
    @Override
    public int getCount() {
        return newsList.size();
    }

    /**
     *
     * 方法作用 ：获取条目数据
     *
     * */
    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    /**
     *
     * 方法作用 ：获取条目id
     *
     * */
    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so an id does not follow its entry when the list
        // changes.
        return position;
    }

    /**
     *
     * 方法作用 ：获取条目视图
     *
     * @param position 条目位置
     * @param convertView 条目视图
     * @param parent 父视图
     *
     * */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A recycled view without a tag is reinflated too, so every row returned carries a
        // ViewHolder as its tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_listview_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HashMap<String, String> news = newsList.get(position);

        String title = MapParamUtil.getString(news, "title");
        String publishTime = MapParamUtil.getString(news, "publishTime");
        // The raw publishTime string is reformatted before display, while the title is shown
        // exactly as read.
        publishTime=DateUtil.formatDate(publishTime);

        viewHolder.newsItemTitle.setText(title);
        viewHolder.time.setText(publishTime);


        // Only these codes get a label. 5, 7, 8 and any other value clear it.
        int articleType = MapParamUtil.getInt(news, "articleType");
        // For example, an articleType of 2 shows 视频 and 99 shows 数字报.
        if(articleType == 0){
            viewHolder.tvArticleType.setText("图文");
        } else if(articleType == 1){
            viewHolder.tvArticleType.setText("图集");
        } else if(articleType == 2){
            viewHolder.tvArticleType.setText("视频");
        } else if(articleType == 3){
            viewHolder.tvArticleType.setText("专题");
        } else if(articleType == 4){
            viewHolder.tvArticleType.setText("链接");
        } else if(articleType == 6) {
            viewHolder.tvArticleType.setText("直播");
        } else if(articleType == 99) {
            viewHolder.tvArticleType.setText("数字报");
        } else {
            viewHolder.tvArticleType.setText("");
        }

        return convertView;
    }

    /***
     *
     * 条目控件持有者，由ButterKnife绑定
     *
     */
    static class ViewHolder {
        @Bind(R.id.news_item_title)
        TextView newsItemTitle;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.tv_article_type)
        TextView tvArticleType;

        /**
         * Binding runs once per inflated row; reused rows get their holder back from the tag
         * instead.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
