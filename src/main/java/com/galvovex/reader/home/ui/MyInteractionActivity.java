/*
 * Shows the user's interaction entries as a two-column grid and opens the matching page when one
 * is tapped. loadInteractionItems builds the entries from two resource arrays, keeps those whose
 * switch field is on and sorts them by order. Reply flags, derived from the InteractionEntity
 * passed in the intent, drive a new-data dot on each cell. A tap marks the entry read, clears its
 * flag locally, asks the server through a signed URL to drop its status and starts the target
 * activity; without an account it sends the user to login instead. onResume recomputes the dots
 * and redraws the grid, and onDestroy posts whether an ask entry was read.
 */
package com.galvovex.reader.home.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.reader.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.reader.config.AppConfig;
import com.galvovex.reader.askbarPlus.ui.MyAskBarPlusActivity;
import com.galvovex.reader.base.BaseActivity;
import com.galvovex.reader.bean.NewColumn;
import com.galvovex.reader.common.ColumnCache;
import com.galvovex.reader.common.EventMessages;
import com.galvovex.reader.core.network.service.HttpClient;
import com.galvovex.reader.digital.callback.RequestCallback;
import com.galvovex.reader.digital.util.DigitalModeUtil;
import com.galvovex.reader.home.util.SignUtil;
import com.galvovex.reader.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.reader.memberCenter.beans.AccountBaseInfo;
import com.galvovex.product.memberCenter.ui.MyMemberCenterActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.reader.pay.ui.MyPayCommentActivityK;
import com.galvovex.reader.topicPlus.bean.TopicDiscussContentResponse;
import com.galvovex.reader.topicPlus.ui.MyTopicPlusActivity;
import com.galvovex.reader.util.JsonUtil;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.reader.welcome.model.WelcomeDataManager;
import com.galvovex.reader.welcome.beans.ColumnsResponse;
import com.galvovex.reader.widget.GridSpacingItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 我的互动页面
 */
public class MyInteractionActivity extends BaseActivity {

    /**
     * Filled by the ButterKnife binder during view binding; it must be non-null before initData
     * configures the grid on it.
     */
    @Bind(R.id.rc_view_my_interaction)
    RecyclerView rcViewMyInteraction;

    /**
     * Every enabled entry parsed from the resource arrays, sorted by order; filled once by
     * loadInteractionItems.
     */
    private ArrayList<DrawerItem> allItems = new ArrayList<>();
    /**
     * Entries actually shown. The adapter and the click handler both index this list by adapter
     * position, so its order must match the grid.
     */
    private ArrayList<DrawerItem> visibleItems = new ArrayList<>();
    private MyRecylerViewAdapter adapter;

    /**
     * Key passed to SignUtil.sign for every signed URL built here.
     */
    private String signKey = "";
    /**
     * Set once the ask or ask-plus entry is tapped. It stops updateReplyFlags from raising the ask
     * flags again, and onDestroy posts it.
     */
    private boolean askRead = false;

    private boolean pendingFlag = false;

    /**
     * The *Read fields record entries tapped during this activity instance and suppress their
     * reply flags from then on.
     */
    private boolean activityRead = false; //活动
    private boolean commentRead = false;//评论
    private boolean collectRead = false;//收藏
    private boolean couponRead = false;//兑换券
    /**
     * The *Reply fields decide whether a cell shows the new-data dot; refreshNewDataFlags copies
     * them into the DrawerItems.
     */
    private boolean askReply = false;//问政
    private boolean askPlusReply = false;
    private boolean activityReply = false;//活动
    private boolean commentReply = false;//评论
    private boolean collectReply = false;//收藏
    private boolean couponReply = false;//兑换券

    /**
     * Drives the dot on the topic-plus cell and is reset when a topic entry is tapped.
     */
    private boolean topicPlusReply = false;
    /**
     * True when a non-hidden column of the tested style exists, either at top level or cached
     * under a parent. It enables the custom topic title and is passed to MyTopicPlusActivity.
     */
    private boolean hasTopicDetail = false;
    /**
     * Custom title for the topic-plus cell, read from the cached topic detail config;
     * bindItemHolder uses it only when it is non-empty.
     */
    private String myTopicTitle = "";
    /**
     * Server counts read from the intent in readArguments. It is null when the extra is absent,
     * which makes updateReplyFlags clear every flag.
     */
    private AccountBaseInfo.InteractionEntity interactionEntity;

    @Override
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.my_interaction);
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    /**
     * Each reply flag means "server count above zero and not yet read here". For example,
     * getCommentReply() of 3 with commentRead false gives commentReply true; after the comment
     * entry is tapped, commentRead is true and the same count gives false. askReply simply mirrors
     * askPlusReply. Swipe-back is also turned off here.
     */
    @Override
    protected void updateReplyFlags() {
        //取消滑动返回
        setSwipeBackEnable(false);
        if (interactionEntity != null) {
            askPlusReply = (interactionEntity.getAskPlusReply() > 0 && !askRead) ? true : false;
            askReply = askPlusReply;
            activityReply = (interactionEntity.getActivityReply() > 0 && !activityRead) ? true : false;
            couponReply = (interactionEntity.getCouponReply() > 0 && !couponRead) ? true : false;
            commentReply = (interactionEntity.getCommentReply() > 0 && !commentRead) ? true : false;
        } else {
            askReply = false;
            askPlusReply = false;
            activityReply = false;
            commentReply = false;
            couponReply = false;
        }
    }

    /**
     * Items must be loaded before the adapter is attached because getItemCount reads visibleItems.
     * The grid uses two columns with a drawable-based spacing decoration.
     */
    @Override
    protected void initData() {
        loadInteractionItems();

        adapter = new MyRecylerViewAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        rcViewMyInteraction.setLayoutManager(layoutManager);
        rcViewMyInteraction.addItemDecoration(new GridSpacingItemDecoration(context, getResources().getDrawable(R.drawable.border_my_interaction_item_bg_cornner)));
        rcViewMyInteraction.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position comes from getAdapterPosition, so it maps straight onto visibleItems.
                DrawerItem drawerItem = visibleItems.get(position);
                // In digital mode a tap does nothing.
                if (DigitalModeUtil.isDigitalMode()) {

                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Entries are dispatched by comparing the item name with string resources. A
                    // name from the resource array must equal one of these strings exactly, or the
                    // tap is ignored.
                    if (drawerItem.getName().equals(getResources().getString(R.string.interaction_my_activity))) {
                        if (!DigitalModeUtil.isDigitalMode()) {
                            // Login gate used by most branches: the app login flag and a non-null
                            // account must both hold. Otherwise a toast is shown and
                            // NewLoginActivity opens with a redirect flag in its extras.
                            if (readApp.isLogins && null != getAccountInfo()) {
                                // Read and reply flags change before the page opens, so onResume
                                // hides this cell's dot when the user comes back.
                                activityRead = true;
                                activityReply = false;
                                clearNewData("activityReply");
                                Intent pageIntent = new Intent();
                                int uid = getAccountInfo().getUid();
                                String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                                try {
                                    // The URL carries sid, uid and a signature over sid
                                    // concatenated with uid. If signing throws, the exception is
                                    // printed and the page still opens, without a url extra.
                                    bundle.putString("url", AppConfig.getInstance().getBaseUrl() + "/" + "myactivity?sid=" + sid + "&uid=" + uid + "&sign=" + SignUtil.sign(signKey, sid + uid));
                                } catch (GeneralSecurityException e) {
                                    e.printStackTrace();
                                }
                                bundle.putString("columnName", getString(R.string.my_activity));
                                pageIntent.putExtras(bundle);
                                pageIntent.setClass(context, HomeServiceWebViewActivity.class);
                                startActivity(pageIntent);

                                AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.my_activity));
                            } else {
                                ToastUtil.show(context, getResources().getString(R.string.please_login));
                                intent.setClass(context, NewLoginActivity.class);
                                Bundle loginBundle = new Bundle();
                                loginBundle.putBoolean("isdetail", true);
                                intent.putExtras(loginBundle);
                                startActivity(intent);
                            }
                        }
                    } else if (drawerItem.getName().equals(getResources().getString(R.string.interaction_my_collect))) {
                        // The collect entry needs no login and sends no clear request; it opens
                        // the member center with mctype 4.
                        collectRead = true;
                        collectReply = false;
                        intent.setClass(context, MyMemberCenterActivity.class);
                        bundle.putInt("mctype", 4);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.interaction_my_collect));
                    } else if (drawerItem.getName().equals(getResources().getString(R.string.interactionmy_my_comment))) {
                        // Comments open the member center with mctype 1. The flags change and the
                        // clear request goes out only once the user is logged in.
                        if (readApp.isLogins && null != getAccountInfo()) {
                            commentRead = true;
                            commentReply = false;
                            clearNewData("commentReply");
                            intent.setClass(context, MyMemberCenterActivity.class);
                            bundle.putInt("mctype", 1);
                            intent.putExtras(bundle);
                            startActivity(intent);

                            AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.interactionmy_my_comment));
                        } else {
                            ToastUtil.show(context, getResources().getString(R.string.please_login));
                            Bundle loginBundle = new Bundle();
                            loginBundle.putBoolean("isRedirectLogin", true);
                            intent.putExtras(loginBundle);
                            intent.setClass(context, NewLoginActivity.class);
                            startActivity(intent);
                        }
                    } else if (drawerItem.getName().equals(getResources().getString(R.string.interaction_my_ask))) {
                        // Unlike the comment branch, the ask flags are cleared and the clear
                        // request is sent before the login check. Without account info,
                        // buildRemoveStatusUrl returns null and no request goes out.
                        askRead = true;
                        askReply = false;
                        askPlusReply = false;
                        clearNewData("askPlusReply");
                        if (readApp.isLogins && null != getAccountInfo()) {
                            int uid = getAccountInfo().getUid();
                            String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                            try {
                                bundle.putString("url", AppConfig.getInstance().getBaseUrl() + "/" + "" + sid + "" + sid + "&uid=" + uid + "&sign=" + SignUtil.sign(signKey, sid + uid));
                                LogUtil.debug("", AppConfig.getInstance().getBaseUrl() + "" + sid + "" + sid + "&uid=" + uid + "&sign=" + SignUtil.sign(signKey, sid + uid));
                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            }
                            bundle.putString("columnName", getString(R.string.my_ask));
                            intent.putExtras(bundle);
                            intent.setClass(context, HomeServiceWebViewActivity.class);
                            startActivity(intent);
                            AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.interaction_my_ask));
                        } else {
                            ToastUtil.show(context, getResources().getString(R.string.please_login));
                            intent.setClass(context, NewLoginActivity.class);
                            Bundle loginBundle = new Bundle();
                            loginBundle.putBoolean("isdetail", true);
                            intent.putExtras(loginBundle);
                            startActivity(intent);
                        }
                    } else if (drawerItem.getName().equals(getResources().getString(R.string.interaction_my_duihuanquan))) {//我的兑换券
                        // As with the ask entry, the coupon flags are cleared ahead of the login
                        // check.
                        couponRead = true;
                        couponReply = false;
                        clearNewData("couponReply");
                        if (readApp.isLogins && null != getAccountInfo()) {
                            Intent pageIntent = new Intent();
                            int uid = getAccountInfo().getUid();
                            String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                            try {
                                bundle.putString("url", AppConfig.getInstance().getBaseUrl() + "/" + "wenjuan/myCoupon?sid=" + sid + "&uid=" + uid + "&sign=" + SignUtil.sign(signKey, sid + uid));
                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            }
                            bundle.putString("columnName", getString(R.string.my_duanhuanquan));
                            pageIntent.putExtras(bundle);
                            pageIntent.setClass(context, HomeServiceWebViewActivity.class);
                            startActivity(pageIntent);
                            AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.interaction_my_duihuanquan));
                        } else {
                            //请先登录
                            ToastUtil.show(context, getResources().getString(R.string.please_login));
                            intent.setClass(context, NewLoginActivity.class);
                            Bundle loginBundle = new Bundle();
                            loginBundle.putBoolean("isdetail", true);
                            intent.putExtras(loginBundle);
                            startActivity(intent);
                        }
                    } else if (drawerItem.getName().equals(getResources().getString(R.string.interaction_my_ask_plus))) {
                        // The ask-plus entry shares askRead and the askPlusReply server key with
                        // the ask entry, so tapping either one clears both dots.
                        askRead = true;
                        askReply = false;
                        askPlusReply = false;
                        clearNewData("askPlusReply");

                        if (readApp.isLogins && null != getAccountInfo()) {
                            Intent pageIntent = new Intent();
                            int uid = getAccountInfo().getUid();
                            String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                            try {
                                bundle.putString("url", AppConfig.getInstance().getBaseUrl() + "/" + "" + sid + "&uid=" + uid + "&sign=" + SignUtil.sign(signKey, sid + uid));
                            } catch (GeneralSecurityException e) {

                                e.printStackTrace();
                            }
                            bundle.putString("columnName", getString(R.string.my_ask_plus));
                            pageIntent.putExtras(bundle);
                            // Unlike the other URL entries, the URL and title go to
                            // MyAskBarPlusActivity rather than to the web view activity.
                            pageIntent.setClass(context, MyAskBarPlusActivity.class);
                            startActivity(pageIntent);

                            AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.interaction_my_ask_plus));
                        } else {
                            ToastUtil.show(context, getResources().getString(R.string.please_login));
                            intent.setClass(context, NewLoginActivity.class);
                            Bundle loginBundle = new Bundle();
                            loginBundle.putBoolean("isdetail", true);
                            loginBundle.putBoolean("isRedirectLogin", true);
                            intent.putExtras(loginBundle);
                            startActivity(intent);
                        }

                    } else if (drawerItem.getName().equals(getResources().getString(R.string.interaction_my_topic_plus)) ||
                            drawerItem.getName().equals(getResources().getString(R.string.interaction_my_topic_plus_detail))) {
                        // Both topic names land here. Besides topicPlusReply, the branch resets
                        // the comment flags, so it also clears the comment cell's dot, but it
                        // sends no clear request.
                        if (readApp.isLogins && null != getAccountInfo()) {
                            commentRead = true;
                            commentReply = false;
                            topicPlusReply = false;

                            Intent pageIntent = new Intent();
                            if (drawerItem.getName().equals(getResources().getString(R.string.interaction_my_topic_plus))) {
                                bundle.putString("columnName", getString(R.string.interaction_my_topic_plus));
                            } else if (drawerItem.getName().equals(getResources().getString(R.string.interaction_my_topic_plus_detail))) {
                                bundle.putString("columnName", getString(R.string.interaction_my_topic_plus_detail));
                            }
                            // MyTopicPlusActivity receives the detail availability and the custom
                            // title found by loadTopicConfig.
                            bundle.putBoolean("isHasTopicDetail", hasTopicDetail);
                            bundle.putString("myTopicTitle", myTopicTitle);
                            pageIntent.putExtras(bundle);
                            pageIntent.setClass(context, MyTopicPlusActivity.class);
                            startActivity(pageIntent);

                            if (drawerItem.getName().equals(getResources().getString(R.string.interaction_my_topic_plus))) {
                                AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.interaction_my_topic_plus));
                            } else if (drawerItem.getName().equals(getResources().getString(R.string.interaction_my_topic_plus_detail))) {
                                AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.interaction_my_topic_plus_detail));
                            }

                        } else {
                            ToastUtil.show(context, getResources().getString(R.string.please_login));
                            Bundle loginBundle = new Bundle();
                            loginBundle.putBoolean("isRedirectLogin", true);
                            intent.putExtras(loginBundle);
                            intent.setClass(context, NewLoginActivity.class);
                            startActivity(intent);
                        }
                    } else if (drawerItem.getName().equals(getResources().getString(R.string.interaction_my_pay))) {
                        // The pay entry only opens MyPayCommentActivityK and changes no flags.
                        if (readApp.isLogins && null != getAccountInfo()) {
                            Intent pageIntent = new Intent();
                            pageIntent.setClass(context, MyPayCommentActivityK.class);
                            startActivity(pageIntent);
                            AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.interaction_my_pay));
                        } else {
                            ToastUtil.show(context, getResources().getString(R.string.please_login));
                            Bundle loginBundle = new Bundle();
                            loginBundle.putBoolean("isRedirectLogin", true);
                            intent.putExtras(loginBundle);
                            intent.setClass(context, NewLoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

    }

    /**
     * Builds allItems by pairing each name entry with the first icon resource whose name contains
     * the entry's key. It then copies visible items into visibleItems, sets the dots and reads the
     * topic config. Each name entry has the form name,key,switch,order. For example, "Foo,act,1,2"
     * matches an icon whose resource name contains act, is kept because its switch is 1, and sorts
     * with order 2.
     */
    private void loadInteractionItems() {
        Resources res = getResources();
        TypedArray iconsTypedArray = getResources().obtainTypedArray(com.galvovex.reader.R.array.my_interaction_icons);
        String[] interactionNames = res.getStringArray(com.galvovex.reader.R.array.my_interaction_names);
        // Sorts items by ascending order value. For orders 3 and 1 it returns 3 - 1 = 2, so the
        // order-1 item comes first. Equal orders return 0, and because Collections.sort is stable
        // they keep their array order.
        Comparator comparator = new Comparator() {

            // Raw-type entry point that casts both arguments and delegates to the typed overload;
            // a non-DrawerItem element would throw ClassCastException.
            public int compare(Object arg0, Object arg1) {
                return compare((DrawerItem) arg0, (DrawerItem) arg1);
            }

            public int compare(DrawerItem drawer_item_one, DrawerItem drawer_item_two) {
                int result;

                if (drawer_item_one.getOrder() != drawer_item_two.getOrder()) {
                    result = drawer_item_one.getOrder() - drawer_item_two.getOrder();
                } else {
                    result = 0;
                }
                return result;
            }
        };

        for (int i = 0; i < interactionNames.length; i++) {
            for (int j = 0; j < iconsTypedArray.length(); j++) {
                // An entry needs at least three fields, or array[1] or array[2] throws. The fourth
                // field is parsed only once a match is found, and a non-numeric order throws
                // NumberFormatException.
                String array[] = interactionNames[i].split(",");
                // 资源名称包含对应字符串且开关为1
                if (iconsTypedArray.getResources().getResourceName(iconsTypedArray.getResourceId(j,
                        0)).contains(array[1]) && (array[2].equals("1"))) {
                    int order = Integer.valueOf(array[3]);//排序
                    // The item is created with the flags true and false, and the stored resource
                    // name is that of the matched icon j.
                    DrawerItem item = new DrawerItem(array[0], iconsTypedArray.getResourceId(i, 0), iconsTypedArray.getResources().getResourceName(iconsTypedArray.getResourceId(j,
                            0)), true, order, false);
                    allItems.add(item);
                    // Only the first matching icon is used for each entry. An entry with no match,
                    // or with a switch other than 1, is dropped.
                    break;
                }
            }
        }

        //排序
        Collections.sort(allItems, comparator);
        // The typed array is recycled after its last use, as TypedArray requires.
        iconsTypedArray.recycle();

        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).isVisible())
                visibleItems.add(allItems.get(i));
        }

        // Dots are set from the flags as they stand at load time; onResume repeats this each time
        // the screen returns.
        refreshNewDataFlags();

        loadTopicConfig();
    }

    /**
     * Sets hasTopicDetail when any non-hidden column of the tested style exists. It checks the
     * cached top-level columns first, then each qualifying parent's cached sub-columns, and then
     * loads or drops the cached topic detail title to match.
     */
    private void loadTopicConfig() {
        ArrayList<Integer> parentIds = new ArrayList<>();
        for (int j = 0; j < ColumnCache.getInstance().columns.size(); j++) {
            NewColumn newColumn = ColumnCache.getInstance().columns.get(j);
            // Columns of the listed styles that have sub-columns are remembered as parents for the
            // second pass. The break below stops this collection early, but in that case the
            // second pass is skipped anyway.
            if ((newColumn.columnStyle.equals("") || newColumn.columnStyle.equals("") || newColumn.columnStyle.equals(""))
                    && newColumn.hasSubColumn > 0) {
                parentIds.add(newColumn.columnID);
            }
            if (newColumn.columnStyle.equals("") && newColumn.isHide == 0) {
                hasTopicDetail = true;
                break;
            }
        }
        if (!hasTopicDetail) {
            for (Integer pid : parentIds) {
                // Sub-columns are read from the config cache under cache_selected_columns_ plus
                // the parent id, and a missing entry is skipped. The inner break exits only the
                // inner loop, so the remaining parents are still scanned.
                ColumnsResponse response = (ColumnsResponse) WelcomeDataManager.getInstance().config.getObject("cache_selected_columns_" + pid);
                if (null != response) {
                    for (NewColumn newColumn : response.columns) {
                        if (newColumn.columnStyle.equals("") && newColumn.isHide == 0) {
                            hasTopicDetail = true;
                            break;
                        }
                    }
                }
            }
        }
        if (hasTopicDetail) {
            // The title comes from the topicDetailConfig JSON kept in mCache. Empty JSON or a null
            // parse result leaves myTopicTitle unchanged.
            String detailConfigJson = mCache.get("topicDetailConfig");
            if (!StringUtil.isEmpty(detailConfigJson)) {
                TopicDiscussContentResponse.ConfigEntity configEntity = JsonUtil.fromJson(detailConfigJson, TopicDiscussContentResponse.ConfigEntity.class);
                if (null != configEntity) {
                    myTopicTitle = configEntity.getMyTopic();
                }
            }
        } else {
            // With no topic detail column, the cached config is removed so its title is not picked
            // up later.
            mCache.remove("topicDetailConfig");
        }
    }

    /**
     * 刷新新数据标识
     */
    private void refreshNewDataFlags() {
        // Copies each matching reply flag into the hasNewData of its DrawerItem. Items whose names
        // match none of these strings, such as the topic detail or pay entry, keep their previous
        // value.
        for (DrawerItem drawerItem : visibleItems) {
            if (drawerItem.getName().equals(getResources().getString(R.string.interaction_my_activity))) {//我的活动
                LogUtil.info(tag, tag + "-has-activity");
                if (activityReply) {
                    drawerItem.setHasNewData(true);
                } else {
                    drawerItem.setHasNewData(false);
                }
            } else if (drawerItem.getName().equals(getResources().getString(R.string.interaction_my_collect))) {//我的收藏
                LogUtil.info(tag, tag + "-has-collect");
                if (collectReply) {
                    drawerItem.setHasNewData(true);
                } else {
                    drawerItem.setHasNewData(false);
                }
            } else if (drawerItem.getName().equals(getResources().getString(R.string.interactionmy_my_comment))) {//我的评论
                LogUtil.info(tag, tag + "-has-comment");
                if (commentReply) {
                    drawerItem.setHasNewData(true);
                } else {
                    drawerItem.setHasNewData(false);
                }
            } else if (drawerItem.getName().equals(getResources().getString(R.string.interaction_my_ask))) {//我的问政
                LogUtil.info(tag, tag + "");
                if (askReply) {
                    drawerItem.setHasNewData(true);
                } else {
                    drawerItem.setHasNewData(false);
                }
            } else if (drawerItem.getName().equals(getResources().getString(R.string.interaction_my_duihuanquan))) {//我的兑换券
                LogUtil.info(tag, tag + "-has-exchange");
                if (couponReply) {
                    drawerItem.setHasNewData(true);
                } else {
                    drawerItem.setHasNewData(false);
                }
            } else if (drawerItem.getName().equals(getResources().getString(R.string.interaction_my_ask_plus))) {//我的问吧+
                LogUtil.info(tag, tag + "-has-askbar plus");
                if (askPlusReply) {
                    drawerItem.setHasNewData(true);
                } else {
                    drawerItem.setHasNewData(false);
                }
            } else if (drawerItem.getName().equals(getResources().getString(R.string.interaction_my_topic_plus))) {
                LogUtil.info(tag, tag + "-has-topic plus");
                if (topicPlusReply) {
                    drawerItem.setHasNewData(true);
                } else {
                    drawerItem.setHasNewData(false);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen. Once a tap has cleared a reply flag, recomputing the
        // flags and notifying the adapter hides that cell's dot. It relies on the adapter created
        // in initData.
        refreshNewDataFlags();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_interaction;
    }

    /**
     * 读取Intent参数
     *
     * @param bundle .
     */
    @Override
    protected void readArguments(Bundle bundle) {
        // Reads the server counts; when the extra is missing, interactionEntity stays null.
        interactionEntity = (AccountBaseInfo.InteractionEntity) bundle.getSerializable("interaction");
    }

    @Override
    protected boolean isUseSwipeBack() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Posts, to EventBus subscribers of ReplyReadEvent, whether an ask entry was opened during
        // this visit.
        EventBus.getDefault().post(new EventMessages.ReplyReadEvent(askRead));
    }


    /**
     * 取消对应模块的新数据标识。
     *
     * @param key
     */
    private void clearNewData(String key) {
        // Fire-and-forget request asking the server to drop the status for key. A null or non-URL
        // address, as happens when no account is present, skips the request. Success is ignored
        // and failure is only logged, so the local flags never depend on the response.
        String url = buildRemoveStatusUrl(key);
        if (StringUtil.isEmpty(url))
            return;
        if (!StringUtil.isUrl(url))
            return;

        HttpClient.getInstance().request(url, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ignore(result);
            }

            @Override
            public void onFail(String error) {
                logResult(error);
            }

            @Override
            public void onFinish() {
            }

            private void logResult(String result) {
                LogUtil.info(tag, tag + "-clearNewData-" + result);
            }

            private void ignore(String result) {
            }
        });
    }

    private String buildRemoveStatusUrl(String key) {
        String url = null;
        try {
            // The signature covers the uid followed by the key; for example, uid 42 and key
            // commentReply sign "42commentReply". Any exception, including one from a null
            // account, is swallowed and null is returned.
            String sign = SignUtil.sign(signKey, getAccountInfo().getUid() + key);
            url = AppConfig.getInstance().getApiUrl() + "/removeInteractionStatus?&uid=" + getAccountInfo().getUid() + "&key=" + key + "&sign=" + sign;
        } catch (Exception e) {
            //ignore
        }
        return url;
    }

    /**
     * 定义点击接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Adapter over the activity's visibleItems, so it keeps no data of its own; taps are forwarded
     * through itemClickListener.
     */
    public class MyRecylerViewAdapter extends RecyclerView.Adapter {
        private OnItemClickListener itemClickListener = null;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((MyViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return visibleItems == null ? 0 : visibleItems.size();
        }

        public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.activity_my_interaction_item, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * The icon is set only for a positive resource id. The dot uses INVISIBLE, so the cell
         * keeps its layout space. The topic-plus cell shows the custom title only when a topic
         * detail column exists and the title is non-empty. The item's name is left as it is, so
         * the click dispatch still matches it.
         */
        public void bindItemHolder(MyViewHolder holder, int position) {
            DrawerItem item = visibleItems.get(position);
            if (item != null) {
                int iconRes = item.getIconRes();
                if (iconRes > 0) {
                    holder.imgMyInteractionIcon.setImageResource(iconRes);
                }
                LogUtil.info(tag, tag + "-onCreateViewHolder-is-show-new-data-" + item.getName() + "," + item.hasNewData());
                holder.viewNewData.setVisibility(item.hasNewData() ? View.VISIBLE : View.INVISIBLE);
                if (item.getName().equals(getResources().getString(R.string.interaction_my_topic_plus))
                        && hasTopicDetail && !StringUtil.isEmpty(myTopicTitle)) {
                    holder.tvMyInteractionName.setText(myTopicTitle);
                } else {
                    holder.tvMyInteractionName.setText(item.getName());
                }
            }
        }


        /**
         * 设置点击事件
         */
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        /**
         * 每个holder中都绑定布局中的每一个控件
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener {
            @Bind(R.id.img_my_interaction_icon)
            ImageView imgMyInteractionIcon;
            @Bind(R.id.view_new_data)
            View viewNewData;
            @Bind(R.id.tv_my_interaction_name)
            TextView tvMyInteractionName;

            /**
             * ButterKnife.bind fills the three fields through the row binder, so they are set
             * before bindItemHolder runs. The whole row view is the click target.
             */
            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // 如果设置了监听，则进行监听的回调
                if (null != itemClickListener) {
                    // Passes the row's current adapter position so the listener can index
                    // visibleItems; nothing happens if no listener was set.
                    itemClickListener.onItemClick(v, getAdapterPosition());
                }
            }
        }
    }
}
