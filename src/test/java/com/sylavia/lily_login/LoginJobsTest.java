/*
 * Drives each login job end to end through the app's own activities. A test starts a screen with
 * start or startLogin, types and clicks as a user would, then waits with nextStarted or waitUntil,
 * because replies come back on other threads and only reach the screen through the main looper.
 * LoginProbe reads the backend's side (codes sent, user ids, saved names, message states), so each
 * test checks both the screen flow and what the server recorded. Setup in LoginTestSupport clears
 * InfoManager and starts the backend again before every test, so no test relies on another's
 * login.
 */
package com.sylavia.lily_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.bean.User;
import com.sylavia.lily_base.network.ConstantsHttp;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_login.activity.ComplieActivity;
import com.sylavia.lily_login.activity.FindSetPasswordActivity;
import com.sylavia.lily_login.activity.LoginActivity;
import com.sylavia.lily_login.activity.MessageActivity;
import com.sylavia.lily_login.activity.SetPasswordActivity;
import com.sylavia.lily_login.activity.SplashActivity;
import com.sylavia.lily_login.activity.WebViewActivity;
import com.sylavia.lily_login.adapter.MessageListAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.backend.LoginProbe;

/**
 * One test a login job, each from the app's own screens against the backend stand-in.
 */
public class LoginJobsTest extends LoginTestSupport {

    /**
     * The home screen is named by its class name string, and started intents are compared against
     * it through className.
     */
    private static final String HOME = "com.sylavia.lily_home.activity.HomeActivity";

    @Test
    public void firstRunShowsServerAgreementThenPermissionThenOneTapFallsToLoginScreen() throws Exception {
        // Setup cleared InfoManager, so getReadorun is unset and the splash shows its agreement
        // dialog; aLoggedInUserStartingAgainGoesStraightHome sets it and sees no dialog.
        SplashActivity splash = start(SplashActivity.class, new Intent(app(), SplashActivity.class));

        waitUntil("the agreement dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The expected wording is read from stubs/server/data/app.json (protocols.popupText), so
        // the assertion follows that file instead of repeating its text.
        String popup = JsonParser.parseReader(new FileReader("stubs/server/data/app.json")).getAsJsonObject()
                .getAsJsonObject("protocols").get("popupText").getAsString();
        assertEquals(popup, ((TextView) dialog.findViewById(R.id.areement_detail)).getText().toString());

        ((CheckBox) dialog.findViewById(R.id.aggree)).setChecked(true);
        // The box is ticked before agreeing; the agreement is then recorded in InfoManager and the
        // splash asks for READ_PHONE_STATE, as the next two assertions show.
        dialog.findViewById(R.id.agree_btn).performClick();
        assertTrue(InfoManager.getReadorun());
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);

        // Robolectric does not answer permission requests, so the test grants the permission
        // itself and then calls onRequestPermissionsResult directly with request code 10001 and a
        // granted result.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        splash.onRequestPermissionsResult(10001, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // The carrier service finds no number on this phone, so the login screen opens.
        assertEquals(LoginActivity.class.getName(), className(nextStarted()));
        assertTrue(InfoManager.isAgreePhonePermission());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeingWithTheAgreementClosesTheApp() {
        SplashActivity splash = start(SplashActivity.class, new Intent(app(), SplashActivity.class));
        waitUntil("the agreement dialog", () -> ShadowDialog.getLatestDialog() != null);

        ShadowDialog.getLatestDialog().findViewById(R.id.notagree_btn).performClick();

        assertTrue(splash.isFinishing());
        assertFalse(InfoManager.getReadorun());
    }

    @Test
    public void codeLoginOfANewUserFillsTheChildProfileThenGoesHome() {
        // This phone is not among the known users, so a code login creates a new user and the app
        // opens the child-profile screen instead of home.
        String phone = "13900000009";
        LoginActivity login = startLogin();
        View page = tab(login, 0).requireView();

        type(page, R.id.phone, phone);
        click(page, R.id.get_verfiy);
        // The code is read back from the backend through LoginProbe under the "login" purpose;
        // sending is asynchronous, so the test waits until a code is recorded.
        waitUntil("the code to be sent", () -> LoginProbe.code(phone, "login") != null);
        type(page, R.id.verfinum, LoginProbe.code(phone, "login"));
        ((CheckBox) page.findViewById(R.id.aggree)).setChecked(true);
        click(page, R.id.login_verfiy);

        // The profile screen receives the new user's id as the int extra "id", and the same id is
        // already stored as the logged-in user.
        Intent profile = nextStarted();
        assertEquals(ComplieActivity.class.getName(), className(profile));
        assertEquals(LoginProbe.userId(phone), profile.getIntExtra("id", 0));
        assertEquals(LoginProbe.userId(phone), InfoManager.getUser().getUserId());

        // Robolectric only records startActivity calls without launching anything, so the profile
        // screen is started by hand from the recorded intent.
        ComplieActivity complie = start(ComplieActivity.class, profile);
        type(complie.getWindow().getDecorView(), R.id.baby_name, "Lucy");
        click(complie.getWindow().getDecorView(), R.id.girl);
        click(complie.getWindow().getDecorView(), R.id.up_message);

        // Saving the profile opens home and finishes the profile screen; LoginProbe.cnName
        // confirms the typed name reached the server.
        assertEquals(HOME, className(nextStarted()));
        assertEquals("Lucy", LoginProbe.cnName(phone));
        assertTrue(complie.isFinishing());
    }

    @Test
    public void codeLoginOfAKnownUserGoesHome() {
        // Tom already exists, so the same code flow skips the profile screen, goes straight home
        // and finishes the login screen.
        LoginActivity login = startLogin();
        View page = tab(login, 0).requireView();

        type(page, R.id.phone, TOM_PHONE);
        click(page, R.id.get_verfiy);
        waitUntil("the code to be sent", () -> LoginProbe.code(TOM_PHONE, "login") != null);
        type(page, R.id.verfinum, LoginProbe.code(TOM_PHONE, "login"));
        ((CheckBox) page.findViewById(R.id.aggree)).setChecked(true);
        click(page, R.id.login_verfiy);

        assertEquals(HOME, className(nextStarted()));
        assertEquals(LoginProbe.userId(TOM_PHONE), InfoManager.getUser().getUserId());
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginRemembersThePhoneAndPassword() {
        // Tab 1 is password login. Ticking remember before logging in is what makes the next login
        // screen fill its fields in; untickingRememberForgetsTheSavedPassword checks the reverse.
        LoginActivity login = startLogin();
        View page = tab(login, 1).requireView();

        type(page, R.id.phone, AMY_PHONE);
        type(page, R.id.password, AMY_PASSWORD);
        ((CheckBox) page.findViewById(R.id.remeber)).setChecked(true);
        ((CheckBox) page.findViewById(R.id.aggree)).setChecked(true);
        click(page, R.id.login);

        assertEquals(HOME, className(nextStarted()));
        assertEquals(LoginProbe.userId(AMY_PHONE), InfoManager.getUser().getUserId());

        // The next visit to the login screen fills both fields in.
        View again = tab(startLogin(), 1).requireView();
        assertEquals(AMY_PHONE, ((TextView) again.findViewById(R.id.phone)).getText().toString());
        assertEquals(AMY_PASSWORD, ((TextView) again.findViewById(R.id.password)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.remeber)).isChecked());
    }

    @Test
    public void forgottenPasswordIsResetInTwoStepsAndTheNewOneLogsIn() {
        // The reset spans two activities: FindSetPasswordActivity checks the "forget" code, then
        // SetPasswordActivity takes the new password. The second is started from the intent the
        // first recorded, so it gets whatever extras the first put there.
        String newPassword = "newpass123";
        FindSetPasswordActivity find = start(FindSetPasswordActivity.class, new Intent(app(), FindSetPasswordActivity.class));
        View step1 = find.getWindow().getDecorView();
        type(step1, R.id.forget_phone, TOM_PHONE);
        click(step1, R.id.find_get_verfiy);
        // Codes are kept per purpose: this one is stored under "forget", apart from the "login"
        // codes the other tests read.
        waitUntil("the code to be sent", () -> LoginProbe.code(TOM_PHONE, "forget") != null);
        type(step1, R.id.forget_verfinum, LoginProbe.code(TOM_PHONE, "forget"));
        click(step1, R.id.forget_next);

        Intent step2Intent = nextStarted();
        assertEquals(SetPasswordActivity.class.getName(), className(step2Intent));
        SetPasswordActivity set = start(SetPasswordActivity.class, step2Intent);
        View step2 = set.getWindow().getDecorView();
        type(step2, R.id.new_password, newPassword);
        type(step2, R.id.makesure_password, newPassword);
        click(step2, R.id.set_up);

        assertEquals(HOME, className(nextStarted()));
        assertTrue(set.isFinishing());
        // Besides opening home, the set screen finishes with RESULT_OK.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(set).getResultCode());

        // Clearing InfoManager drops the session the reset left behind, so the password login that
        // follows has to succeed on the server with the new password alone.
        InfoManager.clearAll();
        View page = tab(startLogin(), 1).requireView();
        type(page, R.id.phone, TOM_PHONE);
        type(page, R.id.password, newPassword);
        ((CheckBox) page.findViewById(R.id.aggree)).setChecked(true);
        click(page, R.id.login);
        assertEquals(HOME, className(nextStarted()));
        assertEquals(LoginProbe.userId(TOM_PHONE), InfoManager.getUser().getUserId());
    }

    @Test
    public void agreementPageOpensFromTheLoginScreen() throws Exception {
        // The three agreement titles are one Spanned text carrying one ClickableSpan per title, in
        // display order; calling onClick on a span does what a tap on that title does.
        View page = tab(startLogin(), 0).requireView();
        TextView links = page.findViewById(R.id.agreementss);
        Spanned text = (Spanned) links.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // 《用户注册协议》、《用户隐私协议》、《儿童隐私协议》: the second one.
        spans[1].onClick(links);

        // The chosen title travels as the webTitle extra; WebViewActivity turns it into protocol
        // type 2 here, and agreementTitlesPickTheirProtocolPages covers the other titles.
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), className(intent));
        assertEquals("用户隐私协议", intent.getStringExtra("webTitle"));

        WebViewActivity web = start(WebViewActivity.class, intent);
        // The WebView is the first child of ll_parent and is reached by position rather than by
        // id.
        LinearLayout parent = web.findViewById(R.id.ll_parent);
        String url = shadowOf((WebView) parent.getChildAt(0)).getLastLoadedUrl();
        assertEquals(ConstantsHttp.RESOURCE_PACKAGE_BASE_URL + "api/cmscore/protocol?type=2", url);
        // Robolectric's WebView loads nothing, so a separate OkHttp request fetches the same URL
        // to show the backend really serves the privacy page there.
        try (Response page2 = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, page2.code());
            assertTrue(page2.body().string().contains("用户隐私协议"));
        }
    }

    @Test
    public void messageCentreListsMarksReadAndDeletesSelectedMessages() throws Exception {
        // Tom's four messages come from the backend's data; at the end the ids left on the server
        // are compared for this user.
        long tom = LoginProbe.userId(TOM_PHONE);
        loginThroughTheApp(TOM_PHONE, "lily1234");
        MessageActivity messages = start(MessageActivity.class, new Intent(app(), MessageActivity.class));
        RecyclerView list = messages.findViewById(R.id.rv_list);
        MessageListAdapter adapter = (MessageListAdapter) list.getAdapter();
        waitUntil("the message list", () -> adapter.getData().size() == 4);

        // Newest first: 4 (unread), 3 (read), 1 (unread), 2 (unread).
        assertEquals(4, adapter.getData().get(0).getId());
        // A RecyclerView binds no rows until it is measured and laid out, so this pass gives
        // findViewHolderForAdapterPosition rows to return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Tapping the newest message, which is unread, marks it read; the test waits for the
        // server's state for message 4 to become 1.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil("message 4 read on the server", () -> LoginProbe.messageState(4) == 1);

        // After delete mode is switched on, a fresh layout pass lets the rows show their iv_check
        // views before those are tapped.
        messages.findViewById(R.id.message_delete).performClick();
        list.layout(0, 0, 480, 2000);
        // In newest-first order positions 0 and 2 are messages 4 and 1, so ids 2 and 3 should be
        // the ones left.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_check).performClick();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_check).performClick();
        // The confirmation goes through the activity's own click(View) method instead of
        // performClick on the button.
        messages.click(messages.findViewById(R.id.cancel_sure));

        waitUntil("messages 4 and 1 deleted on the server",
                () -> LoginProbe.messageIds(tom).equals(Arrays.asList(2L, 3L)));
        // The adapter drops the deleted rows as well, leaving 2 of the 4.
        assertEquals(2, adapter.getData().size());
    }

    @Test
    public void debugEnvironmentPickerSwitchesTheHosts() throws Exception {
        // Called before startLogin so the login screen sees a debug build and shows the
        // environment picker.
        runAsDebugBuild();
        LoginActivity login = startLogin();
        TextView picker = login.findViewById(R.id.tv_switchingenvurobbments);
        assertEquals(View.VISIBLE, picker.getVisibility());

        picker.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // List item 3 is the t1 test environment; choosing it relabels the picker and rewrites all
        // four ConstantsHttp base URLs.
        shadowOf(dialog.getListView()).performItemClick(3);

        assertEquals("测试环境 t1", picker.getText().toString());
        assertEquals("https://t1-api.learnhub.example/", ConstantsHttp.BASE_URL);
        assertEquals("https://t1-upload.learnhub.example/", ConstantsHttp.BASE_URL_VIDEO);
        assertEquals("https://t1-content.learnhub.example/", ConstantsHttp.RESOURCE_PACKAGE_BASE_URL);
        assertEquals("https://t1-ops.learnhub.example/", ConstantsHttp.OMS_BASE_URL);
    }

    @Test
    public void aLoggedInUserStartingAgainGoesStraightHome() {
        // A stored user together with an accepted agreement makes the splash skip both the dialog
        // and the login screen; the 1000 ms idle lets its delayed start run.
        loggedInAs(LoginProbe.userId(AMY_PHONE), "any");
        InfoManager.setReadorun(true);
        SplashActivity splash = start(SplashActivity.class, new Intent(app(), SplashActivity.class));

        idleFor(1000);
        assertEquals(HOME, className(nextStarted()));
        assertTrue(splash.isFinishing());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /**
     * A debug build: the application gets FLAG_DEBUGGABLE and BaseApp reads it again the way its
     * onCreate does (SystemUtil.isDebugVersion).
     */
    private static void runAsDebugBuild() throws Exception {
        // The flag is set first so SystemUtil.isDebugVersion sees it. mIsDebug is a static field
        // (setBoolean on null) that keeps the value it got at startup, so it has to be overwritten
        // by reflection here.
        app().getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        java.lang.reflect.Field debug = BaseApp.class.getDeclaredField("mIsDebug");
        debug.setAccessible(true);
        debug.setBoolean(null, com.sylavia.lily_base.utils.SystemUtil.isDebugVersion());
        assertTrue(BaseApp.isDebug());
    }

    /** Logs in with the app's own password login call and keeps the user as the login screens do. */
    static void loginThroughTheApp(String phone, String password) throws java.io.IOException {
        // The last argument "1" with a password and no code selects password login. The reply's
        // data.userId and data.token are then stored through loggedInAs, so the screens under test
        // see a logged-in user without going through the UI.
        String body = RetrofitHelper.getInstance().verifyCodeLogin("", phone, password, null, null, "1")
                .blockingFirst().string();
        com.google.gson.JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        loggedInAs(data.get("userId").getAsLong(), data.get("token").getAsString());
    }
}
