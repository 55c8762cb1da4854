/*
 * Drives the member-center screen: a header with avatar, nickname and score line, plus four column
 * lists filled from one loaded column list. Account state arrives through reloadAccount, onResume
 * and a sticky login event. updateAccountInfo stores the shared account field, resizes the header,
 * and chooses how the avatar and name are shown. loadHeadImage retries failed avatar loads through
 * headHandler until the destroyed flag is set. onColumnsLoaded splits columns by position into the
 * four lists that initViewsAndEvents wired to adapters, so initViewsAndEvents must run before any
 * columns arrive.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.NightMessage;
import com.galvovex.reader.home.ui.HomeActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.product.memberCenter.ui.SettingActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.pay.ui.MyRewardActivity;
import com.galvovex.product.view.NewUIRoundImageView;

import adapters.GridAdapter;
import adapters.GroupAdapter;

import common.AppConfig;

import events.AccountEvents;
import event.RefreshEvent;

import utils.DeviceUtils;
import utils.FontUtils;
import util.StringUtils2;
import utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberCenterFragment extends BaseColumnFragment {
    private String storageDir = ReaderApplication.getInstance().externalFilesPath;
    private String newApkPath = storageDir + File.separator + "new.apk";
    private String outApkPath = storageDir + File.separator + "out.apk";
    private String patchPath = storageDir + File.separator + "patch.patch";
    @Bind(R.id.membercenter_login)
    NewUIRoundImageView loginHeader;
    @Bind(R.id.membercenter_title)
    TextView membercenter_title;
    @Bind(R.id.membercenter_name)
    TextView name;
    @Bind(R.id.membercenter_member)
    RelativeLayout member;
    @Bind(R.id.membercenter_group1)
    GridView vMember_group1;
    @Bind(R.id.membercenter_group2)
    ListView vMember_group2;
    @Bind(R.id.membercenter_group3)
    ListView vMember_group3;
    @Bind(R.id.membercenter_group4)
    ListView vMember_group4;
    @Bind(R.id.layout_member)
    LinearLayout rootView;
    /**
     * Each list is the backing store of the adapter declared after it. onColumnsLoaded changes the
     * lists in place, so assigning a new list would leave its adapter showing the old one.
     */
    List<Column> columns1;
    GroupAdapter groupAdapter1;
    List<Column> columns2;
    GroupAdapter groupAdapter2;
    List<Column> columns3;
    GroupAdapter groupAdapter3;
    List<Column> columns4;
    GroupAdapter groupAdapter4;
    @Bind(R.id.layout_member_header_top)
    LinearLayout layout_member_header_top;
    @Bind(R.id.layout_member_header_top_parent)
    RelativeLayout layout_member_header_top_parent;
    @Bind(R.id.layout_member_top_bg)
    LinearLayout layout_top_bg;
    /**
     * Set in onDestroy and checked by headHandler so that a queued avatar retry does nothing once
     * the fragment is gone.
     */
    private boolean destroyed;

    /**
     * Reads the account field, not a parameter. updateAccountInfo assigns the field before calling
     * this, so the height follows the account passed to that call. Logged in gives 190/190 dp;
     * logged out gives 139 dp for the header and 209 dp for the background.
     */
    private void adjustHeaderHeight(){
        if (account!=null){
            ViewGroup.LayoutParams layoutParams=layout_member_header_top_parent.getLayoutParams();
            layoutParams.height= DeviceUtils.dp2px(getContext(),190);
            layout_member_header_top_parent.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams1=layout_top_bg.getLayoutParams();
            layoutParams1.height= DeviceUtils.dp2px(getContext(),190);
            layout_top_bg.setLayoutParams(layoutParams1);

        }else {
            ViewGroup.LayoutParams layoutParams=layout_member_header_top_parent.getLayoutParams();
            layoutParams.height= DeviceUtils.dp2px(getContext(),139);
            layout_member_header_top_parent.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams1=layout_top_bg.getLayoutParams();
            layoutParams1.height= DeviceUtils.dp2px(getContext(),209);
            layout_top_bg.setLayoutParams(layoutParams1);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.membercenter;
    }

    @Override
    protected void reloadAccount() {
        super.reloadAccount();
        // After the base reload, the current account is pushed through updateAccountInfo so the
        // header, avatar and columns match it.
        updateAccountInfo(getCurrentAccount());
    }

    @Override
    public void setScoreText(String score) {
        // The view can be null before binding or after unbinding, so the call is then ignored. A
        // null score shows the label with 0.
        if (membercenter_title != null) {
            if (score == null) {
                membercenter_title.setText("積分 0");
            } else {
                membercenter_title.setText("積分 " + score);
            }
        }
    }

    @Override
    protected void initViewsAndEvents() {
        // A zero-saturation color matrix set as the paint of a hardware layer on rootView renders
        // the whole subtree in grey.
        if (ReaderApplication.getInstance().greyMode) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            rootView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        AdapterView.OnItemClickListener itemClick1 = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes columns1 directly; this is valid because the grid's adapter
                // was built over that same list.
                final Column c = columns1.get(position);
                openColumn(c);
            }
        };
        AdapterView.OnItemClickListener itemClick2 = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final Column c = columns2.get(position);
                // In this list, a column with style index 319 or 318 only shows a toast and is not
                // opened; group 4 behaves the same, while group 3 opens MyRewardActivity for those
                // indices.
                if (c.getColumnStyleIndex() == 319 || c.getColumnStyleIndex() == 318) {
                    ToastUtils.show(getActivity(), "功能待开发");
                } else {
                    openColumn(c);
                }

            }
        };
        AdapterView.OnItemClickListener itemClick3 = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final Column c = columns3.get(position);
                if (c.getColumnStyleIndex() == 319 || c.getColumnStyleIndex() == 318) {
                    // Unlike groups 2 and 4, these two style indices lead to MyRewardActivity
                    // here.
                    startActivity(new Intent(getContext(), MyRewardActivity.class));
                } else {
                    openColumn(c);
                }

            }
        };
        AdapterView.OnItemClickListener itemClick4 = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final Column c = columns4.get(position);
                if (c.getColumnStyleIndex() == 319 || c.getColumnStyleIndex() == 318) {
                    ToastUtils.show(getActivity(), "功能待开发");
                } else {
                    openColumn(c);
                }
            }
        };
        // Each adapter wraps an empty list that onColumnsLoaded fills later. The grid has 3
        // columns, which matches the 3 items onColumnsLoaded puts in group 1.
        columns1 = new ArrayList<Column>();//栏目1
        this.groupAdapter1 = new GridAdapter(context, columns1);
        vMember_group1.setAdapter(groupAdapter1);
        vMember_group1.setNumColumns(3);
        vMember_group1.setOnItemClickListener(itemClick1);

        columns2 = new ArrayList<Column>();//栏目2
        this.groupAdapter2 = new GroupAdapter(context, columns2, false);
        vMember_group2.setAdapter(groupAdapter2);
        vMember_group2.setOnItemClickListener(itemClick2);

        columns3 = new ArrayList<Column>();//栏目3
        this.groupAdapter3 = new GroupAdapter(context, columns3, false);
        vMember_group3.setAdapter(groupAdapter3);
        vMember_group3.setOnItemClickListener(itemClick3);

        columns4 = new ArrayList<Column>();//栏目4
        this.groupAdapter4 = new GroupAdapter(context, columns4, false);
        vMember_group4.setAdapter(groupAdapter4);
        vMember_group4.setOnItemClickListener(itemClick4);

    }

    @Override
    public void onRefresh() {

    }

    @OnClick({R.id.iv_back, R.id.membercenter_login, R.id.membercenter_name, R.id.membercenter_member, R.id.invite, R.id.membercenter_setting})
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The Intent and Bundle are shared by every branch. Only the invite branch puts values
        // into the bundle; the setting branch attaches it empty.
        switch (v.getId()) {
            case R.id.membercenter_login:
            case R.id.membercenter_name:

                // Avatar and nickname taps go to the profile screen when BaseApp.initialized is
                // true, and to the login screen otherwise.
                if (BaseApp.initialized) {
                    intent.setClass(activity, PersonalInfoActivity.class);
                } else {
                    intent.setClass(activity, NewLoginActivity.class);
                }
                activity.startActivity(intent);
                break;
            case R.id.invite:

                if (BaseApp.initialized) {
                    // The account is re-read from app before building the URL, which carries the
                    // member's user id and the device's androidId. Account and member are
                    // dereferenced without checks, so both must exist whenever BaseApp.initialized
                    // is true.
                    account = app.getAccount();
                    intent.setClass(activity, LinkWebViewActivity.class);
                    bundle.putBoolean("isVisiTitle", true);
                    bundle.putBoolean("isShowShare", false);
                    intent.putExtras(bundle);
                    intent.putExtra("URL", ReaderApplication.getInstance().amucUrl + "invite/inviteIndex.html?uid=" + account.getMember().getUserid() + "&deviceID=" + app.androidId);
                } else {
                    intent.setClass(activity, NewLoginActivity.class);
                }
                activity.startActivity(intent);
                break;
            case R.id.membercenter_setting:
                intent.setClass(activity, SettingActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            // When hosted in HomeActivity the back tap does nothing; any other host activity is
            // finished.
            case R.id.iv_back://退出我的
                Activity activity = getActivity();
                if (activity instanceof HomeActivity) {

                } else {
                    activity.finish();
                }
                break;
        }
    }

    // Retries loading the avatar after a failed image request
    private Handler headHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each retry reads the account field at the moment it runs, so it loads the head URL
            // of whatever account is current then.
            if (!destroyed && BaseApp.initialized) {
                loadHeadImage(account.getMember().getHead());
            }
        }
    };

    private void loadHeadImage(String url) {
        // An empty URL shows the default avatar and makes no network request.
        if (StringUtils2.isEmpty(url)) {
            loginHeader.setImageResource(R.drawable.ic_default_avatar);
        } else {
            Glide.with(activity).load(url).asBitmap().listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    if (e != null) {
                        e.printStackTrace();
                    }
                    // A failed load schedules a retry 500 ms later, and the handler does not look
                    // at the message code. A URL that keeps failing is retried every 500 ms until
                    // the fragment is destroyed or BaseApp.initialized is false. Returning false
                    // leaves Glide's own failure handling in place.
                    headHandler.sendEmptyMessageDelayed(404, 500);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // Returning false lets Glide put the bitmap into loginHeader itself.
                    return false;
                }
            }).placeholder(R.drawable.ic_default_avatar).into(loginHeader);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the flag after the base call turns any already queued retry message into a
        // no-op.
        destroyed = true;
        if (headHandler != null) {
            headHandler.removeCallbacks(null);
        }
    }

    @Subscribe
    public void onNight(NightMessage message) {
        nightHelper.refresh();
    }


    @Override
    public void onLoadEmpty() {

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The nickname stays null when not logged in or when there is no account or member, and
        // setText then receives null.
        String nickname = null;//暂时先不会空指针

        if (BaseApp.initialized) {
            account = getCurrentAccount();
            Account.MemberEntity memberEntity = null;

            if (account != null) {
                memberEntity = account.getMember();
            }
            if (memberEntity != null) {
                nickname = memberEntity.getNickname();
            }
            // A nickname containing a backslash is treated as escaped text and unescaped before
            // display; any other nickname is shown as is.
            if (nickname != null && nickname.contains("\\")) {
                this.name.setText(StringUtils2.unescape(nickname));
            } else {
                this.name.setText(nickname);
            }
        }
        // The app typeface is reapplied to the whole root layout on every resume.
        if (rootView != null)
        FontUtils.applyTypeface(context, rootView, app.getTypeface());
    }

    /**
     * 刷新用户信息
     *
     * @param account void
     */
    @Override
    public void updateAccountInfo(Account account) {
        // The field must be assigned before adjustHeaderHeight, which reads the field to choose
        // the header height.
        this.account = account;
        adjustHeaderHeight();
        if (account != null) {
            this.account = account;
            String nickname = account.getMember().getNickname();

            if (nickname != null && nickname.contains("\\")) {
                this.name.setText(StringUtils2.unescape(nickname));
            } else {
                this.name.setText(nickname);
            }
            String headImg = account.getMember().getHead();
            AppConfig appConfig = app.siteAppConfig;
            // Avatar rule: if avatarEnabled is false, the head image always loads. If it is true,
            // the image loads only when avatarVisible is also true; otherwise the not-logged-in
            // avatar is shown.
            if (!appConfig.avatarEnabled) {
                loadHeadImage(headImg);
            } else {
                if (appConfig.avatarVisible) {
                    loadHeadImage(headImg);
                } else {
                    loginHeader.setImageResource(R.drawable.ic_unlogin_avatar);
                }
            }
            this.name.setVisibility(View.VISIBLE);
            // Columns are refreshed only on the logged-in path.
            refreshColumns();
        } else {
            // When logged out, the score line is replaced by a centred prompt and the nickname is
            // hidden. A later setScoreText call overwrites this prompt.
            membercenter_title.setText("登錄後更精彩");
            membercenter_title.setGravity(Gravity.CENTER);
            name.setVisibility(View.GONE);
            loginHeader.setImageResource(R.drawable.ic_unlogin_avatar);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAdapter(RefreshEvent event) {
        // Only type 2 triggers a refresh. The null checks cover events that arrive before
        // initViewsAndEvents has created the adapters.
        if (event.type == 2) {
            if (groupAdapter1 != null) {
                groupAdapter1.notifyDataSetChanged();
            }
            if (groupAdapter2 != null) {
                groupAdapter2.notifyDataSetChanged();
            }
            if (groupAdapter3 != null) {
                groupAdapter3.notifyDataSetChanged();
            }
            if (groupAdapter4 != null) {
                groupAdapter4.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(AccountEvents.LoginInfoEvent loginInfo) {
        // Because the subscription is sticky, the last posted login event is delivered on
        // registration. Events with a null account are ignored, so logging out is not handled
        // here.
        if (loginInfo != null) {
            if (loginInfo.account != null) {
                updateAccountInfo(loginInfo.account);
            }
        }
    }

    @Subscribe
    public void refreshRedDoc(AccountEvents.RedDotEvent red) {
        // All four lists are redrawn without null checks, so the adapters must already exist. With
        // no threadMode given, this runs on the posting thread.
        groupAdapter1.notifyDataSetChanged();
        groupAdapter2.notifyDataSetChanged();
        groupAdapter3.notifyDataSetChanged();
        groupAdapter4.notifyDataSetChanged();
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshloginHeader(EventMessage.SaveNightModeState event) {
        // Nothing is done while the view is unbound or nobody is logged in.
        if (loginHeader == null || !BaseApp.initialized) {
            return;
        }
        Account account = getCurrentAccount();
        if (account != null) {

            AppConfig appConfig = app.siteAppConfig;
            // Follows the same avatar rule as updateAccountInfo, but with a different placeholder
            // and fallback drawable and no retry on failure.
            if (!appConfig.avatarEnabled) {
                Glide.with(activity).load(account.getMember().getHead()).asBitmap().placeholder(R.drawable.membercenter_head_jb).into(loginHeader);
            } else {
                if (appConfig.avatarVisible) {
                    Glide.with(activity).load(account.getMember().getHead()).asBitmap().placeholder(R.drawable.membercenter_head_jb).into(loginHeader);
                } else {
                    loginHeader.setImageResource(R.drawable.ic_default_avatar);
                }
            }
        } else {
            loginHeader.setImageResource(R.drawable.membercenter_head_jb);
        }

    }

    @Override
    public void onColumnsLoaded(ArrayList<Column> columns) {
        super.onColumnsLoaded(columns);
        // A null list leaves all four groups untouched. Clearing first keeps a repeated load from
        // duplicating entries.
        if (columns != null) {
            columns1.clear();
            columns2.clear();
            columns3.clear();
            columns4.clear();
            // The split is by position, not by content. With 15 columns, indices 0–2 go to group
            // 1, 3–6 to group 2, 7–10 to group 3 and 11–14 to group 4; with 2 columns, only group
            // 1 gets items.
            for (int i = 0; i < columns.size(); i++) {
                if (i < 3) {
                    columns1.add(columns.get(i));
                } else if (i < 7) {
                    columns2.add(columns.get(i));
                } else if (i < 11) {
                    columns3.add(columns.get(i));
                } else {
                    columns4.add(columns.get(i));
                }
            }
            // Adapters are notified only after all four lists are filled, so no list redraws in a
            // half-filled state.
            groupAdapter1.notifyDataSetChanged();
            groupAdapter2.notifyDataSetChanged();
            groupAdapter3.notifyDataSetChanged();
            groupAdapter4.notifyDataSetChanged();
        }
    }

}
