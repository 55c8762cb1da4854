/*
 * Runs the home screen's left navigation drawer: a header with avatar, nickname, score and an
 * invite entry, above a list of menu entries built from resource arrays. onCreate parses the
 * arrays into allItems, sorted by order, and copies the visible entries into visibleItems. Both
 * the adapter and the item click handler index visibleItems by position. The host HomeActivity
 * must call setUp before onActivityCreated, any click or any refresh, because homeActivity,
 * drawerLayout and drawerView are assigned only there. Opening the drawer fills the header from
 * the account once, while setInteraction and a sticky read event switch per-row badge flags and
 * redraw the list.
 */
package com.galvovex.reader.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.reader.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.BaoLiaoActivity;
import com.galvovex.reader.base.PermissionActivity;
import com.galvovex.reader.common.AccountManager;
import com.galvovex.reader.common.EventMessages;
import com.galvovex.reader.config.AppConfig;
import com.galvovex.reader.digital.epaper.ui.EpapaerActivity;
import com.galvovex.reader.digital.util.DigitalModeUtil;
import com.galvovex.reader.home.util.SignUtil;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.reader.memberCenter.beans.AccountBaseInfo;
import com.galvovex.product.memberCenter.ui.AboutActivity;
import com.galvovex.product.memberCenter.ui.MyMemberCenterActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.product.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.product.memberCenter.ui.SettingActivity;
import com.galvovex.reader.search.ui.SearchNewsActivity;
import com.galvovex.reader.util.ColorTintUtils;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.reader.view.NewUIRoundImageView;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NavigationDrawerFragment extends Fragment{
    /**
     * Bundle key under which selectedPosition is written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Default SharedPreferences key; it is set to true the first time the drawer opens and read
     * into drawerLearned in onCreate.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    @Bind(R.id.list_left_drawer)
    ListView listLeftDrawer;
    private NavigationDrawerCallbacks callbacks;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private View drawerView;
    private boolean drawerLearned; //是否已阅读了侧滑栏
    private boolean hasSavedState; // 是否从保存的状态恢复
    @Bind(R.id.login_head_left)
    NewUIRoundImageView loginHeadLeft;
    @Bind(R.id.title_nickname_left)
    TextView titleNicknameLeft;
    @Bind(R.id.tv_user_score)
    TextView tvUserScore;
    @Bind(R.id.tv_shareto_friend)
    LinearLayout tv_shareto_friend;
    private DrawerAdapter adapter;
    /**
     * While this is false, refreshUserInfo fills the header from the account and then sets it to
     * true. Within this class nothing sets it back to false.
     */
    public boolean userInfoLoaded = false;
    private String cachedText = "";
    private int selectedPosition = 0;
    /**
     * Holds every parsed menu entry in ascending order. visibleItems is the subset whose visible
     * flag was "1", and list positions index visibleItems, not allItems.
     */
    private ArrayList<DrawerItem> allItems = new ArrayList<>();
    private ArrayList<DrawerItem> visibleItems = new ArrayList<>();
    /**
     * Holds the latest interaction counts. They are attached to the activity screen intent on
     * click, and the read event clears them.
     */
    private  AccountBaseInfo.InteractionEntity interactionEntity;
    private HomeActivity homeActivity;
    private boolean flag = false;
    /**
     * Single click handler for the four header views, wired up by the ViewBinder. Every branch
     * does nothing while DigitalModeUtil.isClickBlocked returns true.
     */
    @OnClick({R.id.login_head_left, R.id.title_nickname_left,R.id.tv_user_score,R.id.tv_shareto_friend})
    public void onClick(View v) {
        // This intent is shared by the avatar/nickname branch and the score branch's not-logged-in
        // path; the other branches build their own intents.
        Intent intent =new Intent();
        switch (v.getId()){
            case R.id.login_head_left:
            case R.id.title_nickname_left:
                if(!DigitalModeUtil.isClickBlocked()) {
                    if (homeActivity.readApp.isLogins) {
                        // Binding a phone is forced only when the login flag is set, an account
                        // exists, uType is above 0, the mobile is empty and the isMustBingPhone
                        // string resource equals "1". In that case NewRegisterActivity2 opens in
                        // bind mode and a toast is shown.
                        if (homeActivity.getAccountInfo()!=null&&homeActivity.getAccountInfo().getuType() > 0 && StringUtil.isEmpty(homeActivity.getAccountInfo().getMobile()) && getResources().getString(R.string.isMustBingPhone).equals("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isBingPhone", true);
                            bundle.putBoolean("isChangePhone", false);
                            intent.putExtras(bundle);
                            intent.setClass(homeActivity, NewRegisterActivity2.class);
                            ToastUtil.show(homeActivity, getResources().getString(R.string.please_bing_phone_msg));
                        } else {
                            intent.setClass(homeActivity, PersonalInfoActivity.class); //个人信息
                        }

                    } else {
                        intent.setClass(homeActivity, NewLoginActivity.class);//登录
                    }
                    homeActivity.startActivity(intent);
                }
                break;
            case R.id.tv_user_score:
                if(!DigitalModeUtil.isClickBlocked()) {
                    // The score page needs both the login flag and a loaded account. Otherwise the
                    // login screen opens with isdetail set to true.
                    if (homeActivity.readApp.isLogins&&homeActivity.getAccountInfo() != null) {
                        Intent scoreIntent = new Intent();
                        Bundle bundle = new Bundle();
                        int userId = homeActivity.getAccountInfo().getUid();
                        String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                        // The URL is the base URL, then "/myScore?uid=", then the uid, then the
                        // post_sid text appended directly. For example, uid 42 gives
                        // ".../myScore?uid=42" followed by that text.
                        bundle.putString("url", AppConfig.getInstance().getBaseUrl() + "/myScore" + "?uid=" + userId + "" + sid);
                        bundle.putString("isInviteCode", "1");
                        bundle.putBoolean("isMall", true);
                        bundle.putString("columnName", "" + homeActivity.getResources().getString(R.string.scoreMallUnit));
                        scoreIntent.putExtras(bundle);
                        scoreIntent.setClass(homeActivity, HomeInviteCodeWebViewActivity.class);
                        // Started through the fragment's own startActivity, whereas the other
                        // header branches call homeActivity.startActivity.
                        startActivity(scoreIntent);
                    } else {
                        intent.setClass(homeActivity, NewLoginActivity.class);//登录
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        intent.putExtras(bundle);
                        homeActivity.startActivity(intent);
                    }

                }
                break;
            case R.id.tv_shareto_friend:
                if(!DigitalModeUtil.isClickBlocked()) {
                    Intent inviteIntent = new Intent();
                    String code = "";
                    int uid = 0;
                    int invitenum=0;
                    Bundle bundle = new Bundle();
                    // With no account, uid 0, an empty code and invitenum 0 still go into the URL.
                    if (homeActivity.getAccountInfo() != null){
                        uid = homeActivity.getAccountInfo().getUid();
                        code = homeActivity.getAccountInfo().inviteCode;
                        invitenum=homeActivity.getAccountInfo().getInviteNum();
                    }
                    String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                    // String.replace removes every occurrence of "api/" in the address, not only a
                    // trailing one.
                    String url = ReaderApplication.getInstace().getResources().getString(R.string.app_global_address).replace("api/", "");
                    // Query order is sid, uid, code, inviteNum. With no account this gives
                    // "invitecode?sid=" plus the sid, then "&uid=0&code=&inviteNum=0".
                    url = url + "invitecode" + "?" + "sid=" + sid + "&" + "uid=" + uid + "&" + "code=" + code+"&inviteNum="+invitenum;
                    // Any exception while reading the client id or signing is swallowed, and url
                    // keeps the value built above.
                    try {
                        String did = "";
                        // The PushManager client id is read twice; did stays empty when
                        // StringUtil.isEmpty reports the id as empty.
                        if (!StringUtil.isEmpty(PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext()))) {
                            did = PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext());
                        }
                        // The signature is computed from an empty first argument and the device
                        // id.
                        String sign = SignUtil.sign("", did);
                        LogUtil.log("NavigationDrawerFragment", "NavigationDrawerFragment-xky_deviceid-" + did);
                        if(!url.contains("xky_deviceid")&&!url.contains("")){
                            url = url + "&" + "xky_deviceid=" +did+ ""+ sign ;
                        }
                    } catch (Exception e) {
                    }
                    // The web page opens with this URL, with the share_invite_code title as its
                    // column name and with isInviteCode set to "1".
                    bundle.putString("url", url);
                    bundle.putString("columnName",getResources().getString(R.string.share_invite_code));
                    bundle.putString("isInviteCode", "1");
                    inviteIntent.putExtras(bundle);
                    inviteIntent.setClass(homeActivity, HomeInviteCodeWebViewActivity.class);
                    startActivity(inviteIntent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the preference has never been written.
        drawerLearned = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getBoolean(PREF_USER_LEARNED_DRAWER, false);
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            hasSavedState = true;
        }
        // Registration here is paired with the unregister in onDetach; the sticky subscriber below
        // depends on it.
        EventBus.getDefault().register(this);
        // Runs once per fragment instance and before onCreateView, so the adapter created there
        // sees the complete visibleItems.
        loadDrawerItems();
    }

    /**
     * Each home_left_name entry is a comma string of name, icon-name fragment, visible flag and
     * numeric order. Each entry is matched to the first icon whose resource name contains the
     * fragment, and an entry with no matching icon is dropped. An entry with too few parts throws
     * ArrayIndexOutOfBoundsException, and a non-numeric order throws NumberFormatException.
     */
    private void loadDrawerItems() {
        // Sorts by ascending order. Collections.sort is stable, so equal orders keep their array
        // sequence: orders 3, 1, 3 become 1, 3, 3, with the two 3s in their original order.
        Comparator<DrawerItem> comparator = new Comparator<DrawerItem>() {
            @Override
            public int compare(DrawerItem d1, DrawerItem d2) {
                if(d1.getOrder() != d2.getOrder()) {
                    return d1.getOrder() - d2.getOrder();
                }

                return 0;
            }
        };

        // 读取侧栏菜单配置
        Resources res=getResources();
        TypedArray icons = getResources().obtainTypedArray(R.array.home_left_icons);
        String[] titles = res.getStringArray(R.array.home_left_name);
        for(int titleIndex=0; titleIndex< titles.length; titleIndex++){
            for(int i=0;i<icons.length();i++){
                // For example, "Search,search,1,2" splits into the name "Search", the fragment
                // "search", visible, and order 2.
                String[] tt = titles[titleIndex].split(",");
                // getResourceName returns the full "package:type/entry" form, so the fragment can
                // match any part of it, including the package name.
                if(icons.getResources().getResourceName(icons.getResourceId(i, 0)).contains(tt[1])){
                    DrawerItem item = new DrawerItem(tt[0], icons.getResourceId(titleIndex, 0), icons.getResources().getResourceName(icons.getResourceId(i, 0)), tt[2].equals("1") ? true : false, Integer.valueOf(tt[3]),false);
                    allItems.add(item);
                    // Stops at the first matching icon, so each title yields at most one item.
                    break;
                }else {
                    LogUtil.log("NavigationDrawerFragment","NavigationDrawerFragment123:"+ icons.getResources().getResourceName(icons.getResourceId(titleIndex, 0)));
                }
            }
            LogUtil.log("NavigationDrawerFragment","NavigationDrawerFragment,name:"+ titleIndex+"," );
        }
        // Sorting before the visibility filter below makes visibleItems keep the same order.
        Collections.sort(allItems, comparator);

        // The TypedArray is recycled only after every read from it is done.
        icons.recycle();

        // Appends without clearing the list, so calling loadDrawerItems twice would duplicate
        // entries.
        for(int i = 0; i< allItems.size(); i++){
            if(allItems.get(i).isVisible()) {
                visibleItems.add(allItems.get(i));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.drawer_home, container, false);
        // Binding sets the header fields and their click listeners, so it must run before
        // listLeftDrawer is used below.
        ButterKnife.bind(this, v);

        adapter = new DrawerAdapter();
        listLeftDrawer.setAdapter(adapter);


        //左侧栏  item  点击事件
        listLeftDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
              // position indexes visibleItems, the same list the adapter shows.
              DrawerItem item= visibleItems.get(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                String t = item.getName();
                if(t.equals(getString(R.string.navigation_left_jifen))){
                    if(!DigitalModeUtil.isClickBlocked()) {
                        //点击积分商城入口
                        homeActivity.getMalllUrlInfo();
                        homeActivity.AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_jifen));
                    }
                }else if(t.equals(getString(R.string.navigation_left_youzan))){
                    if(!DigitalModeUtil.isClickBlocked()) {
                        //跳转有赞商城
                        intent.setClass(homeActivity, YouZanBasicActivity.class);
                        homeActivity.startActivity(intent);
                        homeActivity.AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_youzan));
                    }
                }else if(t.equals(getString(R.string.navigation_left_active))){
                    if(!DigitalModeUtil.isClickBlocked()) {
                      //点击活动
                        intent.setClass(homeActivity, MyInteractionActivity.class);
                        // The extra is attached only while setInteraction has left a non-null
                        // value that the read event has not cleared.
                        if (interactionEntity != null) {
                            intent.putExtra("interaction", interactionEntity);
                        }
                        homeActivity.startActivity(intent);
                        homeActivity.AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_active));
                    }
                } else if(t.equals(getString(R.string.navigation_left_comment))){
                    // This entry checks login rather than isClickBlocked; without login it shows a
                    // toast and opens the login screen.
                    if(homeActivity.readApp.isLogins&&homeActivity.getAccountInfo()!=null){
                        // 点击评论
                        intent.setClass(homeActivity, MyMemberCenterActivity.class);
                        // mctype selects the member-center view: 1 for comments here, 4 for
                        // collections below.
                        bundle.putInt("mctype", 1);
                        intent.putExtras(bundle);
                        homeActivity.startActivity(intent);
                        homeActivity.AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_comment));
                    }else{
                        ToastUtil.show(homeActivity,homeActivity.getResources().getString(R.string.please_login));
                        // 点击登录页
                        intent.setClass(homeActivity, NewLoginActivity.class);
                        homeActivity.startActivity(intent);
                    }
                } else if(t.equals(getString(R.string.navigation_left_collect))){
                    if(!DigitalModeUtil.isClickBlocked()) {
                        intent.setClass(homeActivity, MyMemberCenterActivity.class);
                        bundle.putInt("mctype", 4);
                        intent.putExtras(bundle);
                        homeActivity.startActivity(intent);
                        homeActivity.AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_collect));
                    }
                } else if(t.equals(getString(R.string.navigation_left_search))){
                    if(!DigitalModeUtil.isClickBlocked()) {
                        // columnId "0" is passed, along with an empty bundle.
                        intent.putExtra("columnId", "0");
                        intent.setClass(homeActivity, SearchNewsActivity.class);
                        intent.putExtras(bundle);
                        homeActivity.startActivity(intent);
                        homeActivity.AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_search));
                    }
                } else if(t.equals(getString(R.string.navigation_left_pager))){
                    if(!DigitalModeUtil.isClickBlocked()) {
                        intent.setClass(homeActivity, EpapaerActivity.class);
                        bundle.putString("leftOrTab", "0");//左侧 0
                        bundle.putBoolean("isHomeLeft", true);
                        bundle.putBoolean("isBackVisible", true);
                        intent.putExtras(bundle);
                        homeActivity.startActivity(intent);
                        homeActivity.AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_pager));
                    }
                } else if(t.equals(getString(R.string.navigation_left_baoliao))){
                    if(!DigitalModeUtil.isClickBlocked()) {
                        intent.setClass(homeActivity, BaoLiaoActivity.class);
                        intent.putExtra("isHomeLeft", true);
                        intent.putExtras(bundle);
                        homeActivity.startActivity(intent);
                        homeActivity.AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_baoliao));
                    }
                } else if(t.equals(getString(R.string.navigation_left_setting))){
                    if(!DigitalModeUtil.isClickBlocked()) {
                        intent.setClass(homeActivity, SettingActivity.class);//应用设置
                        intent.putExtras(bundle);
                        homeActivity.startActivity(intent);
                        homeActivity.AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_setting));
                    }
                } else if(t.equals(getString(R.string.navigation_left_qrc_scan))){
                    if(!DigitalModeUtil.isClickBlocked()) {
                        ((PermissionActivity) getActivity()).checkPermissions(new PermissionActivity.PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                intent.setClass(homeActivity, QRCodeScanActivity.class);
                                intent.putExtras(bundle);
                                homeActivity.startActivity(intent);
                                homeActivity.AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_qrc_scan));
                            }

                            @Override
                            public void onPermissionDenied() {
                                ((PermissionActivity) getActivity()).onPermissionsGoSetting(getString(R.string.camera_can));
                            }
                        }, getString(R.string.camera_can), new String[]{"android.permission.CAMERA"});
                    }
                } else if(t.equals(getResources().getString(R.string.navigation_left_about))){
                    if(!DigitalModeUtil.isClickBlocked()) {
                        // Analytics for this entry use the setting_use keys and the
                        // member_about_us label, not the entry name.
                        intent.setClass(homeActivity, AboutActivity.class);
                        startActivity(intent);
                        homeActivity.AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.member_about_us));
                    }
                }

            }
        });
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        // Shows the login_make text plus the unit until an account is read. It uses homeActivity,
        // so setUp must already have run.
        tvUserScore.setText(getResources().getString(R.string.login_make)+homeActivity.getResources().getString(R.string.scoreMallUnit));
    }

    /**
     * 用户是否打开了侧滑栏
     */
    public boolean isDrawerOpen() {
        // Returns false before setUp, while drawerLayout is still null.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    /**
     * 打开侧滑栏
     */
    public void openDrawer() {
        if(!isDrawerOpen()){
            // The guard makes repeated calls do nothing when the drawer is already open.
            drawerLayout.openDrawer(drawerView);
        }
    }

    /**
     * 关闭侧滑栏
     */
    public void closeDrawer() {
        if(isDrawerOpen()){
            drawerLayout.closeDrawer(drawerView);
        }
    }

    /**
     * onAttach enforces that the host activity implements this interface.
     */
    public static interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    /**
     * A null entity, or all four counts at zero, clears every badge. Any nonzero count turns on
     * only the active entry's badge and leaves the other flags as they are: commentReply 2 with
     * the rest 0 sets just that badge. The adapter must exist, so this works only after
     * onCreateView.
     */
    public void setInteraction(AccountBaseInfo.InteractionEntity interactionEntity) {
        this.interactionEntity = interactionEntity;
        if(interactionEntity!=null){
            if (interactionEntity.getCommentReply() == 0 && interactionEntity.getCouponReply() == 0&& interactionEntity.getActivityReply()==0 && interactionEntity.getAskPlusReply() == 0) {
                for(DrawerItem item:visibleItems){
                    item.setShowData(false);
                }
            } else {
                for(DrawerItem item:visibleItems){
                    if(item.getName().equals(getString(R.string.navigation_left_active))){
                        item.setShowData(true);
                    }
                }
            }
        }else{
            for(DrawerItem item:visibleItems){
                item.setShowData(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * This sets the references that nearly every other method relies on.
     */
    public void setUp(HomeActivity homeActivity, Toolbar toolbar, int fragmentId, DrawerLayout drawerLayout, String isLeftDraw) {
        this.homeActivity=homeActivity;
        // fragmentId must identify the drawer child of drawerLayout, because open, close and
        // isDrawerOpen all act on this view.
        drawerView = homeActivity.findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        // "1" locks the drawer closed against swipes. DrawerLayout still allows it to be opened in
        // code, so the toolbar listener below can still open it.
        if(isLeftDraw!=null&&isLeftDraw.equals("1")){
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }else{
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Drawer callbacks can arrive after the fragment is detached, when getContext
                // would be null.
                if (!isAdded()) {
                    return;
                }
                // The flag is persisted only on the first open ever.
                if (!drawerLearned) {
                    drawerLearned = true;
                    PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                            .putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
                }
                homeActivity.invalidateOptionsMenu();
                // Runs on every open, but fills the header only while userInfoLoaded is false and
                // an account exists.
                refreshUserInfo();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (!isAdded()) {
                    return;
                }
            }
        };


        // With the indicator disabled, toolbar navigation clicks are handled by the listener set
        // below, not by the toggle.
        drawerToggle.setDrawerIndicatorEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(drawerView);
            }
        });

        // Posted so that syncState runs after layout, once the drawer's actual open state is
        // known.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });

        // Registering the toggle as the listener is what makes the onDrawerOpened and
        // onDrawerClosed overrides above fire.
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            // The failure is rethrown as a ClassCastException with a clearer message.
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering here pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle is assigned only in setUp, which must therefore have run before this.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound header fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);
    }

    /**
     * A null account resets the header to the login prompt and the default head image. Otherwise
     * the nickname is set and Glide loads the face URL as a bitmap with that image as placeholder.
     * The score text is left as it is.
     */
    public void showAccount(Account account) {
        if (account!=null) {
            titleNicknameLeft.setText(account.getNickName());
            Glide.with(homeActivity).load(account.getFaceUrl()).asBitmap()
                    .placeholder( R.drawable.me_icon_head).into(loginHeadLeft);
        } else {
            // 未登录的时候  显示的状态
            titleNicknameLeft.setText(homeActivity.getResources().getString(R.string.login_left_login_name));
            loginHeadLeft.setImageResource(R.drawable.me_icon_head);
        }
    }

    // 未登录的时候  显示的状态

    public void showLoggedOutState() {
        // 注销时 清空本地头像数据
        titleNicknameLeft.setText(homeActivity.getResources().getString(R.string.login_left_login_name));
        loginHeadLeft.setImageResource(R.drawable.me_icon_head);

        // This leaves userInfoLoaded unchanged, so refreshUserInfo fills the header again only if
        // that public flag is set back to false.
        tvUserScore.setText(homeActivity.getResources().getString(R.string.login_left_info)+homeActivity.getResources().getString(R.string.scoreMallUnit));
    }

    // 刷新 用户头像 信息
    public void  refreshUserInfo(){
        // Besides the header, the first successful fill stores the uid as a string in
        // AccountManager.
        Account ac = homeActivity.getAccountInfo();
        if(ac!=null&&!userInfoLoaded){
                userInfoLoaded=true;
            int scores = ac.getScores();
            // For example, 120 scores show as "120" followed by the scoreMallUnit text.
            tvUserScore.setText(scores+homeActivity.getResources().getString(R.string.scoreMallUnit));
            titleNicknameLeft.setText(ac.getNickName());
            Glide.with(homeActivity).load(ac.getFaceUrl()).asBitmap().placeholder( R.drawable.me_icon_head).into(loginHeadLeft);
            AccountManager.getInstance().setUid(ac.getUid()+"");
        }
        }

    /**
     * Positions index visibleItems, and an item's id is its position.
     */
    private class DrawerAdapter extends BaseAdapter{

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return visibleItems.get(position);
        }

        @Override
        public int getCount() {
            return visibleItems.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // The holder is kept in the row's tag, so recycled rows skip the inflate and the bind.
            if(convertView == null){
                convertView = LayoutInflater.from(homeActivity).inflate(R.layout.drawer_left_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            holder.leftItem.setText(visibleItems.get(position).getName());
            // The icon is tinted with leftUITextColor through ColorTintUtils.
            holder.leftMyCommentIcon.setImageDrawable(ColorTintUtils.tintDrawable(getResources().getDrawable(visibleItems.get(position).getIconResId()), ColorStateList.valueOf(getResources().getColor(R.color.leftUITextColor))));
            // INVISIBLE keeps the badge's space in the layout, so row text does not shift when the
            // badge toggles.
            holder.leftShowData.setVisibility(visibleItems.get(position).isShowData() == true ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }

    /**
     * The constructor binds its three fields through the row ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.left_item)
        TextView leftItem;
        @Bind(R.id.left_my_comment_icon)
        ImageView leftMyCommentIcon;
        @Bind(R.id.left_show_data)
        View leftShowData;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sticky main-thread subscriber. A read event clears every badge and interactionEntity, and
     * the event is removed in either case so it is not delivered again at the next registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getUserJiFenScore(EventMessages.ReplyReadEvent event) {
        if(event.isRead){
            for(DrawerItem item:visibleItems){
               item.setShowData(false);
            }
            interactionEntity=null;
            adapter.notifyDataSetChanged();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }
}
