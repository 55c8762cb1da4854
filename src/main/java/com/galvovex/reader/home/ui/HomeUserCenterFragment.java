/*
 * Builds the user-center screen: a header view with login or profile details and a score, above a
 * list of menu entries parsed from resource arrays. initView inflates the header, wires its click
 * handlers, loads and sorts the menu, fills the header and registers for EventBus events, in that
 * order. A tap on an entry is dispatched by comparing its name with localized strings, and each
 * match opens a screen or asks for the camera permission. Sticky score, login and logout events
 * redraw the header, and the scoreShown flag decides when the score text is rewritten.
 */
package com.galvovex.reader.home.ui;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.galvovex.reader.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.reader.config.AppConfig;
import com.galvovex.product.activity.BaoLiaoActivity;
import com.galvovex.reader.base.BaseFragment;
import com.galvovex.reader.base.PermissionActivity;
import com.galvovex.reader.common.AccountManager;
import com.galvovex.reader.common.EventMessages;
import com.galvovex.reader.digital.util.DigitalModeUtil;
import com.galvovex.reader.digital.epaper.ui.EpapaerActivity;
import com.galvovex.reader.home.ui.adapter.UserCenterAdapter;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.reader.memberCenter.beans.AccountBaseInfo;
import com.galvovex.product.memberCenter.ui.MyMemberCenterActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.product.memberCenter.ui.SettingActivity;
import com.galvovex.reader.search.ui.SearchNewsActivity;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.reader.widget.WaveView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeUserCenterFragment extends BaseFragment {

    /**
     * Filled by the generated view binder, which writes the field directly, so it has to stay
     * non-private.
     */
    @Bind(R.id.my_list_view)
    ListView myListView;
    private WaveView waveView;

    private LinearLayout guestLayout;
    private LinearLayout userLayout;

    private TextView loginButton;
    private TextView registerButton;

    private TextView nickNameView;
    private ImageView avatarView;
    private ImageView scoreIconView;
    private TextView scoreView;

    private AccountBaseInfo.InteractionEntity interactionEntity;

    UserCenterAdapter adapter = null;

    /**
     * Holds every parsed menu entry in sorted order; loadMenuItems only appends, so a second call
     * would add every entry again.
     */
    private ArrayList<DrawerItem> menuItems = new ArrayList<DrawerItem>();
    /**
     * The adapter is built on this same list, so it must be filled before the adapter is created.
     */
    private ArrayList<DrawerItem> visibleMenuItems = new ArrayList<DrawerItem>();
    /**
     * When true, updateScore leaves the score text as it is; the score event handler clears it so
     * the next call rewrites the text.
     */
    public boolean scoreShown = false;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    @Override
    protected void initView() {
        // Inflated with no parent, so any layout parameters on the header's root element are not
        // applied against a container.
        View view = LayoutInflater.from(context).inflate(R.layout.view_user_header, null);
        // Passing false makes the header non-selectable, and every adapter position after it is
        // shifted by one. On older Android releases a header had to be added before setAdapter,
        // which is the order kept here.
        myListView.addHeaderView(view,null,false);
        waveView = (WaveView) view.findViewById(R.id.user_header_wv);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        waveView.setOnWaveAnimationListener(new WaveView.WaveAnimationListener() {
            @Override
            public void onWaveUpdate(float y) {
                // The bottom margin follows the wave height plus 12; for example y = 30.7
                // truncates to 30, giving a margin of 42.
                layoutParams.setMargins(0, 0, 0, (int) y + 12);
            }
        });
        guestLayout = (LinearLayout) view.findViewById(R.id.guest_user_layout);
        userLayout = (LinearLayout) view.findViewById(R.id.login_user_layout);

        loginButton = (TextView) view.findViewById(R.id.login_text);
        // Each header view gets its own listener instance, but all of them branch on the clicked
        // view's id inside onClick.
        loginButton.setOnClickListener(new HeaderClickListener());

        registerButton = (TextView) view.findViewById(R.id.regist_text);
        registerButton.setOnClickListener(new HeaderClickListener());

        nickNameView = (TextView) view.findViewById(R.id.user_name);
        nickNameView.setOnClickListener(new HeaderClickListener());

        avatarView = (ImageView) view.findViewById(R.id.avater_image_user);
        avatarView.setOnClickListener(new HeaderClickListener());

        scoreIconView = (ImageView) view.findViewById(R.id.score_icon);
        scoreIconView.setOnClickListener(new HeaderClickListener());

        scoreView = (TextView) view.findViewById(R.id.login_text_score);
        scoreView.setOnClickListener(new HeaderClickListener());

        // Must run before the adapter is built, because the adapter receives visibleMenuItems.
        // updateScore must run after the findViewById calls above, since it writes to the header
        // views.
        loadMenuItems();
        updateScore();

        adapter = new UserCenterAdapter(getActivity(), context, visibleMenuItems);

        myListView.setAdapter(adapter);

        // Registering delivers any pending sticky events at once, so this call comes after the
        // header views exist; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表含一个头部视图，位置需减一
                DrawerItem item = visibleMenuItems.get(position -1);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The name is the first comma field of a home_left_name entry, so it must equal
                // one of these strings exactly; a name that matches no branch does nothing.
                String tag = item.getName();
                if (tag.equals(getString(R.string.navigation_left_jifen))) {
                    // Most branches are guarded against rapid repeated taps; the comment branch
                    // below has no such check.
                    if(!DigitalModeUtil.isFastDoubleClick()){
                        ((HomeActivity) getActivity()).getMalllUrlInfo();
                        ((HomeActivity) getActivity()).AnalysisColumnClickCount("left_function", "home_tab_select_click", getString(R.string.navigation_left_jifen));

                    }

                } else if (tag.equals(getString(R.string.navigation_left_youzan))) {
                    if (!DigitalModeUtil.isFastDoubleClick()) {
                        intent.setClass(getActivity(), YouZanBasicActivity.class);
                        getActivity().startActivity(intent);
                        ((HomeActivity) getActivity()).AnalysisColumnClickCount("left_function", "home_tab_select_click", getString(R.string.navigation_left_youzan));
                    }
                } else if (tag.equals(getString(R.string.navigation_left_active))) {
                    if (!DigitalModeUtil.isFastDoubleClick()) {
                        intent.setClass(getActivity(), MyInteractionActivity.class);
                        if (interactionEntity != null) {
                            intent.putExtra("interaction", interactionEntity);
                        }
                        getActivity().startActivity(intent);
                        ((HomeActivity) getActivity()).AnalysisColumnClickCount("left_function", "home_tab_select_click", getString(R.string.navigation_left_active));
                    }
                } else if (tag.equals(getString(R.string.navigation_left_comment))) {
                    // Needs both the login flag and a stored account; if either is missing, it
                    // opens the login screen and shows a toast.
                    if (!readerApp.isLogins || getAccountInfo() == null) {
                        intent.setClass(activity, NewLoginActivity.class);
                        getActivity().startActivity(intent);
                        ToastUtil.show(context, context.getResources().getString(R.string.please_login));
                    } else {
                        intent.setClass(getActivity(), MyMemberCenterActivity.class);
                        // The comment entry passes mctype 1 and the collection entry passes mctype
                        // 4 to the same member-center activity.
                        bundle.putInt("mctype", 1);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        ((HomeActivity) getActivity()).AnalysisColumnClickCount("left_function", "home_tab_select_click", getString(R.string.navigation_left_comment));
                    }

                } else if (tag.equals(getString(R.string.navigation_left_collect))) {
                    if (!DigitalModeUtil.isFastDoubleClick()) {
                        intent.setClass(getActivity(), MyMemberCenterActivity.class);
                        bundle.putInt("mctype", 4);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        ((HomeActivity) getActivity()).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_collect));
                    }
                } else if (tag.equals(getString(R.string.navigation_left_search))) {
                    if (!DigitalModeUtil.isFastDoubleClick()) {
                        // The bundle is still empty at this point, so putExtras adds nothing
                        // beyond columnId.
                        intent.putExtra("columnId", "0");
                        intent.setClass(getActivity(), SearchNewsActivity.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        ((HomeActivity) getActivity()).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_search));
                    }
                } else if (tag.equals(getString(R.string.navigation_left_pager))) {
                    if (!DigitalModeUtil.isFastDoubleClick()) {
                        intent.setClass(getActivity(), EpapaerActivity.class);
                        bundle.putString("leftOrTab", "1");
                        bundle.putBoolean("isHomeLeft", true);
                        bundle.putBoolean("isBackVisible", true);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        ((HomeActivity) getActivity()).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_pager));
                    }

                } else if (tag.equals(getString(R.string.navigation_left_baoliao))) {
                    if (!DigitalModeUtil.isFastDoubleClick()) {
                        intent.setClass(getActivity(), BaoLiaoActivity.class);
                        intent.putExtra("isHomeLeft", true);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        ((HomeActivity) getActivity()).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_baoliao));
                    }

                } else if (tag.equals(getString(R.string.navigation_left_setting))) {
                    if (!DigitalModeUtil.isFastDoubleClick()) {
                        intent.setClass(getActivity(), SettingActivity.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        ((HomeActivity) getActivity()).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_setting));
                    }

                } else if (tag.equals(getString(R.string.navigation_left_qrc_scan))) {
                    if (!DigitalModeUtil.isFastDoubleClick()) {
                        ((PermissionActivity) getActivity()).checkPermissions(new PermissionActivity.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted() {
                                intent.setClass(getActivity(), QRCodeScanActivity.class);
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                                ((HomeActivity) getActivity()).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_qrc_scan));
                            }

                            @Override
                            public void onPermissionsDenied() {
                                ((PermissionActivity) getActivity()).onPermissionsGoSetting(getString(R.string.camera_can));

                            }
                        },getString(R.string.camera_can),new String[]{Manifest.permission.CAMERA});

                    }
                } else if (tag.equals(getString(R.string.navigation_left_yaoqing))) {
                    if (!DigitalModeUtil.isFastDoubleClick()) {
                        Bundle b = new Bundle();
                        // For a guest, uid stays 0 and the code stays empty, so the URL ends in
                        // "&uid=0&code=".
                        int uid = 0;
                        String invitecode="";
                        if(getAccountInfo()!=null){
                            uid = getAccountInfo().getUid();
                            invitecode=getAccountInfo().inviteCode;
                        }
                        String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                        b.putString("url", AppConfig.getInstance().getBaseUrl() + "/invitecode?sid=" + sid +"&uid="+uid+"&code="+invitecode);
                        b.putString("columnName", getResources().getString(R.string.share_invite_code));
                        b.putString("isInviteCode", "1");
                        intent.putExtras(b);
                        intent.setClass(getActivity(), HomeInviteCodeWebViewActivity.class);
                        // Unlike the other entries, this one starts the activity from the fragment
                        // and records no click analytics.
                        startActivity(intent);
                    }

                }

            }
        });
    }

    @Override
    protected void handleArguments(Bundle bundle) {

    }

    /**
     * Matches each name entry to an icon, sorts all entries by their order field, and copies the
     * shown entries into the visible list.
     */
    public void loadMenuItems() {
        Comparator<DrawerItem> orderComparator = new Comparator<DrawerItem>() {
            public int compare(DrawerItem i1, DrawerItem i2) {
                return compareItems(i1, i2);
            }

            public int compareItems(DrawerItem i1, DrawerItem i2) {
                // Ascending by order. Collections.sort is stable, so entries with equal order keep
                // their resource order.
                if (i1.getOrder() != i2.getOrder())
                    return i1.getOrder() - i2.getOrder();
                else {
                    return 0;
                }
            }
        };

        Resources r = getResources();
        TypedArray navIcons = getResources().obtainTypedArray(R.array.home_tab_icons);
        String[] menuItemInfo = r.getStringArray(R.array.home_left_name);

        // 每项格式：名称,图标名,显示标志,排序
        for (int i = 0; i < menuItemInfo.length; i++) {
            // Picks the first icon whose resource name contains the entry's second field, and
            // break stops the search there. An entry with no match is dropped. Because this is a
            // substring test, an icon name that also contains the field can win if it comes
            // earlier in the array.
            for (int j = 0; j < navIcons.length(); j++) {
                String[] item = menuItemInfo[i].split(",");
                if (navIcons.getResources().getResourceName(navIcons.getResourceId(j, 0)).contains(item[1])) {
                    // The shown flag is true only for "1" or "2". For example, "A,icon_a,2,5"
                    // becomes a shown item with order 5. A non-numeric order throws
                    // NumberFormatException, and fewer than four fields throws
                    // ArrayIndexOutOfBoundsException.
                    DrawerItem menuItem = new DrawerItem(item[0], navIcons.getResourceId(j, 0), navIcons.getResources().getResourceName(navIcons.getResourceId(j, 0)),
                            item[2].equals("1") || item[2].equals("2") ? true : false, Integer.valueOf(item[3]), false);
                    this.menuItems.add(menuItem);
                    break;
                }
            }
        }

        Collections.sort(this.menuItems, orderComparator);
        // Recycled only after the last getResourceId and getResources call on the array.
        navIcons.recycle();

        // Filtering keeps the sorted order, so the list shows the shown entries by ascending
        // order.
        for (int j = 0; j < this.menuItems.size(); j++)
            if (this.menuItems.get(j).isShown())
                visibleMenuItems.add(this.menuItems.get(j));
    }

    /**
     * The header is refreshed on every call, but the score text is written only once until
     * scoreShown is cleared.
     */
    public void updateScore() {
        Account info = getAccountInfo();
        updateUserHeader(info);

        if (info != null && !scoreShown) {
            scoreShown = true;
            int iScore = info.getScores();
            // Scores of ten thousand or more are shown in units of ten thousand using integer
            // division; for example 25000 gives 2 plus both strings, dropping the 5000. A score of
            // 9999 shows 9999 plus the unit.
            if (iScore >= 10000) {
                int iScore_w = iScore / 10000;
                scoreView.setText(iScore_w + activity.getResources().getString(R.string.login_left_login_score_value) + activity.getResources().getString(R.string.scoreMallUnit));
            } else {
                scoreView.setText(iScore + activity.getResources().getString(R.string.scoreMallUnit));
            }

            // Stores the account uid as a string in AccountManager, and only on the same pass that
            // writes the score text.
            AccountManager.getInstance().setUid(info.getUid() + "");
        }
    }


    /**
     * 更新用户信息界面
     *
     * @param account
     */
    public void updateUserHeader(Account account) {
        // The logged-in layout needs both a non-null account and the application's login flag;
        // anything else shows the guest layout.
        if (account != null && readerApp.isLogins) {
            guestLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
            nickNameView.setText(account.getNickName());

            // The placeholder is shown while the avatar loads.
            Glide.with(context).load(account.getFaceUrl()).asBitmap().placeholder(R.drawable.me_icon_head).into(avatarView);
        } else {
            guestLayout.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread. Being sticky, it also receives a message posted before
     * registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getUserJiFenScore(EventMessages.JiFenMessage jiFenMessage) {
        Account userInfo = getAccountInfo();
        // Returns before removeStickyEvent, so without an account the message stays sticky and is
        // delivered again at the next registration.
        if (userInfo == null) {
            return;
        }
        if (jiFenMessage.addedScore > 0) {
            userInfo.setScores(userInfo.getScores() + jiFenMessage.addedScore);
        }
        // Applied after addedScore, so a non-negative total overrides the addition. For example,
        // with 100 points and added 20: a total of -1 gives 120, and a total of 50 gives 50.
        if (jiFenMessage.totalScore >= 0) {
            userInfo.setScores(jiFenMessage.totalScore);
        }

        // Saves the updated account as Gson JSON before redrawing, so later getAccountInfo calls
        // see the new score.
        saveAccountInfo(new Gson().toJson(userInfo));

        scoreShown = false;
        updateScore();//更换积分数显示
        EventBus.getDefault().removeStickyEvent(jiFenMessage);//移除已处理的粘性事件
    }

    /**
     * This sticky event is never removed here, so it is delivered again on each registration. It
     * updates only the header, not the score text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(EventMessages.LoginEvent event) {
        updateUserHeader(event.account);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginout(EventMessages.LogoutEvent event) {
        // Passing null always selects the guest layout, whatever the login flag says.
        updateUserHeader(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it, the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles taps on the header views by id. Name, avatar, login and register open personal info
     * when logged in, or the login screen otherwise; the score views open the score page.
     */
    public class HeaderClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.login_text:
                case R.id.regist_text:
                case R.id.user_name:
                case R.id.avater_image_user:
                    if (readerApp.isLogins) {
                        intent.setClass(activity, PersonalInfoActivity.class);
                    } else {
                        intent.setClass(activity, NewLoginActivity.class);
                    }
                    getActivity().startActivity(intent);
                    break;
                case R.id.score_icon:
                case R.id.login_text_score:
                    if (!DigitalModeUtil.isFastDoubleClick()) {

                        // A guest reaches the login screen with isdetail set to true, plus a toast
                        // asking them to log in.
                        if (!readerApp.isLogins || getAccountInfo() == null) {
                            intent.setClass(getActivity(), NewLoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                            ToastUtil.show(context, context.getResources().getString(R.string.please_login));
                        } else {
                            Intent b_intent = new Intent();
                            Bundle b = new Bundle();
                            // Safe to dereference here because the branch above has already
                            // checked getAccountInfo for null.
                            int uid = getAccountInfo().getUid();
                            String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                                // Builds the base URL plus "/myScore?uid=" with the account uid,
                                // followed by "&sid=" with the post_sid string.
                                b.putString("url", AppConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "&sid=" + sid);
                                b.putString("isInviteCode", "1");
                                b.putBoolean("isMall", true);
                                // The page title is a fixed prefix joined to the localized
                                // score-unit string.
                                b.putString("columnName", "我的"+getActivity().getResources().getString(R.string.scoreMallUnit));
                                b_intent.putExtras(b);
                                b_intent.setClass(getActivity(), HomeInviteCodeWebViewActivity.class);
                                startActivity(b_intent);
                        }
                    }
                    break;
            }
        }
    }


}
