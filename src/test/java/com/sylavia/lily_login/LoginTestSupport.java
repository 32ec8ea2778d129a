package com.sylavia.lily_login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.sylavia.lily.AppTestSupport;
import com.sylavia.lily.LilyHost;
import com.sylavia.lily_base.bean.User;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_login.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * Starts the backend stand-in in this JVM, points the app's hosts at it and gives the login tests
 * their waiting and clicking helpers. Network replies arrive on Rx threads and are handed to the
 * main looper, so the helpers run the main looper until the screen shows the result.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LoginTestSupport {

    /** Known users of stubs/server/data/users.json. */
    protected static final String TOM_PHONE = "13800000001";
    protected static final String AMY_PHONE = "13800000002";
    protected static final String AMY_PASSWORD = "abc12345";

    private static int port;

    @Before
    public void startBackend() throws Exception {
        BackendServer.start(port);
        port = BackendServer.port();
        System.setProperty(LilyHost.PROPERTY, "127.0.0.1:" + port);
        LilyHost.apply();
        InfoManager.clearAll();
        RetrofitHelper.getInstance().release();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until cond holds (network replies arrive from other threads). */
    protected static void waitUntil(String what, BooleanSupplier cond) {
        AppTestSupport.waitUntil(what, 15000, 20, 20, cond);
    }

    /** Lets delayed main-thread work (a splash delay, a wheel settling) run. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next screen the app started, waiting for it. */
    protected static Intent nextStarted() {
        waitUntil("a screen to start", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    protected static String className(Intent intent) {
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    protected static void waitForToast(String text) {
        waitUntil("toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <A extends Activity> A start(Class<A> cls, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    protected static LoginActivity startLogin() {
        return start(LoginActivity.class, new Intent(app(), LoginActivity.class));
    }

    /** The login screen's tab (0 code login, 1 password login). */
    protected static Fragment tab(LoginActivity activity, int index) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (index == 0 && f instanceof com.sylavia.lily_login.fragment.LoginFragment
                    || index == 1 && f instanceof com.sylavia.lily_login.fragment.PasswordLoginFragment) {
                return f;
            }
        }
        throw new AssertionError("no tab " + index);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    protected static void loggedInAs(long userId, String token) {
        User user = new User();
        user.setUserId(userId);
        user.setToken(token);
        InfoManager.setUserInfo(user);
    }
}
