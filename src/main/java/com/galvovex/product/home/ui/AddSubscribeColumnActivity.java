/*
 * Shows a two-pane column picker with a keyword search over the same columns. onPreInit sets up a
 * ColumnSubscribePresenter, registers this activity as its page, column-list and self-media
 * callback, and asks it for the columns under parentColumnId. The presenter then calls back into
 * the activity. showLeftColumns fills the left pane. A left click calls loadSubColumns, which
 * leads to showRightLoading and setRightColumns for the right pane. searchColumns leads to
 * showSearchResult, and subscribe or cancel requests lead to onSubscribeResult. The shared list
 * app.subscribeColumn decides whether each right row shows its add or cancel icon, and only
 * successful results change it.
 */
package com.galvovex.product.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.lib_framework.views.TypefaceEditText;

import image.ImageLoader;

import utils.DeviceUtils;
import utils.NewsStatisticsManager;
import utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.ColumnAdapter;

import columnsubscribe.ColumnSubscribePresenter;

import contract.ColumnListCallback;
import newspage.NewsPageCallback;
import callback.SelfMediaCallback;

import common.AppConfig;

public class AddSubscribeColumnActivity extends NewsListBaseActivity implements NewsPageCallback, ColumnListCallback,
        SelfMediaCallback
{

    /**
     * Tag used for every Log call in this activity and its inner adapters.
     */
    private String LOG_TAG = AddSubscribeColumnActivity.class.getSimpleName();
    private LeftColumnAdapter leftAdapter;
    private RightColumnAdapter rightAdapter;
    /**
     * Rows of the left pane, replaced only by a non-empty showLeftColumns. The left click handler
     * indexes it by position, so it must stay the same list the LeftColumnAdapter shows.
     */
    private ArrayList<Column> leftColumns = new ArrayList<>();
    private HashMap<Integer, ArrayList<Column>> columnCache = new HashMap<>();
    private ColumnSubscribePresenter presenter;
    /**
     * Shared with LeftColumnAdapter.getView, which highlights the row at this index. Starting at 0
     * means the first row is highlighted before any click.
     */
    private int selectedLeftPosition = 0; //默认选中的位置，index
    private int pendingPosition = -1;
    /**
     * Stay "0" and empty when no account or member is stored. userToken is replaced by the device
     * id in onPreInit, and all three are passed to the subscribe calls and the search adapter.
     */
    private String uid = "0", nickname = "", userToken = "";
    /**
     * Stays -1 when no argument is given. It is passed to loadColumns and searchColumns and
     * forwarded to the detail screen.
     */
    private int parentColumnId = -1;
    private String keyword;
    @Bind(R.id.addsubscribe_newslist1)
    ListView leftListView;
    @Bind(R.id.addsubscribe_newslist2)
    ListView rightListView;
    @Bind(R.id.lv_searchcolumn_searchresult)
    ListViewOfNews searchListView;
    @Bind(R.id.bt_searchcolumn_searchbt)
    ImageView searchImageView;
    @Bind(R.id.bt_searchcolumn_clearbt)
    ImageView searchClear;
    @Bind(R.id.et_searchcolumn_keyword)
    TypefaceEditText etKeyWord;
    private ColumnAdapter searchAdapter;
    @Bind(R.id.addsubscribe_data)
    LinearLayout showDataLayout;
    @Bind(R.id.addsubscribe_progressbar)
    NfProgressBar showDataProgress;
    @Bind(R.id.addsubscribe_right_progressbar)
    NfProgressBar rightProgressBar;
    @Bind(R.id.addsubscribe_search)
    LinearLayout searchLayout;
    @Bind(R.id.search_show)
    FrameLayout searchShowData;
    @Bind(R.id.ll_searchcolumn_no_result)
    LinearLayout llSearchNoResult;
    @Bind(R.id.ll_searchcolumn_loading_mask)
    LinearLayout llSearchLoading;
    @Bind(R.id.btn_left)
    FrameLayout back;


    @Override
    protected int getLayoutResId()
    {
        return R.layout.addsubscribecolumn_activity;
    }

    @Override
    protected boolean isFullScreenMode()
    {
        return false;
    }

    @Override
    protected boolean isGetBottomEnabled()
    {
        return false;
    }

    @Override
    protected boolean isRefreshEnabled()
    {
        return false;
    }

    @Override
    protected boolean isTitleBarEnabled()
    {
        return true;
    }

    /**
     * Reads the parent id under the key "theParentColumnId"; a null bundle leaves the default -1.
     */
    @Override
    protected void readArguments(Bundle args)
    {
        if (args != null)
        {
            parentColumnId = args.getInt("theParentColumnId", -1);
        }
    }

    @Override
    protected String getTitleText()
    {
        return "";
    }

    /**
     * Hides the two-pane content behind the main progress bar. onLoadEnd undoes this and is called
     * from showLeftColumns whether or not columns arrived.
     */
    @Override
    public void onLoadStart()
    {
        showDataLayout.setVisibility(View.GONE);
        showDataProgress.setVisibility(View.VISIBLE);

    }

    @Override
    public void onLoadEnd()
    {
        showDataLayout.setVisibility(View.VISIBLE);
        showDataProgress.setVisibility(View.GONE);
    }

    /**
     * Redraws the search rows when the screen comes back to the front, so they are rebuilt from
     * current data. The adapter exists only after a search with at least one hit.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (searchAdapter != null)
        {
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Account data is read before the presenter is built, so uid and nickname are set before any
     * subscribe call or search adapter uses them. All three callbacks are registered before
     * loadColumns, so the presenter's answer has a receiver. The bound views are used here, so
     * binding must already have happened.
     */
    @Override
    protected void onPreInit()
    {
        Account account = loadAccount(); //更新用户信息
        if (account != null)
        {
            Account.MemberEntity member = account.getMember();
            if (member != null)
            {

                uid = member.getUid();
                nickname = member.getNickname();
            }
        }
        userToken = DeviceUtils.getDeviceId(context);
        this.presenter = new ColumnSubscribePresenter(context, app);
        presenter.setNewsPageCallback(this);
        presenter.setColumnListCallback(this);
        presenter.setSelfMediaCallback(this);
        presenter.loadColumns(parentColumnId);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The position is stored before notifyDataSetChanged, so the redraw moves the
                // highlight to the clicked row.
                selectedLeftPosition = position;
                leftAdapter.notifyDataSetChanged(); //点击效果
                // Uses leftColumns, not the adapter, so both must hold the same list; a null entry
                // only moves the highlight and loads nothing.
                Column column = leftColumns.get(position);
                if (column != null)
                {
                    int columnId = column.getColumnId();
                    Log.i(LOG_TAG, "onItemClick: columnId:" + columnId + ",ColumnName:" + column.getColumnName());
                    // The right pane is filled asynchronously through showRightLoading and then
                    // setRightColumns.
                    presenter.loadSubColumns(columnId);

                    //统计订阅点击
                    NewsStatisticsManager.getInstance(app).recordColumnClick(columnId);

                }
            }
        });
        etKeyWord.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Reads the field's current text rather than s. isBlank hides the clear button for
                // empty or whitespace-only text.
                if (StringUtils.isBlank(etKeyWord.getText().toString()))
                {
                    searchClear.setVisibility(View.INVISIBLE);
                } else
                {
                    searchClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        // Only the keyboard's search action is handled. Both of its branches return true, so the
        // event is consumed even when only the toast is shown, and any other action returns false
        // for default handling.
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    keyword = etKeyWord.getText().toString();
                    // The check is on length, not blankness. For example, "  " has length 2 and is
                    // sent as a search, while an empty field only shows the toast.
                    if (keyword != null && keyword.length() > 0)
                    {
                        // Search mode hides the two panes and shows the search frame with its
                        // loading mask. showSearchResult removes the mask.
                        showDataLayout.setVisibility(View.GONE);
                        searchShowData.setVisibility(View.VISIBLE);
                        llSearchLoading.setVisibility(View.VISIBLE);
                        presenter.searchColumns(keyword, parentColumnId);
                        return true;
                    } else
                    {
                        Toast.makeText(context, "請輸入關鍵詞", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Back first leaves search mode when the search frame is visible, restoring the two panes, and
     * only finishes the activity otherwise. The search button repeats the keyboard search path.
     * Clear empties the field, which makes the text watcher hide the clear button.
     */
    @OnClick({R.id.bt_searchcolumn_searchbt, R.id.bt_searchcolumn_clearbt, R.id.btn_left})
    public void OnClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_left:
                if (searchShowData != null && searchShowData.getVisibility() == View.VISIBLE)
                {
                    showDataLayout.setVisibility(View.VISIBLE);
                    searchShowData.setVisibility(View.GONE);
                    llSearchLoading.setVisibility(View.GONE);
                } else
                {
                    finish();
                }
                break;
            case R.id.bt_searchcolumn_searchbt:
                keyword = etKeyWord.getText().toString();
                if (keyword != null && keyword.length() > 0)
                {
                    showDataLayout.setVisibility(View.GONE);
                    searchShowData.setVisibility(View.VISIBLE);
                    llSearchLoading.setVisibility(View.VISIBLE);
                    presenter.searchColumns(keyword, parentColumnId);
                } else
                {
                    Toast.makeText(context, "請輸入關鍵詞", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_searchcolumn_clearbt:
                etKeyWord.setText(null);
                break;
        }
    }

    /**
     * Success requires a non-empty map whose "success" value is exactly "true"; type is matched
     * against "Add" and "Cancle". A non-empty map without a "success" key shows nothing. For
     * example, {"success":"false"} with type "Add" shows the add-failed toast, and a null or empty
     * map shows the generic failure toast.
     */
    @Override
    public void onSubscribeResult(String type, Column column, HashMap<String, String> resultBody)
    {
        if (resultBody != null && resultBody.size() > 0)
        {
            if (resultBody.containsKey("success"))
            {
                String success = resultBody.get("success");
                if (!StringUtils.isBlank(success) && "true".equals(success))
                { //订阅成功
                    if ("Add".equals(type))
                    {
                        ToastUtils.show(context, "訂閱成功");
                        Log.i(LOG_TAG, "onPostExecute: tempColumn:" + column);

                        // app.subscribeColumn is changed only here, after the request has
                        // succeeded. The right rows redraw from it, and contains and remove depend
                        // on Column's equality.
                        app.subscribeColumn.add(column);
                        rightAdapter.notifyDataSetChanged();
                    } else if ("Cancle".equals(type))
                    {
                        ToastUtils.show(context, "取消訂閱成功");
                        Log.i(LOG_TAG, "onPostExecute: tempColumn:" + column);
                        app.subscribeColumn.remove(column);
                        rightAdapter.notifyDataSetChanged();
                    }
                    // Search rows are redrawn too, since the same subscribe result may have come
                    // from a search row.
                    if (searchAdapter != null)
                    {
                        searchAdapter.notifyDataSetChanged();
                    }
                    Log.i(LOG_TAG, "onPostExecute: readApp.subscribeColumn:" + app.subscribeColumn);
                } else
                {
                    if ("Add".equals(type))
                    {
                        ToastUtils.show(context, "訂閱失敗，請重試");
                    } else if ("Cancle".equals(type))
                    {
                        ToastUtils.show(context, "取消訂閱失敗，請重試");
                    }
                }
            }
        } else
        {
            ToastUtils.show(context, "請求失敗");
        }
    }

    /**
     * The first call creates the adapter and attaches it; later calls swap its list. An empty or
     * null list still clears the pane and shows a toast, and the list is always made visible,
     * ending any showRightLoading state.
     */
    @Override
    public void setRightColumns(ArrayList<Column> columns)
    {
        if (rightAdapter != null)
        {
            rightAdapter.setColumns(columns);
            rightAdapter.notifyDataSetChanged();
        } else
        {
            rightAdapter = new RightColumnAdapter(columns);
            rightAdapter.notifyDataSetChanged();
            rightListView.setAdapter(rightAdapter);
        }
        if (columns == null || columns.size() <= 0)
        {
            ToastUtils.show(context, "此欄目下沒有數據");
        }
        showRightList();
    }

    /**
     * Pairs with showRightList: exactly one of the right list and its progress bar is visible at a
     * time.
     */
    @Override
    public void showRightLoading()
    {
        rightListView.setVisibility(View.GONE);
        rightProgressBar.setVisibility(View.VISIBLE);
    }

    public void showRightList()
    {
        rightListView.setVisibility(View.VISIBLE);
        rightProgressBar.setVisibility(View.GONE);
    }

    /**
     * The keyboard is hidden only if some view has focus, since getCurrentFocus supplies the
     * window token.
     */
    @Override
    public void showSearchResult(ArrayList<Column> columns)
    {

        //收起软键盘
        if (getCurrentFocus() != null)
        {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        llSearchLoading.setVisibility(View.GONE);
        // On an empty or null result the adapter's rows are cleared and the no-result view is
        // shown.
        if (columns != null && columns.size() > 0)
        {
            // The adapter is built once with the first non-empty result. Later searches reuse it
            // with new rows, and the presenter and user info are set again each time.
            if (searchAdapter == null)
            {
                searchAdapter = new ColumnAdapter(app, context, columns);
                searchAdapter.setPresenter(presenter);
                searchAdapter.setShowSubscribe(true);
                searchAdapter.setUserInfo(uid, nickname, userToken);
                searchListView.setAdapter(searchAdapter);
            } else
            {
                searchAdapter.setColumns(columns);
                searchAdapter.setPresenter(presenter);
                searchAdapter.setShowSubscribe(true);
                searchAdapter.setUserInfo(uid, nickname, userToken);
                searchAdapter.notifyDataSetChanged();
            }
            llSearchNoResult.setVisibility(View.GONE);
        } else
        {
            if (searchAdapter != null)
            {
                searchAdapter.setColumns(new ArrayList<Column>());
                searchAdapter.notifyDataSetChanged();
            }
            llSearchNoResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelfMediaLoaded(ArrayList<SelfMediaDetailBean> selfMedias)
    {

    }

    /**
     * An empty result keeps the previous leftColumns and adapter, so the click handler still
     * indexes a list that matches the shown rows. selectedLeftPosition is not reset when the list
     * is replaced.
     */
    @Override
    public void showLeftColumns(ArrayList<Column> columns)
    {
        onLoadEnd();
        if (columns != null && columns.size() > 0)
        {
            leftColumns = columns;
            leftAdapter = new LeftColumnAdapter(columns);
            leftListView.setAdapter(leftAdapter);
        } else
        {
            ToastUtils.show(context, "沒有數據");
        }
    }

    @Override
    public void onMessage(String message)
    {
    }

    /**
     * Draws the left pane from a list it keeps by reference. The highlighted row is the activity's
     * selectedLeftPosition. Each getView inflates a new row and ignores convertView.
     */
    private class LeftColumnAdapter extends BaseAdapter
    {
        private ArrayList<Column> columns = new ArrayList<>();

        public LeftColumnAdapter(ArrayList<Column> columns)
        {
            this.columns = columns;
        }

        @Override
        public int getCount()
        {
            // A null list counts as zero rows, so getItem and getView are never asked for a
            // position.
            return columns == null ? 0 : columns.size();
        }

        @Override
        public Object getItem(int position)
        {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            View view = View.inflate(context, R.layout.addsubscribe_left, null);
            TextView leftText = (TextView) view.findViewById(R.id.addsubscribe_left_text);
            View leftBottom = view.findViewById(R.id.addsubscribe_left_bottom);
            Column column = columns.get(position);
            if (column != null)
            {
                leftText.setText(column.getColumnName());
            }
            // The selected row gets the darker text colour and a visible underline. Other rows use
            // INVISIBLE, so their underline still takes space and row heights match.
            if (selectedLeftPosition == position)
            {
                leftText.setTextColor(getResources().getColor(R.color.text_color_333));
                leftBottom.setVisibility(View.VISIBLE);
            } else
            {
                leftText.setTextColor(getResources().getColor(R.color.text_color_999));
                leftBottom.setVisibility(View.INVISIBLE);

            }
            return view;
        }
    }

    /**
     * Draws the sub-columns of the selected left column. Each row offers open, subscribe and
     * cancel, and its add or cancel icon is chosen from app.subscribeColumn.
     */
    private class RightColumnAdapter extends BaseAdapter
    {
        private ArrayList<Column> columns = new ArrayList<>();

        public RightColumnAdapter(ArrayList<Column> columns)
        {
            this.columns = columns;
        }

        public void setColumns(ArrayList<Column> columns)
        {
            this.columns = columns;
        }

        @Override
        public int getCount()
        {
            return columns == null ? 0 : columns.size();
        }

        @Override
        public Object getItem(int position)
        {
            return this.columns.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final View view = View.inflate(context, R.layout.addsubscribe_right, null);
            LinearLayout llColumn = (LinearLayout) view.findViewById(R.id.addsubscribe_right_column);
            ImageView columnImage = (ImageView) view.findViewById(R.id.addsubscribe_right_column_image);
            TextView columnName = (TextView) view.findViewById(R.id.addsubscribe_right_column_name);
            TextView columnCount = (TextView) view.findViewById(R.id.addsubscribe_right_column_count);
            ImageView add = (ImageView) view.findViewById(R.id.addsubscribe_right_add);
            ImageView cancel = (ImageView) view.findViewById(R.id.addsubscribe_right_cancel);
            final Column column = columns.get(position);
            if (column != null)
            {

                String name = column.getColumnName();
                int count = column.getRssCount();
                List<Column> subscribeColumn = app.subscribeColumn;
                // A null or empty subscription list means every row shows the add icon without
                // calling contains.
                if (subscribeColumn != null && subscribeColumn.size() > 0)
                {
                    if (app.subscribeColumn.contains(column))
                    {
                        add.setVisibility(View.GONE);
                        cancel.setVisibility(View.VISIBLE);
                    } else
                    {
                        add.setVisibility(View.VISIBLE);
                        cancel.setVisibility(View.GONE);
                    }
                } else
                {
                    add.setVisibility(View.VISIBLE);
                    cancel.setVisibility(View.GONE);
                }
                columnName.setText(name);
                // Shows the subscriber count followed by a fixed label, for example 12 becomes
                // "12订阅".
                columnCount.setText(count + "订阅");
                String imageUrl = column.getColumnImage();
                // The phone icon is used only when the column image is blank, and it is passed on
                // even if it is blank too.
                if (StringUtils.isBlank(imageUrl))
                {
                    imageUrl = column.getPhoneIcon();
                }
                AppConfig appConfig = app.appConfig;
                // With the wifi-only image setting on and no wifi, only the placeholder is set and
                // nothing is fetched. Otherwise the image is loaded centre-cropped without
                // animation, caching all disk variants.
                if (appConfig.onlyWifiLoadImage)
                {
                    if (appConfig.isWifi)
                    {
                        ImageLoader.with(context).load(imageUrl).centerCrop().dontAnimate().diskCacheStrategy(
                                DiskCacheStrategy.ALL).placeholder(
                                R.drawable.content_view_bg_l).into(
                                columnImage);
                    } else
                    {
                        columnImage.setImageResource(R.drawable.content_view_bg_l);
                    }
                } else
                {
                    ImageLoader.with(context).load(imageUrl).centerCrop().dontAnimate().diskCacheStrategy(
                            DiskCacheStrategy.ALL).placeholder(
                            R.drawable.content_view_bg_l).into(
                            columnImage);
                }
            }
            // Opens the detail screen for this column and passes its id both as a string and
            // inside the serialized Column.
            llColumn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("thisAttID", "" + column.getColumnId());
                    bundle.putSerializable("column", column);
                    bundle.putInt("theParentColumnID", parentColumnId);
                    bundle.putString("columnName", column.getColumnName());
                    bundle.putBoolean("isFromSubscribe", true);
                    intent.putExtras(bundle);
                    intent.setClass(context, NewsDiscoveryDetailActivity.class);
                    startActivity(intent);
                }
            });
            // subscribeChanged is set when the request is sent, before any result. The row's icon
            // changes only after onSubscribeResult succeeds and redraws.
            add.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    app.subscribeChanged = true;
                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(LOG_TAG, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                    presenter.subscribe(column, uid, nickname, userToken);
                }
            });

            // Unlike subscribe, the cancel request passes no nickname. The row changes only when
            // onSubscribeResult reports success for "Cancle".
            cancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    app.subscribeChanged = true;
                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(LOG_TAG, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                    presenter.cancelSubscribe(column, uid, userToken);
                }
            });
            return view;
        }
    }

}
