/*
 * Builds a service screen with two parts: a user-editable grid of chosen columns with drag
 * reordering, and below it one titled grid per parent column listing that parent's child columns.
 * ServiceColumnPresenter delivers the parent list through setColumns and each parent's children
 * through onColumnsLoaded. Once children have arrived for as many parents as there are, the
 * fragment prunes the chosen list and rebuilds both grids. The chosen list is cached per user id,
 * and the shared editMode flag switches taps from opening a column to adding or removing chosen
 * entries. Leaving edit mode saves the list, and entering it reloads the saved copy.
 */
package com.galvovex.product.home.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.AppConstants;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.adapter.ServiceTopAdapter;
import com.galvovex.reader.R;

import utils.ColumnUtils;
import utils.NewsStatisticsManager;
import utils.ThemeUtils;
import utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import base.AppBaseFragment;

import presenters.ServiceColumnPresenter;

import callbacks.ColumnsDataCallback;

import events.AccountEvents;
import event.RefreshEvent;

@SuppressLint("NewApi")
public class HomeServiceFragment extends AppBaseFragment implements ColumnsDataCallback {
    /**
     * Bound to iv_left_btn. onClick uses the same id to open the member center.
     */
    @Bind(com.galvovex.product.R.id.iv_left_btn)
    ImageView rightBtn;

    /**
     * Reached through the binder's debounced listener, so a tap only navigates when the view has
     * the iv_left_btn id.
     */
    @OnClick(com.galvovex.product.R.id.iv_left_btn)
    public void onClick(View v) {
        if (v.getId() == com.galvovex.product.R.id.iv_left_btn) {// 用户中心
            startActivity(new Intent(context, MemberCenterActivity.class));
        }
    }

    @Override
    protected int getLayoutId() {
        return com.galvovex.product.R.layout.home_service_fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        // In grey mode, a colour matrix with saturation 0 is applied as the paint of a hardware
        // layer on the title bar, so the whole bar draws in greyscale.
        if (ReaderApplication.getInstance().greyMode) {
            Paint mPaint = new Paint();
            ColorMatrix mColorMatrix = new ColorMatrix();
            mColorMatrix.setSaturation(0);
            mPaint.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
            topLayout.setLayerType(View.LAYER_TYPE_HARDWARE, mPaint);
        }

        titleicon.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.VISIBLE);

        // Registration enables both @Subscribe methods below. A sticky RefreshColumnEvent posted
        // earlier is delivered at this point.
        EventBus.getDefault().register(this);

        if (account != null) {
            // With no account, every anonymous session shares the cache key
            // "serviceTopColumns_-1".
            userId = account.getMember().getUserid();
        } else {
            userId = "-1";
        }

        // The saved selection is restored before any column data arrives; onColumnsLoaded later
        // drops entries that no longer exist.
        List<Column> tempList = cache.get("serviceTopColumns_" + userId);
        if (tempList != null) {
            topColumns.clear();
            topColumns.addAll(tempList);
        }
        edit.setText("管理");
        // The manage/done toggle starts hidden.
        edit.setVisibility(View.GONE);
        edit.setClickable(true);
        edit.setFocusable(true);
        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // topAdapter is only created by the first complete onColumnsLoaded, so a toggle
                // before that just shows a toast.
                if (topAdapter == null) {
                    ToastUtils.show(context, "服务栏目中无数据");
                    return;
                }
                // Leaving edit mode persists topColumns under the user key. Entering it reloads
                // the last saved list, so each edit session starts from the stored order.
                if (editMode) {
                    if (editTip != null) {
                        editTip.setVisibility(View.INVISIBLE);
                    }
                    cache.put("serviceTopColumns_" + userId, topColumns);
                    edit.setText("管理");
                } else {
                    List<Column> tempList = cache.get("serviceTopColumns_" + userId);
                    if (tempList != null) {
                        topColumns.clear();
                        topColumns.addAll(tempList);
                    }
                    if (editTip != null) {
                        editTip.setVisibility(View.VISIBLE);
                    }
                    edit.setText("完成");
                }
                // The flag is flipped before it is pushed to the top adapter, and every lower grid
                // is redrawn so its add/selected icons appear or vanish.
                editMode = !editMode;
                topAdapter.setEditMode(editMode);
                topAdapter.notifyDataSetChanged();
                for (MyGridViewAdapter topListAdapter : gridAdapters) {
                    topListAdapter.notifyDataSetChanged();
                }

            }
        });

        // Created here but attached only to the top grid in onColumnsLoaded, where it reorders
        // topColumns.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            /**
             * long press drag enable
             */
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            /**
             * item swipe enable
             */
            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            /**
             * get the movements
             */
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // swiping disabled
                final int swipeFlags = 0;
                // can drag the item up,down,left,right
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                // Items can be dragged in all four directions of the 4-wide grid, and swiping is
                // off.
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            /**
             * item move
             */
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                // Swaps entries in topColumns, the list handed to ServiceTopAdapter, and then
                // tells the adapter to animate the move. A longer drag arrives as successive
                // onMove calls, one per neighbour passed. Drag is not gated by editMode, and the
                // new order reaches the cache only when edit mode is next left.
                Collections.swap(topColumns, viewHolder.getAdapterPosition(), target.getAdapterPosition());
                topAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            /**
             * item swiped
             */
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });

    }

    @Override
    public void setColumns(ArrayList<Column> columnList) {
        // The parent list is kept so onColumnsLoaded can compare its size with the number of
        // children sets received.
        this.columns = columnList;
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showProgress() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void onColumnsLoaded(int theColumnID, ArrayList<Column> column) {
        // Each parent's children are stored by id, and the rebuild waits until the map holds as
        // many entries as there are parents. For example, with 3 parents the first two callbacks
        // return early and the third rebuilds. A repeated id overwrites its entry and does not
        // advance the count.
        columnsById.put(theColumnID, column);
        if (columns == null || columns.size() != columnsById.size()) {
            return;
        }

        //新的二级栏目数据集
        ArrayList<Column> secondColumnsData = new ArrayList<>();
        // Flattens all children in parent order. A parent with no entry contributes nothing.
        for (Column parentColumn : this.columns) {
            ArrayList<Column> childColumns = columnsById.get(parentColumn.columnId);
            if (childColumns != null) {
                secondColumnsData.addAll(childColumns);
            }
        }

        //服务栏目中，需要保存到本地缓存的 上方栏目(用户可更改的栏目) 也需要更新数据
        ListIterator<Column> listIterator = topColumns.listIterator();
        while (listIterator.hasNext()) {
            Column topColumn = listIterator.next();
            if (!secondColumnsData.contains(topColumn)) {
                listIterator.remove();
                continue;
            }
            for (Column secondColumn : secondColumnsData) {
                if (topColumn.equals(secondColumn)) {
                    listIterator.set(secondColumn);
                }
            }
        }

        // A new top section is inflated on every rebuild, so editTip and topTip always point at
        // the latest one.
        LinearLayout topView = (LinearLayout) View.inflate(this.context, com.galvovex.product.R.layout.service_top_layout, null);
        editTip = (TextView) topView.findViewById(com.galvovex.product.R.id.service_edit_tip);
        topTip = (TextView) topView.findViewById(com.galvovex.product.R.id.service_top_tip);

        // The empty hint shows only when no columns are chosen.
        if (topColumns.size() == 0) {
            topTip.setVisibility(View.VISIBLE);
        } else {
            topTip.setVisibility(View.GONE);
        }

        RecyclerView grid = topView.findViewById(com.galvovex.product.R.id.service_top_grid);
        grid.setLayoutManager(new GridLayoutManager(this.context, 4));
        // The adapter is created with the current editMode, so a rebuild during editing keeps the
        // edit state.
        topAdapter = new ServiceTopAdapter(this.context, topColumns, editMode);

        topAdapter.setOnItemActionListener(new ServiceTopAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Taps on the select_mode icon remove the entry, but only in edit mode. The lower
                // grids are then redrawn so the removed column shows the add icon again. Other
                // taps open the column, but only outside edit mode.
                if (view.getId() == com.galvovex.product.R.id.select_mode) {
                    if (editMode) {
                        topAdapter.removeItem(position);
                        if (topColumns.size() == 0) {
                            topTip.setVisibility(View.VISIBLE);
                        } else {
                            topTip.setVisibility(View.GONE);
                        }

                        for (MyGridViewAdapter topListAdapter : gridAdapters) {
                            topListAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (!editMode) {
                        ColumnUtils.openColumn(context, topColumns.get(position));
                    }
                }


            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Long clicks are reported as not handled.
                return false;
            }
        });
        grid.setAdapter(topAdapter);

        //分组拖动动画
        itemTouchHelper.attachToRecyclerView(grid);

        // Earlier lower sections are removed and both tracking lists reset, so a rebuild does not
        // stack duplicate grids. The edit toggle iterates only the new adapters.
        for (View oldGridView : gridViews) {
            serviceLayout.removeView(oldGridView);
        }
        gridViews.clear();
        gridAdapters.clear();

        for (int i = 0; i < this.columns.size(); i++) {

            LinearLayout linearLayout = (LinearLayout) View.inflate(this.context, com.galvovex.product.R.layout.service_down_layout, null);
            TextView textView = (TextView) linearLayout.findViewById(com.galvovex.product.R.id.service_down_title);
            GridView gridView = (GridView) linearLayout.findViewById(com.galvovex.product.R.id.service_down_grid);

            textView.setText(this.columns.get(i).getColumnName());

            // The child list for this parent may be absent from the map, which the adapter treats
            // as empty.
            MyGridViewAdapter downListAdapter = new MyGridViewAdapter(this.columnsById.get(this.columns.get(i).columnId));
            gridAdapters.add(downListAdapter);
            gridView.setAdapter(downListAdapter);

            final int rowIndex = i;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                    // The clicked column is taken from this grid's adapter, the list it was
                    // built with.
                    Column column = (Column) parent.getItemAtPosition(position);

                    // Outside edit mode, a tap opens the column and records a click statistic. In
                    // edit mode a tap on the cell itself does nothing; only its select icon acts.
                    if (!editMode) {
                        ColumnUtils.openColumn(context, column);
                        NewsStatisticsManager.getInstance(readerApp).recordColumnClick(column.getColumnId());
                    }

                }
            });
            serviceLayout.addView(linearLayout);
            gridViews.add(linearLayout);
        }

    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Lists one parent's child columns, drawing add/selected markers from topColumns when editMode
     * is on.
     */
    class MyGridViewAdapter extends BaseAdapter {

        public MyGridViewAdapter(ArrayList<Column> columns) {
            super();
            this.columns = columns;
        }

        private ArrayList<Column> columns;

        @Override
        public int getCount() {
            // A null child list shows as an empty grid.
            return columns == null ? 0 : columns.size();
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, since rows are never reordered within a grid.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled cell reuses its holder from the tag, and a new one is inflated and tagged
            // only when none is given.
            if (convertView == null) {
                convertView = LayoutInflater.from(HomeServiceFragment.this.context).inflate(com.galvovex.product.R.layout.home_service_grid_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Column column = columns.get(position);
            if (column != null) {
                String imgSrc = column.getPhoneIcon();
                Log.i(AppConstants.TAG, AppConstants.TAG + "-secondColumns-" + column.toString());
                if (!StringUtils.isBlank(imgSrc)) {

                    // in traffic-saving mode the icon is only loaded when allowed
                    if (ReaderApplication.getInstance().siteAppConfig.trafficSaving) {
                        if (ReaderApplication.getInstance().siteAppConfig.loadImages) {
                            Glide.with(HomeServiceFragment.this.context).load(imgSrc)
                                    .centerCrop().crossFade().placeholder(com.galvovex.product.R.drawable.content_view_bg_l)
                                    .into(holder.homeServiceGriditemImage);
                        } else
                            holder.homeServiceGriditemImage.setImageResource(com.galvovex.product.R.drawable.content_view_bg_l);
                    } else {
                        Glide.with(HomeServiceFragment.this.context).load(imgSrc)
                                .centerCrop().crossFade().placeholder(com.galvovex.product.R.drawable.content_view_bg_l)
                                .into(holder.homeServiceGriditemImage);
                    }
                } else {
                    // A recycled cell may still have an earlier icon load pending. Clearing it
                    // stops that request from replacing the placeholder.
                    Glide.clear(holder.homeServiceGriditemImage);
                    holder.homeServiceGriditemImage.setImageResource(com.galvovex.product.R.drawable.content_view_bg_l);
                    holder.homeServiceGriditemImage.setVisibility(View.VISIBLE);
                }
                holder.homeServiceGriditemTitle.setText(column.getColumnName());

                // In edit mode, a column already in topColumns gets the selected marker and any
                // other gets the add marker. Outside edit mode the marker is hidden.
                if (editMode) {
                    convertView.setBackgroundResource(com.galvovex.product.R.drawable.service_item_bg);
                    if (topColumns.contains(column)) {
                        holder.selectMode.setImageResource(com.galvovex.product.R.drawable.service_column_selected);
                    } else {
                        holder.selectMode.setImageResource(com.galvovex.product.R.drawable.service_column_add);
                    }
                    holder.selectMode.setVisibility(View.VISIBLE);
                } else {
                    convertView.setBackgroundColor(HomeServiceFragment.this.getResources().getColor(com.galvovex.product.R.color.cardBgColor));
                    holder.selectMode.setVisibility(View.GONE);
                }

                // The listener is set again on every bind, so it always refers to this position's
                // column. Tapping a column that is already chosen adds nothing; removal happens
                // only from the top grid. The empty hint is then recomputed from topColumns.
                holder.selectMode.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (editMode) {// 编辑模式
                            if (!topColumns.contains(column)) {
                                topAdapter.addItem(column);
                                ((ImageView) v).setImageResource(com.galvovex.product.R.drawable.service_column_selected);
                            }

                            if (topColumns.size() == 0) {
                                topTip.setVisibility(View.VISIBLE);
                            } else {
                                topTip.setVisibility(View.GONE);
                            }
                        }

                    }
                });

            }

            return convertView;
        }

        class ViewHolder {

            @Bind(com.galvovex.product.R.id.home_service_griditem_image)
            ImageView homeServiceGriditemImage;
            @Bind(com.galvovex.product.R.id.home_service_griditem_title)
            TextView homeServiceGriditemTitle;
            @Bind(com.galvovex.product.R.id.select_mode)
            ImageView selectMode;

            /**
             * ButterKnife fills the three holder fields from the item view.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Suffix of the cache key for the saved selection; "-1" without an account.
     */
    private String userId;
    private ServiceTopAdapter topAdapter;
    /**
     * Parent columns. A rebuild happens only when the number of loaded children sets equals its
     * size.
     */
    private ArrayList<Column> columns = new ArrayList<>();

    private ServiceColumnPresenter presenter;
    private int columnId = 0;
    @Bind(com.galvovex.product.R.id.service_layout)
    LinearLayout serviceLayout;
    private Column column;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(com.galvovex.product.R.id.iv_home_title_icon)
    ImageView titleicon;
    MyGridViewAdapter gridAdapter = null;
    private String parentColumnName;
    /**
     * Children lists keyed by parent column id, cleared on RefreshColumnEvent so a full new set is
     * awaited.
     */
    private HashMap<Integer, ArrayList<Column>> columnsById = new HashMap<>();
    /**
     * Shared by the edit toggle, the top adapter callbacks and every lower grid cell to decide
     * what a tap does.
     */
    private boolean editMode = false;
    private ItemTouchHelper itemTouchHelper;
    private TextView topTip, editTip;
    /**
     * Adapters of the current lower grids, redrawn whenever the selection or edit mode changes.
     */
    private ArrayList<MyGridViewAdapter> gridAdapters = new ArrayList<>();
    /**
     * Lower sections added to serviceLayout, kept so the next rebuild can remove them.
     */
    private ArrayList<View> gridViews = new ArrayList<>();
    /**
     * The chosen columns, shared by ServiceTopAdapter, the drag handler and the cache.
     */
    private List<Column> topColumns = new ArrayList<>();

    @Bind(com.galvovex.product.R.id.img_right_submit)
    TextView edit;

    @Override
    protected void loadColumns() {
        // The presenter is created here with this fragment as its callback. refreshColumnInfo and
        // onDestroy use it afterwards.
        presenter = new ServiceColumnPresenter(this);
        presenter.loadColumns(columnId);
    }

    @Override
    protected void readArguments(Bundle extras) {
        // columnId falls back to -1 when "thisAttID" is missing. A serialized "column" is then
        // tried, and if that is also absent the load is requested for -1.
        columnId = extras.containsKey("thisAttID") ? extras.getInt("thisAttID") : -1;
        parentColumnName = extras.containsKey("theParentColumnName") ? extras.getString("theParentColumnName") : "";
        // A present key may still map to null, hence the check before trimming.
        if (parentColumnName != null) {
            parentColumnName = parentColumnName.trim();
        }
        if (columnId == -1) {
            column = extras.containsKey("column") ? (Column) extras.getSerializable("column") : null;
            if (column != null) {
                columnId = column.getColumnId();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshColumnInfo(AccountEvents.RefreshColumnEvent msgEvent) {
        // Clearing the map makes onColumnsLoaded wait for a complete new set of children before
        // rebuilding.
        columnsById.clear();
        presenter.loadColumns(columnId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(RefreshEvent msgEvent) {
        int type = msgEvent.type;
        // Type 2 reapplies the app typeface and theme to the root layout, and is skipped while
        // that field is not bound.
        if (type == 2) {
            if (layout_home_service != null) {
                ThemeUtils.apply(activity, layout_home_service, readerApp.getTypeface());
            }
        }
    }

    @Bind(com.galvovex.product.R.id.layout_home_service)
    LinearLayout layout_home_service;
    @Bind(com.galvovex.product.R.id.title_bar_layout)
    RelativeLayout topLayout;
}
