/*
 * Checks the edge rules the personal centre's flows depend on. These are: the birthday wheels
 * re-clamping the day when the year changes, the coin adapter's sign and divider for each record
 * type, the empty state for a user with no records, and the failure paths for denied permissions,
 * a wrong verification code and a logout while the server is down. This openMine waits a fixed 100
 * ms rather than for the profile to load, so tests that need loaded data wait for it themselves.
 */
package com.sylavia.lily_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.galsalor.commonview.loopview.LoopView;
import com.sylavia.lily_home.HomeTestSupport;
import com.sylavia.lily_mine.activity.MineActivity;
import com.sylavia.lily_mine.adapter.AccountsAdapter;
import com.sylavia.lily_mine.bean.AccountsBean;
import com.sylavia.lily_mine.view.MineChangePassWordDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;
import stubs.backend.HomeProbe;

/**
 * The rules the personal centre's jobs rest on: the birthday wheels' month lengths, the coin list's
 * signs and empty state, and the error paths of the avatar, password and logout.
 */
public class MineRulesTest extends HomeTestSupport {

    private static MineActivity openMine() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // A fixed idle only; it does not confirm the profile has loaded.
        idleFor(100);
        return mine;
    }

    private static View page(MineActivity mine) {
        return mine.getWindow().getDecorView();
    }

    /** Taps rows away from the selected one until the wheel shows value. */
    private static void spinTo(LoopView wheel, String value, int direction) {
        // Taps at most 40 times, one row in the given direction each time. If the wheel does not
        // move after a tap, waitUntil fails. If 40 taps do not reach the value, the final assert
        // fails.
        for (int i = 0; i < 40 && !value.equals(wheel.getCurrentItemValue()); i++) {
            String before = wheel.getCurrentItemValue();
            float y = wheel.getHeight() / 2f + direction * (wheel.getHeight() / 7f);
            long t = SystemClock.uptimeMillis();
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
            waitUntil("wheel moved", () -> !before.equals(wheel.getCurrentItemValue()));
            // Lets the scroll settle before the next tap.
            idleFor(300);
        }
        assertEquals(value, wheel.getCurrentItemValue());
    }

    @Test
    public void februaryOfALeapYearHasTwentyNineDays() throws Exception {
        login(TOM_PHONE, TOM_PASSWORD);
        MineActivity mine = openMine();
        // Sleeps past the profile rows' half-second tap guard.
        Thread.sleep(510);
        click(page(mine), R.id.minebirthdayline);
        View wheels = shadowOf(app()).getLatestPopupWindow().getContentView();
        LoopView year = wheels.findViewById(R.id.l_year);
        LoopView month = wheels.findViewById(R.id.l_month);
        LoopView day = wheels.findViewById(R.id.l_day);
        waitUntil("wheels laid out", () -> year.getHeight() > 0);
        // After setting 29 Feb 2024, moving the year to 2023, which has no 29 February, must clamp
        // the day to 28.
        spinTo(year, "2024", -1);
        spinTo(month, "2", -1);
        spinTo(day, "29", 1);
        spinTo(year, "2023", -1);
        assertEquals("28", day.getCurrentItemValue());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void coinListSignsFollowTheRecordType() {
        List<AccountsBean.CoinLogsBean> logs = new ArrayList<>();
        // Five records of types 1 to 5, each of 12.7. The expected signs make types 1 and 4
        // positive and the rest negative. The amount shows as 12, so the fraction is cut off
        // rather than rounded up to 13.
        for (int type = 1; type <= 5; type++) {
            AccountsBean.CoinLogsBean log = new AccountsBean.CoinLogsBean();
            log.setType(type);
            log.setAmount(12.7);
            log.setReason("r" + type);
            logs.add(log);
        }
        AccountsAdapter accounts = new AccountsAdapter();
        accounts.setmData(logs);
        @SuppressWarnings({"rawtypes", "unchecked"})
        RecyclerView.Adapter adapter = accounts;
        FrameLayout parent = new FrameLayout(app());
        String[] expected = {"+12", "-12", "-12", "+12", "-12"};
        for (int i = 0; i < logs.size(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(holder, i);
            assertEquals(expected[i], text(holder.itemView, R.id.item_accounts_money));
            // Only the last row hides its divider.
            assertEquals(i == logs.size() - 1 ? View.GONE : View.VISIBLE,
                    holder.itemView.findViewById(R.id.view_account).getVisibility());
        }
    }

    @Test
    public void aUserWithoutCoinsSeesTheEmptyRecords() throws Exception {
        // A number logged in by code has no coin records.
        loginWithCode("13900000009");
        MineActivity mine = openMine();
        click(page(mine), R.id.rl_accounts);
        waitUntil("empty records", () -> mine.findViewById(R.id.rl_accounts_kid).getVisibility() == View.VISIBLE);
        assertEquals("0", text(page(mine), R.id.tv_currtotal));
        click(page(mine), R.id.btn_consumerrecords);
        // The spending tab keeps the same empty state.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_accounts_kid).getVisibility());
        assertEquals("暂无记录", text(page(mine), R.id.tv_tips));
    }

    @Test
    public void refusedPhotoPermissionsLeadToTheAppSettings() throws Exception {
        login(TOM_PHONE, TOM_PASSWORD);
        MineActivity mine = openMine();
        Thread.sleep(510);
        click(page(mine), R.id.mine_picture);
        String[] asked = shadowOf(mine).getLastRequestedPermission().requestedPermissions;
        // Write storage is the first permission requested.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Robolectric does not answer permission requests, so every permission is denied by
        // calling the callback directly.
        mine.onRequestPermissionsResult(shadowOf(mine).getLastRequestedPermission().requestCode, asked, denied);
        assertEquals("请到设置页面开启权限", latestToast());
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // A package Uri opens this app's own details page in system settings.
        assertEquals("package:" + app().getPackageName(), settings.getDataString());
    }

    @Test
    public void aWrongCodeKeepsThePasswordAndTheDialog() throws Exception {
        login(TOM_PHONE, TOM_PASSWORD);
        MineActivity mine = openMine();
        click(page(mine), R.id.rl_setting);
        click(page(mine), R.id.rl_changepassword);
        MineChangePassWordDialog dialog = dialog(MineChangePassWordDialog.class);
        View form = dialog.getWindow().getDecorView();
        click(form, R.id.acquire_code);
        waitUntil("code sent", () -> HomeProbe.code(TOM_PHONE, "setting") != null);
        ((EditText) form.findViewById(R.id.editText_code)).setText("000000".equals(HomeProbe.code(TOM_PHONE, "setting")) ? "111111" : "000000");
        ((EditText) form.findViewById(R.id.edit_new_password)).setText("newpass123");
        ((EditText) form.findViewById(R.id.edit_confirm_password)).setText("newpass123");
        click(form, R.id.btn_recognize);
        waitForToast("验证码错误或已失效");
        assertEquals(TOM_PASSWORD, HomeProbe.password(TOM_PHONE));
        // A rejected code leaves the password unchanged and the dialog open.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void logoutWithoutTheServerStillLeavesForLogin() throws Exception {
        login(TOM_PHONE, TOM_PASSWORD);
        MineActivity mine = openMine();
        click(page(mine), R.id.rl_setting);
        // With the backend stopped, logout must still clear the user locally and start the login
        // screen.
        BackendServer.stop();
        click(page(mine), R.id.tv_btn_logout);
        assertTrue(className(nextStarted()).endsWith(".LoginActivity"));
        assertEquals(0, com.sylavia.lily_base.utils.sp.InfoManager.getUserId());
    }
}
