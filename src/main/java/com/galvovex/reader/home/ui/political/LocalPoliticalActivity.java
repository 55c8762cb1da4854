/*
 * Shows a grid of columns for a local or political topic whose id arrives in the launch bundle.
 * initViews attaches an adapter over the shared columns list. initData requests the topic's
 * columns over HTTP, and a successful, non-empty response is appended to that list and the grid is
 * refreshed. Whether the request fails or succeeds, the loading indicator is hidden half a second
 * later on the UI thread. Tapping a cell opens LocalPoliticalDetailActivity for that column.
 * readArguments must run before initData, because the request URL is built from the stored id.
 */
package com.galvovex.reader.home.ui.political;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.reader.R;
import com.galvovex.reader.base.BaseActivity;
import com.galvovex.reader.bean.NewColumn;
import http.HttpClient;
import callback.RequestCallback;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.welcome.beans.ColumnsResponse;
import com.galvovex.reader.widget.TypefaceTextViewInCircle;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 当地或时政专题页面
 */

public class LocalPoliticalActivity extends BaseActivity {

    @Bind(R.id.gv_home_local_political)
    GridView gvHomeLocalPolitical;
    @Bind(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    private LocalPoliticalAdapter adapter;
    /**
     * Topic id from the "localPoliticalID" extra, used as the cid parameter of the columns URL.
     * Bundle.getInt gives 0 if the extra is missing.
     */
    private int localPoliticalId;
    /**
     * One list shared by the activity and its adapter: the click handler reads it by position, the
     * success callback appends to it, and the adapter renders it, so every change must be followed
     * by notifyDataSetChanged.
     */
    public ArrayList<NewColumn> columns = new ArrayList<NewColumn>();

    public interface AdapterCallback {
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.local_political_activity_title);
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected boolean isSlidingEnabled() {
        return false;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        localPoliticalId = bundle.getInt("localPoliticalID");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_political;
    }

    @Override
    protected void initViews() {

        //适配器的使用
        adapter = new LocalPoliticalAdapter(columns);
        gvHomeLocalPolitical.setAdapter(adapter);

        gvHomeLocalPolitical.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, LocalPoliticalDetailActivity.class);
                Bundle bundle = new Bundle();
                // The position indexes columns directly, as getItem does. These two keys are the
                // ones LocalPoliticalDetailActivity.readArguments reads back.
                bundle.putInt("localColumnId", columns.get(position).columnID);
                bundle.putString("localColumnName", columns.get(position).columnName);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        loadColumns();
    }

    private void loadColumns() {
        // For example, with id 7 the URL is the global address followed by
        // getColumns?&sid=<post_sid>&cid=7.
        String url = buildColumnsUrl(localPoliticalId);

        HttpClient.getInstance().get(url, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFail(Object error) {
                // The cast selects the String overload below rather than calling this method
                // again. A non-String error would throw ClassCastException here.
                onFail(((String) error));
            }

            @Override
            public void onSuccess(Object result) {
                // Same overload dispatch as onFail, applied to the response body.
                onSuccess(((String) result));
            }

            public void onFail(String msg) {
                LogUtil.e(TAG, TAG + "-getLocalPoliticalColumnsInfo-onFail:" + msg);

                // A one-shot Timer delays hiding the indicator by 500 ms. The task cancels its own
                // timer so the timer thread ends. It then posts the view change to the UI thread,
                // because a TimerTask runs on the timer's background thread.
                final Timer timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The view binder's unbind nulls this field, so the check
                                        // covers the task firing after the views have been
                                        // released.
                                        if (avloadingprogressbar != null) avloadingprogressbar.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }, 500);
            }

            public void onSuccess(String result) {
                // An empty body, an unparsable response or an empty column list leaves the grid
                // and title unchanged, but the indicator is still hidden below.
                if (!StringUtil.isEmpty(result)) {
                    ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(result);
                    if (columnsResponse != null && columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                        // Columns are appended rather than replaced, so each successful load adds
                        // to whatever the list already holds.
                        columns.addAll(columnsResponse.columns);
                        adapter.notifyDataSetChanged();
                        // The title comes from the response's own column name and replaces the
                        // string from getTitleText.
                        setTitle(columnsResponse.column.columnName);
                    }
                }

                final Timer timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (avloadingprogressbar != null) avloadingprogressbar.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }, 500);


            }
        });

    }

    private String buildColumnsUrl(int id) {
        return getResources().getString(R.string.app_global_address) + "getColumns?&sid="
                + getResources().getString(R.string.post_sid)
                + "&cid=" + id;

    }

    /**
     * A non-static inner class, so it can use the activity's mContext and columns field directly.
     */
    public class LocalPoliticalAdapter extends BaseAdapter {
        private AdapterCallback listener = null;



        public LocalPoliticalAdapter(ArrayList<NewColumn> columns_out) {

            // The constructor reassigns the activity's columns field to the given list. initViews
            // passes that same field, so the adapter and the activity keep sharing one list.
            columns=columns_out;

        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return columns == null ? 0 : columns.size();
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an id no longer points to the same item after the list
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            MyViewHolder holder = null;

            // View recycling: a new cell is inflated and its holder is stored as the tag, while a
            // recycled cell reuses the stored holder instead of looking its views up again.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.home_local_political_grid_item, parent, false);
                holder = new MyViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }

            NewColumn column = columns.get(position);
            // A null entry leaves a recycled cell showing its previous content.
            if (column != null) {
                holder.homePoliticalGriditemTitle.setText(column.columnName);
                if (!StringUtil.isEmpty(column.imgUrl)) {
                    // Loads the image URL with a fixed suffix appended, shows the default artwork
                    // until the image arrives, and crops it to fill the cell.
                    Glide.with(mContext)
                            .load(column.imgUrl + "@!md169")
                            .placeholder(R.drawable.new_list_nomal_item_image_big).centerCrop().crossFade()
                            .into(holder.homePoliticalGriditemImage);
                } else {
                    // Clearing first cancels any load still pending on this recycled ImageView, so
                    // that load cannot overwrite the default image set next.
                    Glide.clear(holder.homePoliticalGriditemImage);
                    holder.homePoliticalGriditemImage.setImageResource(R.drawable.new_list_nomal_item_image_big);
                }
            }
            return convertView;
        }

        class MyViewHolder {
            @Bind(R.id.home_political_griditem_image)
            ImageView homePoliticalGriditemImage;
            @Bind(R.id.home_political_griditem_title)
            TypefaceTextViewInCircle homePoliticalGriditemTitle;

            public MyViewHolder(View view) {
                // Binding goes through the MyViewHolder view binder, which looks up both views in
                // the cell.
                ButterKnife.bind(this, view);
            }
        }
    }
}
