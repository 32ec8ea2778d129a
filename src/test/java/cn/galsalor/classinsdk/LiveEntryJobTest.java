package cn.galsalor.classinsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.galsalor.liveroom.CheckInActivity;

import com.sylavia.lily_base.bean.User;
import com.sylavia.lily_base.live.LiveManager;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_home.R;
import com.sylavia.lily_home.activity.HomeActivity;
import com.sylavia.lily_home.view.LiveDialog;
import com.sylavia.lily_base.viewutils.UpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A logged-in user taps the live entry on home: the proxy connects to the classroom server, checks
 * in, logs in, loads the class and verifies it, then opens the device check-in screen; a class that
 * has not begun or has ended, or an account the classroom does not know, shows its message instead.
 */
public class LiveEntryJobTest extends LiveRoomTestSupport {

    @Test
    public void liveEntryOnHomeReachesTheCheckInScreen() throws Exception {
        User amy = login(AMY_PHONE, AMY_PASSWORD);
        // the home guide was seen before, so home goes straight to the live state
        RetrofitHelper.getInstance().uploadGuideState(amy.getUserId(), 1).blockingFirst();
        Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_skip).performClick();
        // Amy's class meets now: the live dialog pops up; its start button is the live entry
        waitUntil("live dialog", () -> ShadowDialog.getLatestDialog() instanceof LiveDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_live_start).performClick();

        Intent proxy = nextStarted();
        assertEquals(ClassRoomProxyActivity.class.getName(), proxy.getComponent().getClassName());
        assertEquals(AMY_PHONE, proxy.getStringExtra("param_account"));
        launch(proxy);

        Intent checkIn = nextStarted();
        assertEquals(CheckInActivity.class.getName(), checkIn.getComponent().getClassName());
        assertEquals(88001L, checkIn.getLongExtra("sid", 0));
        assertEquals(66002L, checkIn.getLongExtra("courseId", 0));
        assertEquals(77002L, checkIn.getLongExtra("cid", 0));
        assertEquals("NORMAL", checkIn.getStringExtra("classroomType"));
    }

    @Test
    public void aClassNotBegunOrEndedOrAnUnknownAccountShowsItsMessage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> failures = new ArrayList<>();
        LiveManager.OnEnterRoomStateListener listener = new LiveManager.OnEnterRoomStateListener() {
            @Override
            public void onEnterSuccess() {
            }

            @Override
            public void onEnterFailed(String errMsg) {
                failures.add(errMsg);
            }

            @Override
            public void onExitRoom(int code, String reason) {
            }
        };

        // Tom's class meets in 20 minutes: the room is open on home, but a parent may enter only
        // 10 minutes ahead
        login(TOM_PHONE, TOM_PASSWORD);
        LiveManager.getInstance().prefetchClassRoom(host, listener, true);
        Activity proxy = launch(nextStarted());
        String notBegun = app().getString(R.string.eeo_sdk_lesson_no_start);
        waitForToast(notBegun);
        assertEquals(List.of(notBegun), failures);
        assertTrue(proxy.isFinishing());
        destroyFinished();

        ClassInSdkManager.OnEnterRoomStateListener sdkListener = new ClassInSdkManager.OnEnterRoomStateListener() {
            @Override
            public void onEnterSuccess() {
            }

            @Override
            public void onEnterFailed(String error) {
                failures.add(error);
            }

            @Override
            public void onExitRoom(int reason, String msg) {
            }
        };
        // an ended class, opened through the SDK entry itself
        ClassInSdkManager.openClassRoom(host, TOM_PHONE, ENDED_SID, ENDED_COURSE, ENDED_CID, "", sdkListener);
        launch(nextStarted());
        waitUntil("ended message", () -> failures.size() == 2);
        assertEquals(app().getString(R.string.eeo_sdk_lesson_end), failures.get(1));
        destroyFinished();

        // an account the classroom server does not know fails at the login step
        ClassInSdkManager.openClassRoom(host, "13900000000", ENDED_SID, ENDED_COURSE, ENDED_CID, "", sdkListener);
        launch(nextStarted());
        waitUntil("login failure", () -> failures.size() == 3);
        assertEquals(app().getString(R.string.account_non_existent), failures.get(2));
    }
}
