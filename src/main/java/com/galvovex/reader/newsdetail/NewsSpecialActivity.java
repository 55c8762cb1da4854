/*
 * Shows a special topic as a pull-to-refresh news list, with a header holding the cover image, a
 * collapsible abstract and sub-column shortcuts. loadColumns fetches the topic's columns, drops
 * hidden ones and picks a mode from how many remain. With one column, loadArticles pages its
 * articles into newsList. With several, the presenter fetches all sections, and getSpecialData
 * flattens them into subNewsList plus a jump grid. onMyRefresh and onMyGetBootom repeat whichever
 * path isSingleColumn records, so they rely on loadColumns having run.
 */
package com.galvovex.reader.newsdetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.reader.R;
import com.galvovex.reader.ReaderApplication;
import com.galvovex.reader.app.AppConfig;
import com.galvovex.reader.app.ShareHelper;
import com.galvovex.reader.base.NewsListBaseActivity;
import com.galvovex.reader.bean.ColumnConverter;
import com.galvovex.reader.bean.NewColumn;
import com.galvovex.reader.common.ArticleListParser;
import com.galvovex.reader.common.ReadRecordHelper;
import com.galvovex.reader.core.network.service.HttpClient;
import com.galvovex.reader.digital.callback.RequestCallback;
import com.galvovex.reader.digital.util.DigitalModeUtil;
import com.galvovex.reader.home.ui.adapter.NewsAdapter;
import com.galvovex.reader.newsdetail.adapter.SpecialAdapter;
import com.galvovex.reader.newsdetail.bean.NewsSpecialDataResponse;
import com.galvovex.reader.newsdetail.model.LiveStatsManager;
import com.galvovex.reader.newsdetail.presenter.NewsSpecialPresenter;
import com.galvovex.reader.newsdetail.view.NewsSpecialView;
import com.galvovex.reader.subscribe.adapter.SubAdapter;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.welcome.beans.ColumnsResponse;
import com.galvovex.reader.widget.ListViewOfNews;
import com.galvovex.reader.widget.MyGridView;
import com.galvovex.reader.widget.TypefaceTextView;
import com.galvovex.reader.widget.WordWrapView;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 专题详情
 */
@MLinkRouter(keys = "newaircloud3")
public class NewsSpecialActivity extends NewsListBaseActivity implements NewsListBaseActivity.ListRefreshListener, NewsSpecialView {


    /**
     * Filled from the layout by the view binder and cleared on unbind. The list starts hidden and
     * is shown once the first data arrives.
     */
    @Bind(R.id.lv_special)
    ListViewOfNews lvSpecial;
    @Bind(R.id.pb_wait)
    AVLoadingIndicatorView contentInitProgressbar;
    @Bind(R.id.img_special_back)
    ImageView imgSpecialBack;
    @Bind(R.id.img_special_share)
    ImageView imgSpecialShare;
    /**
     * These header views come from a separately inflated layout that is added to the list as a
     * header, so they are found with findById on headerView rather than bound.
     */
    private View headerView;
    private TextView abstractView;
    private TextView abstractShowView;
    private ImageView topImageView;
    /**
     * singleSubAdapter and singleNewsAdapter serve one-column mode over newsList, and
     * multiSubAdapter and multiNewsAdapter serve multi-column mode over subNewsList. A viewMode of
     * 1 picks the SubAdapter of each pair; any other value picks the NewsAdapter.
     */
    private SubAdapter singleSubAdapter;
    private SubAdapter multiSubAdapter;
    private MyGridView subColumnGrid;
    private SimpleAdapter subColumnAdapter;
    private LinearLayout columnNameLayout;
    private TextView columnNameView;
    private WordWrapView subColumnWrap;
    private SpecialAdapter specialAdapter;
    private NewsSpecialPresenter presenter;
    /**
     * Holds the full formatted abstract, so the collapsed text can be cut from it and the expanded
     * text restored.
     */
    private StringBuffer abstractBuffer;
    private NewsAdapter singleNewsAdapter;
    private NewsAdapter multiNewsAdapter;
    /**
     * Id of the only visible column, set in single-column mode and reused for refresh and paging.
     */
    private String firstColumnId;
    private boolean abstractExpanded = false;
    private int viewMode = 0;
    /**
     * Set by loadColumns and read by refresh and load-more to decide which request to repeat.
     */
    private boolean isSingleColumn = false;
    /**
     * Paging cursor for the single column: the id of the last article received and the count of
     * articles now held, both sent with the next load-more request.
     */
    public int theLastFileID = 0;
    public int theRowNumber = 0;
    /**
     * True only when the topic column's keyword JSON has hideReadCount 1; it is passed to
     * whichever adapter is installed.
     */
    private boolean hideReadCount = false;

    @Override
    public void showLoading() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the indicator 700 ms later. The Timer runs its task on a background thread, so the
     * visibility change is posted back to the UI thread.
     */
    @Override
    public void hideLoading() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        contentInitProgressbar.setVisibility(View.GONE);

                    }
                });

            }
        }, 700);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {
    }

    public void showException(String msg) {
    }

    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.special_title);
    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * A right swipe closes the screen; a left swipe is ignored.
     */
    @Override
    public void rightMoveEvent() {
        finish();

    }

    @Override
    protected boolean isSwipeBackDisabled() {
        return false;
    }


    private String linkId;
    private String fileId;
    private String specialTitle;
    private String abstractText;
    private boolean isFromGeTui = false;
    private String titleImageUrl;
    private String imgUrl;//专题logo图
    public String columnFullName;

    /**
     * Receives clicks from both header images through the binder. The back image closes the screen
     * and the share image opens the share sheet.
     */
    @OnClick({R.id.img_special_back, R.id.img_special_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_special_back:
                finish();
                break;
            case R.id.img_special_share:
                shareShow();
                break;
        }
    }

    /**
     * Takes the topic's ids, title, abstract, cover url and column name from the passed bundle,
     * which must not be null. A magic_window_id extra that is present, non-empty and not the text
     * null replaces both linkId and fileId, so a routed link opens that topic.
     */
    @Override
    protected void readIntentData(Bundle savedInstanceState) {

        Bundle bundle = savedInstanceState;
        linkId = bundle.getString("linkID");
        fileId = bundle.getString("fileID");//专题fileid
        specialTitle = bundle.getString("specialTitle");
        abstractText = bundle.getString("abstract");
        isFromGeTui = bundle.getBoolean("isFromGeTui");
        titleImageUrl = bundle.getString("titleImageUrl");
        columnFullName = bundle.getString("columnFullName");

        String magic_window_id = getIntent().getStringExtra("magic_window_id");
        if (magic_window_id != null && !magic_window_id.equalsIgnoreCase("null") && magic_window_id.length() > 0) {
            linkId = magic_window_id;
            fileId = magic_window_id;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_special_activity;
    }

    /**
     * Shows the indicator, creates the presenter with this screen as its view and inflates the
     * header. The header is attached to the list only later, once loadColumns knows the mode, and
     * the list stays hidden until content loads.
     */
    @Override
    protected void initViews() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
        presenter = new NewsSpecialPresenter(this);
        headerView = LayoutInflater.from(context).inflate(R.layout.news_special_top, null);

        //abstract
        abstractView = (TextView) ButterKnife.findById(headerView, R.id.tv_special_abstract);
        abstractShowView = (TextView) ButterKnife.findById(headerView, R.id.tv_special_abstract_show);
        topImageView = (ImageView) ButterKnife.findById(headerView, R.id.img_special_top);
        subColumnGrid = (MyGridView) ButterKnife.findById(headerView, R.id.mygv_special_sub_column);
        subColumnWrap = (WordWrapView) ButterKnife.findById(headerView, R.id.vg_special_sub_column);
        columnNameLayout = (LinearLayout) ButterKnife.findById(headerView, R.id.ll_newlist_top_column_name);
        columnNameView = (TextView) ButterKnife.findById(headerView, R.id.tv_special_sub_column_name);

        setListView(lvSpecial, this);
        lvSpecial.setVisibility(View.GONE);


    }

    /**
     * Starts the column request, then sends points, the read record, live stats and open analytics
     * for the topic. fileId must parse as an integer here, or Integer.valueOf throws before the
     * later calls run.
     */
    @Override
    protected void initData() {

        loadColumns();
        commitJifenUserBehavior(Integer.valueOf(fileId));
        loadReadRecord();
        LiveStatsManager.getInstance().commitStats("" + fileId, "0", "0", "0");
        commitDataShowAnalysis(columnFullName, fileId);

    }

    /**
     * Requests the topic's column description and its sub-columns. On an empty body, a null parse
     * or a failure, the screen is left as it is: the indicator keeps showing and the list stays
     * hidden.
     */
    private void loadColumns() {

        final String columns = presenter.getColumnsUrl(linkId);
        HttpClient.getInstance().get(columns, new RequestCallback() {

            @Override
            public void onSuccess(Object t) {
                handleSuccess((String) t);
            }

            @Override
            public void onFail(Object t) {
                handleFail((String) t);
            }

            @Override
            public void onStart() {
            }

            public void handleSuccess(String t) {

                if (t != null && t.length() > 0) {
                    // 实例化ColumnsResponse类
                    ColumnsResponse resultColumns = ColumnsResponse.objectFromData(t);
                    if (resultColumns != null) {
                        NewColumn fcolumn = resultColumns.column;
                        ArrayList<NewColumn> tempcols = resultColumns.columns;
                        ArrayList<NewColumn> column = new ArrayList<NewColumn>();

                        //过滤掉 isHide==1 的专栏
                        for (int i = 0; i < tempcols.size(); i++) {
                            // Only columns with isHide 0 count. For example, three sub-columns of
                            // which one has isHide 1 leave two, which selects the multi-column
                            // path.
                            NewColumn item = tempcols.get(i);
                            if (item.isHide == 0) {
                                column.add(item);
                            }
                        }

                        // The topic column's keyword may carry a JSON object, where hideReadCount
                        // 1 hides read counts. A keyword that is not JSON or lacks the key is
                        // ignored, leaving the flag false.
                        String columnKeyword = fcolumn.keyword;
                        if (!StringUtil.isEmpty(columnKeyword)) {
                            try {
                                JSONObject extraInfo = new JSONObject(columnKeyword);
                                int hideReadCountDB = extraInfo.getInt("hideReadCount");
                                if (1 == hideReadCountDB) {
                                    hideReadCount = true;
                                }
                            } catch (Exception e) {
                            }
                        }

                        if (column.size() > 0) {
                            // One visible column: articles come straight from that column, so its
                            // name is shown in the header and its first page is requested with
                            // cursor values 0 and 0.
                            if (column.size() == 1) {
                                isSingleColumn = true;
                                singleNewsAdapter = new NewsAdapter(NewsSpecialActivity.this.context, newsList, 0, ColumnConverter.convert(fcolumn));
                                lvSpecial.setAdapter(singleNewsAdapter);
                                singleNewsAdapter.setHideReadCount(hideReadCount);
                                if (viewMode == 1) {
                                    singleSubAdapter = new SubAdapter(NewsSpecialActivity.this.context, newsList, 0, ColumnConverter.convert(fcolumn), 1);
                                    lvSpecial.setAdapter(singleSubAdapter);
                                    singleSubAdapter.setHideReadCount(hideReadCount);

                                } else {
                                    singleNewsAdapter = new NewsAdapter(NewsSpecialActivity.this.context, newsList, 0, ColumnConverter.convert(fcolumn));
                                    lvSpecial.setAdapter(singleNewsAdapter);
                                    singleNewsAdapter.setHideReadCount(hideReadCount);

                                }

                                lvSpecial.addHeaderView(headerView);
                                firstColumnId = "" + column.get(0).columnID;
                                setupHeader(fcolumn);
                                columnNameLayout.setVisibility(View.VISIBLE);
                                setColumnName(column.get(0));
                                loadArticles(firstColumnId, 0, 0);
                                LogUtil.log(TAG, TAG + ",hideReadCountFromServer-0:" + hideReadCount);

                            } else if (column.size() > 1) {
                                isSingleColumn = false;

                                if (viewMode == 1) {
                                    multiSubAdapter = new SubAdapter(NewsSpecialActivity.this.context, subNewsList, 0, ColumnConverter.convert(fcolumn), 1);
                                    lvSpecial.setAdapter(multiSubAdapter);
                                    multiSubAdapter.setHideReadCount(hideReadCount);

                                } else {
                                    multiNewsAdapter = new NewsAdapter(NewsSpecialActivity.this.context, subNewsList, 0, ColumnConverter.convert(fcolumn));
                                    lvSpecial.setAdapter(multiNewsAdapter);
                                    multiNewsAdapter.setHideReadCount(hideReadCount);

                                }

                                lvSpecial.addHeaderView(headerView);
                                columnNameLayout.setVisibility(View.GONE);
                                presenter.loadSpecialData(true, presenter.getSpecialDataUrl(linkId));
                            } else {
                                specialAdapter = new SpecialAdapter(NewsSpecialActivity.this, NewsSpecialActivity.this.context, specialDataList);
                                specialAdapter.setHideReadCount(hideReadCount);
                                lvSpecial.setAdapter(specialAdapter);
                                lvSpecial.addHeaderView(headerView);
                                isSingleColumn = false;
                                columnNameLayout.setVisibility(View.GONE);
                                presenter.loadSpecialData(true, presenter.getColumnsUrl(linkId, 3));
                                LogUtil.log(TAG, TAG + ",hideReadCountFromServer-1:" + hideReadCount);
                            }
                        }
                    }
                }
            }

            public void handleFail(String t) {
            }

        });
    }


    /**
     * Fetches one page of a column's articles. A lastFileID and rowNumber of 0 request the first
     * page, and the values stored in theLastFileID and theRowNumber request the next.
     */
    private void loadArticles(String columnID, int lastFileID, int rowNumber) {

        final String url = presenter.getArticlesUrl(columnID, lastFileID, rowNumber);

        HttpClient.getInstance().get(url, new RequestCallback() {

            @Override
            public void onSuccess(Object t) {
                handleSuccess((String) t);
            }

            @Override
            public void onFail(Object t) {
                handleFail((String) t);
            }

            @Override
            public void onStart() {

            }

            public void handleSuccess(String t) {

                try {
                    ArrayList<HashMap<String, String>> tempArticleList = new ArrayList<HashMap<String, String>>();
                    HashMap<String, Object> articlesMap = new HashMap<String, Object>();

                    // Only a body containing list is read. Its list string is wrapped in the map
                    // shape ArticleListParser takes; otherwise the parser gets an empty map.
                    if (!StringUtil.isEmpty(t) && t.contains("list")) {
                        JSONObject jsonObj = new JSONObject(t);
                        String listArr = jsonObj.getString("list");
                        if (!StringUtil.isEmpty(listArr)) {
                            articlesMap.put("version", "0");
                            articlesMap.put("hasMore", true);
                            articlesMap.put("articles", listArr);
                        }
                    }
                    // On pull-to-refresh the old rows are dropped before the new page is added; on
                    // load-more the page is appended.
                    if (NewsSpecialActivity.this.isRefresh) {
                        newsList.clear();
                    }
                    tempArticleList = ArticleListParser.parseArticles(articlesMap, 0);

                    if (tempArticleList != null && tempArticleList.size() > 0) {
                        //分页数据个数不为空，则更新主页面表格
                        newsList.addAll(tempArticleList);

                        // The cursor advances only when the last article has a fileID. For
                        // example, a first page of 10 ending at fileID 5120 sets theLastFileID to
                        // 5120 and theRowNumber to 10. A non-numeric fileID throws and is caught
                        // below.
                        HashMap<String, String> lastArticlesMap = tempArticleList.get(tempArticleList.size() - 1);
                        if (lastArticlesMap != null && lastArticlesMap.containsKey("fileID")) {
                            theLastFileID = Integer.parseInt(lastArticlesMap.get("fileID"));
                            theRowNumber = newsList.size();
                        }

                        // A full page of 10 or more suggests there are more articles, so the
                        // footer offers more; a shorter or empty page removes that offer.
                        if (tempArticleList.size() >= 10) {
                            addFootViewForListView(true);//分页获取到10个数据，显示“更多”

                        } else {
                            addFootViewForListView(false);// 分页获取不到10条数据，则不显示“更多”
                        }

                        // Updates the single-column adapter that matches viewMode, the same choice
                        // loadColumns made.
                        if (viewMode == 1) {
                            singleSubAdapter.setData(newsList);
                            singleSubAdapter.notifyDataSetChanged();
                        } else {
                            singleNewsAdapter.updateItems(newsList);
                            singleNewsAdapter.notifyDataSetChanged();
                        }
                        LogUtil.log(TAG, TAG + tempArticleList.size() + " , theLastFileID:" + theLastFileID + ",theRowNumber:" + theRowNumber);

                    } else {//分页获取不到

                        addFootViewForListView(false);//分页获取不到数据，则不显示“更多”
                    }
                } catch (Exception e) {
                }

                // Runs even when parsing failed, so every successful response hides the indicator,
                // shows the list and ends a pull-to-refresh.
                contentInitProgressbar.setVisibility(View.GONE);
                lvSpecial.setVisibility(View.VISIBLE);
                if (NewsSpecialActivity.this.isRefresh) {
                    lvSpecial.onRefreshComplete();
                }

            }

            public void handleFail(String t) {
            }

        });

    }

    /**
     * Records the topic as read when read records are enabled; fileId must be numeric.
     */
    private void loadReadRecord() {
        if (ReadRecordHelper.isEnabled(context)) {
            ReadRecordHelper.record(context, Integer.valueOf(fileId));
        }
    }

    /**
     * specialDataList holds the parsed sections and newsList the single-column articles.
     * subNewsList holds the flattened articles of all sections, subColumnItems one jump entry per
     * non-empty section, and gridItems the entries the grid currently shows.
     */
    private ArrayList<NewsSpecialDataResponse> specialDataList = new ArrayList<NewsSpecialDataResponse>();
    private ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String, String>>();
    private ArrayList<HashMap<String, String>> subNewsList = new ArrayList<HashMap<String, String>>();
    private ArrayList<HashMap<String, Object>> subColumnItems = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> gridItems = new ArrayList<HashMap<String, Object>>();

    /**
     * Builds the multi-column screen from a result that holds the parent column JSON under
     * parentColumn and the sections under columnDataList. Each non-empty section is appended to
     * subNewsList and gets a grid entry, with its title cut to six characters and the list
     * position of its first row. The header, list adapter and grid are then refreshed. A null or
     * empty result skips all of this; only the more footer is removed and a refresh is ended.
     */
    @Override
    public void getSpecialData(HashMap<String, String> specialData) {
        LogUtil.log(TAG, TAG + "-getSpecialData-" + specialData);

        if (specialData != null && specialData.size() > 0) {
            String specialJsonStr = specialData.get("parentColumn");
            String listJsonStr = specialData.get("columnDataList");
            NewColumn parentColumn = NewColumn.objectFromData(specialJsonStr);
            specialDataList.clear();
            specialDataList = NewsSpecialDataResponse.arrayNewsSpecialDataResponseFromData(listJsonStr);
            if (subNewsList != null) {
                subNewsList.clear();
            }
            if (subColumnItems != null) {
                subColumnItems.clear();
            }
            if (gridItems != null) {
                gridItems.clear();
            }

            // start is the list position of the next section's first row and begins at 2.
            // nopassSize counts the sections that yielded articles and numbers them from 1.
            int start = 2;
            int nopassSize = 0;

            for (int i = 0; i < specialDataList.size(); i++) {
                Gson gson = new Gson();
                String columnJsonStr = gson.toJson(specialDataList.get(i).getColumn());
                String mysubJsonStr = gson.toJson(specialDataList.get(i).getList());

                String comTitle = specialDataList.get(i).getColumn().getColumnName();
                // For example, a nine-character name shows its first six characters in the grid,
                // while the full name goes into the section's title.
                String gvTitle = comTitle;//取前六个字符
                if (!StringUtil.isEmpty(gvTitle) && gvTitle.length() > 6) {
                    gvTitle = gvTitle.substring(0, 6);
                }

                HashMap<String, Object> json = new HashMap<String, Object>();
                if (!StringUtil.isEmpty(mysubJsonStr)) {
                    json.put("version", "0");
                    json.put("hasMore", true);
                    json.put("articles", mysubJsonStr);
                    json.put("title", specialDataList.get(i).getColumn().getColumnName());
                    json.put("special", columnJsonStr);
                }
                ArrayList<HashMap<String, String>> tempsubNewsList = ArticleListParser.parseArticles(json, 0);

                // The section is parsed a second time with specialsub set to its number, so the
                // parser receives which section the rows belong to. Empty sections are skipped and
                // use up no number or position.
                if (tempsubNewsList != null && tempsubNewsList.size() > 0) {
                    nopassSize++;
                    json.put("specialsub", "" + nopassSize);
                    ArrayList<HashMap<String, String>> list = ArticleListParser.parseArticles(json, 0);
                    subNewsList.addAll(list);

                    HashMap<String, Object> subcolumnMap = new HashMap<String, Object>();
                    subcolumnMap.put("title", gvTitle);
                    subcolumnMap.put("pos", start);

                    subColumnItems.add(subcolumnMap);
                    // For example, sections of 4 and 3 articles get positions 2 and 6, and a third
                    // section would start at 9.
                    start += list.size();//这里是列表中的实际位置
                }


            }

            if (subColumnItems != null) {
                // More than six entries collapse to the first five plus a more entry with position
                // -1. For example, 8 sections show 5 entries plus more, while six or fewer
                // sections are all shown.
                if (subColumnItems.size() > 6) {
                    for (int i = 0; i < 5; i++) {
                        gridItems.add(subColumnItems.get(i));
                    }
                    HashMap<String, Object> last = new HashMap<>();
                    last.put("title", getResources().getString(R.string.str_more));
                    last.put("pos", -1);

                    gridItems.add(last);
                } else {
                    gridItems.addAll(subColumnItems);
                }
            }


            setupHeader(parentColumn);

            // The counted sections go to the multi-column adapter that loadColumns installed for
            // the current viewMode.
            if (viewMode == 1) {
                multiSubAdapter.setSpecialData(subNewsList, nopassSize);
                multiSubAdapter.notifyDataSetChanged();
            } else {
                multiNewsAdapter.updateItemsWithSpecialCount(subNewsList, nopassSize);
                multiNewsAdapter.notifyDataSetChanged();
            }

            subColumnGrid.setVisibility(View.VISIBLE);


            // Only the title key is drawn, into the cell's text view; pos is read back on click.
            subColumnAdapter = new SimpleAdapter(this, gridItems, R.layout.special_sub_column_gridview_item, new String[]{"title", "pos"}, new int[]{R.id.sp_sub_column_gv_item});
            subColumnGrid.setAdapter(subColumnAdapter);
            subColumnAdapter.notifyDataSetChanged();
            subColumnGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Tapping more replaces the shortened list with every section entry. Tapping
                    // any other cell scrolls the list to that section's stored position.
                    if ((Integer) gridItems.get(position).get("pos") == -1) {
                        gridItems.clear();
                        gridItems.addAll(subColumnItems);
                        subColumnAdapter.notifyDataSetChanged();

                    } else {
                        lvSpecial.setSelection((int) gridItems.get(position).get("pos"));
                    }


                }
            });


            if (specialData.size() > 0) {
                contentInitProgressbar.setVisibility(View.GONE);
                lvSpecial.setVisibility(View.VISIBLE);
            }
        }
        // Multi-column mode never pages, so the more footer is removed here.
        addFootViewForListView(false);
        if (NewsSpecialActivity.this.isRefresh) {
            lvSpecial.onRefreshComplete();
        }


    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Pull-to-refresh repeats the request for the current mode; in single-column mode it restarts
     * paging at 0 and 0.
     */
    @Override
    public void onMyRefresh() {

        if (isSingleColumn) {
            loadArticles(firstColumnId, 0, 0);
        } else {
            presenter.loadSpecialData(true, presenter.getSpecialDataUrl(linkId));
        }

    }

    /**
     * Load-more applies only to a single column; in multi-column mode the request is ignored.
     */
    @Override
    public void onMyGetBootom() {
        if (isSingleColumn)
            loadArticles(firstColumnId, theLastFileID, theRowNumber);
    }

    /**
     * Fills the header from a column. A non-blank description becomes the abstract, collapsed to
     * three lines once laid out. The column image becomes the cover and the fallback share
     * picture.
     */
    private void setupHeader(NewColumn parentColumn) {

        if (parentColumn.description != null && !parentColumn.description.trim().equals("")) {
            abstractView.setVisibility(View.VISIBLE);

            abstractView.setText(StringUtil.formatText(parentColumn.description));
            abstractBuffer = new StringBuffer(StringUtil.formatText(parentColumn.description));

            // Line counts are known only after layout, so the check runs once on the first global
            // layout and then removes itself. If the text is longer than three lines, it is cut at
            // the end of the third line, four characters before that point are dropped, ... is
            // appended and the show toggle appears.
            abstractView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    abstractView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (abstractView.getLineCount() > 3) {
                        //大于3行，默认显示3行，末尾显示"..."
                        int lineEnd = abstractView.getLayout().getLineEnd(2);
                        String abstractText = (String) abstractBuffer.subSequence(0, lineEnd - 4) + "...";
                        abstractView.setText(abstractText);
                        abstractShowView.setText(getResources().getString(R.string.special_abstract_show));
                        abstractShowView.setVisibility(View.VISIBLE);

                    } else {
                        //小于等于3行，直接显示全文
                        abstractShowView.setVisibility(View.GONE);
                    }

                }
            });

            abstractShowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // While DigitalModeUtil.isBlocked() is true, the toggle does nothing and the
                    // expanded state stays unchanged.
                    if (!DigitalModeUtil.isBlocked()) {
                        if (!abstractExpanded) {
                            // Expanding restores the full text and then appends two spaces to the
                            // buffer. If that makes the text wrap onto an extra line, a newline is
                            // added as well. The spaces stay in the buffer for later toggles.
                            abstractView.setText(abstractBuffer);
                            int oldLineCount = abstractView.getLineCount();
                            abstractView.setText(abstractBuffer.append("  "));
                            if (oldLineCount < abstractView.getLineCount()) {
                                abstractView.setText(abstractBuffer + "\n");
                            }
                            abstractShowView.setText(getResources().getString(R.string.special_abstract_hide));

                        } else {
                            // Collapsing cuts at the end of the third line of the current layout,
                            // the same way as the first layout check.
                            int lineEnd = abstractView.getLayout().getLineEnd(2);
                            String abstractText = (String) abstractBuffer.subSequence(0, lineEnd - 4) + "...";
                            abstractView.setText(abstractText);
                            abstractShowView.setText(getResources().getString(R.string.special_abstract_show));

                        }

                        abstractExpanded = !abstractExpanded ? true : false;
                    }
                }
            });
        } else {
            abstractView.setVisibility(View.GONE);
        }

        // Kept for shareShow, which uses it when no title image url was passed in.
        imgUrl = parentColumn.imgUrl;

        Glide.with(ReaderApplication.getInstace())
                .load(parentColumn.imgUrl)
                .c()
                .a()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .b(R.drawable.new_list_nomal_item_image_ad)
                .into(topImageView);

    }


    private void setColumnName(NewColumn column) {
        columnNameView.setText(column.columnName);
    }


    /**
     * After the base teardown, sends the leave analytics for the topic and cancels the presenter's
     * pending task.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        commitDataBackAnalysis(columnFullName, fileId);
        presenter.cancelTask();
    }


    /**
     * 分享
     */
    public void shareShow() {
        // The share picture prefers the passed title image, then the column image from
        // setupHeader, and otherwise uses an empty path. For example, with no title image but a
        // loaded cover, the cover is shared.
        String picPath;
        if (!StringUtil.isEmpty(titleImageUrl)) {
            picPath = titleImageUrl;
        } else if (!StringUtil.isEmpty(imgUrl)) {
            picPath = imgUrl;
        } else {
            picPath = "";
        }
        String url = AppConfig.getInstance().getServerUrl();

        // The link is the server url plus /special_detail?newsid= followed by fileId, an
        // underscore and the post_sid string.
        url += "/special_detail?newsid=" + fileId + "_" + getResources().getString(R.string.post_sid);

        ShareHelper.getInstance(this).commitShareStats(columnFullName, "" + fileId, "0", "3");

        ShareHelper.getInstance(this).showShare(abstractText, specialTitle, "", picPath, url, null);
    }


    /**
     * Grid adapter over specialDataList that shows each section's full column name in a reused
     * cell; the binder fills its ViewHolder fields.
     */
    public class SpecialSubColumnAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return specialDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return specialDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private Context context = NewsSpecialActivity.this;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a cell only when no recycled view is offered, and stores the holder in the
            // tag so recycled cells skip the lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.special_sub_column_gridview_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String column = NewsSpecialActivity.this.specialDataList.get(position).getColumn().getColumnName();

            holder.spSubColumnGvItem.setText(column);


            return convertView;

        }


        class ViewHolder {
            /**
             * 专栏集锦
             */
            @Bind(R.id.sp_sub_column_gv_item)
            TypefaceTextView spSubColumnGvItem;


            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }


    }


}
