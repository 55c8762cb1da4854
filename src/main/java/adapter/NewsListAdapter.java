/*
 * Shows InteractionBean items in home_article_item rows: the title, then getInfo's line, which
 * subclasses override to show something else. A tap routes through ARouter to /app/newsDetail,
 * with the item's fileId as news_id and the column's id as column_id. setData swaps the list
 * without notifying the view.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InteractionBean;

import java.util.List;

/**
 * The items of an interaction list, one row each (title, then getInfo's line); a tap opens the
 * item as an article (/app/newsDetail with news_id and column_id).
 */
public class NewsListAdapter extends BaseAdapter {
    protected final Context context;
    protected List<InteractionBean> data;
    protected final Column column;

    public NewsListAdapter(Context context, List<InteractionBean> data, Column column) {
        this.context = context;
        this.data = data;
        this.column = column;
    }

    public void setData(List<InteractionBean> data) {
        this.data = data;
    }

    /** The second line of a row: where it is from and when. */
    protected String getInfo(InteractionBean item) {
        // A null source or time becomes an empty string; for example, source "X" with a null time
        // gives "X  ".
        return (item.source == null ? "" : item.source) + "  " + (item.publishTime == null ? "" : item.publishTime);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled one to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_article_item, parent, false);
        }
        final InteractionBean item = data.get(position);
        ((TextView) convertView.findViewById(R.id.home_article_title)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.home_article_info)).setText(getInfo(item));
        // The listener is replaced on every bind so a recycled row opens the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no column, column_id is sent as 0.
                ARouter.getInstance().build("/app/newsDetail").withInt("news_id", item.fileId)
                        .withInt("column_id", column != null ? column.getColumnId() : 0).navigation(context);
            }
        });
        return convertView;
    }
}
