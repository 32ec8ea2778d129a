package com.sylavia.lily_home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.galsalor.liveroom.utils.AntiShake;
import com.sylavia.lily.AppTestSupport;
import com.sylavia.lily.LilyHost;
import com.sylavia.lily_base.bean.User;
import com.sylavia.lily_base.media.record.exoplayer.ExoPlayerManager;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.utils.sp.InfoManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * Starts the backend stand-in in this JVM, points the app's hosts at it, logs a user of
 * stubs/server/data/users.json in through the app's RetrofitHelper and gives the home and
 * personal-centre tests their waiting helpers. Replies arrive on Rx threads and are handed to the
 * main looper; players and timers run on the looper clock, so waiting advances that clock.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTestSupport {

    /** Users of stubs/server/data/users.json: Tom has no avatar, Amy has one. */
    protected static final String TOM_PHONE = "13800000001";
    protected static final String TOM_PASSWORD = "lily1234";
    protected static final String AMY_PHONE = "13800000002";
    protected static final String AMY_PASSWORD = "abc12345";

    @Before
    public void startBackend() throws Exception {
        BackendServer.start(0);
        System.setProperty(LilyHost.PROPERTY, "127.0.0.1:" + BackendServer.port());
        LilyHost.apply();
        InfoManager.clearAll();
        // Taps on the same view within 500 ms are dropped by the app; the looper clock restarts
        // with each test, so earlier tests' taps are forgotten.
        AntiShake.Companion.getMOneClickList().clear();
    }

    @After
    public void stopBackend() {
        new ExoPlayerManager().release();
        BackendServer.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in on the stand-in with the app's own login call and stores the user as the app does. */
    protected static User login(String phone, String password) throws Exception {
        return AppTestSupport.login(phone, password);
    }

    /** Logs a phone in with an SMS code (a new phone becomes a new user on the stand-in). */
    protected static User loginWithCode(String phone) throws Exception {
        RetrofitHelper.getInstance().getVerifyCode(phone, "0").blockingFirst().string();
        String code = stubs.backend.HomeProbe.code(phone, "login");
        String reply = RetrofitHelper.getInstance()
                .verifyCodeLogin("", phone, null, code, null, "2").blockingFirst().string();
        JSONObject data = new JSONObject(reply).getJSONObject("data");
        User user = new User();
        user.setUserId(data.getLong("userId"));
        user.setToken(data.getString("token"));
        user.setPhone(phone);
        InfoManager.setUserInfo(user);
        return user;
    }

    /** Runs the main looper (and its clock) in small steps until cond holds. */
    protected static void waitUntil(String what, BooleanSupplier cond) {
        AppTestSupport.waitUntil(what, 20000, 10, 50, cond);
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <A extends Activity> A start(Class<A> cls) {
        ActivityController<A> controller = Robolectric.buildActivity(cls, new Intent(app(), cls)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Waits for a showing dialog of the given class and returns it. */
    protected static <D extends Dialog> D dialog(Class<D> cls) {
        waitUntil(cls.getSimpleName(), () -> cls.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return cls.cast(ShadowDialog.getLatestDialog());
    }

    /** The next screen the app started, waiting for it. */
    protected static Intent nextStarted() {
        waitUntil("a screen to start", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    protected static String className(Intent intent) {
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A user's tap: some time passes first, so the app's double-tap guard lets it through. */
    protected static void click(View root, int id) {
        idleFor(600);
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        waitUntil("toast \"" + text + "\"", () -> text.equals(latestToast()));
    }

    /** The text of the latest toast, plain or in the app's toast layout. */
    protected static String latestToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(com.sylavia.lily_base.R.id.tv_content)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
