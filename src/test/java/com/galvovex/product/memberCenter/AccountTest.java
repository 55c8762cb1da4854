/*
 * Exercises the account flows under Robolectric against a NewsServer started before each test.
 * Screens are opened from their intents with activity controllers, which are kept and torn down
 * after the test. A test clicks a view, lets the looper settle, picks up the intent the app
 * started and opens it as the next screen, handing results back with receiveResult wherever the
 * caller waits for one. SMS codes are read from the server's account store. Outcomes are checked
 * on screen (toasts, dialogs, field texts, the application's account) and by posting to the
 * server's login and other endpoints.
 */
package com.galvovex.product.memberCenter;

import static com.galvovex.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.galvovex.AppStart.viewWithText;
import static org.junit.Assert.assertTrue;
import static com.galvovex.AppStart.post;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.AppStart;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.ui.MemberCenterActivity;
import com.galvovex.product.memberCenter.ui.BindMainAccountActivity;
import com.galvovex.product.memberCenter.ui.BindPhoneActivity;
import com.galvovex.product.memberCenter.ui.CancellationActivity;
import com.galvovex.product.memberCenter.ui.CountryCodeActivity;
import com.galvovex.product.memberCenter.ui.DealForgetPWActivity;
import com.galvovex.product.memberCenter.ui.EditPasswordActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.product.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.reader.common.EventMessages;
import com.galvovex.reader.home.ui.HomeActivity;
import com.galvovex.reader.memberCenter.ui.CountryCodeChoiceActivity;
import com.galvovex.reader.memberCenter.ui.UserInfoVerifyActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import newsserver.NewsServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The account screens, from the app's start and its member centre, against the news server:
 * logging in, registering with the server's SMS code, a forgotten and a changed password, binding
 * a phone and a main account, checking user information, editing the profile, cancelling the
 * account and third-party sign-in.
 */
@RunWith(AppStart.Runner.class)
public class AccountTest {
    /**
     * The server already knows this account at the start, and logging in with it gives the
     * nickname the tests expect.
     */
    private static final String SEED_PHONE = "13800138000";
    private static final String SEED_PASSWORD = "123456";
    private NewsServer server;
    private Application app;
    /**
     * Holds a controller for each screen that open() builds. close() removes the one it tears
     * down, and stopServer destroys the rest.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void startServerAndGrant() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a fresh start is logged out (the flag is static and outlives the previous test's app)
        BaseApp.initialized = false;
        server = AppStart.startApp(app);
    }

    @After
    public void stopServer() {
        // Replaces any QQ user a test scripted with null before the next test starts.
        Platform.signInAs(QQ.NAME, null);
        BaseApp.initialized = false;
        EventBus.getDefault().removeAllStickyEvents();   // the login the app posted outlives the test's app too
        // the screens leave the app's event bus, which outlives the test
        for (ActivityController<? extends Activity> screen : opened) {
            // Each screen still listed is paused, stopped and destroyed.
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void loggingInKeepsTheAccountAndTheMemberCentreShowsTheUser() throws Exception {
        // Home's Me tab leads to the login screen. logIn fills it, ticks the agreement box and
        // submits.
        Activity login = openLoginFromHome(startHome());
        assertTrue(String.valueOf(login), login instanceof NewLoginActivity);
        logIn(login, SEED_PHONE, SEED_PASSWORD);
        assertTrue(login.isFinishing());
        assertEquals("读者小王", ReaderApplication.getInstance().getAccount().getMember().getNickname());
        // A freshly opened member centre shows the stored account's nickname.
        Activity centre = open(new Intent(app, MemberCenterActivity.class));
        assertTrue(texts(centre).contains("读者小王"));
    }

    @Test
    public void registeringWithTheServersSmsCodeMakesTheAccount() throws Exception {
        // The login screen's register button opens the registration screen.
        Activity register = tap(openLogin(), R.id.btn_regist2);
        assertTrue(String.valueOf(register), register instanceof NewRegisterActivity2);
        // the country code comes from the served list
        Intent pick = startedBy(register, R.id.tv_country_code);
        Activity codes = open(pick);
        assertTrue(codes instanceof CountryCodeActivity);
        clickRowStartingWith(codes, "中國澳門");
        shadowOf(register).receiveResult(pick, shadowOf(codes).getResultCode(), shadowOf(codes).getResultIntent());
        assertEquals("中國澳門", ((TextView) register.findViewById(R.id.tv_country_code)).getText().toString());

        type(register, R.id.regist_phone, "66123456");
        click(register, R.id.regist_get_sms);
        settle(20);
        // The server files the code under the dialing code joined to the typed number, so 853 and
        // 66123456 give 85366123456.
        String code = server.accounts.smsCodeSentTo("85366123456");
        assertNotNull(code);
        type(register, R.id.register_sms_code, code);
        type(register, R.id.edt_regist_pwd_one, "abc123");
        // The agreement box must be ticked before registering.
        click(register, R.id.img_checkbox);
        click(register, R.id.btn_regist2);
        settle(30);
        assertTrue(ShadowToast.showedToast("註冊成功，請登錄"));
        // In these tests a login post answers code 1 when accepted and code 0 when refused, so
        // this proves the new account and password exist.
        assertTrue(post("login", "phone=66123456&password=abc123").contains("\"code\":\"1\""));
    }

    @Test
    public void aMemberRegisteredAndLoggedInIsShownInTheMeTabAndListsTheirComments() throws Exception {
        HomeActivity home = startHome();
        Activity login = openLoginFromHome(home);
        Activity register = tap(login, R.id.btn_regist2);
        type(register, R.id.regist_phone, "13755556666");
        click(register, R.id.regist_get_sms);
        settle(20);
        // No country was picked here, so the code is looked up under 86 in front of the number.
        type(register, R.id.register_sms_code, server.accounts.smsCodeSentTo("8613755556666"));
        type(register, R.id.edt_regist_pwd_one, "abc123");
        click(register, R.id.img_checkbox);
        click(register, R.id.btn_regist2);
        settle(30);
        // The first login screen is still open and is reused to log in as the new member.
        logIn(login, "13755556666", "abc123");
        String nickname = ReaderApplication.getInstance().getAccount().getMember().getNickname();
        // The Me tab's logged-in header becomes visible and shows the account's nickname.
        assertEquals(View.VISIBLE, home.findViewById(com.galvovex.reader.R.id.user_header_login_lay).getVisibility());
        assertEquals(nickname, ((TextView) home.findViewById(com.galvovex.reader.R.id.user_header_name_tv)).getText().toString());

        String uid = ReaderApplication.getInstance().getAccount().getMember().getUid();
        // Puts a comment on the server directly for this user, so the comment list has a row to
        // show.
        post("submitComment", "articleId=1101&userID=" + uid + "&userName=reader&content=First+comment");
        Intent mine = meEntry(home, "我的评论");
        // The my-comments entry's intent carries mctype 1.
        assertEquals(1, mine.getIntExtra("mctype", 0));
        ListView list = findList(open(mine).getWindow().getDecorView(), ListView.class);
        List<String> rows = new ArrayList<>();
        // Builds each adapter row and gathers its visible texts. A null adapter leaves rows empty,
        // and the assertion then fails.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.addAll(AppStart.visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(rows.toString(), rows.contains("First comment"));
    }

    @Test
    public void theSmsScreensClosedDuringTheirCountdownsDoNotCrash() throws Exception {
        Activity login = openLogin();
        // Each login-screen button id chooses the screen to open and also selects that screen's
        // phone field and SMS button.
        for (int screen : new int[]{R.id.btn_regist2, R.id.newlogin_forget_password}) {
            Activity sms = tap(login, screen);
            int phone = screen == R.id.btn_regist2 ? R.id.regist_phone : R.id.forgetpw_phone;
            type(sms, phone, SEED_PHONE);
            click(sms, screen == R.id.btn_regist2 ? R.id.regist_get_sms : R.id.forgetpw_get_sms);
            settle(20);
            // Closes the screen while the countdown started by the SMS request is still running.
            close(sms);
        }
        logIn(login, SEED_PHONE, SEED_PASSWORD);
        Activity bind = tap(profileFromMemberCentre(), R.id.et_mobilephone);
        type(bind, R.id.bind_phone, "13912345678");
        click(bind, R.id.bind_get_sms);
        settle(20);
        close(bind);
        // Settling after the screens are destroyed lets their pending countdown work run. The test
        // passes if nothing throws.
        settle(30);
    }

    @Test
    public void aForgottenPasswordIsReplacedOnTheServer() throws Exception {
        Activity login = openLogin();
        Activity reset = tap(login, R.id.newlogin_forget_password);
        assertTrue(String.valueOf(reset), reset instanceof DealForgetPWActivity);
        type(reset, R.id.forgetpw_phone, SEED_PHONE);
        click(reset, R.id.forgetpw_get_sms);
        settle(20);
        // The reset code is filed under 86 followed by the seed phone.
        type(reset, R.id.forgetpw_sms_code, server.accounts.smsCodeSentTo("86" + SEED_PHONE));
        type(reset, R.id.forgetpw_password, "newpw789");
        type(reset, R.id.forgetpw_two_password, "newpw789");
        click(reset, R.id.forgetpwBtn);
        settle(30);
        assertEquals("修改密碼成功,請登錄", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
        // the next login: the old password is refused, the new one logs in
        logIn(login, SEED_PHONE, SEED_PASSWORD);
        assertEquals("密码错误 Wrong password", ShadowToast.getTextOfLatestToast());
        // Only the password is retyped before login is pressed. The agreement box ticked by the
        // logIn above is not clicked again.
        type(login, R.id.edt_login_password, "newpw789");
        click(login, R.id.btn_login);
        settle(30);
        assertEquals("读者小王", ReaderApplication.getInstance().getAccount().getMember().getNickname());
    }

    @Test
    public void aChangedPasswordWorksAtTheNextLogin() throws Exception {
        Activity edit = tap(openProfile(), R.id.ll_modify_password);
        assertTrue(String.valueOf(edit), edit instanceof EditPasswordActivity);
        type(edit, R.id.personal_info_oldpassword, SEED_PASSWORD);
        type(edit, R.id.personal_info_et_newpassword, "changed42");
        type(edit, R.id.personal_info_et_repeat_password, "changed42");
        click(edit, R.id.editpassword_confirm);
        settle(30);
        assertEquals("密碼修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // The old password now answers code 0, and the new one answers code 1.
        assertTrue(post("login", "phone=" + SEED_PHONE + "&password=" + SEED_PASSWORD).contains("\"code\":\"0\""));
        assertTrue(post("login", "phone=" + SEED_PHONE + "&password=changed42").contains("\"code\":\"1\""));
    }

    @Test
    public void aBoundPhoneBecomesTheAccountsPhone() throws Exception {
        Activity profile = openProfile();
        // The intent is kept so the bind screen's result can be handed back to the profile.
        Intent bindIntent = startedBy(profile, R.id.et_mobilephone);
        Activity bind = open(bindIntent);
        assertTrue(String.valueOf(bind), bind instanceof BindPhoneActivity);
        type(bind, R.id.bind_phone, "13912345678");
        click(bind, R.id.bind_get_sms);
        settle(20);
        type(bind, R.id.bind_sms_code, server.accounts.smsCodeSentTo("8613912345678"));
        click(bind, R.id.bind_ok);
        settle(30);
        shadowOf(profile).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("13912345678", ((TextView) profile.findViewById(R.id.et_mobilephone)).getText().toString());
        // The new phone with the unchanged password logs in as the same member.
        assertTrue(post("login", "phone=13912345678&password=" + SEED_PASSWORD).contains("读者小王"));
        // the profile opened again
        assertEquals("13912345678", ((TextView) profileFromMemberCentre().findViewById(R.id.et_mobilephone)).getText().toString());
    }

    @Test
    public void aPlatformAccountBindsItsMainAccount() throws Exception {
        Activity login = openLogin();
        HashMap<String, Object> qqUser = new HashMap<>();
        qqUser.put("userId", "qq-openid-1");
        qqUser.put("nickname", "QQ讀者");
        // The QQ button signs in as this scripted user.
        Platform.signInAs(QQ.NAME, qqUser);
        click(login, R.id.ll_newlogin_qq);
        settle(30);
        assertEquals("QQ讀者", ReaderApplication.getInstance().getAccount().getMember().getNickname());

        // The profile's bind button opens the screen that links this platform account to a phone
        // account.
        Activity bind = tap(profileFromMemberCentre(), R.id.personal_info_btn_bind_main_account);
        assertTrue(String.valueOf(bind), bind instanceof BindMainAccountActivity);
        type(bind, R.id.edt_login_phone, SEED_PHONE);
        type(bind, R.id.edt_login_password, SEED_PASSWORD);
        click(bind, R.id.btn_bind);
        settle(30);
        // After binding, the application's account is the main account.
        assertEquals("读者小王", ReaderApplication.getInstance().getAccount().getMember().getNickname());
        // the QQ account now signs in as its main account
        assertTrue(post("thirdLogin", "provider=tencent_QQ&oid=qq-openid-1").contains("读者小王"));
    }

    @Test
    public void checkedUserInformationOpensRegistration() throws Exception {
        // isForgetOrRegist set to 0 sends the verify screen down the registration path.
        Intent intent = new Intent(app, UserInfoVerifyActivity.class).putExtra("isForgetOrRegist", 0);
        Activity verify = open(intent);
        type(verify, R.id.edit_verify_pwd, "MO2026001");
        type(verify, R.id.edit_verify_name, "陳大文");
        // The verify button starts registration at once, with otherID formed as verify- followed
        // by the typed ID.
        Intent next = startedBy(verify, R.id.btn_user_info_verify);
        assertEquals(NewRegisterActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("verify-MO2026001", next.getStringExtra("otherID"));
        assertEquals("验证成功，请开始注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileEditsAreSavedToTheServer() throws Exception {
        Activity profile = openProfile();
        click(profile, R.id.personal_info_et_nickname);
        // The nickname dialog is the latest dialog shown, and its OK button saves the new name.
        Dialog nickDialog = ShadowDialog.getLatestDialog();
        ((EditText) nickDialog.findViewById(R.id.et_nick)).setText("小王改名");
        nickDialog.findViewById(R.id.tv_ok).performClick();
        settle(20);
        click(profile, R.id.sex_women);
        settle(20);
        click(profile, R.id.personal_info_et_birthday);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so (1990, 4, 6) is 6 May 1990, which the
        // server stores as 1990-05-06.
        picker.updateDate(1990, 4, 6);
        picker.getButton(android.app.DatePickerDialog.BUTTON_POSITIVE).performClick();
        settle(20);
        // the picture: the crop screen hands back the file the member chose
        File picture = new File(app.getCacheDir(), "head/head.png");
        picture.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file's path under clip_img with request code 1002 straight to the profile's
        // onActivityResult, which uploads it.
        shadowOf(profile).callOnActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra("clip_img", picture.getPath()));
        settle(30);
        assertEquals("小王改名", ((TextView) profile.findViewById(R.id.personal_info_et_nickname)).getText().toString());
        assertEquals("女", ((TextView) profile.findViewById(R.id.personal_info_et_sex)).getText().toString());
        String saved = post("login", "phone=" + SEED_PHONE + "&password=" + SEED_PASSWORD);
        // The login reply carries the saved profile: the new nickname, sex 2 for the women choice,
        // the birthday and an uploads/ picture path.
        assertTrue(saved, saved.contains("\"nickname\":\"小王改名\"") && saved.contains("\"sex\":\"2\"")
                && saved.contains("\"birthday\":\"1990-05-06\"") && saved.contains("uploads/"));
    }

    @Test
    public void theSexChosenInItsDialogIsSavedToTheServer() throws Exception {
        Activity profile = openProfile();
        click(profile, R.id.personal_info_et_sex);
        // The option's text view is not itself clickable, so the loop climbs to the clickable row.
        // The positive button then confirms the choice.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        View women = viewWithText(dialog.getWindow().getDecorView(), "女");
        while (!women.isClickable()) {
            women = (View) women.getParent();
        }
        women.performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle(20);
        assertEquals("女", ((TextView) profile.findViewById(R.id.personal_info_et_sex)).getText().toString());
        assertTrue(post("login", "phone=" + SEED_PHONE + "&password=" + SEED_PASSWORD).contains("\"sex\":\"2\""));
    }

    @Test
    public void aCancelledAccountIsGoneFromTheServer() throws Exception {
        Activity cancel = tap(openProfile(), R.id.cancellation_btn);
        assertTrue(String.valueOf(cancel), cancel instanceof CancellationActivity);
        click(cancel, R.id.img_checkbox);
        click(cancel, R.id.personal_info_btn_logout);
        // The confirm button in the confirmation dialog sends the cancellation.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        settle(30);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        // After cancelling, the cancel screen's result code is 1155.
        assertEquals(1155, shadowOf(cancel).getResultCode());
        assertTrue(post("login", "phone=" + SEED_PHONE + "&password=" + SEED_PASSWORD).contains("用户不存在"));
    }

    @Test
    public void aThirdPartySignInAnswersCancelledUnlessSignedIn() throws Exception {
        Activity login = openLogin();
        // No user is scripted for this platform, so the sign-in ends with a cancelled toast and
        // closes the login screen without an account.
        click(login, R.id.ll_newlogin_wx);
        settle(10);
        assertEquals("授權已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals(null, ReaderApplication.getInstance().getAccount());

        HashMap<String, Object> qqUser = new HashMap<>();
        qqUser.put("userId", "qq-openid-2");
        qqUser.put("nickname", "企鵝讀者");
        // With a QQ user scripted, a new login screen signs in as that user and finishes.
        Platform.signInAs(QQ.NAME, qqUser);
        Activity again = openLogin();
        click(again, R.id.ll_newlogin_qq);
        settle(30);
        assertTrue(again.isFinishing());
        assertEquals("企鵝讀者", ReaderApplication.getInstance().getAccount().getMember().getNickname());
    }

    @Test
    public void theCountryCodeChoiceListsTheServedCodesAndReportsThePick() throws Exception {
        // The listener goes on the default bus before the screen opens and comes off in finally,
        // so a failed assertion leaves no subscriber behind.
        PickListener listener = new PickListener();
        List<EventMessages.CountryCodeEvent> picked = listener.picked;
        EventBus.getDefault().register(listener);
        try {
            // currentCode names the code already chosen. Picking a row posts a CountryCodeEvent
            // that carries its code.
            Activity choice = open(new Intent(app, CountryCodeChoiceActivity.class).putExtra("currentCode", "00853"));
            clickRowStartingWith(choice, "葡萄牙");
            assertEquals(1, picked.size());
            assertEquals("00351", picked.get(0).code);
            assertTrue(choice.isFinishing());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    /** Hears the country code choice screen's pick. */
    public static class PickListener {
        /**
         * Each event the bus delivers is appended here, in order.
         */
        final List<EventMessages.CountryCodeEvent> picked = new ArrayList<>();

        @Subscribe
        public void onPick(EventMessages.CountryCodeEvent event) {
            picked.add(event);
        }
    }

    // ---------------------------------------------------------------- rules and refusals

    @Test
    public void loginRefusesAWrongPasswordAndAnUntickedBox() throws Exception {
        Activity login = openLogin();
        type(login, R.id.edt_login_phone, SEED_PHONE);
        type(login, R.id.edt_login_password, SEED_PASSWORD);
        // Login is pressed without ticking the box, so it is refused before anything is sent.
        click(login, R.id.btn_login);
        settle(10);
        assertEquals("請勾選用戶服務協議，再登錄", ShadowToast.getTextOfLatestToast());
        // With the box now ticked, the wrong password is refused and no account is stored.
        logIn(login, SEED_PHONE, "wrong99");
        assertEquals("密码错误 Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ReaderApplication.getInstance().getAccount());
    }

    @Test
    public void registrationRefusesAnEmptyOrMalformedPhoneAndAWrongCode() throws Exception {
        Activity register = tap(openLogin(), R.id.btn_regist2);
        // An empty phone, and then a five-digit one, are refused before any SMS is requested.
        click(register, R.id.regist_get_sms);
        assertEquals("手機號碼不能為空", ShadowToast.getTextOfLatestToast());
        type(register, R.id.regist_phone, "12345");
        click(register, R.id.regist_get_sms);
        assertEquals("手機號碼格式錯誤", ShadowToast.getTextOfLatestToast());

        type(register, R.id.regist_phone, "13711112222");
        click(register, R.id.regist_get_sms);
        settle(20);
        String sent = server.accounts.smsCodeSentTo("8613711112222");
        // Types a code that is sure to differ from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        type(register, R.id.register_sms_code, sent.equals("000000") ? "111111" : "000000");
        type(register, R.id.edt_regist_pwd_one, "abc123");
        click(register, R.id.img_checkbox);
        click(register, R.id.btn_regist2);
        settle(30);
        // The refusal appears as a dialog's message, and the server still has no such user.
        assertEquals("驗證碼校驗失敗", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(post("login", "phone=13711112222&password=abc123").contains("用户不存在"));
    }

    // ---------------------------------------------------------------- helpers

    /** Home, its "我的 Me" tab, then its login entry. */
    private Activity openLoginFromHome(HomeActivity home) throws Exception {
        // The tab label is a text view, so climbing to the first clickable parent reaches the tab
        // itself.
        View tab = viewWithText(home.getWindow().getDecorView(), "我的 Me");
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        settle(20);
        return tap(home, com.galvovex.reader.R.id.user_header_login_tv);
    }

    /** Taps the "我的 Me" tab's entry with this text; the screen it starts. */
    private Intent meEntry(HomeActivity home, String entry) throws Exception {
        // Builds each row and clicks the first one holding the text, returning whatever intent
        // follows, which may be null. A list with no match throws.
        ListView list = home.findViewById(com.galvovex.reader.R.id.user_center_mlv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (viewWithText(row, entry) != null) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return nextScreen();
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /** The user leaves the screen (back): it finishes and is destroyed. */
    private void close(Activity screen) {
        // Only a screen this test opened is closed. It finishes, runs through pause, stop and
        // destroy, and leaves the list so stopServer does not destroy it again.
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get() == screen) {
                screen.finish();
                controller.pause().stop().destroy();
                opened.remove(controller);
                return;
            }
        }
    }

    /** The app started, then the member centre's login entry. */
    private Activity openLogin() throws Exception {
        startHome();
        // Home is started first so the app is running, and the member centre is then opened from
        // its own intent.
        Activity login = tap(open(new Intent(app, MemberCenterActivity.class)), R.id.membercenter_login);
        assertTrue(String.valueOf(login), login instanceof NewLoginActivity);
        return login;
    }

    /** Logged in as the seed user, the member centre's name entry opens the profile. */
    private Activity openProfile() throws Exception {
        logIn(openLogin(), SEED_PHONE, SEED_PASSWORD);
        return profileFromMemberCentre();
    }

    private Activity profileFromMemberCentre() throws Exception {
        // Needs a logged-in account. The name entry opens PersonalInfoActivity.
        Activity profile = tap(open(new Intent(app, MemberCenterActivity.class)), R.id.membercenter_name);
        assertTrue(String.valueOf(profile), profile instanceof PersonalInfoActivity);
        return profile;
    }

    private void logIn(Activity login, String phone, String password) throws Exception {
        // Fills phone and password, clicks the agreement box, submits, then settles while the
        // server answers.
        type(login, R.id.edt_login_phone, phone);
        type(login, R.id.edt_login_password, password);
        click(login, R.id.img_checkbox);
        click(login, R.id.btn_login);
        settle(30);
    }

    private HomeActivity startHome() throws Exception {
        // Follows the launcher intent through up to 5 screens until HomeActivity opens. A null
        // next intent ends the walk early, and the assertion then fails.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        for (int screens = 0; intent != null && !(activity instanceof HomeActivity) && screens < 5; screens++) {
            activity = open(intent);
            intent = activity instanceof HomeActivity ? null : nextScreen();
        }
        assertTrue(String.valueOf(activity), activity instanceof HomeActivity);
        return (HomeActivity) activity;
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        // Builds the activity from the intent's component class name and runs it through setup,
        // recording its controller before settling.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        opened.add(screen);
        settle(30);
        return screen.get();
    }

    /** Clicks the view and opens the screen it starts. */
    private Activity tap(Activity on, int id) throws Exception {
        return open(startedBy(on, id));
    }

    private Intent startedBy(Activity on, int id) throws Exception {
        // Clicks, then waits for a started intent. If none comes, the test fails with the view's
        // resource name.
        click(on, id);
        Intent next = nextScreen();
        assertNotNull("nothing started by " + on.getResources().getResourceEntryName(id), next);
        return next;
    }

    private static void click(Activity on, int id) {
        View view = on.findViewById(id);
        // A missing view fails with its resource name. Idling the main looper after the click lets
        // posted work run.
        assertNotNull(on.getResources().getResourceEntryName(id), view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity on, int id, String text) {
        ((EditText) on.findViewById(id)).setText(text);
    }

    private void clickRowStartingWith(Activity on, String start) throws Exception {
        // Tries up to 20 times. A matching clickable row is clicked if found. Otherwise the first
        // RecyclerView scrolls 300 pixels and settles, so rows further down can be bound.
        for (int attempt = 0; attempt < 20; attempt++) {
            View row = rowStartingWith(on.getWindow().getDecorView(), start);
            if (row != null) {
                row.performClick();
                settle(5);
                return;
            }
            androidx.recyclerview.widget.RecyclerView list = findList(on.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class);
            assertNotNull(list);
            list.scrollBy(0, 300);
            settle(2);
        }
        throw new AssertionError("no row " + start + " in " + texts(on));
    }

    private static View rowStartingWith(View view, String start) {
        // A TextView counts only if it has a click listener, so matching text without one is
        // passed over.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowStartingWith(((ViewGroup) view).getChildAt(i), start);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T findList(View view, Class<T> type) {
        // Searches depth first, the view itself included. The first match wins, and null is
        // returned if there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findList(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(Activity activity) {
        return AppStart.visibleTexts(activity.getWindow().getDecorView());
    }

    private Intent nextScreen() throws InterruptedException {
        // Polls up to 100 rounds, each idling the main looper for 100 ms and then sleeping 20 ms,
        // which adds up to about 2 s of real sleep. A started intent without a component is
        // consumed and skipped, and null comes back if nothing else arrives.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
