package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.galvovex.product.newsdetail.bean.FocusData;
import com.galvovex.reader.common.ArticleRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import helper.MapUtil;
import utils.NewsListView;

/**
 * The articles of a column, one row each (title, source and time); a tap opens the article on the
 * screen for its type (ArticleRouter). With top mode on, the article topFileId is marked
 * as the top one.
 */
public class ArticleListAdapter extends BaseAdapter {
    private final Activity activity;
    private ArrayList<HashMap<String, String>> data;
    private Column column;
    private Integer topFileId = 0;
    private boolean topEnabled = false;
    private boolean subscriptionMode = false;

    private boolean authorPage = false;
    private FocusData focusData;
    private NewsListView listView;

    /** The articles of an author's page (columnId, columnName and type are not used there). */
    public ArticleListAdapter(Activity activity, ArrayList<HashMap<String, String>> data, int columnId, String columnName,
                              int type, Column column, NewsListView listView) {
        this(activity, data, column);
        this.listView = listView;
    }

    /** The articles of a local column list (columnId, columnName, topCount, index and style are not used there). */
    public ArticleListAdapter(Activity activity, ArrayList<HashMap<String, String>> data, int columnId, String columnName,
                              int topCount, int index, int style, Column column, NewsListView listView) {
        this(activity, data, columnId, columnName, style, column, listView);
    }

    public ArticleListAdapter(Activity activity, ArrayList<HashMap<String, String>> data, Column column) {
        this.activity = activity;
        this.data = data;
        this.column = column;
    }

    public void setData(ArrayList<HashMap<String, String>> data, Column column) {
        this.data = data;
        this.column = column;
    }

    public void updateData(ArrayList<HashMap<String, String>> data, Column column) {
        setData(data, column);
    }

    public void setTopFileId(Integer topFileId) {
        this.topFileId = topFileId;
    }

    public void setTopEnabled(boolean topEnabled) {
        this.topEnabled = topEnabled;
    }

    /** A discovery column's page shows its rows as a subscription list does. */
    public void setDiscoveryMode(boolean discoveryMode) {
        setSubscriptionMode(discoveryMode);
    }

    public void setSubscriptionMode(boolean subscriptionMode) {
        this.subscriptionMode = subscriptionMode;
    }

    @Override
    public int getCount() {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.home_article_item, parent, false);
        }
        final HashMap<String, String> article = data.get(position);
        TextView title = convertView.findViewById(R.id.home_article_title);
        TextView info = convertView.findViewById(R.id.home_article_info);
        String text = article.get("title");
        if (topEnabled && topFileId != null && topFileId != 0 && MapUtil.getInt(article, "fileId") == topFileId) {
            text = activity.getString(R.string.home_article_top) + " " + text;
        }
        title.setText(text);
        String source = article.get("source");
        String time = article.get("publishTime");
        info.setText((source == null ? "" : source) + (subscriptionMode || time == null ? "" : "  " + time));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleRouter.open(activity, article, column != null ? column.getColumnId() : 0);
            }
        });
        return convertView;
    }

    public void setData(ArrayList<HashMap<String, String>> data) {
        this.data = data;
    }

    /** Whether the list is an author's page. */
    public void setAuthorPage(boolean authorPage) {
        this.authorPage = authorPage;
    }

    /** The author of an author's page. */
    public void setFocusData(FocusData focusData) {
        this.focusData = focusData;
    }

    /** Opens a campaign article (/app/activityDetail with its fileId as theNewsID). */
    public static void openActivity(Context context, Map<String, String> item) {
        ARouter.getInstance().build("/app/activityDetail").withInt("theNewsID", MapUtil.getInt(item, "fileId")).navigation(context);
    }

    public static void openPage(Context context, Map<String, String> item) {
        openActivity(context, item);
    }

    /** Opens a campaign whose page is a link (activityOpt "2") in the link screen. */
    public static void openActivityLink(Context context, Map<String, String> item) {
        String url = MapUtil.getString(item, "url");
        if (url.length() == 0) {
            url = MapUtil.getString(item, "contentUrl");
        }
        ARouter.getInstance().build("/app/linkWebView").withString("URL", url)
                .withString("title", MapUtil.getString(item, "title")).navigation(context);
    }

    public static void openSpecialPage(Context context, Map<String, String> item) {
        openActivityLink(context, item);
    }

    /** The picture of a list item: its first of picBig, picMiddle, picSmall, pic1 that is set, else "". */
    public static String getImageUrl(HashMap<String, String> item) {
        for (String key : new String[]{"picBig", "picMiddle", "picSmall", "pic1"}) {
            String url = MapUtil.getString(item, key);
            if (!url.isEmpty()) {
                return url;
            }
        }
        return "";
    }
}
