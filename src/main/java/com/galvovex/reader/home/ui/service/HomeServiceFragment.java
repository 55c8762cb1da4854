/*
 * Shows the columns of one service column as a grid and opens a different screen for each tapped
 * tile. readArguments sets columnId, initPresenter asks ServicePresenter for that column, and
 * showColumns picks the grid span from the parent column's keyword JSON, keeps the visible entries
 * and installs a fresh adapter with a click listener. The inner adapter reads the fragment's
 * shared columns list and gridSpanCount, so both are set before it is attached, and the click
 * handler picks the target activity from the tapped column's style. setErrorVisible swaps between
 * the error panel and the grid.
 */
package com.galvovex.reader.home.ui.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.galvovex.reader.R;
import com.galvovex.reader.activity.BaoLiaoActivity;
import com.galvovex.reader.base.BaseFragment;
import com.galvovex.reader.bean.ColumnConverter;
import com.galvovex.reader.bean.NewColumn;
import com.galvovex.reader.digital.utils.DigitalModeUtil;
import com.galvovex.reader.digital.epaper.ui.EpapaerActivity;
import com.galvovex.reader.home.presenter.ServicePresenter;
import com.galvovex.reader.home.view.ServiceView;
import com.galvovex.reader.home.ui.HomeActivity;
import com.galvovex.reader.home.ui.newsFragments.NewsColumnListActivity;
import com.galvovex.reader.home.ui.political.HomePoliticalActivity;
import com.galvovex.reader.subscribe.ui.SubDetailActivityK;
import com.galvovex.reader.subscribe.ui.SubHomeMoreActivityK;
import com.galvovex.reader.subscribe.ui.SubListActivityK;
import com.galvovex.reader.subscribe.ui.SubMoreActivity;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.reader.welcome.beans.ColumnsResponse;
import com.galvovex.reader.widget.GridSpacingItemDecoration;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class HomeServiceFragment extends BaseFragment implements ServiceView {


    @Bind(R.id.ww_home_service)
    RecyclerView wwHomeService;

    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;

    private MyRecylerViewAdapter adapter;

    /**
     * Shared with the adapter and the click handler: grid positions index into this list, which
     * holds only the non-hidden columns of the last response.
     */
    private ArrayList<NewColumn> columns = new ArrayList<NewColumn>();

    private ServicePresenter presenter;

    /**
     * Column to load, set by readArguments; stays 0 when the argument is absent.
     */
    private int columnId = 0;
    private String parentColumnName;
    /**
     * Set from showCols in showColumns; createItemHolder uses the two-column item layout only when
     * this is exactly 2.
     */
    private int gridSpanCount = 0;

    @Override
    protected void readArguments(Bundle bundle) {
        // Read as an int here, unlike the string "thisAttID" that this fragment passes to the news
        // list activities.
        columnId = bundle.containsKey("thisAttID") ?
                bundle.getInt("thisAttID"): 0;
        parentColumnName = bundle.containsKey("theParentColumnName") ?
                bundle.getString("theParentColumnName") : "";
        // getString can still return null when the key maps to null, hence the check before trim.
        if (parentColumnName != null){
            parentColumnName = parentColumnName.trim();
        }
    }

    @OnClick({R.id.layout_error})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_error:
                // Only a tap that is not rejected as a fast double click leaves the error state.
                if (!DigitalModeUtil.isFastDoubleClick()) {
                    setErrorVisible(false);
                    initViews();
                }
                break;
        }
    }

    @Bind(R.id.layout_error)
    LinearLayout layoutError;

    /**
     * 显示或隐藏加载失败的信息
     */
    public void setErrorVisible(boolean isError) {
        // true: spinner off, error panel shown, grid gone; false: spinner on, panel gone, grid
        // visible, the state while a retry loads.
        if (isError) {
            hideLoading();
            layoutError.setVisibility(View.VISIBLE);
            wwHomeService.setVisibility(View.GONE);
        } else {
            showLoading();
            layoutError.setVisibility(View.GONE);
            wwHomeService.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_fragment;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void showLoading() {
        // The spinner field is null before binding and after unbind, so a call outside that window
        // does nothing.
        if(contentInitProgressbar != null) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    /**
     * 显示网络错误的信息
     */
    @Override
    public void showNetError() {
        // Unlike showError, a network failure also shows a toast with the network_error string.
        setErrorVisible(true);
        ToastUtil.show(mContext, getResources()
                .getString(R.string.network_error));
    }

    /**
     * 显示错误的信息
     *
     * @param msg
     */
    @Override
    public void showError(String msg) {
        setErrorVisible(true);
    }

    @Override
    protected void initPresenter () {
        // Loading starts as soon as the presenter exists, using the columnId from readArguments;
        // results come back through the ServiceView methods of this fragment.
        presenter = new ServicePresenter(this);
        presenter.loadColumns(columnId);
    }

    @Override
    public void showColumns(ColumnsResponse response) {
        // Span choice: keyword {"showCols":3} gives three columns with spacing decoration;
        // {"showCols":2} gives two columns, no decoration and the two-column item layout; a blank
        // keyword, a null column or any parse failure gives four columns with decoration.
        if (response.column != null) {
            String keyword = response.column.keyword;
            if (!StringUtil.isEmpty(keyword)){
                try{
                    JSONObject jsonObject = new JSONObject(keyword);
                    int showCols  = jsonObject.getInt("showCols");
                    // Stored before the layout manager is built, so a value that GridLayoutManager
                    // then rejects is still kept; if JSON parsing or getInt fails first, the
                    // previous value stays.
                    gridSpanCount = showCols;
                    if(showCols > 2){
                        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(mContext);
                        wwHomeService.addItemDecoration(decoration);
                    }
                    // A showCols below 1 makes GridLayoutManager throw IllegalArgumentException,
                    // which the catch turns into the four-column fallback.
                    wwHomeService.setLayoutManager(new GridLayoutManager(mContext, showCols));
                }catch(Exception ex){
                    GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(mContext);
                    wwHomeService.addItemDecoration(decoration);
                    wwHomeService.setLayoutManager(new GridLayoutManager(mContext, 4));
                }
            }else{
                GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(mContext);
                wwHomeService.addItemDecoration(decoration);
                wwHomeService.setLayoutManager(new GridLayoutManager(mContext, 4));
            }

        } else {
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(mContext);
            wwHomeService.addItemDecoration(decoration);
            wwHomeService.setLayoutManager(new GridLayoutManager(mContext, 4));
        }
        // When the response lists no columns, the previous list, adapter and listener stay as they
        // were.
        if (response.columns != null && response.columns.size() > 0) {
            ArrayList<NewColumn> list = new ArrayList<>();
            columns.clear();
            for (int i = 0; i < response.columns.size(); i++) {
                NewColumn item = response.columns.get(i);
                // Only entries with isHide 0 are kept; for example, five columns with two hidden
                // leave three tiles.
                if (item.isHide == 0) {
                    list.add(item);
                }
            }
            columns.addAll(list);
            // Each response builds a new adapter, replacing the old one together with its click
            // listener.
            adapter = new MyRecylerViewAdapter(columns);
            wwHomeService.setAdapter(adapter);
            wwHomeService.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(View view, int postion) {
                    // postion is the adapter position, which equals the index in columns because
                    // the adapter shows that list in order.
                    NewColumn column = columns.get(postion);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    //外链类型
                    if("外链".equals(column.columnStyle)){
                        // The "外链" style sends the link url and column name to
                        // HomeServiceWebViewActivity.
                        bundle.putString("url",column.linkUrl);
                        bundle.putString("columnName", column.columnName);
                        intent.putExtras(bundle);
                        intent.setClass(mActivity, HomeServiceWebViewActivity.class);
                        mActivity.startActivity(intent);
                    }else if("生活".equals(column.columnStyle)){
                        //生活
                        bundle.putSerializable("column", ColumnConverter.toColumn(column));
                        // The column is converted with ColumnConverter.toColumn before it is put
                        // in the bundle.
                        intent.putExtras(bundle);
                        intent.setClass(mActivity, NewsColumnListActivity.class);
                        mActivity.startActivity(intent);
                    }else if(column.hasSubColumn > 0){
                        // Reached only for styles not matched above: any such column with sub
                        // columns goes to HomeServiceViewPagerNewsListActivity whatever its style,
                        // so a "新闻" column with sub columns never reaches the next branch.
                        bundle.putString("thisAttID", ""+column.columnID);
                        bundle.putString("columnName", ""+column.columnName);
                        bundle.putSerializable("column", column);
                        intent.putExtras(bundle);
                        intent.setClass(mActivity.getBaseContext(), HomeServiceViewPagerNewsListActivity.class);
                        mActivity.startActivity(intent);
                    } else if("新闻".equals(column.columnStyle)){
                        // The id goes as a string, which HomeServiceNewsListActivity parses back
                        // with Integer.parseInt.
                        bundle.putString("thisAttID", ""+column.columnID);
                        bundle.putString("columnName", ""+column.columnName);
                        bundle.putSerializable("column", column);
                        intent.putExtras(bundle);
                        intent.setClass(mActivity.getBaseContext(), HomeServiceNewsListActivity.class);
                        mActivity.startActivity(intent);
                    } else if("报料".equals(column.columnStyle)){
                        // From this branch on, every branch ignores fast double taps; the four
                        // branches above do not.
                        if (!DigitalModeUtil.isFastDoubleClick()) {
                            intent.setClass(getActivity(), BaoLiaoActivity.class);
                            intent.putExtra("isHomeLeft", true);
                            getActivity().startActivity(intent);
                        }
                    } else if("积分商城".equals(column.columnStyle)){
                        //积分商城
                        if (!DigitalModeUtil.isFastDoubleClick()) {
                            ((HomeActivity)(getActivity())).getMalllUrlInfo();
                        }
                    } else if("读报".equals(column.columnStyle)){
                        //读报
                        if (!DigitalModeUtil.isFastDoubleClick()) {
                            intent.setClass(getActivity(), EpapaerActivity.class);
                            bundle.putString("leftOrTab", "1");
                            bundle.putBoolean("isHomeLeft", true);
                            bundle.putBoolean("isBackVisible", true);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    } else if("直播".equals(column.columnStyle)){

                        // Copies many NewColumn fields one by one into a Column for
                        // ServiceComonActivityK, and also passes the style, the id as a string and
                        // the name.
                        if (!DigitalModeUtil.isFastDoubleClick()) {
                            com.galvovex.reader.bean.Column theme=new com.galvovex.reader.bean.Column();
                            theme.setColumnStyle(column.columnStyle);
                            theme.setColumnType(column.channelType);
                            theme.setColumnId(column.columnID);
                            theme.setColumnName(column.columnName);
                            theme.setDescription(column.description);
                            theme.setLinkUrl(column.linkUrl);
                            theme.setColumnImgUrl(column.imgUrl);
                            theme.setTopCount(column.topCount);
                            theme.hasSubColumn = column.hasSubColumn;
                            theme.setKeyword(column.keyword);
                            theme.setFullNodeName(column.fullColumn);
                            intent.setClass(getActivity(), ServiceComonActivityK.class);
                            bundle.putSerializable("column", theme);
                            bundle.putString("style", column.columnStyle);
                            bundle.putString("thisAttID", ""+column.columnID);
                            bundle.putString("columnName", column.columnName);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }

                    } else if("政情".equals(column.columnStyle)){
                        if (!DigitalModeUtil.isFastDoubleClick()) {
                            intent.setClass(getActivity(), HomePoliticalActivity.class);//跳转政情
                            // Passes the id as an int and the name under the same keys that this
                            // fragment's readArguments reads.
                            bundle.putInt("thisAttID", column.columnID);
                            bundle.putString("theParentColumnName", column.columnName);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    } else if("服务".equals(column.columnStyle) || "服务分类".equals(column.columnStyle) || "问答+".equals(column.columnStyle) || "话题+".equals(column.columnStyle)){
                        if (!DigitalModeUtil.isFastDoubleClick()) {
                            // Copies only id, name, style, image and channel type, fewer fields
                            // than the "直播" branch.
                            com.galvovex.reader.bean.Column theme=new com.galvovex.reader.bean.Column();
                            theme.setColumnId(column.columnID);
                            theme.setColumnName(column.columnName);
                            theme.setColumnStyle(column.columnStyle);
                            theme.setColumnImgUrl(column.imgUrl);
                            theme.setColumnType(column.channelType);
                            intent.setClass(getActivity(), ServiceComonActivityK.class);
                            bundle.putSerializable("column", theme);
                            bundle.putString("style", column.columnStyle);
                            bundle.putString("thisAttID", ""+column.columnID);
                            bundle.putString("columnName", column.columnName);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    } else if ("关联订阅".equals(column.columnStyle)){
                        if (!DigitalModeUtil.isFastDoubleClick()) {
                            // colSubType picks the screen: 1 opens SubListActivityK with
                            // colSubRelID as the column id, 2 opens SubHomeMoreActivityK, 3
                            // SubMoreActivity and 4 SubDetailActivityK, and types 2 to 4 pass
                            // colSubRelID as cid.
                            if(column.colSubType == 1) {
                                intent.setClass(getActivity(), SubListActivityK.class);
                                com.galvovex.reader.bean.Column theme = ColumnConverter.toColumn(column);
                                theme.columnId = column.colSubRelID;
                                bundle.putSerializable("column", theme);
                                intent.putExtras(bundle);
                            }
                            if(column.colSubType == 2) {
                                intent.setClass(getActivity(), SubHomeMoreActivityK.class);
                                intent.putExtra("click_from", "service_h5");
                                intent.putExtra("cid", "" + column.colSubRelID);
                            }
                            if(column.colSubType == 3) {
                                intent.setClass(getActivity(), SubMoreActivity.class);
                                intent.putExtra("click_from", "service_h5");
                                intent.putExtra("cid", "" + column.colSubRelID);
                            }
                            if(column.colSubType == 4) {
                                intent.setClass(getActivity(), SubDetailActivityK.class);
                                intent.putExtra("click_from", "service_h5");
                                intent.putExtra("cid", "" + column.colSubRelID);
                            }
                            // Any other colSubType never sets a class, so getComponent stays null
                            // and nothing starts.
                            if (intent.getComponent() != null) {
                                getActivity().startActivity(intent);
                            }
                        }
                    }
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is created in initPresenter, which must have run before the fragment is
        // destroyed.
        presenter.detachView();
    }

    /**
     * Adapter over the fragment's columns list; it keeps no list of its own, so changes to that
     * field show up on the next count or bind.
     */
    public class MyRecylerViewAdapter extends RecyclerView.Adapter {

        private OnItemClickListener onItemClickListener = null;

        public MyRecylerViewAdapter(ArrayList<NewColumn> columns1) {
            // Assigns the enclosing fragment's columns field, since the adapter declares none;
            // showColumns passes that same list.
            columns = columns1;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((MyViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return columns == null ? 0 : columns.size();
        }

        public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {

            View v = null;
            // gridSpanCount is set in showColumns before this adapter is attached, so every holder
            // uses the layout for the current span.
            if(gridSpanCount == 2) {
                v = LayoutInflater.from(mContext).inflate(R.layout.home_service_grid_item_tow, parent, false);
                LogUtil.log(TAG, TAG + "-onCreateViewHolder-0");
            }else{
                v = LayoutInflater.from(mContext).inflate(R.layout.home_service_grid_item, parent, false);
                LogUtil.log(TAG, TAG + "-onCreateViewHolder-1");
            }
            MyViewHolder myviewHolder = new MyViewHolder(v);
            return myviewHolder;
        }


        public void bindViewHolder(MyViewHolder holder, int position) {
            NewColumn item = columns.get(position);
            if (item != null) {
                String url = item.imgUrl;
                LogUtil.log(TAG, TAG + "-columns-" + new Gson().toJson(item));
                // Visibility is set in both branches because holders are reused and may carry the
                // previous item's state; INVISIBLE keeps the image's space, so the titles stay
                // aligned.
                if (!StringUtil.isEmpty(url)) {
                    holder.homeServiceGriditemImage.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(url)
                            .centerCrop()
                            .fitCenter()
                            .into(holder.homeServiceGriditemImage);
                } else {
                    holder.homeServiceGriditemImage.setVisibility(View.INVISIBLE);
                }
                holder.homeServiceGriditemTitle.setText(item.columnName);
            }
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;

        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @Bind(R.id.home_service_griditem_image)
            ImageView homeServiceGriditemImage;
            @Bind(R.id.home_service_griditem_title)
            TextView homeServiceGriditemTitle;

            public MyViewHolder(View itemView) {
                super(itemView);
                // Fills the image and title fields through the holder's ViewBinder before the
                // click listener is attached.
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Clicks that arrive before setOnItemClickListener is called are dropped.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, getAdapterPosition());
                }
            }

        }
    }


    /**
     * postion is an adapter position into the fragment's columns list.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }
}
