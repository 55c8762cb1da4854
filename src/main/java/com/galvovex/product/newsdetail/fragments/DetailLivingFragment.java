/*
 * Shows a paged list of live-coverage items for the item passed in as seeLiving, fetching pages
 * through LivingPresenter and receiving results through the LivingView callbacks. onCreate builds
 * and starts the presenter, and initViewsAndEvents wires the list, footer and adapter, then asks
 * for the first page. Pull-to-refresh, the new-data button and reaching the bottom all go through
 * loadData with the shared offset, pageSize and lastFileId. The flags isInitialLoad, isRefreshing
 * and isLoadingMore record which kind of request is in flight, and showLivingData and showMessage
 * read them to decide whether to replace, append or give back a page.
 */
package com.galvovex.product.newsdetail.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.base.AppConstants;
import com.galvovex.product.newsdetail.bean.LivingResponse;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.lib_framework.views.FooterView;
import com.galvovex.product.widget.ListViewOfNews;

import adapter.LivingAdapter;
import utils.NetworkUtils;
import utils.ToastUtils;

import presenter.LivingPresenter;

import java.util.ArrayList;

import views.LivingView;

import base.AppBaseFragment;

/**直播的 fragment*/

public class DetailLivingFragment extends AppBaseFragment implements ListViewOfNews.OnRefreshListener, ListViewOfNews.OnReachBottomListener,LivingView {
    /**
     * Handed by reference to LivingAdapter, so pages are changed here in place and then announced
     * with notifyDataSetChanged; a tap at position p opens livingList.get(p).
     */
    private ArrayList<LivingResponse.MainEntity> livingList = new ArrayList<>();
    @Bind(R.id.see_detail_living_list)
    ListViewOfNews seeDetailLivingList;

    private FooterView footerView;
    private LivingAdapter adapter;

    /**
     * Passed unchanged to the presenter's constructor.
     */
    private String sortId="0";
    private int newsId;
    private SharedPreferences refreshPrefs;

    /**
     * Paging cursor: starts at 0, grows by pageSize on each load-more (0, 20, 40), is reset to 0
     * by a refresh and is taken back by a failed load-more.
     */
    private int offset=0;
    private int pageSize=20;
    /**
     * fileId of the last item of the most recent non-empty page, sent with each request; a refresh
     * resets it to 0.
     */
    private int lastFileId=0;

    private double latitude;
    private double longitude;

    /**
     * isInitialLoad is set in onCreate and cleared by a refresh or load-more. isRefreshing makes
     * the next page replace the list. isLoadingMore blocks a second bottom request until a
     * response or an error arrives. hasMore is true only when the last page was full.
     */
    private boolean isInitialLoad =  false;
    private boolean isRefreshing = false;
    private boolean isLoadingMore =  false;
    private boolean hasMore = false;

    private SeeLiving seeLiving;

    @Bind(R.id.newdata_btn)
    View newdataBtn;
    @Bind(R.id.empty)
    TextView empty;

    private OnLivingItemClickListener listener;

    private LivingPresenter presenter;
    /**
     * Static, so one value is shared by every instance; reset to 0 in readArguments and set from
     * each non-empty page's first item, which after a load-more is the first item of that page
     * rather than of the whole list.
     */
    public static int firstFileId =0;

    @Override
    protected int getLayoutId() {
        return R.layout.see_detail_living_list;
    }
    @Override
    protected void readArguments(Bundle bundle) {
        firstFileId = 0;
        seeLiving = (SeeLiving) bundle.getSerializable("seeLiving");
        // The hosting activity must implement OnLivingItemClickListener, or this cast throws
        // ClassCastException.
        listener = (OnLivingItemClickListener) getActivity();
        newsId = bundle.getInt("newsid");
    }



    public interface OnLivingItemClickListener {
        public void onLivingItemClick(int fileId);
    }

    @Override
    protected void initViewsAndEvents() {
        refreshPrefs = context.getSharedPreferences("seeLastRefreshTime", Context.MODE_PRIVATE);
        // seeLiving.fileId must be a numeric string, since parseInt throws NumberFormatException
        // on anything else.
        seeDetailLivingList.setDateByColumnId(Integer.parseInt(seeLiving.fileId));
        seeDetailLivingList.setonRefreshListener(this);
        seeDetailLivingList.setOnGetBottomListener(this);

        // Created once here and then added or removed by updateFooter as hasMore changes.
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);

        adapter = new LivingAdapter(context, livingList);
        adapter.setOnItemClickListener(new LivingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                listener.onLivingItemClick(livingList.get(position).getFileId());
            }
        });
        seeDetailLivingList.setAdapter(adapter);


        // The first request goes out with offset 0 and lastFileId 0.
        loadData();
    }

    /**
     * Adds the footer only when the list reports a footer count other than 1, so repeated calls
     * with true add it once; any exception from adding or removing is printed and ignored.
     */
    private void updateFooter(boolean isVisible) {
        try {
            if (isVisible) {
                footerView.setTextView(context.getString(R.string.newslist_more_text));
                if (seeDetailLivingList.getFooterViewsCount() != 1) {
                    seeDetailLivingList.addFooterView(footerView);
                }
            } else {
                seeDetailLivingList.removeFooterView(footerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void initListeners() {

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void onPageHide() {

    }

    private void loadData() {
        // Every kind of request ends up here; the current offset, pageSize, lastFileId and the
        // location read in onCreate decide what the presenter fetches.
        presenter.loadLiving(offset, pageSize, latitude, longitude, lastFileId);
    }
    @Override
    public void showLivingData(LivingResponse livingResponse) {

        // After unbind the view fields are null, so a response that arrives late is dropped here.
        if (seeDetailLivingList ==null) {
            return;
        }
        // Any response ends a load-more, so onReachBottom can ask again.
        isLoadingMore = false;
        if(livingResponse!=null) {
            seeDetailLivingList.setVisibility(View.VISIBLE);
            if (livingResponse.getMain() != null) {
                Log.i(AppConstants.TAG,AppConstants.TAG + "-getLivingData-" + livingResponse.getMain());

                if (isRefreshing || isInitialLoad) {
                    String bannerUrl = null;
                    try {
                        bannerUrl = livingResponse.getMain().getConfig().getAppBannerUrl();
                        livingResponse.getMain().getContent();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bannerUrl != null && !bannerUrl.equals("") && app.siteAppConfig.imageLoadEnabled) {
                        boolean imageLoadWifiOnly = app.siteAppConfig.imageLoadWifiOnly;
                    }
                }
            }
            ArrayList<LivingResponse.MainEntity> temp = livingResponse.getList();

            // On a null or empty page the list is left unchanged. Only the refresh indicator is
            // stopped, the footer removed and further loads stopped.
            if(temp!=null && temp.size()>0){
                // A refresh replaces the list instead of appending to it.
                if(isRefreshing){
                    livingList.clear();
                }
                seeDetailLivingList.onRefreshComplete();
                //如果返回数量等于PageSize表明有下一页
                hasMore = temp.size() == pageSize;
                // With pageSize 20, a page of 20 shows the footer and allows another load-more,
                // while a page of 13 removes the footer and stops further bottom requests.
                updateFooter(hasMore);

                livingList.addAll(livingResponse.getList());

                // The next request's cursor is the fileId of this page's last item.
                lastFileId = livingResponse.getList().get(livingResponse.getList().size()-1).getFileId();
                firstFileId = livingResponse.getList().get(0).getFileId();
                adapter.notifyDataSetChanged();
            }else{
                seeDetailLivingList.onRefreshComplete();
                hasMore = false;
                updateFooter(false);
            }
        } else {
            // A null response is handled like an empty page.
            seeDetailLivingList.onRefreshComplete();
            hasMore = false;
            updateFooter(false);
        }
    }

    /**显示新数据按钮*/
    @Override
    public void showNewDataButton() {
        if (newdataBtn != null) {
            newdataBtn.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.newdata_btn)
    public void onClick(View v){
        // Hides the button, scrolls to the top, then reloads from the first page through
        // onRefresh.
        if(v.getId() == R.id.newdata_btn){
            newdataBtn.setVisibility(View.GONE);
            seeDetailLivingList.smoothScrollToPositionFromTop(0, 0);
            onRefresh();
        }
    }

    @Override
    public void showLoading() {
        // The footer text switches to the loading text only while the initial load is marked and
        // more pages exist; the progress indicator is shown in every case.
        if (isInitialLoad && hasMore){
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        }
        footerView.setProgressVisibility(View.VISIBLE);
    }

    @Override
    public void showHint(String message) {
        ToastUtils.show(context, message);
    }

    @Override
    public void showMessage(String message) {
        // A failed load-more gives its page back, so the next bottom asks for it again.
        if (isLoadingMore) {
            isLoadingMore = false;
            // For example, a failed request at offset 40 leaves offset at 20, so the next bottom
            // reached asks for 40 again.
            offset -= pageSize;
        }
        ToastUtils.show(context, message);
    }

    @Override
    public void onGiftSent(LivingResponse.SendGiftData giftData) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location is read only when the config helper exists; otherwise both coordinates stay
        // 0.0.
        if(app.appConfigHelper != null) {
            latitude = app.appConfigHelper.getLatitude();
            longitude = app.appConfigHelper.getLongitude();
        }
        // Relies on seeLiving having been read from the arguments before this point. The flags
        // below make the first response count as the initial load, not a refresh.
        presenter = new LivingPresenter(this,sortId,seeLiving.fileId,newsId);
        presenter.start();
        isRefreshing = false;
        isInitialLoad =  true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Without a network, the refresh indicator is stopped and the paging state is kept, so the
        // list stays as it was.
        if(!NetworkUtils.isNetworkAvailable(context)){
            Toast.makeText(context, "請檢查您的網絡設置", Toast.LENGTH_SHORT).show();
            seeDetailLivingList.onRefreshComplete();
            return;
        }
        // Resets the cursor to the first page and marks the request as a refresh, which makes
        // showLivingData clear the list before adding the new page.
        offset = 0;
        lastFileId=0;
         isInitialLoad =  false;
        isRefreshing = true;
        isLoadingMore =  false;
        loadData();
    }

    @Override
    public void onReachBottom() {
        if(!NetworkUtils.isNetworkAvailable(context)){
            Toast.makeText(context, "請檢查您的網絡設置", Toast.LENGTH_SHORT).show();
            return;
        }
        // Allows only one load-more at a time, and only after a full page. The offset advances
        // before the request and is taken back by showMessage if the request fails.
        if (hasMore && !isLoadingMore) {
            isInitialLoad =  false;
            isRefreshing = false;
            isLoadingMore =  true;

            offset += pageSize;
            loadData();
        }
    }


    @Override
    public void onRetry() {
    }
}
