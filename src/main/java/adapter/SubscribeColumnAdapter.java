/*
 * Builds the subscription list's rows from a map of article lists keyed by column or account id.
 * setColumnArticles filters the followed columns, then the followed accounts, down to those that
 * have an entry in the map. getView then draws each kept row as its name plus one text line per
 * article. The map and the row list are shared state, so setColumnArticles must run before the
 * list draws, and getView can only look up the ids that it kept.
 */
package adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.reader.common.ArticleRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import utils.NewsListView;

/**
 * The subscription home's rows: each followed column (app.subscribeColumns) and self-media account
 * (app.selfMediaList) that has articles, by name, with its latest articles under it. A tap on an
 * account's name reports action 1 with the account as the view's tag; a tap on an article opens it.
 */
public class SubscribeColumnAdapter extends BaseAdapter {
    private final Context context;
    private final ReaderApplication app;
    private final int attId;
    private final Column column;
    private final NewsListView listView;
    /**
     * Mixed list of Column and XYSelfMediaBean.XYEntity objects; getView separates them with
     * instanceof and casts anything that is not a Column to an account.
     */
    private final ArrayList<Object> rows = new ArrayList<>();
    private HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles = new HashMap<>();
    private ArrayList<InsertModuleBean> insertModules;

    public SubscribeColumnAdapter(Context context, ReaderApplication app, int attId, Column column, NewsListView listView) {
        this.context = context;
        this.app = app;
        this.attId = attId;
        this.column = column;
        this.listView = listView;
    }

    public void setColumnArticles(HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles) {
        // A null map is replaced by an empty one so later containsKey and get calls never see
        // null; the rows are rebuilt from scratch, columns first and accounts after, each in its
        // followed list's order.
        this.columnArticles = columnArticles == null ? new HashMap<Integer, ArrayList<HashMap<String, String>>>() : columnArticles;
        rows.clear();
        for (Column c : followedColumns()) {
            if (this.columnArticles.containsKey(c.getColumnId())) rows.add(c);
        }
        for (XYSelfMediaBean.XYEntity e : followedAccounts()) {
            // An account id that is not a number maps to -1 through idOf, so such an account is
            // kept only when the map has a -1 entry.
            if (this.columnArticles.containsKey(idOf(e))) rows.add(e);
        }
    }

    /** The followed columns the rows are made of. */
    protected List<Column> followedColumns() {
        return app.subscribeColumns;
    }

    /** The followed self-media accounts the rows are made of. */
    protected List<XYSelfMediaBean.XYEntity> followedAccounts() {
        return app.selfMediaList;
    }

    public void setInsertModules(ArrayList<InsertModuleBean> insertModules) {
        this.insertModules = insertModules;
    }

    /**
     * Turns the account's string id into the int key used in columnArticles; for example "12"
     * gives 12 and "x1" gives -1.
     */
    private static int idOf(XYSelfMediaBean.XYEntity entity) {
        try {
            return Integer.parseInt(entity.getXyID());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing convertView, because titles are
        // appended to articlesLayout below and a reused row would still hold the previous row's
        // titles.
        View view = View.inflate(context, R.layout.subscribe_column_item, null);
        TextView name = view.findViewById(R.id.subscribe_column_item_name);
        LinearLayout articlesLayout = view.findViewById(R.id.subscribe_column_item_articles);
        Object row = rows.get(position);
        final int id;
        if (row instanceof Column) {
            id = ((Column) row).getColumnId();
            name.setText(((Column) row).getColumnName());
        } else {
            id = idOf((XYSelfMediaBean.XYEntity) row);
            name.setText(((XYSelfMediaBean.XYEntity) row).getTopic());
            // Only account rows get a tag and a click on the name; column rows leave the name
            // without either.
            name.setTag(row);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onItemAction(1, position, v);
                }
            });
        }
        // The lookup finds a list here because setColumnArticles kept only rows whose id the map
        // contains; the same id goes to ArticleRouter with each tapped article.
        for (final HashMap<String, String> article : columnArticles.get(id)) {
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setTextColor(context.getResources().getColor(R.color.text_color_333));
            // 6dp of vertical padding converted to pixels for this screen, for example 12px at
            // density 2.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
            title.setPadding(0, padding, 0, padding);
            title.setText(article.get("title"));
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleRouter.openArticle(context, article, id);
                }
            });
            articlesLayout.addView(title);
        }
        return view;
    }
}
