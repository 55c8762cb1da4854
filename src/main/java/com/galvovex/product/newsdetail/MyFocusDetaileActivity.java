/*
 * Shows a reporter's profile card and a paged list of that reporter's articles, and lets a
 * logged-in member follow or unfollow the reporter. The reporterId from the launching bundle keys
 * every request. onPreInit builds the list and presenter and starts the first load.
 * FocusDetailPresenter answers through the FocusInfoView, FocusFollowView and NewsListView
 * callbacks below, which fill the card, append pages and flip the follow buttons. The fields
 * loadedCount, hasLoaded, loadMoreEnabled and pullRefreshing jointly drive paging and the progress
 * indicator. subAuthor mirrors the follow state and is handed back to the caller on back press.
 */
package com.galvovex.product.newsdetail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.bean.FocusData;
import com.galvovex.product.view.CircleImageView;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.lib_framework.views.FooterView;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.MyListView;
import com.galvovex.lib_framework.views.TypefaceTextView;
import com.galvovex.lib_framework.views.TypefaceTextViewInCircle;
import com.google.gson.Gson;

import image.ImageLoader;
import utils.NewsListView;
import util.StringUtils2;
import utils.ToastUtils;

import adapters.ArticleListAdapter;
import helper.NewsListHelper;
import presenter.FocusDetailPresenter;
import viewinterface.FocusFollowView;
import viewinterface.FocusInfoView;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 记者空间：展示记者信息及其文章列表，并可关注或取消关注该记者。
 */

public class MyFocusDetaileActivity extends NewsListBaseActivity implements NewsListBaseActivity.NewsListCallback,
        FocusFollowView, FocusInfoView, NewsListView {

    @Bind(R.id.selfmedia_detail_left)
    FrameLayout selfmediaDetailLeft;
    @Bind(R.id.selfmedia_detail_title)
    TypefaceTextView selfmediaDetailTitle;
    @Bind(R.id.selfmedia_detail_right)
    FrameLayout selfmediaDetailRight;
    @Bind(R.id.ll_author_header_title)
    FrameLayout llAuthorHeaderTitle;
    /**
     * Created in onPreInit before any load is requested, because loadData and every follow action
     * call it directly.
     */
    private FocusDetailPresenter presenter;
    /**
     * Article rows shown by the adapter. A first page replaces this reference and later pages are
     * appended, so the adapter must be given the list again through setData after each load.
     */
    public ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String, String>>();
    private ArticleListAdapter adapter;
    @Bind(R.id.my_focus_detaile_listview)
    ListViewOfNews myFocusDetaileListview;
    @Bind(R.id.reporter_heard_img)
    CircleImageView reporterHeardImg;
    @Bind(R.id.reporter_name)
    TypefaceTextViewInCircle reporterName;
    @Bind(R.id.reporter_description)
    TypefaceTextViewInCircle reporterDescription;
    @Bind(R.id.add_follow_img)
    ImageView addFollowImg;
    @Bind(R.id.cancel_follow_img)
    ImageView cancelFollowImg;
    @Bind(R.id.text_focus_detaile_noresult)
    TypefaceTextView textFocusDetaileNoresult;
    private String firstItemId = "0", lastItemId = "0";
    /**
     * loadedCount is the running number of rows received and doubles as the offset sent with the
     * next page request; it returns to 0 on refreshData.
     */
    private int loadedCount = 0, pageSize = 20;
    /**
     * hasLoaded is true once a nonempty page has arrived since the last reset and gates both the
     * summary request and load-more. pullRefreshing suppresses the full-screen progress during a
     * pull refresh. followEnabled blocks follow taps while a follow request is in flight.
     */
    private boolean hasLoaded = false, pullRefreshing = false, followEnabled = true;
    private NewUIRoundImageView photoImage;
    private TextView nameText;
    private TextView dutyText;
    private TextView infoText;
    private TextView articlesText;
    private TextView fansText;
    private TextView cancelButton;
    private FooterView listFooterView;
    private Account memberAccount;
    /**
     * Copied from reporterId in bindDetail and onResume; used for page requests and by the header
     * card's follow button, while the title-bar buttons use reporterId directly.
     */
    private String authorId;
    private MyListView headerListView;
    /**
     * Cleared when a load-more starts or an empty page arrives, and set again by each nonempty
     * page, so repeated bottom hits cannot issue overlapping page requests.
     */
    private boolean loadMoreEnabled = true;
    private FocusData focusData;
    private String memberUid, memberName;
    private String reporterId;
    /**
     * Last known follow state, updated by every follow callback and returned to the caller in
     * onBackPressed.
     */
    private boolean subAuthor;
    @Bind(R.id.myfocus_detaile_progress)
    MaterialProgressBar myfocusDetaileProgress;

    /**
     * The author summary is requested only while hasLoaded is false, that is on the first load or
     * after a refresh; articles are always requested from offset loadedCount, so after two full
     * pages of 20 rows the next request starts at 40.
     */
    private void loadData(String authorId) {
        if (!hasLoaded) {
            presenter.loadAuthorSummary(this.app.apiAddress, authorId);
        }
        presenter.loadAuthorNews(this.app.apiAddress, authorId, loadedCount);
    }

    /**
     * Fills the top card from focusData; an empty icon URL falls back to the unlogged-avatar
     * drawable instead of a network load. The follow buttons are then set from the stored
     * subscription flag.
     */
    private void bindDetail() {
        if (this.focusData != null) {
            if (!this.focusData.getIcon().equals("")) {
                ImageLoader.with(this.context).loadUrl(this.focusData.getIcon()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_unlogin_avatar).into(this.reporterHeardImg);
            } else {
                ImageLoader.with(this.context).loadResource(R.drawable.ic_unlogin_avatar).dontAnimate().fitCenter().into(this.reporterHeardImg);
            }
            this.reporterName.setText(this.focusData.getName());
            this.reporterDescription.setText(this.focusData.getDuty());
            this.authorId = this.reporterId;
        }
        updateFollowButtons(this.focusData.isSubAuthor());
    }

    /**
     * Shows exactly one of the two follow buttons. This path uses GONE, which removes the hidden
     * button from layout, while the result callbacks below use INVISIBLE, which keeps its space.
     */
    private void updateFollowButtons(boolean isSubscribed_flag) {
        this.subAuthor = isSubscribed_flag;
        if (isSubscribed_flag) {
            this.addFollowImg.setVisibility(View.GONE);
            this.cancelFollowImg.setVisibility(View.VISIBLE);
            return;
        }
        this.addFollowImg.setVisibility(View.VISIBLE);
        this.cancelFollowImg.setVisibility(View.GONE);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // With no bundle, reporterId stays null, and the emptiness checks in onPreInit and
        // onResume then skip every request.
        if (bundle != null) {
            this.reporterId = bundle.getString("reporterID");
        }
    }

    @Override
    protected int getLayoutResId() {
        // The status bar colour is applied here because the base class asks for the layout id
        // during setup.
        setStatusBar();
        return R.layout.my_focus_detaile_activity;
    }

    /**
     * Supplies two rows: position 0 is an inflated profile card whose views are stored in the
     * outer activity's fields, and any other position is a container holding a MyListView. Each
     * getView call inflates a fresh view and ignores convertView, so the outer fields always point
     * at the latest inflation.
     */
    class FocusHeaderAdapter extends BaseAdapter {
        FocusHeaderAdapter() {
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                View mHeaderView = View.inflate(MyFocusDetaileActivity.this.context, R.layout.my_focus_detaile_listview_header, null);
                MyFocusDetaileActivity.this.photoImage = (NewUIRoundImageView) mHeaderView.findViewById(R.id.img_focus_detaile_photo);
                MyFocusDetaileActivity.this.nameText = (TextView) mHeaderView.findViewById(R.id.text_focus_detaile_name);
                MyFocusDetaileActivity.this.dutyText = (TextView) mHeaderView.findViewById(R.id.text_focus_detaile_duty);
                MyFocusDetaileActivity.this.infoText = (TextView) mHeaderView.findViewById(R.id.text_focus_detaile_info);
                MyFocusDetaileActivity.this.articlesText = (TextView) mHeaderView.findViewById(R.id.text_focus_articles);
                MyFocusDetaileActivity.this.fansText = (TextView) mHeaderView.findViewById(R.id.text_focus_fans);
                MyFocusDetaileActivity.this.cancelButton = (TextView) mHeaderView.findViewById(R.id.img_focus_detaile_cancel);
                // Called only after all card views are looked up, so the rebinding has its
                // targets.
                MyFocusDetaileActivity.this.bindDetail();
                MyFocusDetaileActivity.this.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a network connection the tap does nothing at all.
                        if (InfoHelper.checkNetWork(MyFocusDetaileActivity.this.context)) {
                            // A member who is not logged in gets a toast asking them to log in
                            // first and is sent to NewLoginActivity instead of any request.
                            if (!MyFocusDetaileActivity.this.app.initialized) {
                                ToastUtils.show(MyFocusDetaileActivity.this.context, "請先登錄");
                                Intent intent = new Intent();
                                intent.setClass(MyFocusDetaileActivity.this.context, NewLoginActivity.class);
                                MyFocusDetaileActivity.this.startActivity(intent);
                            } else if (MyFocusDetaileActivity.this.cancelButton.getText().equals("取消關注")) {
                                HashMap<String, String> cancelUn = new HashMap<>();
                                cancelUn.put("siteID", MyFocusDetaileActivity.this.app.mode + "");
                                cancelUn.put("userID", MyFocusDetaileActivity.this.memberUid);
                                cancelUn.put("authorID", MyFocusDetaileActivity.this.authorId);
                                MyFocusDetaileActivity.this.presenter.cancelFollow(MyFocusDetaileActivity.this.app.apiAddress, cancelUn);
                            } else {
                                HashMap<String, String> addFollow = new HashMap<>();
                                addFollow.put("siteID", MyFocusDetaileActivity.this.app.mode + "");
                                addFollow.put("userID", MyFocusDetaileActivity.this.memberUid);
                                addFollow.put("userName", MyFocusDetaileActivity.this.memberName);
                                addFollow.put("authorID", MyFocusDetaileActivity.this.authorId);
                                // The author name comes from focusData, so this branch depends on
                                // the profile having been loaded.
                                addFollow.put("authorName", MyFocusDetaileActivity.this.focusData.getName());
                                MyFocusDetaileActivity.this.presenter.addFollow(MyFocusDetaileActivity.this.app.apiAddress, addFollow);
                            }
                        }
                    }
                });
                return mHeaderView;
            }
            // Every position other than 0 returns the inner list container.
            View mListView = View.inflate(MyFocusDetaileActivity.this.context, R.layout.my_focus_detail_listview, null);
            MyFocusDetaileActivity.this.headerListView = (MyListView) mListView.findViewById(R.id.my_focus_detail_listview);
            return mListView;
        }
    }

    /**
     * Order matters here: the list is initialised first, then the member identity is read, and the
     * presenter is built with both views attached before loadData so that the callbacks have a
     * receiver.
     */
    @Override
    protected void onPreInit() {
        initListView(this.myFocusDetaileListview, this);
        this.memberAccount = loadAccount();
        // When there is no account or member, memberUid and memberName stay null, and the follow
        // buttons then send nothing.
        if (!(this.memberAccount == null || this.memberAccount.getMember() == null)) {
            this.memberUid = this.memberAccount.getMember().getUid();
            this.memberName = this.memberAccount.getMember().getUsername();
        }
        this.listFooterView = new FooterView(this.context);
        this.listFooterView.setTextView(this.context.getString(R.string.newslist_more_text));
        this.listFooterView.setGravity(Gravity.CENTER);
        this.listFooterView.setBackgroundResource(R.drawable.list_footer_view_bg);
        this.myFocusDetaileListview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.presenter = new FocusDetailPresenter();
        this.presenter.setInfoView(this);
        this.presenter.setFollowView(this);
        if (!(this.reporterId == null || this.reporterId.equals(""))) {
            this.pullRefreshing = false;
            this.hasLoaded = false;
            loadData(this.reporterId);
        }
        new FocusHeaderAdapter();
        // The adapter may receive a null focusData here if the profile has not arrived yet;
        // onNewsListLoaded passes the current value again on every page.
        this.adapter = new ArticleListAdapter(this, this.newsList, 0, "", 0, null, this);
        this.adapter.setAuthorPage(true);
        this.adapter.setFocusData(this.focusData);
        this.myFocusDetaileListview.setAdapter(this.adapter);
    }

    /**
     * Both follow buttons send a request only for a logged-in member when focusData, reporterId
     * and a nonempty memberUid are present and no follow request is pending; otherwise the tap is
     * silently ignored. Unlike the header card, these paths do not check the network.
     */
    @OnClick({R.id.add_follow_img, R.id.cancel_follow_img, R.id.selfmedia_detail_left, R.id.selfmedia_detail_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_follow_img:
                if (!this.app.initialized) {
                    Intent intent = new Intent();
                    intent.setClass(this, NewLoginActivity.class);
                    startActivity(intent);
                } else if (this.focusData != null && !StringUtils2.isEmpty(this.reporterId) && this.memberUid != null && !this.memberUid.equals("") && this.followEnabled) {
                    HashMap<String, String> addFollow = new HashMap<>();
                    addFollow.put("siteID", this.app.mode + "");
                    addFollow.put("userID", this.memberUid);
                    addFollow.put("userName", this.memberName);
                    addFollow.put("authorID", this.reporterId);
                    addFollow.put("authorName", this.focusData.getName());
                    this.presenter.addFollow(this.app.apiAddress, addFollow);
                }
                return;
            // Finishes directly without going through onBackPressed, so no subscription result is
            // set for the caller.
            case R.id.selfmedia_detail_left:
                finish();
                return;
            case R.id.cancel_follow_img:
                if (!this.app.initialized) {
                    Intent intent = new Intent();
                    intent.setClass(this, NewLoginActivity.class);
                    startActivity(intent);
                } else if (this.focusData != null && !StringUtils2.isEmpty(this.reporterId) && this.memberUid != null && !this.memberUid.equals("") && this.followEnabled) {
                    HashMap<String, String> cancelUn = new HashMap<>();
                    cancelUn.put("siteID", this.app.mode + "");
                    cancelUn.put("userID", this.memberUid);
                    cancelUn.put("authorID", this.reporterId);
                    this.presenter.cancelFollow(this.app.apiAddress, cancelUn);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onListItemAction(int position, int action, View view) {
    }

    /**
     * Rebuilds the adapter over the current newsList; onNewsListLoaded uses it when no adapter
     * exists yet.
     */
    protected void setupAdapter() {
        this.adapter = new ArticleListAdapter(this, this.newsList, 0, "", 0, null, this);
        this.adapter.setAuthorPage(true);
        this.adapter.setFocusData(this.focusData);
        if (this.myFocusDetaileListview != null) {
            this.myFocusDetaileListview.setAdapter(adapter);
        }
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
        return "记者空间";
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isGetBottomEnabled() {
        return true;
    }

    /**
     * The full-screen spinner appears only for an initial or resumed load that is not a pull
     * refresh; the footer switches to its loading text in every case.
     */
    @Override
    public void showLoading() {
        if (!this.hasLoaded && !this.pullRefreshing) {
            this.myfocusDetaileProgress.setVisibility(View.VISIBLE);
        }
        this.listFooterView.setTextView(this.context.getString(R.string.newslist_more_loading_text));
        this.listFooterView.setProgressVisibility(View.VISIBLE);
    }

    /**
     * An empty or null page ends paging: the footer is removed, and the no-result text appears
     * only if nothing was ever loaded. For example, pages of 20 and then 5 rows give loadedCount
     * 25, and a third empty page hides the footer but keeps the "no result" text hidden.
     */
    @Override
    public void onNewsListLoaded(ArrayList<HashMap<String, String>> newaList) {
        this.myfocusDetaileProgress.setVisibility(View.GONE);
        if (newaList == null || newaList.size() <= 0) {
            this.hasLoaded = false;
            this.loadMoreEnabled = false;
            this.myFocusDetaileListview.removeFooterView(this.listFooterView);
            // Only a first-page request comes from a pull refresh or an initial load, so only that
            // case closes the refresh header.
            if (this.loadedCount == 0) {
                this.myFocusDetaileListview.onRefreshComplete();
            }
            this.textFocusDetaileNoresult.setVisibility(this.loadedCount == 0 ? View.VISIBLE : View.GONE);
        } else {
            this.myFocusDetaileListview.setVisibility(View.VISIBLE);
            this.textFocusDetaileNoresult.setVisibility(View.GONE);
            if (this.loadedCount == 0) {
                this.myFocusDetaileListview.onRefreshComplete();
                // The first page replaces the list outright, which drops rows from before a
                // refresh.
                this.newsList = newaList;
            } else {
                this.newsList.addAll(newaList);
            }
            this.loadedCount += newaList.size();
            this.hasLoaded = true;
            this.loadMoreEnabled = true;
            // Post-processes the merged list together with the author id before it is displayed.
            NewsListHelper.handleNewsList(this, this.newsList, this.authorId);
        }
        // When no adapter exists yet, setupAdapter builds one over the new list and nothing else
        // is needed.
        if (this.adapter == null) {
            setupAdapter();
            return;
        }
        this.adapter.setData(this.newsList);
        this.adapter.setAuthorPage(true);
        this.adapter.setFocusData(this.focusData);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Paired with the result callbacks below, which set this back to true whether or not the
     * request succeeded.
     */
    @Override
    public void onFollowRequestStart() {
        this.followEnabled = false;
    }

    /**
     * Only a "success" value of "true" counts as followed. If the key is missing, the buttons stay
     * as they are but the current subAuthor is still written into focusData, which must already be
     * loaded.
     */
    @Override
    public void onAddFollowResult(HashMap<String, String> resultMap) {
        this.followEnabled = true;
        if (resultMap.containsKey("success")) {
            if (resultMap.get("success").equals("true")) {
                this.subAuthor = true;
                ToastUtils.show(this.context, "添加關注成功");
                this.addFollowImg.setVisibility(View.INVISIBLE);
                this.cancelFollowImg.setVisibility(View.VISIBLE);
            } else {
                this.subAuthor = false;
                ToastUtils.show(this.context, "添加關注失敗,請稍後再試");
                this.addFollowImg.setVisibility(View.VISIBLE);
                this.cancelFollowImg.setVisibility(View.INVISIBLE);
            }
        }
        this.focusData.setSubAuthor(this.subAuthor);
    }

    /**
     * Changes only the flag; the visible buttons are left as they are.
     */
    @Override
    public void resetSubAuthor() {
        this.subAuthor = false;
    }

    /**
     * Mirror of onAddFollowResult: success shows the follow button, and failure keeps the unfollow
     * button and the followed state.
     */
    @Override
    public void onCancelFollowResult(HashMap<String, String> resultMap) {
        this.followEnabled = true;
        if (resultMap.containsKey("success")) {
            if (resultMap.get("success").equals("true")) {
                this.subAuthor = false;
                ToastUtils.show(this.context, "取消成功");
                this.addFollowImg.setVisibility(View.VISIBLE);
                this.cancelFollowImg.setVisibility(View.INVISIBLE);
            } else {
                this.subAuthor = true;
                ToastUtils.show(this.context, "取消失败,请稍后再试");
                this.addFollowImg.setVisibility(View.INVISIBLE);
                this.cancelFollowImg.setVisibility(View.VISIBLE);
            }
        }
        this.focusData.setSubAuthor(this.subAuthor);
    }

    /**
     * Resetting loadedCount and hasLoaded makes loadData reload the summary and request from
     * offset 0. pullRefreshing keeps the full-screen spinner hidden because the pull header
     * already shows progress.
     */
    @Override
    public void refreshData() {
        this.loadedCount = 0;
        this.hasLoaded = false;
        this.pullRefreshing = true;
        loadData(this.authorId);
    }

    /**
     * Runs only after at least one nonempty page has arrived and while no other page request is
     * pending.
     */
    @Override
    public void loadMoreData() {
        if (this.hasLoaded && this.loadMoreEnabled) {
            this.loadMoreEnabled = false;
            this.pullRefreshing = false;
            loadData(this.authorId);
        }
    }

    @Override
    public void onRelationshipLoaded(String relationshipResponse) {
    }

    /**
     * Acts on the header card's button that FocusHeaderAdapter.getView assigns.
     */
    @Override
    public void disableCancelButton() {
        this.cancelButton.setEnabled(false);
    }

    /**
     * Applies the server's subscription answer to both buttons and keeps focusData in step when it
     * has been loaded.
     */
    @Override
    public void onSubAuthorChecked(Boolean isSubscribed_flag) {
        this.subAuthor = isSubscribed_flag.booleanValue();
        if (isSubscribed_flag.booleanValue()) {
            this.addFollowImg.setVisibility(View.INVISIBLE);
            this.cancelFollowImg.setVisibility(View.VISIBLE);
        } else {
            this.addFollowImg.setVisibility(View.VISIBLE);
            this.cancelFollowImg.setVisibility(View.INVISIBLE);
        }
        if (this.focusData != null) {
            this.focusData.setSubAuthor(this.subAuthor);
        }
    }

    /**
     * A response that StringUtils2.isEmpty rejects leaves the current profile untouched; otherwise
     * the JSON replaces focusData and the card is rebound.
     */
    @Override
    public void onFocusDataLoaded(String focusResult) {
        if (!StringUtils2.isEmpty(focusResult)) {
            this.focusData = new Gson().fromJson(focusResult, FocusData.class);
            bindDetail();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact request and result code pair replaces focusData with the returned
        // Serializable extra; the card is not rebound here.
        if (requestCode == 201 && resultCode == 10086) {
            this.focusData = (FocusData) data.getExtras().getSerializable("contentToFocusDetaile");
        }
    }

    /**
     * Runs on every return to the screen, so a login completed in NewLoginActivity is picked up
     * and the profile and subscription state are fetched again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.memberAccount = loadAccount();
        if (!(this.memberAccount == null || this.memberAccount.getMember() == null)) {
            this.memberUid = this.memberAccount.getMember().getUid();
            this.memberName = this.memberAccount.getMember().getUsername();
        }
        if (!StringUtils2.isEmpty(this.reporterId)) {
            this.authorId = this.reporterId;
            if (!(this.reporterId == null || this.reporterId.equals(""))) {
                this.pullRefreshing = false;
                // Keeps hasLoaded true when pages are already shown, so the spinner stays hidden
                // and load-more continues from the current offset.
                this.hasLoaded = this.loadedCount > 0;
                HashMap map = new HashMap();
                map.put("siteId", this.app.mode + "");
                map.put("id", this.reporterId);
                this.presenter.loadAuthorInfo(this.app.apiAddress, map);
                // Asks whether the current member follows this author; onSubAuthorChecked receives
                // the answer.
                HashMap<String, String> authorJudge = new HashMap<>();
                authorJudge.put("userID", this.memberUid);
                authorJudge.put("authorID", this.authorId);
                this.presenter.checkSubscription(this.app.apiAddress, authorJudge);
            }
        }
    }

    /**
     * Syncs focusData and returns the follow state to the caller as a boolean extra under result
     * code 1005 before finishing.
     */
    @Override
    public void onBackPressed() {
        if (this.focusData != null) {
            this.focusData.setSubAuthor(this.subAuthor);
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSubAuthorInt", this.subAuthor);
        intent.putExtras(bundle);
        setResult(1005, intent);
        finish();
    }

    /**
     * The list is cleared in place, which also empties the adapter that holds the same reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.newsList != null) {
            this.newsList.clear();
        }
    }

    /**
     * The red status bar is set only on API 23 and above; older versions keep the theme's colour.
     */
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.red2));
        }
    }
}
