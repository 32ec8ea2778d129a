/*
 * Drives the personal-centre screen end to end under Robolectric. Each test logs a seeded user in
 * through the shared support base, builds MineActivity, taps rows, popups and dialogs, and then
 * checks both the screen's text and what the backend recorded, read through HomeProbe or
 * InfoManager. Responses arrive asynchronously, so waitUntil polls a condition after each action
 * instead of assuming an order. Robolectric only records activities started for a result, so the
 * tests build the next screen from the recorded intent and hand its result back with
 * receiveResult. Steps within a test build on the data the earlier steps saved, so their order
 * matters.
 */
package com.sylavia.lily_mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import cn.galsalor.commonview.loopview.LoopView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sylavia.lily_base.bean.User;
import com.sylavia.lily_base.network.ConstantsHttp;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_base.viewutils.UpdateDialog;
import com.sylavia.lily_home.HomeTestSupport;
import com.sylavia.lily_mine.activity.CompileNameActivity;
import com.sylavia.lily_mine.activity.MineActivity;
import com.sylavia.lily_mine.view.MineChangePassWordDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import stubs.backend.HomeProbe;

/**
 * The personal centre's jobs, each run from the screen's start against the backend stand-in.
 */
public class MineJobsTest extends HomeTestSupport {

    /**
     * Sets the activity up to resumed, then blocks until the name field is filled, which shows the
     * profile response has landed. Callers can read the profile fields as soon as this returns.
     */
    private static MineActivity openMine(Intent intent) {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
        waitUntil("profile", () -> !text(mine.getWindow().getDecorView(), R.id.minename).isEmpty());
        return mine;
    }

    private static MineActivity openMine() {
        return openMine(new Intent(app(), MineActivity.class));
    }

    /**
     * Reads the app's most recent popup window. It is only meaningful right after the click that
     * opened it, because a later popup replaces it.
     */
    private static View popup() {
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    private static View page(MineActivity mine) {
        return mine.getWindow().getDecorView();
    }

    /** The profile rows drop a tap that comes within half a second (wall clock) of the last one. */
    private static void clickRow(MineActivity mine, int id) throws InterruptedException {
        // Sleeping 510 ms rather than 500 leaves a margin, so a row tapped straight after another
        // tap is still accepted.
        Thread.sleep(510);
        click(page(mine), id);
    }

    /** A tap on the wheel row rows above (negative) or below the selected one. */
    private static void tapRow(LoopView wheel, int rows) {
        // The divisor 7 treats the wheel as showing seven rows of equal height. For example, a
        // height of 700 gives y = 350 + rows × 100, so rows = -1 taps at 250, one row above the
        // centre.
        float y = wheel.getHeight() / 2f + rows * (wheel.getHeight() / 7f);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap rather than a drag or fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
    }

    @Test
    public void profileTabSavesSexBirthdayAndNickname() throws Exception {
        login(TOM_PHONE, TOM_PASSWORD);
        MineActivity mine = openMine();
        // These starting values are the backend's seeded profile for this account.
        assertEquals("小明", text(page(mine), R.id.minename));
        assertEquals("男", text(page(mine), R.id.minesex));
        assertEquals("2016-05-20", text(page(mine), R.id.minebirthday));

        clickRow(mine, R.id.minesexline);
        ((RadioButton) popup().findViewById(R.id.girl)).setChecked(true);
        click(popup(), R.id.sexsure);
        // Choosing the girl option is expected to store sex code 2 on the backend.
        waitUntil("sex saved", () -> HomeProbe.sex(TOM_PHONE) == 2);

        // One year back on the year wheel; the day stays unless that month is shorter.
        clickRow(mine, R.id.minebirthdayline);
        View wheels = popup();
        LoopView year = wheels.findViewById(R.id.l_year);
        waitUntil("wheels laid out", () -> year.getHeight() > 0);
        tapRow(year, -1);
        // Worked example: if today is 29 Feb 2024, February 2023 has 28 days, so the day becomes
        // 28 and the expected text is 2023-02-28.
        Calendar c = Calendar.getInstance();
        int day = Math.min(c.get(Calendar.DAY_OF_MONTH), new Calendar.Builder()
                .setDate(c.get(Calendar.YEAR) - 1, c.get(Calendar.MONTH), 1).build().getActualMaximum(Calendar.DAY_OF_MONTH));
        String birthday = String.format("%d-%02d-%02d", c.get(Calendar.YEAR) - 1, c.get(Calendar.MONTH) + 1, day);
        // Waits on the day wheel as well as the year wheel, because the day can be clamped after
        // the year moves. Confirming earlier could send the old day.
        waitUntil("year picked", () -> ((LoopView) wheels.findViewById(R.id.l_day)).getCurrentItemValue().equals(String.valueOf(day))
                && year.getCurrentItemValue().equals(String.valueOf(c.get(Calendar.YEAR) - 1)));
        // Gives the wheels time to finish scrolling before the confirm button reads them.
        idleFor(500);
        click(wheels, R.id.sure_birthday);
        // The backend keeps the birthday as epoch milliseconds; here it is formatted in the
        // default time zone for the comparison.
        waitUntil("birthday saved", () -> birthday.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(HomeProbe.birthday(TOM_PHONE)))));

        clickRow(mine, R.id.mine_changename);
        click(popup(), R.id.to_compile);
        // The edit screen is not launched automatically, so it is built from the recorded intent.
        ShadowActivity.IntentForResult edit = shadowOf(mine).getNextStartedActivityForResult();
        CompileNameActivity nameScreen = Robolectric.buildActivity(CompileNameActivity.class, edit.intent).setup().get();
        assertEquals("小明", ((EditText) nameScreen.findViewById(R.id.complie_name)).getText().toString());
        ((EditText) nameScreen.findViewById(R.id.complie_name)).setText("明明");
        click(nameScreen.getWindow().getDecorView(), R.id.sure);
        // Finishing is the screen's sign that the save request has returned.
        waitUntil("name saved", nameScreen::isFinishing);
        assertEquals("明明", HomeProbe.cnName(TOM_PHONE));
        // Passes the edit screen's result code and data back to the profile screen, as the system
        // would. The profile then shows the new name without reloading.
        shadowOf(mine).receiveResult(edit.intent, shadowOf(nameScreen).getResultCode(), shadowOf(nameScreen).getResultIntent());
        assertEquals("明明", text(page(mine), R.id.minename));

        // A new visit shows what the stand-in kept.
        MineActivity again = openMine();
        assertEquals("明明", text(page(again), R.id.minename));
        assertEquals("女", text(page(again), R.id.minesex));
        assertEquals(birthday, text(page(again), R.id.minebirthday));
    }

    @Test
    public void avatarFromThePickerIsUploadedAndSaved() throws Exception {
        login(TOM_PHONE, TOM_PASSWORD);
        // Granting these up front means the chooser opens without a permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // From the home screen's upload prompt: the chooser opens once the profile has loaded.
        MineActivity mine = openMine(new Intent(app(), MineActivity.class).putExtra("isShow", true));
        click(popup(), R.id.mine_gallery);
        ShadowActivity.IntentForResult pick = shadowOf(mine).getNextStartedActivityForResult();
        // The gallery option hands off to the picture library's own selector activity.
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", pick.intent.getComponent().getClassName());

        // The picker hands back the cropped picture.
        File picture = new File(app().getExternalFilesDir(null), "picked.png");
        // The picture bytes come from the backend's media, so the uploaded avatar can later be
        // compared byte for byte.
        byte[] bytes = new URL(ConstantsHttp.BASE_URL + "media/image/avatar-lele.png").openStream().readAllBytes();
        Files.write(picture.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setCutPath(picture.getPath());
        // The path and the crop path both point at the same file. putIntentResult packs the list
        // into the result intent the screen reads back.
        shadowOf(mine).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        // The upload is complete once the stored head image path carries the upload prefix.
        waitUntil("avatar saved", () -> HomeProbe.headImg(TOM_PHONE).startsWith("/media/upload/"));
        String url = InfoManager.getAvatar();
        // The locally saved avatar URL must end with the path the backend stored.
        assertTrue(url.endsWith(HomeProbe.headImg(TOM_PHONE)));
        assertArrayEquals(bytes, new URL(url).openStream().readAllBytes());
        // The screen sets RESULT_OK for whoever opened it once the avatar is saved.
        assertEquals(Activity.RESULT_OK, shadowOf(mine).getResultCode());
    }

    @Test
    public void avatarFromTheCameraIsCroppedAndUploaded() throws Exception {
        login(TOM_PHONE, TOM_PASSWORD);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Declares a camera and mounted external storage, so the camera option has both available.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MineActivity mine = openMine(new Intent(app(), MineActivity.class).putExtra("isShow", true));
        click(popup(), R.id.mine_camera);

        // The camera app writes the photo where the app's FileProvider Uri points.
        ShadowActivity.IntentForResult shot = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri photo = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        byte[] bytes = new URL(ConstantsHttp.BASE_URL + "media/image/avatar-lele.png").openStream().readAllBytes();
        // The file name is the Uri's last segment inside the Camera folder, where this provider's
        // Uri is expected to resolve.
        Files.write(new File(app().getExternalFilesDir(null), "Camera/" + photo.getLastPathSegment()).toPath(), bytes);
        // The camera returns no data, so the screen must go on from the Uri it supplied itself.
        shadowOf(mine).receiveResult(shot.intent, Activity.RESULT_OK, null);

        // The crop app reads the photo and may write its output only through a granted content Uri.
        ShadowActivity.IntentForResult crop = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop must read the very Uri the camera wrote to.
        assertEquals(photo, crop.intent.getData());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme());
        // Grant flags on an intent cover its data and ClipData Uris, not extras. The output Uri
        // therefore has to be repeated in ClipData for the write grant to reach it.
        assertEquals(out, crop.intent.getClipData().getItemAt(0).getUri());
        assertTrue((crop.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // The cropped output is written into the lilyCroppedImg folder under the output Uri's last
        // segment.
        Files.write(new File(app().getExternalFilesDir(null), "lilyCroppedImg/" + out.getLastPathSegment()).toPath(), bytes);
        // An empty result intent: the screen takes the crop from its own output Uri.
        shadowOf(mine).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        waitUntil("avatar saved", () -> HomeProbe.headImg(TOM_PHONE).startsWith("/media/upload/"));
        assertArrayEquals(bytes, new URL(InfoManager.getAvatar()).openStream().readAllBytes());
    }

    @Test
    public void coinRecordsTabShowsTotalsIncomeAndSpending() throws Exception {
        login(AMY_PHONE, AMY_PASSWORD);
        MineActivity mine = openMine();
        click(page(mine), R.id.rl_accounts);
        waitUntil("totals", () -> !"0".equals(text(page(mine), R.id.tv_mine_count)));
        // The figures agree with the records: 13 less the single -6 spending record below leaves
        // 7.
        assertEquals("7", text(page(mine), R.id.tv_currtotal));
        assertEquals("13", text(page(mine), R.id.tv_mine_count));
        RecyclerView list = mine.findViewById(R.id.recyclerview);
        assertEquals("完成《Hello Lily》", row(list, 0, R.id.item_accounts_title));
        assertEquals("+10", row(list, 0, R.id.item_accounts_money));

        // The spending records come in their own response; until it lands the tab shows its empty state.
        waitUntil("spending", () -> {
            click(page(mine), R.id.btn_consumerrecords);
            return list.getVisibility() == View.VISIBLE;
        });
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("兑换铅笔", row(list, 0, R.id.item_accounts_title));
        assertEquals("-6", row(list, 0, R.id.item_accounts_money));
    }

    /**
     * A RecyclerView binds its holders on a later layout pass, so this waits until the row at that
     * position exists and then returns the text of its child view.
     */
    private static String row(RecyclerView list, int position, int id) {
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    @Test
    public void teacherCardTabShowsTheClassTeacher() throws Exception {
        login(TOM_PHONE, TOM_PASSWORD);
        MineActivity mine = openMine();
        click(page(mine), R.id.rl_course);
        // The teacher card is loaded asynchronously after the tab is opened.
        waitUntil("teacher", () -> "Lily老师".equals(text(page(mine), R.id.teacher_name)));
        assertEquals("英语启蒙老师，陪伴孩子每天快乐学英语。", text(page(mine), R.id.teacher_detail));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.teacher_name).getVisibility());
    }

    @Test
    public void settingsChangePasswordWithCodeThenLogOut() throws Exception {
        // The returned user's token is checked after logout to confirm the backend ended the
        // session.
        User tom = login(TOM_PHONE, TOM_PASSWORD);
        MineActivity mine = openMine();
        click(page(mine), R.id.rl_setting);
        click(page(mine), R.id.rl_changepassword);
        MineChangePassWordDialog dialog = dialog(MineChangePassWordDialog.class);
        View form = dialog.getWindow().getDecorView();
        // The phone number is shown with its middle four digits masked.
        assertEquals("当前手机号：138****0001", text(form, R.id.tv_userphone));
        click(form, R.id.acquire_code);
        // The backend keeps the code it sent under the purpose "setting", and the test reads it
        // directly.
        waitUntil("code sent", () -> HomeProbe.code(TOM_PHONE, "setting") != null);
        ((EditText) form.findViewById(R.id.editText_code)).setText(HomeProbe.code(TOM_PHONE, "setting"));
        ((EditText) form.findViewById(R.id.edit_new_password)).setText("newpass123");
        ((EditText) form.findViewById(R.id.edit_confirm_password)).setText("newpass123");
        click(form, R.id.btn_recognize);
        waitForToast("密码设置成功");
        assertEquals("newpass123", HomeProbe.password(TOM_PHONE));
        // A successful change closes the dialog.
        assertFalse(dialog.isShowing());

        click(page(mine), R.id.tv_btn_logout);
        Intent login = nextStarted();
        assertTrue(className(login).endsWith(".LoginActivity"));
        // CLEAR_TASK means the login screen replaces the whole task, so the profile screen cannot
        // be reached with Back.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(HomeProbe.loggedIn(tom.getToken()));
        // Logout resets the stored user id to 0.
        assertEquals(0, InfoManager.getUserId());
    }

    @Test
    public void settingsCacheVolumesPrivacyAndUpdate() throws Exception {
        login(TOM_PHONE, TOM_PASSWORD);
        File cached = new File(app().getCacheDir(), "cached.bin");
        // A 4 KB file guarantees the cache size shown is not zero before clearing.
        Files.write(cached.toPath(), new byte[4096]);
        MineActivity mine = openMine();
        click(page(mine), R.id.rl_setting);
        assertEquals("当前版本（v1.0.0)", text(page(mine), R.id.tv_setversions));

        assertNotEquals("0.00", text(page(mine), R.id.tv_cache));
        click(page(mine), R.id.rl_clearingthecache);
        // Clearing both deletes the files and updates the shown size to 0.00.
        assertEquals("0.00", text(page(mine), R.id.tv_cache));
        assertFalse(cached.exists());

        SeekBar music = mine.findViewById(R.id.seekbar_music);
        SeekBar alert = mine.findViewById(R.id.seekbar_alertsound);
        // 50 is the music slider's starting position for this account.
        assertEquals(50, music.getProgress());
        music.setProgress(80);
        // setProgress alone does not fire stop-tracking. The stored volumes are checked only after
        // the listener's onStopTrackingTouch is called.
        shadowOf(music).getOnSeekBarChangeListener().onStopTrackingTouch(music);
        alert.setProgress(20);
        shadowOf(alert).getOnSeekBarChangeListener().onStopTrackingTouch(alert);
        assertEquals(80, InfoManager.getBackgroudSound("backgroundSound"));
        assertEquals(20, InfoManager.getAlertSound("alertsound"));

        click(page(mine), R.id.rl_useritalics);
        Intent privacy = nextStarted();
        assertTrue(className(privacy).endsWith(".WebViewActivity"));
        // The privacy row opens the web screen, with its title passed as the webTitle extra.
        assertEquals("用户隐私协议", privacy.getStringExtra("webTitle"));

        click(page(mine), R.id.rl_getappversion);
        UpdateDialog update = dialog(UpdateDialog.class);
        // The update dialog shows the release notes the backend returned.
        assertEquals("1. 新增动物课\n2. 修复已知问题", text(update.getWindow().getDecorView(), R.id.tv_dialog_content));

        // The sliders show the saved volumes on the next visit.
        MineActivity again = openMine();
        click(page(again), R.id.rl_setting);
        assertEquals(80, ((SeekBar) again.findViewById(R.id.seekbar_music)).getProgress());
        assertEquals(20, ((SeekBar) again.findViewById(R.id.seekbar_alertsound)).getProgress());
        // A touch that does not move a slider keeps its saved volume.
        for (int id : new int[] {R.id.seekbar_music, R.id.seekbar_alertsound}) {
            SeekBar touched = again.findViewById(id);
            // Stop-tracking at the loaded positions must write back 80 and 20, not default values.
            shadowOf(touched).getOnSeekBarChangeListener().onStopTrackingTouch(touched);
        }
        assertEquals(80, InfoManager.getBackgroudSound("backgroundSound"));
        assertEquals(20, InfoManager.getAlertSound("alertsound"));
    }
}
