/*
 * Shows a live picture feed for one article: a header with the main post's text and top image sits
 * above a paged list of entries, with pull-to-refresh and load-more at the bottom.
 * loadInitialData, onRefresh or onGetBottom set the paging state before each requestLivingList
 * call. That state is offset, lastFileId and the isRefresh, showProgress, isLoadingMore and
 * hasMoreData flags. When a page arrives, showLivingData reads the flags to decide whether to
 * redraw the header, clear old rows and show the footer. The presenter is created in
 * loadInitialData and detached in onDetach, so requests can only be sent between those two calls.
 */
package com.galvovex.reader.newsdetail.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.reader.R;
import com.galvovex.reader.base.BaseFragment;
import com.galvovex.reader.newsdetail.adapter.DetailLivingPicListAdapter;
import com.galvovex.reader.newsdetail.presenter.LivingPicPresenter;
import com.galvovex.product.newsdetail.bean.LivingResponse;
import com.galvovex.reader.newsdetail.bean.SeeLiving;
import com.galvovex.reader.newsdetail.view.LivingPicView;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.NetworkUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.lib_framework.views.FooterView;
import com.galvovex.product.widget.ListViewOfNews;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class DetailLivingPicFragment extends BaseFragment implements LivingPicView,
        ListViewOfNews.OnRefreshListener,
        ListViewOfNews.OnGetBottomListener{

    @Bind(R.id.see_detail_living_list)
    ListViewOfNews seeDetailLivingList;
    @Bind(R.id.empty)
    TextView empty;

    private SeeLiving seeLiving;
    private View headerView;
    //数据类
    private ArrayList<LivingResponse.MainEntity> livingList = new ArrayList<>();
    /**
     * Row offset of the next page. It grows by pageSize on each load-more and resets to 0 on
     * refresh, so the third page asks for offset 40.
     */
    private int offset = 0;
    private int pageSize = 20;
    private LivingPicPresenter presenter;
    private DetailLivingPicListAdapter adapter;
    /**
     * File ID of the last row received. It is sent with the offset in the next request and reset
     * to 0 on refresh.
     */
    private int lastFileId = 0;
    private boolean showProgress = false;// 是否显示loading进度
    private boolean isRefresh = false; // 当前是否属于刷新操作
    private boolean isLoadingMore = false; // 是否正在执行加载更多操作
    private boolean hasMoreData = false; // 是否存在更多数据
    private String articleId, mainContent, topImageUrl;
    private FooterView footerView;
    private ImageView headerBgImage;
    private TextView headerTitle;

    @Bind(R.id.detail_progressbar)
    AVLoadingIndicatorView mdProLivingProgressbar;

    @Override
    protected void readArguments(Bundle arguments) {
        // The arguments must carry a SeeLiving under "seeLiving": initView parses its fileId as an
        // int, and every request sends its linkID.
        seeLiving = (SeeLiving) arguments.getSerializable("seeLiving");
        articleId = arguments.getString("aid");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.see_detail_living_list;
    }

    @Override
    public void showLoading() {
        // The full-screen indicator only appears for the first load, because only loadInitialData
        // sets showProgress to true.
        if (showProgress) {
            mdProLivingProgressbar.setVisibility(View.VISIBLE);
        }

        if(hasMoreData){
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        }
            footerView.setProgressVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoading() {
        if (showProgress) {
            mdProLivingProgressbar.setVisibility(View.GONE);
        }
        footerView.setProgressVisibility(View.GONE);
        // Clearing isLoadingMore here is what lets onGetBottom send the next page request.
        isLoadingMore = false;
    }

    @Override
    public void showError(String error) {
        ToastUtil.show(context, error);
    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void loadInitialData() {
        presenter = new LivingPicPresenter(this);
        presenter.start();
        this.isRefresh = false;
        this.showProgress = true;
        requestLivingList();
    }

    @Override
    protected void onPrepareView() {

    }

    @Override
    protected void onPrepareData() {

    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater,
                                          android.view.ViewGroup container, Bundle savedInstanceState){
        // The header and its two children are inflated here so that initView can attach the header
        // and showLivingData can fill it.
        headerView = inflater.inflate(R.layout.see_detail_living_list_picheader,null);
        headerTitle = (TextView) headerView.findViewById(R.id.see_list_item_detail__living_fragment__header_title);
        headerBgImage = (ImageView) headerView.findViewById(R.id.see_list_item_detail__living_fragment__header_bg);
        ButterKnife.bind(this, super.onCreateView(inflater,container,savedInstanceState));
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    protected void initView() {
        // The footer is not added here; updateFooter adds it only once a full page has arrived.
        seeDetailLivingList.addHeaderView(headerView);
        seeDetailLivingList.setDateByColumnId(Integer.parseInt(seeLiving.fileId));
        seeDetailLivingList.setOnRefreshListener(this);
        seeDetailLivingList.setOnGetBottomListener(this);

        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);

        adapter = new DetailLivingPicListAdapter(context, livingList);
        seeDetailLivingList.setAdapter(adapter);
    }

    @Override
    public void showLivingData(LivingResponse obj) {
        if (obj == null)
            return;
        if(seeDetailLivingList!=null) {
            seeDetailLivingList.setVisibility(View.VISIBLE);
        }
        if (obj.getMain() != null) {
            Gson gson = new Gson();
            LogUtil.debug(tag, tag + "-getLivingData-" + gson.toJson(obj.getMain()));
            // The header is redrawn only for the first load or a pull-to-refresh; load-more pages
            // leave it as it is.
            if (isRefresh || showProgress) {
                mainContent = obj.getMain().getContent();
                headerTitle.setText(mainContent);
                // Only the first picture is used. If the attachments or the picture list are null
                // or empty, the header image is left unchanged; an empty first URL shows the
                // placeholder instead.
                if(obj.getMain().getAttachments()!=null
                        && obj.getMain().getAttachments().getPics()!=null
                        && obj.getMain().getAttachments().getPics().size()>=1){
                    String topImage;
                    topImage = obj.getMain().getAttachments().getPics().get(0);
                    LogUtil.debug(tag, tag + "-topImage-" +  topImage);
                    if (topImage != null && !topImage.equals("")) {
                        topImageUrl = topImage;
                        // A fixed suffix is appended to the URL before loading. The image is
                        // center-cropped with a 500 ms cross-fade, and the source is kept in the
                        // disk cache.
                        Glide.with(context).load(topImage+"@!md31").centerCrop().crossFade(500)
                                .placeholder( R.drawable.new_list_nomal_item_image_ad).diskCacheStrategy(
                                DiskCacheStrategy.SOURCE).into(headerBgImage);

                    } else {
                        headerBgImage.setImageResource(R.drawable.new_list_nomal_item_image_ad);
                    }
                }
            }
        } else {
            if (isRefresh || showProgress) {
                headerTitle.setText("直播话题还未发布，请稍后重试");
            }
        }

        // A refresh clears old rows only when the new page has entries. An empty or null list
        // keeps the current rows and removes the footer.
        List<LivingResponse.MainEntity> list = obj.getList();
        if (list != null && list.size() > 0) {
            if (isRefresh) {
                livingList.clear();
            }
            // A full page means more may follow. With pageSize 20, a 20-row page sets hasMoreData
            // and shows the footer, while a 13-row page clears it.
            hasMoreData = list.size() == pageSize;
            updateFooter(hasMoreData);
            livingList.addAll(obj.getList());
            lastFileId = obj.getList().get(obj.getList().size() - 1).getFileID();

           adapter.updateData(livingList);

        } else {
            updateFooter(false);
        }
        seeDetailLivingList.onRefreshComplete();

    }

    @Override
    public void onRefresh() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查您的网络设置", Toast.LENGTH_SHORT).show();

        } else {
            // Refresh restarts paging from offset 0 and file ID 0, and it sets isRefresh so that
            // showLivingData clears the rows and redraws the header.
            offset = 0;
            lastFileId = 0;
            isRefresh = true;
            showProgress = false;
            isLoadingMore = false;

            requestLivingList();
        }
    }

    @Override
    public void onGetBottom() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查您的网络设置", Toast.LENGTH_SHORT).show();

        } else {
            // This guard stops a second page request while one is pending, or after a short page
            // has ended the list.
            if (hasMoreData && !isLoadingMore) {
                isRefresh = false;
                showProgress = false;
                isLoadingMore = true;

                offset += pageSize;

                requestLivingList();
            }
        }
    }

    private void updateFooter(boolean hasMoreData) {
        if (hasMoreData) {
            footerView.setTextView(context.getString(R.string.newslist_more_text));
            // The footer is added only when the list does not already report exactly one footer,
            // so repeated full pages do not stack copies.
            if (seeDetailLivingList.getFooterViewsCount() != 1) { // 添加去尾部
                seeDetailLivingList.addFooterView(footerView);
            }
        } else {
            seeDetailLivingList.removeFooterView(footerView);
        }
    }

    private void requestLivingList() {
        presenter.loadLivingData(seeLiving.linkID,lastFileId,offset,articleId,0);
    }

    /**
     * mainContent and topImageUrl stay null until a header redraw in showLivingData sets them;
     * after that these getters return the latest values.
     */
    public String getMainContent() {
        return mainContent;
    }

    public String getTopImageUrl() {
        return topImageUrl;
    }

    @Override
    public void onDetach(){
        super.onDetach();
        // Detaching and nulling the presenter ends its link to this view, so no request can be
        // sent after this point.
        presenter.detachView();
        presenter =null;
    }
}
