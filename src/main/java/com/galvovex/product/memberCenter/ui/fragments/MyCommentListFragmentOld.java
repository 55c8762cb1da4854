/*
 * Shows the signed-in member's comments in a paged, pull-to-refresh list and opens the commented
 * article when a row is tapped. A presenter loads the data and calls back through the view
 * methods: showMyCommentData replaces the whole list, appendNextData adds a page, and setHasMore
 * stores whether another page exists and which offset requests it. Loading flags inherited from
 * the base fragment gate these calls. onRefresh is skipped while a page load runs, and loadMore
 * asks the presenter only when there is network and more data. The adapter draws its rows from the
 * list the fragment keeps.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import a6.MyCommentPresenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.base.AppConstants;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.reader.memberCenter.beans.MyComment;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.reader.R;

import d6.MyCommentView;

import com.bumptech.glide.Glide;

import utils.TimeUtil;
import utils.ToastUtils;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import s4.BaseFragment;

@Deprecated
public class MyCommentListFragmentOld extends BaseFragment implements MyCommentView, AdapterView.OnItemClickListener, BaseFragment.BaseFragmentCallback {
    private static String TAG = "MyCommentListFragment";
    @Bind(com.galvovex.product.R.id.tv_mycomment_no)
    TextView tvMycommentNo;
    @Bind(com.galvovex.product.R.id.lv_member_center_mycomment)
    ListViewOfNews lvMemberCenterMycomment;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    /**
     * Created in createPresenter and set to null in onDetach, so presenter calls are valid only
     * between those two points.
     */
    private MyCommentPresenter presenter = null;
    /**
     * Shared with the adapter. Each time showMyCommentData points this field at a new list, it
     * passes that list on through setEntities.
     */
    private ArrayList<MyComment.ListEntity> entities = new ArrayList<>();
    private MyCommentAdapter adapter;

    private Account account;
    /**
     * Paging offset received through setHasMore and sent back on the next loadMore. It starts at
     * 0.
     */
    private int offset = 0;


    @Override
    protected int getLayoutId() {
        return com.galvovex.product.R.layout.member_center_mycomment;
    }

    @Override
    protected boolean useLazyLoad() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initListView(lvMemberCenterMycomment, this);
        lvMemberCenterMycomment.setOnItemClickListener(this);
        adapter = new MyCommentAdapter(entities);
        lvMemberCenterMycomment.setAdapter(adapter);
        // getView uses this account for every row's author name and photo.
        account = getAccount();
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {

    }

    @Override
    public void loadMore() {
        Log.i(TAG, "isHashMore===" + hasMore);
        // Requests the next page only when there is network and hasMore is set. Otherwise the
        // list's refresh state is completed at once, since no data will arrive. The row count and
        // stored offset are passed, so 20 loaded rows and an offset of 20 send loadMore(20, 20).
        if (InfoHelper.checkNetWork(context) && hasMore) {
            presenter.loadMore(entities.size(), offset);
        } else {
            lvMemberCenterMycomment.onRefreshComplete();
        }
    }

    @Override
    public void appendNextData(ArrayList<MyComment.ListEntity> listEntities) {
        Log.i(AppConstants.TAG, AppConstants.TAG + "-loadNextData-0：" + listEntities.size());
        // An empty page is ignored. So is a page whose entries are all already present by equals,
        // which keeps a repeated page from doubling the rows.
        if (listEntities.size() > 0 && !entities.containsAll(listEntities)) {
            entities.addAll(listEntities);
            adapter.setEntities(entities);
        }
        Log.i(AppConstants.TAG, AppConstants.TAG + "-loadNextData-1：" + entities.size());
    }

    @Override
    protected void createPresenter() {
        // With no account the presenter gets the uid "0". The result depends on account having
        // been read in initViewsAndEvents before this runs.
        String uid = (account != null) ? account.getMember().getUid() : "0";
        presenter = new MyCommentPresenter(context, appData, this, uid);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(context, msg);
    }

    @Override
    public void showLoading() {
        // The bar appears only while the inherited isLoading flag is set. Once showMyCommentData
        // clears that flag, this method does nothing until the flag is set again.
        if (isLoading)
            contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showMyCommentData(ArrayList<MyComment.ListEntity> beans) {
        Log.i(AppConstants.TAG, AppConstants.TAG + "-loadMyCommentData-" + beans.size());
        // A non-empty result replaces the list and shows it. An empty result hides the list, shows
        // the no-comments text, and leaves the old entries in place.
        if (beans.size() > 0) {
            // The previous list object is emptied before the field points at beans, and
            // setEntities then hands the adapter the new reference.
            entities.clear();
            entities = beans;
            adapter.setEntities(entities);
            tvMycommentNo.setVisibility(View.GONE);
            lvMemberCenterMycomment.setVisibility(View.VISIBLE);
        } else {
            tvMycommentNo.setVisibility(View.VISIBLE);
            lvMemberCenterMycomment.setVisibility(View.GONE);
        }
        // Both loading flags are reset and the refresh state is completed whether or not any data
        // came back, so the next refresh or load-more is not blocked.
        isLoadingMore = false;
        lvMemberCenterMycomment.onRefreshComplete();
        isLoading = false;
    }

    @Override
    public void setHasMore(boolean hasMore, int offSet) {
        this.hasMore = hasMore;
        this.offset = offSet;
        // setLoadMore gets the same flag, which keeps the list's load-more state in step with the
        // stored hasMore.
        setLoadMore(lvMemberCenterMycomment, hasMore);
    }

    @Override
    public void showMoreLoading(boolean isShow, boolean isResetFooterView) {
        // While isLoadingMore is set, onRefresh ignores pulls, and showMyCommentData clears the
        // flag again. The list enters its refreshing state only when isLoading is false.
        this.isLoadingMore = isShow;//变更加载数据开始状态
        if (!isLoading && isShow) {
            lvMemberCenterMycomment.setRefreshing();
        }
        if (isResetFooterView) {
            loadMoreFooter.setTextView(context.getString(com.galvovex.product.R.string.newslist_more_loading_text));
            loadMoreFooter.setProgressVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The view is detached before the reference is dropped. From here on the presenter is
        // null.
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void onRefresh() {
        // A pull is ignored while a page load runs. Otherwise the presenter reloads with 0 for
        // both arguments, where loadMore passes the row count and offset.
        if (!isLoadingMore) {
            presenter.refresh(0, 0);
        }
    }

    /**
     * Opens the article detail screen with column id 0, an empty title and the entry's source
     * value.
     */
    private void openNewsDetail(MyComment.ListEntity listEntity) {
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", listEntity.getArticleID());
        bundle.putInt("column_id", 0);
        bundle.putString("theTitle", "");
        bundle.putInt("source", listEntity.getSource());
        Intent newsDetailIntent = new Intent();
        newsDetailIntent.putExtras(bundle);
        newsDetailIntent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        startActivity(newsDetailIntent);
    }

    private void openImageViewer(int position, MyComment.ListEntity listEntity) {
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", listEntity.getArticleID());
        bundle.putInt("column_id", 0);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, ImageViewActivity.class);
        startActivity(intent);
    }

    /**
     * Starts the same detail activity as openNewsDetail, but passes a Column whose style is the
     * given type as text, the article id under both theNewsID and news_id, and zeroed counters. It
     * is started from the host activity.
     */
    private void openColumnNewsDetail(MyComment.ListEntity listEntity, int type) {
        Intent columnNewsDetailIntent = new Intent();
        Bundle bundle = new Bundle();
        Column column = new Column();
        column.setColumnStyle(type + "");
        bundle.putSerializable("column", column);
        bundle.putInt("totalCounter",0);
        bundle.putInt("theNewsID", listEntity.getArticleID());
        bundle.putInt("countPraise", 0);
        bundle.putString("thisParentColumnName", "");
        bundle.putString("fullNodeName", "");
        bundle.putInt("news_id", listEntity.getArticleID());
        columnNewsDetailIntent.putExtras(bundle);
        columnNewsDetailIntent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(columnNewsDetailIntent);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // the list has one header row before the entries
        int index = position - 1;
        // Position 0 gives index -1 and is ignored, as is any position past the last entry.
        if (index >= entities.size() || index < 0) {
            return;
        }
        // The source is checked before the article type. Source 8 opens the column detail with
        // style 5001 and source 9 with style 5002. Any other source opens the image viewer when
        // the article type is 1, and the plain detail otherwise. For example, source 9 with
        // article type 1 still opens the column detail.
        int type = entities.get(index).getSource();
        if (type == 8) {
            openColumnNewsDetail(entities.get(index), 5001);
        } else if (type == 9) {
            openColumnNewsDetail(entities.get(index), 5002);
        } else if (entities.get(index).getArticleType() == 1) {
            openImageViewer(position, entities.get(index));
        } else {
            openNewsDetail(entities.get(index));
        }
    }

    /**
     * Keeps its own list reference, so the fragment must call setEntities after replacing its
     * list, or the adapter keeps drawing the old object.
     */
    class MyCommentAdapter extends BaseAdapter {
        private ArrayList<MyComment.ListEntity> entities;

        public MyCommentAdapter(ArrayList<MyComment.ListEntity> entities) {
            this.entities = entities;
        }

        public void setEntities(ArrayList<MyComment.ListEntity> entities) {
            this.entities = entities;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return (entities == null) ? 0 : entities.size();
        }

        @Override
        public Object getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyCommentViewHolder viewHolder;
            // A recycled row carries its holder as the view tag, so child views are looked up only
            // when a row is first inflated.
            if (convertView != null) {
                viewHolder = (MyCommentViewHolder) convertView.getTag();
            } else {
                viewHolder = new MyCommentViewHolder();
                convertView = View.inflate(context, com.galvovex.product.R.layout.mycomment_listview_item, null);
                viewHolder.authorView = (TextView) convertView.findViewById(com.galvovex.product.R.id.mycomment_author);
                viewHolder.timeView = (TextView) convertView.findViewById(com.galvovex.product.R.id.mycomment_time);
                viewHolder.contentView = (TextView) convertView.findViewById(com.galvovex.product.R.id.mycomment_content);
                viewHolder.dividerView = convertView.findViewById(com.galvovex.product.R.id.mycomment_divider);
                viewHolder.greatTextView = (TextView) convertView.findViewById(com.galvovex.product.R.id.mycomment_great_text);
                viewHolder.userPhotoView = (NewUIRoundImageView) convertView.findViewById(com.galvovex.product.R.id.mycomment_user_photo);
                viewHolder.relateArticleView = (TextView) convertView.findViewById(com.galvovex.product.R.id.mycomment_relate_article);
                convertView.setTag(viewHolder);
            }
            // The author name and photo come from the signed-in account, not from the entry, so
            // every row shows the same member. With data saver on and no Wi-Fi only the
            // placeholder photo is shown. Otherwise Glide loads the member's head image as a
            // bitmap over that placeholder.
            if (account != null && account.getMember() != null) {
                viewHolder.authorView.setText(account.getMember().getNickname());
                if (appData.appConfig.dataSaverEnabled) {
                    if (appData.appConfig.wifiConnected) {
                        Glide.with(activity).load(account.getMember().getHead())
                                .asBitmap().placeholder(com.galvovex.product.R.drawable.userphoto).into(viewHolder.userPhotoView);
                    } else {
                        viewHolder.userPhotoView.setImageResource(com.galvovex.product.R.drawable.userphoto);
                    }
                } else {
                    Glide.with(activity).load(account.getMember().getHead())
                            .asBitmap().placeholder(com.galvovex.product.R.drawable.userphoto).into(viewHolder.userPhotoView);
                }
            }
            MyComment.ListEntity listEntity = entities.get(position);
            if (listEntity != null) {
                // The create time is formatted by TimeUtil, and the related-article line puts a
                // fixed label in front of the topic.
                String createTime = TimeUtil.format(listEntity.getCreateTime());
                viewHolder.timeView.setText(createTime);
                viewHolder.contentView.setText(listEntity.getContent());
                viewHolder.relateArticleView.setText("原文：" + listEntity.getTopic());
            }
            return convertView;
        }
    }

    /**
     * Holds a row's child views so getView can reuse them through the view tag.
     */
    class MyCommentViewHolder {
        TextView authorView, timeView, contentView, greatTextView, relateArticleView;
        View dividerView;
        NewUIRoundImageView userPhotoView;
    }
}
