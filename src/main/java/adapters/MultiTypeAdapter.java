package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.bean.LiveNotivceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import utils.NewsListView;
import views.ColumnListView;

/**
 * A column list of several kinds of rows. The articles come from its ArticleListAdapter
 * (getArticleAdapter); sub-columns, secondary data, inserted modules and live notices are kept
 * for the rows that show them.
 */
public class MultiTypeAdapter extends BaseAdapter {
    private final ArticleListAdapter articleAdapter;
    private final NewsListView listView;
    private final ColumnListView columnListView;
    private ArrayList<Column> columns = new ArrayList<>();
    private ArrayList<HashMap<String, String>> secondaryData;
    private List<InsertModuleBean> insertModules;
    private List<LiveNotivceModel> liveNoticeList;

    public MultiTypeAdapter(Activity activity, ArrayList<HashMap<String, String>> newsList, Column column, NewsListView listView,
                            ArrayList<HashMap<String, String>> secondaryData, ColumnListView columnListView) {
        this.articleAdapter = new ArticleListAdapter(activity, newsList, column);
        this.listView = listView;
        this.secondaryData = secondaryData;
        this.columnListView = columnListView;
    }

    public BaseAdapter getArticleAdapter() {
        return articleAdapter;
    }

    public void updateColumns(ArrayList<Column> columns) {
        this.columns = columns;
    }

    public void setSecondaryData(ArrayList<HashMap<String, String>> secondaryData) {
        this.secondaryData = secondaryData;
    }

    public void setInsertModules(List<InsertModuleBean> insertModules) {
        this.insertModules = insertModules;
    }

    public void setLiveNoticeList(List<LiveNotivceModel> liveNoticeList) {
        this.liveNoticeList = liveNoticeList;
    }

    @Override
    public void notifyDataSetChanged() {
        articleAdapter.notifyDataSetChanged();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return articleAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return articleAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return articleAdapter.getView(position, convertView, parent);
    }
}
