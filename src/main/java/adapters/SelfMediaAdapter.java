/*
 * Wraps an article list adapter built from the same activity, news rows and column, and forwards
 * count, item and view to it, so the rows look just as in an ordinary article list.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The list of a self-media column (style 220): its articles, one row each.
 */
public class SelfMediaAdapter extends BaseAdapter {
    private final ArticleListAdapter articles;

    public SelfMediaAdapter(Activity activity, ArrayList<HashMap<String, String>> newsList, Column column) {
        this.articles = new ArticleListAdapter(activity, newsList, column);
    }

    @Override
    public int getCount() {
        return articles.getCount();
    }

    @Override
    public Object getItem(int position) {
        return articles.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position and is not taken from the wrapped adapter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return articles.getView(position, convertView, parent);
    }
}
