/*
 * Checks the rules behind the login jobs and their failure paths, each by working the app's
 * screens and then reading both the screen state and the server's records. Local checks (phone
 * format, agreement tick, password format, empty delete selection) show a toast or an error at
 * once and send nothing, so the server state stays unchanged. Server-side failures show the
 * server's message as a toast, which arrives later and must be waited for. Toasts and labels are
 * compared with the app's exact texts, so changing that wording breaks these tests.
 */
package com.sylavia.lily_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.galsalor.commonview.loopview.LoopView;

import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_login.activity.ComplieActivity;
import com.sylavia.lily_login.activity.LoginActivity;
import com.sylavia.lily_login.activity.MessageActivity;
import com.sylavia.lily_login.activity.SetPasswordActivity;
import com.sylavia.lily_login.activity.WebViewActivity;
import com.sylavia.lily_login.adapter.MessageListAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.webkit.WebView;
import android.widget.LinearLayout;

import com.sylavia.lily_base.network.ConstantsHttp;

import stubs.backend.LoginProbe;

/**
 * The rules and error paths the login jobs rest on.
 */
public class LoginRulesTest extends LoginTestSupport {

    @Test
    public void aWrongCodeOrPasswordShowsTheServersMessageAndLogsNobodyIn() {
        LoginActivity login = startLogin();
        View code = tab(login, 0).requireView();
        type(code, R.id.phone, TOM_PHONE);
        click(code, R.id.get_verfiy);
        waitUntil("the code to be sent", () -> LoginProbe.code(TOM_PHONE, "login") != null);
        // Uses a code that cannot match the one sent: 000000, unless that happens to be the real
        // code, in which case 111111.
        type(code, R.id.verfinum, "000000".equals(LoginProbe.code(TOM_PHONE, "login")) ? "111111" : "000000");
        ((CheckBox) code.findViewById(R.id.aggree)).setChecked(true);
        click(code, R.id.login_verfiy);
        waitForToast("验证码错误或已失效");

        View password = tab(login, 1).requireView();
        type(password, R.id.phone, AMY_PHONE);
        type(password, R.id.password, "wrong1234");
        ((CheckBox) password.findViewById(R.id.remeber)).setChecked(true);
        ((CheckBox) password.findViewById(R.id.aggree)).setChecked(true);
        click(password, R.id.login);
        waitForToast("密码错误，请重新输入");

        // Failed attempts store no user (id 0), start no screen, and do not save the password even
        // though remember was ticked.
        assertEquals(0, InfoManager.getUser().getUserId());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals("", app().getSharedPreferences("passwordlogin", 0).getString("password", ""));
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginNeedsAValidPhoneAndTheAgreementTicked() {
        View code = tab(startLogin(), 0).requireView();
        // 12345 fails the phone check on the screen, so the toast is already set without waiting
        // and no code request reaches the server.
        type(code, R.id.phone, "12345");
        click(code, R.id.get_verfiy);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(LoginProbe.code("12345", "login"));

        // The code login is refused before any request because the agreement box was never ticked,
        // even with a well-formed code.
        type(code, R.id.phone, TOM_PHONE);
        type(code, R.id.verfinum, "123456");
        click(code, R.id.login_verfiy);
        assertEquals("请阅读并同意用户协议~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void untickingRememberForgetsTheSavedPassword() {
        // passwordlogin is the preference file the password tab reads; seeding it makes the tab
        // open with its fields filled in and remember ticked.
        SharedPreferences saved = app().getSharedPreferences("passwordlogin", 0);
        saved.edit().putString("phone", AMY_PHONE).putString("password", AMY_PASSWORD).commit();
        View page = tab(startLogin(), 1).requireView();
        assertTrue(((CheckBox) page.findViewById(R.id.remeber)).isChecked());

        ((CheckBox) page.findViewById(R.id.remeber)).setChecked(false);
        ((CheckBox) page.findViewById(R.id.aggree)).setChecked(true);
        click(page, R.id.login);
        // Waiting for the next screen ensures the login finished before the preferences are read.
        // Both keys are left as empty strings rather than removed, since a removed key would
        // return the default "x".
        nextStarted();

        assertEquals("", saved.getString("phone", "x"));
        assertEquals("", saved.getString("password", "x"));
    }

    @Test
    public void childProfileSendsGirlAsTwoAndNoChoiceAsNotFilledIn() throws Exception {
        // Amy is logged in without the UI so ComplieActivity can save a profile for her; her id is
        // passed as the int extra "id".
        LoginJobsTest.loginThroughTheApp(AMY_PHONE, AMY_PASSWORD);
        long amy = LoginProbe.userId(AMY_PHONE);
        Intent intent = new Intent(app(), ComplieActivity.class).putExtra("id", (int) amy);

        ComplieActivity first = start(ComplieActivity.class, intent);
        type(first.getWindow().getDecorView(), R.id.baby_name, "Amy");
        click(first.getWindow().getDecorView(), R.id.girl);
        click(first.getWindow().getDecorView(), R.id.up_message);
        waitUntil("the profile saved", first::isFinishing);
        // A girl is stored as sex 2 on the server.
        assertEquals(2, LoginProbe.sex(AMY_PHONE));

        // The same intent again, with no sex button tapped: sex becomes 0 and the new name
        // replaces the first.
        ComplieActivity second = start(ComplieActivity.class, intent);
        type(second.getWindow().getDecorView(), R.id.baby_name, "Ann");
        click(second.getWindow().getDecorView(), R.id.up_message);
        waitUntil("the profile saved", second::isFinishing);
        assertEquals(0, LoginProbe.sex(AMY_PHONE));
        assertEquals("Ann", LoginProbe.cnName(AMY_PHONE));
    }

    @Test
    public void birthdayWheelGivesFebruaryTheDaysOfTheChosenYear() {
        ComplieActivity complie = start(ComplieActivity.class, new Intent(app(), ComplieActivity.class).putExtra("id", 5));
        LoopView year = complie.findViewById(R.id.l_year);
        LoopView month = complie.findViewById(R.id.l_month);
        LoopView day = complie.findViewById(R.id.l_day);

        // Year positions count from 2000, so position 20 is 2020, a leap year, and 21 is 2021;
        // month position 1 is February.
        year.setCurrentPosition(2020 - 2000);
        month.setCurrentPosition(1);
        // Setting the position alone does not refresh the days; the tap makes the wheel report its
        // selection, and the day count follows from that.
        settleByTap(month);
        assertEquals("2020", year.getCurrentItemValue());
        assertEquals(29, dayCount(day));

        year.setCurrentPosition(2021 - 2000);
        settleByTap(year);
        // 2021 is not a leap year, so February drops to 28 days.
        assertEquals(28, dayCount(day));
    }

    @Test
    public void setPasswordAcceptsOnlyEightToTwentyTwoLettersAndDigitsTypedTwice() {
        SetPasswordActivity set = start(SetPasswordActivity.class, new Intent(app(), SetPasswordActivity.class)
                .putExtra("phone", TOM_PHONE).putExtra("changePwCode", "c0de"));
        View root = set.getWindow().getDecorView();
        View button = root.findViewById(R.id.set_up);

        // abc1234 is seven characters and abcdefgh has no digit, so both leave the button
        // disabled; abcd1234 has eight characters mixing letters and digits and enables it.
        type(root, R.id.new_password, "abc1234");
        type(root, R.id.makesure_password, "abc1234");
        assertFalse(button.isEnabled());
        type(root, R.id.new_password, "abcdefgh");
        type(root, R.id.makesure_password, "abcdefgh");
        assertFalse(button.isEnabled());
        type(root, R.id.new_password, "abcd1234");
        type(root, R.id.makesure_password, "abcd1234");
        assertTrue(button.isEnabled());

        // A confirmation that differs is reported on click in password_error with the mismatch
        // text, and the screen stays open.
        type(root, R.id.makesure_password, "abcd12345");
        button.performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.password_error).getVisibility());
        assertEquals("两次输入不一致", ((TextView) root.findViewById(R.id.tv_check_password)).getText().toString());
        assertFalse(set.isFinishing());
    }

    @Test
    public void agreementTitlesPickTheirProtocolPages() {
        // Each title maps to its protocol type (1, 2, 7 and 8), appended to
        // RESOURCE_PACKAGE_BASE_URL.
        String[][] pages = {{"用户服务协议", "1"}, {"用户隐私协议", "2"}, {"儿童隐私协议", "7"}, {"用户注册协议", "8"}};
        for (String[] page : pages) {
            WebViewActivity web = start(WebViewActivity.class,
                    new Intent(app(), WebViewActivity.class).putExtra("webTitle", page[0]));
            LinearLayout parent = web.findViewById(R.id.ll_parent);
            assertEquals(ConstantsHttp.RESOURCE_PACKAGE_BASE_URL + "api/cmscore/protocol?type=" + page[1],
                    shadowOf((WebView) parent.getChildAt(0)).getLastLoadedUrl());
        }
    }

    @Test
    public void deletingWithNothingSelectedAsksForASelection() throws Exception {
        LoginJobsTest.loginThroughTheApp(TOM_PHONE, "lily1234");
        MessageActivity messages = start(MessageActivity.class, new Intent(app(), MessageActivity.class));
        MessageListAdapter adapter = (MessageListAdapter) ((androidx.recyclerview.widget.RecyclerView)
                messages.findViewById(R.id.rv_list)).getAdapter();
        waitUntil("the message list", () -> adapter.getData().size() == 4);

        messages.findViewById(R.id.message_delete).performClick();
        // Confirming with no row ticked only shows a toast, and all four messages stay on the
        // server.
        messages.click(messages.findViewById(R.id.cancel_sure));

        assertEquals("请选择要删除的消息~", ShadowToast.getTextOfLatestToast());
        assertEquals(4, LoginProbe.messageIds(LoginProbe.userId(TOM_PHONE)).size());
    }

    /** A tap on the wheel's centre settles it where it is and reports the selection. */
    private static void settleByTap(LoopView wheel) {
        // The wheel needs a real size before it takes touches: 200 px wide and whatever height it
        // wants. A down and an up at its vertical centre, 50 ms apart, make a tap.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, y, 0));
        // Loops on wall-clock time: for two real seconds it advances the looper clock in 50 ms
        // steps, so delayed work posted by the tap gets to run.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            idleFor(50);
        }
    }

    private static int dayCount(LoopView day) {
        // Counts the days by probing. A position outside the wheel's items does not become the
        // selection, so getSelectedItem equals i only while i is in range, and the last such i
        // plus one is the count (29 for February 2020). Probing stops at 40, above any month's
        // length, and the earlier selection is restored afterwards.
        int before = day.getSelectedItem();
        day.setCurrentPosition(40);
        int count = 0;
        for (int i = 0; i < 40; i++) {
            day.setCurrentPosition(i);
            if (day.getSelectedItem() == i) {
                count = i + 1;
            }
        }
        day.setCurrentPosition(before);
        return count;
    }

}
