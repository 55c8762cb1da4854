/*
 * Wraps an ArticleListAdapter that it creates and places extra rows around its articles: an
 * optional leading row for the sub-columns and one row per inserted module, slotted in by each
 * module's position. rowAt is the single mapping from list position to row, and getCount, getItem,
 * getItemViewType and getView all go through it, so the count and the placement must agree.
 * Article rows are drawn by the inner adapter, while sub-column and module rows are built fresh in
 * each getView. The setters only store values; the caller then calls notifyDataSetChanged, which
 * refreshes the inner adapter too.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.bean.LiveNotivceModel;
import com.galvovex.product.home.bean.RecommendBean;
import com.galvovex.product.home.bean.VideoBean;
import com.galvovex.product.home.ui.PullHorizontalRefreshLayout;
import com.galvovex.product.home.ui.adapter.CustomSpecialAdapter;
import com.galvovex.product.home.ui.adapter.CustomVideoAdapter;
import com.galvovex.product.home.ui.adapter.HorizontalRecommendColumnAdapter;
import com.galvovex.product.home.ui.adapter.NewsVertacalAdapter;
import com.galvovex.product.home.ui.adapter.RecommendActivityAdapter;
import com.galvovex.product.home.ui.adapter.RecommendAskAdapter;
import com.galvovex.product.home.ui.adapter.RecommendColumnAdapter;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.view.ThirdColumnStyle2;
import com.galvovex.product.view.ThirdColumnStyle3;
import com.galvovex.reader.bean.ColumnConverter;
import com.galvovex.reader.bean.NewColumn;
import com.galvovex.reader.common.ArticleRouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import utils.ColumnUtils;
import utils.NewsListView;
import views.ColumnListView;

/**
 * A column list of several kinds of rows. The articles come from its ArticleListAdapter
 * (getArticleAdapter); sub-columns, secondary data, inserted modules and live notices are kept
 * for the rows that show them. The sub-columns (updateColumns) make the first row: a
 * ThirdColumnStyle3 under a 205 column, else a ThirdColumnStyle2. Each module (setInsertModules)
 * makes a row before the article at its position: its name over a strip of its items (data.list,
 * a JSON array), across for MODULE_STYLE_HORIZONTAL and down otherwise, through the adapter of its
 * type: recommended columns (RecommendColumnAdapter), campaigns (RecommendActivityAdapter), specials (CustomSpecialAdapter),
 * videos (CustomVideoAdapter: videoStyle 1 in vertical_video_item, a tap opens VerticalDetailVideoActivity; else in
 * custom_video_item, a tap opens the video article), questions (RecommendAskAdapter) and a column's articles
 * (HorizontalRecommendColumnAdapter across, NewsVertacalAdapter down; a tap opens the article).
 * Pulling a strip sideways past its end opens the module's column.
 */
public class MultiTypeAdapter extends BaseAdapter {
    private final ArticleListAdapter articleAdapter;
    private final NewsListView listView;
    private final ColumnListView columnListView;
    /**
     * Starts empty so no sub-column row shows; updateColumns may set null, which rowAt and
     * getCount treat like an empty list.
     */
    private ArrayList<Column> columns = new ArrayList<>();
    private ArrayList<HashMap<String, String>> secondaryData;
    private List<InsertModuleBean> insertModules;
    private List<LiveNotivceModel> liveNoticeList;
    private final Activity activity;
    private final Column column;

    /**
     * Row view types; the values 0 to 2 must stay below getViewTypeCount so the list can recycle
     * views by type.
     */
    private static final int ROW_ARTICLE = 0;
    private static final int ROW_COLUMNS = 1;
    private static final int ROW_MODULE = 2;

    public MultiTypeAdapter(Activity activity, ArrayList<HashMap<String, String>> newsList, Column column, NewsListView listView,
                            ArrayList<HashMap<String, String>> secondaryData, ColumnListView columnListView) {
        // The inner adapter holds the same newsList reference that was passed in, so changes to
        // that list show after a notify.
        this.articleAdapter = new ArticleListAdapter(activity, newsList, column);
        this.activity = activity;
        this.column = column;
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
        // The inner adapter is notified as well, so anything observing the adapter returned by
        // getArticleAdapter sees the change.
        articleAdapter.notifyDataSetChanged();
        super.notifyDataSetChanged();
    }

    /** The row at position: the sub-columns, a module, or the index of an article. */
    private Object rowAt(int position) {
        // A non-empty sub-column list takes position 0 and shifts every later row by one.
        if (columns != null && columns.size() > 0) {
            if (position == 0) {
                return columns;
            }
            position--;
        }
        int articles = articleAdapter.getCount();
        int shown = 0;
        // i runs up to and including the article count so modules placed after the last article
        // are reached; at each i the matching modules come first, in list order, then article i.
        for (int i = 0; i <= articles; i++) {
            if (insertModules != null) {
                for (InsertModuleBean module : insertModules) {
                    // A module's position is clamped to the range 0 to articles, so -2 gives 0
                    // (before the first article) and 9 with four articles gives 4 (after the
                    // last).
                    if (Math.min(Math.max(module.position, 0), articles) == i) {
                        if (shown++ == position) {
                            return module;
                        }
                    }
                }
            }
            // Example with sub-columns, two articles and one module at 1: position 0 is the
            // sub-columns, 1 is article 0, 2 is the module and 3 is article 1.
            if (i < articles && shown++ == position) {
                return i;
            }
        }
        // Reached only for a position at or beyond getCount.
        return null;
    }

    @Override
    public int getCount() {
        int count = articleAdapter.getCount();
        // Must count the same rows that rowAt places: one for non-empty sub-columns and one per
        // module, wherever its position clamps.
        if (columns != null && columns.size() > 0) {
            count++;
        }
        if (insertModules != null) {
            count += insertModules.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object row = rowAt(position);
        // Article rows return the article map from the inner adapter; other rows return the module
        // or the sub-column list itself.
        return row instanceof Integer ? articleAdapter.getItem((Integer) row) : row;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rowAt(position);
        // Anything that is neither an article index nor a module, including the sub-column list,
        // counts as ROW_COLUMNS.
        return row instanceof Integer ? ROW_ARTICLE : row instanceof InsertModuleBean ? ROW_MODULE : ROW_COLUMNS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rowAt(position);
        if (row instanceof Integer) {
            // convertView is passed on only for article rows; because view types are kept
            // separate, it is a view the inner adapter built.
            return articleAdapter.getView((Integer) row, convertView, parent);
        }
        if (row instanceof InsertModuleBean) {
            return moduleView((InsertModuleBean) row, parent);
        }
        // The sub-column row wraps a new ThirdColumnStyle view in a frame on each call, without
        // reusing convertView.
        FrameLayout frame = new FrameLayout(activity);
        if (column != null && column.getColumnStyleIndex() == 205) {
            frame.addView(new ThirdColumnStyle3(activity, columns));
        } else {
            frame.addView(new ThirdColumnStyle2(activity, columns));
        }
        return frame;
    }

    private View moduleView(final InsertModuleBean module, ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.home_module_item, parent, false);
        ((TextView) view.findViewById(R.id.home_module_name)).setText(module.name);
        RecyclerView list = view.findViewById(R.id.home_module_list);
        // across also chooses, for module types without their own adapter, between the horizontal
        // and vertical article adapters below, and decides whether the sideways pull is wired.
        boolean across = module.displayStyle == InsertModuleBean.MODULE_STYLE_HORIZONTAL;
        list.setLayoutManager(new LinearLayoutManager(activity, across ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        // Missing data or list falls back to an empty JSON array, so Gson returns an empty list
        // rather than null.
        String items = module.data == null || module.data.list == null ? "[]" : module.data.list;
        Gson gson = new Gson();
        // Each known module type parses the items into its own bean class; only types not matched
        // here fall through to the across check for a column's articles.
        if (module.type == InsertModuleBean.MODULE_TYPE_SUBCRIBE_COLUMN) {
            List<NewColumn> newColumns = gson.fromJson(items, new TypeToken<List<NewColumn>>() {
            }.getType());
            List<Column> moduleColumns = new ArrayList<>();
            // Each parsed NewColumn is converted to a Column, the type RecommendColumnAdapter
            // takes.
            for (NewColumn newColumn : newColumns) {
                moduleColumns.add(ColumnConverter.convert(newColumn));
            }
            list.setAdapter(new RecommendColumnAdapter(activity, moduleColumns));
        } else if (module.type == InsertModuleBean.MODULE_TYPE_ACTIVITY) {
            ArrayList<ActivityBean> activities = gson.fromJson(items, new TypeToken<ArrayList<ActivityBean>>() {
            }.getType());
            list.setAdapter(new RecommendActivityAdapter(activity, activities, listView, module));
        } else if (module.type == InsertModuleBean.MODULE_TYPE_SPECIAL) {
            ArrayList<VideoBean> specials = gson.fromJson(items, new TypeToken<ArrayList<VideoBean>>() {
            }.getType());
            list.setAdapter(new CustomSpecialAdapter(activity, specials, ReaderApplication.getInstance(), module.name));
        } else if (module.type == InsertModuleBean.MODULE_TYPE_VIDEO) {
            ArrayList<VideoBean> videos = gson.fromJson(items, new TypeToken<ArrayList<VideoBean>>() {
            }.getType());
            CustomVideoAdapter adapter = new CustomVideoAdapter(activity, activity, ReaderApplication.getInstance(), videos, listView,
                    false, module.name, true, module.videoStyle);
            // videoStyle picks both the value passed to the adapter and the layout, with 1
            // selecting the vertical item.
            adapter.setLayoutRes(module.videoStyle == 1 ? R.layout.vertical_video_item : R.layout.custom_video_item);
            list.setAdapter(adapter);
        } else if (module.type == InsertModuleBean.MODULE_TYPE_ASK) {
            ArrayList<QuestionListBean> questions = gson.fromJson(items, new TypeToken<ArrayList<QuestionListBean>>() {
            }.getType());
            list.setAdapter(new RecommendAskAdapter(activity, questions, listView, module));
        } else if (across) {
            // An anonymous subclass makes each cell from horizontal_recommend_item.
            HorizontalRecommendColumnAdapter adapter = new HorizontalRecommendColumnAdapter() {
                @Override
                protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                    return createBaseViewHolder(parent, R.layout.horizontal_recommend_item);
                }
            };
            Type type = new TypeToken<List<HashMap<String, String>>>() {
            }.getType();
            // Items stay plain string maps in this branch, while the vertical branch parses them
            // as RecommendBean.
            adapter.setList(gson.<List<HashMap<String, String>>>fromJson(items, type));
            adapter.setOnItemClickListener(articleClick);
            list.setAdapter(adapter);
        } else {
            List<RecommendBean> articles = gson.fromJson(items, new TypeToken<List<RecommendBean>>() {
            }.getType());
            NewsVertacalAdapter adapter = new NewsVertacalAdapter(R.layout.news_vertical_item, articles);
            adapter.setOnItemClickListener(articleClick);
            list.setAdapter(adapter);
        }
        // Only a horizontal strip with a target column gets the pull handler; vertical modules and
        // modules without targetColumn have no sideways action.
        if (across && module.targetColumn != null) {
            ((PullHorizontalRefreshLayout) view.findViewById(R.id.home_module_pull)).setOnRefreshListener(new PullHorizontalRefreshLayout.RefreshListener() {
                @Override
                public void onRefresh() {
                    // A new Column is filled with the target's id and style and the module's name,
                    // which are the fields openColumn receives here.
                    Column target = new Column();
                    target.setColumnId(module.targetColumn.id);
                    target.setColumnName(module.name);
                    target.setColumnStyle(module.targetColumn.style);
                    ColumnUtils.openColumn(activity, target);
                }
            });
        }
        return view;
    }

    /** A tap on a module's article opens it on the screen for its type (ArticleRouter.open, with the item's fields). */
    private final OnItemClickListener articleClick = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // Items differ in bean or map type from one adapter to another, so each is written to
            // JSON and read back as a string map to give ArticleRouter one shape; the item's colID
            // supplies the column id.
            HashMap<String, String> article = helper.HttpHelper.toMap(new Gson().toJson(adapter.getItem(position)));
            ArticleRouter.open(activity, article, helper.MapUtil.getInt(article, "colID"));
        }
    };
}
