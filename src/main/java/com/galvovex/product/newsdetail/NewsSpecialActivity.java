/*
 * Reads a numeric node id from the launch bundle and loads that node's sub-columns through a
 * ColumnPresenter. It then starts one ColumnNewsPresenter per sub-column. The results are merged
 * into one article list in sub-column order, whatever order the loads finish in, and a header row
 * of names jumps to each sub-column's first article. The progress bar is hidden when a news load
 * returns, when the column load fails, or at once when there are no sub-columns.
 */
package com.galvovex.product.newsdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.reader.R;

import java.util.ArrayList;
import java.util.HashMap;

import adapters.ArticleListAdapter;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import presenters.ColumnPresenter;

import t5.ColumnNewsPresenter;

import views.ColumnView;

import x5.NewsDataCallback;

/**
 * Screen for a special node: its sub-columns and their articles. It binds the list, the progress
 * bar and the back button, and handles only the back click.
 */
public class NewsSpecialActivity extends BaseActivity{


    @Bind(com.galvovex.product.R.id.lv_special_activity)
    ListViewOfNews lvSpecialActivity;
    /**
     * Uses the imported com.galvovex.reader.R, while the other two ids are qualified with
     * com.galvovex.product.R.
     */
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(com.galvovex.product.R.id.img_special_back)
    ImageView imgSpecialBack;

    /**
     * Set in readArguments and parsed with Integer.parseInt in initData, so it must hold a decimal
     * integer string.
     */
    String specialNodeId;

    @Override
    protected void onPreInit() {
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // getString returns null when the key is missing, and Integer.parseInt then throws
        // NumberFormatException in initData.
        specialNodeId = bundle.getString("specialnodeid");
    }

    @Override
    protected int getLayoutResId() {
        return com.galvovex.product.R.layout.news_special_activity;
    }

    @Override
    protected void initData() {
        // The special's node is a column: its sub-columns head the list (a tap goes to the
        // sub-column's first article), their articles follow in turn.
        Column node = new Column();
        node.setColumnId(Integer.parseInt(specialNodeId));
        new ColumnPresenter(this, new ColumnView() {
            @Override
            public void showThirdColumns(ArrayList<Column> columns) {
                loadSubColumns(columns);
            }

            // On failure only the progress bar is hidden; desc is not shown and the list stays
            // empty.
            @Override
            public void hideThirdColumn(String desc) {
                contentInitProgressbar.setVisibility(View.GONE);
            }
        }, node, 0, app).loadColumns();
    }

    private void loadSubColumns(final ArrayList<Column> columns) {
        // Holds one article list per sub-column, indexed like columns. articles is the flattened
        // list the adapter shows, and it is rebuilt from these on each load.
        final ArrayList<ArrayList<HashMap<String, String>>> sections = new ArrayList<>();
        final LinearLayout subColumnRow = new LinearLayout(this);
        final ArrayList<HashMap<String, String>> articles = new ArrayList<>();
        final ArticleListAdapter adapter = new ArticleListAdapter(this, articles, null);
        // The header is added before setAdapter, which ListView on older Android versions
        // requires.
        lvSpecialActivity.addHeaderView(subColumnRow);
        lvSpecialActivity.setAdapter(adapter);
        for (int i = 0; i < columns.size(); i++) {
            // Each column gets a null placeholder, which keeps sections.set(index) in range and
            // marks the column as not yet loaded.
            sections.add(null);
            final int index = i;
            new ColumnNewsPresenter(this, new NewsDataCallback() {
                @Override
                public void onNewsLoaded(ArrayList<HashMap<String, String>> newsList) {
                    sections.set(index, newsList);
                    // Only sub-columns with articles get a name in the row.
                    articles.clear();
                    // The row and the list are rebuilt from scratch, so their order follows
                    // columns, not the order in which loads finish.
                    subColumnRow.removeAllViews();
                    for (int c = 0; c < columns.size(); c++) {
                        if (sections.get(c) == null || sections.get(c).isEmpty()) {
                            continue;
                        }
                        // This is where the column's first article sits in the ListView, counting
                        // headers. With 1 header and earlier non-empty sections of 3 and 2
                        // articles, the next column starts at 1 + 5 = 6.
                        final int position = lvSpecialActivity.getHeaderViewsCount() + articles.size();
                        TextView name = new TextView(NewsSpecialActivity.this);
                        name.setText(columns.get(c).getColumnName());
                        name.setPadding(24, 24, 24, 24);
                        name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                lvSpecialActivity.setSelection(position);
                            }
                        });
                        subColumnRow.addView(name);
                        articles.addAll(sections.get(c));
                    }
                    adapter.notifyDataSetChanged();
                    contentInitProgressbar.setVisibility(View.GONE);
                }
            }).loadNews(columns.get(i).getColumnId());
        }
        // With no sub-columns no news callback ever runs, so the bar is hidden here.
        if (columns.isEmpty()) {
            contentInitProgressbar.setVisibility(View.GONE);
        }
    }
    @OnClick({com.galvovex.product.R.id.img_special_back})
    public void onClick(View v) {
        // Any view id other than the back button is ignored.
        if (com.galvovex.product.R.id.img_special_back == v.getId()){
            finish();
        }
    }
}
