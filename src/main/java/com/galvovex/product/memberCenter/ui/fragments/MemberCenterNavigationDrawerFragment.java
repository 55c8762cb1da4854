/*
 * Drives a side drawer that shows the signed-in member's nickname and avatar, a cached weather
 * line and a list of columns the user can tap. Column data comes in through updateColumns and is
 * copied into columnList, the same list DrawerColumnAdapter renders. Login changes come in through
 * loadData, the sticky LoginInfoEvent subscriber and updateLoginInfo. weatherPrefs is assigned
 * only in onCreate and read in initViewsAndEvents, so onCreate must run first. A failed avatar
 * load posts to headHandler, which re-reads the account from app and loads the avatar again.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import adapter.BaseColumnAdapter;
import adapter.DrawerColumnAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;


import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.AppConstants;
import com.galvovex.product.bean.Column;
import com.galvovex.reader.home.ui.HomeActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.product.view.NewUIRoundImageView;

import events.AccountEvents;
import event.RefreshEvent;

import image.ImageLoader;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.FontUtils;

/**
 * Fields used here but not declared here, such as columnList, app, mContext, account,
 * onColumnClick and getLoginAccount, come from BaseColumnFragment or its ancestors.
 */
public class MemberCenterNavigationDrawerFragment extends BaseColumnFragment  {
    /** 偏好设置中记录用户是否已学习打开drawer. */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    /** 保存drawer选中位置的状态键 */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Set in onAttach from the host activity and cleared in onDetach. The interface has no
     * methods, so it only forces the host to implement that type.
     */
    private NavigationDrawerCallbacks callbacks;
    /**
     * Read from the default preferences in onCreate. It is false when the key has never been
     * written.
     */
    private boolean drawerLearned;

    /**
     * True only when onCreate received a non-null saved-state bundle.
     */
    private boolean hasSavedState;

    /**
     * Restored in onCreate and written back in onSaveInstanceState. Its value is 0 on a fresh
     * start.
     */
    private int selectedPosition = 0;
    // 用户登录信息
    @Bind(R.id.login_head_left)
    NewUIRoundImageView loginHeadLeft;   // 个人资料
    @Bind(R.id.title_nickname_left)
    TextView titleNicknameLeft; // 昵称
    @Bind(R.id.drawer_weather)
    LinearLayout draw_weather;
    @Bind(R.id.draw_top)
    LinearLayout draw_top;
    @Bind(R.id.pg_left_drawer)
    View mProgressBar;
    /**
     * The private "weatherSp" store. The keys city, temperature and weather are read from it in
     * initViewsAndEvents.
     */
    private SharedPreferences weatherPrefs;
    @Bind(R.id.left_weather_text)
    TextView weatherText;
    @Bind(R.id.left_weather_city)
    TextView weatherCity;
    @Bind(R.id.left_weather_icon)
    ImageView weatherIcon;

    /**
     * Built in initViewsAndEvents over the same columnList instance, so changing that list in
     * place and then calling notifyDataSetChanged updates the rows.
     */
    BaseColumnAdapter drawerAdapter;
    @Bind(R.id.list_left_drawer)
    ListView listLeftDrawer;
    HomeActivity homeActivity;
    Context context;

    // 头像加载失败后, 重新读取账号并再次加载头像
    private Handler headHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Any message, whatever its what code, causes the account to be re-read from app
            // before the retry.
            account = app.getAccount();
            if (account != null && account.getMember() != null) {
                // If the retried load fails as well, onException posts another message. Retries
                // keep coming every 500 ms until a load succeeds, the head URL is blank, or the
                // account has no member.
                loadHeadImage(account.getMember().getHead());
            }
        }
    };

    /**
     * A blank URL sets the default head drawable without starting a request. Any other URL is
     * loaded as a Bitmap into loginHeadLeft, with the same drawable as placeholder.
     */
    private void loadHeadImage(String imgeUrl) {
        String avatar = imgeUrl;
        if (StringUtils.isBlank(avatar)) {
            loginHeadLeft.setImageResource(R.drawable.me_icon_head);
        } else {
            ImageLoader.with(getActivity())
                    .load(avatar)
                    .asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            // The thread does nothing except post a delayed message. The retry
                            // itself runs in headHandler.
                            new Thread() {
                                @Override
                                public void run() {
                                    //头像获取失败, 延迟后重新加载
                                    headHandler.sendEmptyMessageDelayed(404, 500);
                                }
                            }.start();
                            // Returning false lets the target receive the failure as usual.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromCache, boolean isFirstResource) {
                            // Returning false lets the loader set the bitmap on loginHeadLeft as
                            // usual.
                            return false;
                        }
                    })
                    .placeholder(R.drawable.me_icon_head)
                    .into(loginHeadLeft);
        }
    }

    /**
     * The list is refilled in place rather than replaced because the adapter holds this exact
     * instance. Before initViewsAndEvents, columnList is null and only super runs.
     */
    @Override
    public void updateColumns(ArrayList<Column> columns) {
        super.updateColumns(columns);
        if (columnList != null) {
            columnList.clear();
            columnList.addAll(columns);
            drawerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A null account from getLoginAccount leads to the signed-out display.
        updateLoginInfo(getLoginAccount());
    }

    /**
     * 根据账号信息显示昵称和头像.
     * @param account 当前账号
     */
    @Override
    public void updateLoginInfo(Account account){
        if(account != null && account.getMember() != null){
            this.titleNicknameLeft.setText(account.getMember().getNickname());
            // The default icon is used only when avatarEnabled is true and avatarVisible is false.
            // For example, avatarEnabled=false loads the head URL whatever avatarVisible is.
            if(app.siteAppConfig.avatarEnabled){
                if(app.siteAppConfig.avatarVisible){
                    loadHeadImage(account.getMember().getHead());
                }else{
                    this.loginHeadLeft.setImageResource(R.drawable.me_icon_head);
                }
            }else{
                loadHeadImage(account.getMember().getHead());
            }
            // Called only on the signed-in path.
            onLoginInfoUpdated();
        }else{
            //未登录
            this.titleNicknameLeft.setText("立即登錄");
            this.loginHeadLeft.setImageResource(R.drawable.me_icon_head);
        }
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading switch the progress bar and the list as a pair, so only one
        // of them is visible at a time.
        mProgressBar.setVisibility(View.VISIBLE);
        listLeftDrawer.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        mProgressBar.setVisibility(View.GONE);
        listLeftDrawer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.drawer_home;
    }

    @Override
    protected void initViewsAndEvents() {
        // This creates the list that updateColumns later fills and that onItemClick indexes.
        columnList = new ArrayList<>();
        drawerAdapter = new DrawerColumnAdapter(mContext, columnList);
        listLeftDrawer.setAdapter(drawerAdapter);

        /*
         * 调转
         */
        listLeftDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes columnList directly. Any exception, such as an out-of-range
                // index, is logged and not rethrown.
                try {
                    Column column = columnList.get(position);
                    onColumnClick(column);
                } catch (Exception e) {
                    Log.e(AppConstants.TAG, e.toString());
                }
            }
        });

        // With a non-blank cached city, the text is temperature, "℃ " and weather. For example,
        // temperature "25" and weather "Sunny" give "25℃ Sunny". Otherwise the view falls back to
        // ReaderApplication.currentCity and a fixed unknown-weather label.
        if(!StringUtils.isBlank(weatherPrefs.getString("city", ""))){
            weatherCity.setText(weatherPrefs.getString("city", ""));
            weatherText.setText( weatherPrefs.getString("temperature", "") + "℃ " + weatherPrefs.getString("weather", ""));
            weatherCity.setText(weatherPrefs.getString("city", ""));
        }else{
            weatherCity.setText(ReaderApplication.currentCity);
            weatherText.setText("  未知天气");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is rethrown with a clearer message, so attaching to a host that lacks
            // the interface fails at once.
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @OnClick({R.id.login_head_left, R.id.title_nickname_left})
    public void onClick(View view){
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.login_head_left:
            case R.id.title_nickname_left:
            {
                // BaseApp.initialized decides the target, not the account. True opens
                // PersonalInfoActivity and false opens NewLoginActivity.
                if (BaseApp.initialized) {
                    intent.setClass(getActivity(), PersonalInfoActivity.class);
                } else {
                    intent.setClass(getActivity(), NewLoginActivity.class);
                }
                getActivity().startActivity(intent);
                break;
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 从偏好设置中获取是否已学习打开drawer.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        drawerLearned = sp.getBoolean(PREF_USER_LEARNED_DRAWER, false);

        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent.
            selectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            hasSavedState = true;
        }
        // Opened through the application context. initViewsAndEvents relies on this field already
        // being set.
        weatherPrefs = getActivity().getApplicationContext().getSharedPreferences("weatherSp",
                Context.MODE_PRIVATE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null. This is why refreshType null-checks
        // draw_top and draw_weather.
        ButterKnife.unbind(this);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
    }

    /**
     * 收到登录信息时更新昵称和头像
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(AccountEvents.LoginInfoEvent loginInfoEvent) {
        if (loginInfoEvent!=null){
            Account account = loginInfoEvent.account;
            if (account!=null){
                updateLoginInfo(account);
            }
        }
    }

    @Subscribe
    public void refreshRedDoc(AccountEvents.RedDotEvent event) {
        drawerAdapter.notifyDataSetChanged();
    }
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void refreshType(RefreshEvent event) {
        // Only events with type 2 are handled. The adapter is redrawn and the app typeface is
        // reapplied to the top and weather sections.
        if (event.type == 2){
            //界面重置
            if (drawerAdapter!=null){
                drawerAdapter.notifyDataSetChanged();
            }

            if (draw_top!=null){
                FontUtils.applyTypeface(context, draw_top, app.getTypeface());
            }
            if (draw_weather!=null){
                FontUtils.applyTypeface(context, draw_weather, app.getTypeface());
            }
        }
    }

    /**
     * Has no methods. onAttach uses it only to check the host activity's type.
     */
    public interface NavigationDrawerCallbacks {
    }
}
