package com.sylavia.lily_study.studylist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily.AppTestSupport;
import com.sylavia.lily.LilyHost;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.utils.sp.InfoManager;

import cn.galsalor.liveroom.utils.AntiShake;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * Starts the backend stand-in in this JVM, points the app's hosts at it and logs Tom of
 * stubs/server/data/users.json in with the app's own login call. Screens are opened by their
 * ARouter paths, through the route tables the Application registered at start. Replies arrive on
 * Rx threads and are handed to the main looper, so waiting runs the looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StudyTestSupport {

    protected static final String TOM_PHONE = "13800000001";
    protected static final String TOM_PASSWORD = "lily1234";

    protected long userId;

    @Before
    public void startBackend() throws Exception {
        BackendServer.start(0);
        System.setProperty(LilyHost.PROPERTY, "127.0.0.1:" + BackendServer.port());
        LilyHost.apply();
        InfoManager.clearAll();
        // the double-tap guard keeps each view id's last tap on the clock, which starts over each test
        AntiShake.Companion.getMOneClickList().clear();
        RetrofitHelper.getInstance().release();
        userId = login(TOM_PHONE, TOM_PASSWORD);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // the device is on a network that reaches the internet (the lists check before they go on)
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in on the stand-in with the app's login call and stores the user as the app does. */
    protected static long login(String phone, String password) throws Exception {
        return AppTestSupport.login(phone, password).getUserId();
    }

    /** Runs the main looper (and its clock) in small steps until cond holds. */
    protected static void waitUntil(String what, BooleanSupplier cond) {
        AppTestSupport.waitUntil(what, 20000, 10, 50, cond);
    }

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

    /** Opens the screen the app started last (its intent as ARouter built it). */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A open(Intent intent) {
        try {
            Class<A> cls = (Class<A>) Class.forName(className(intent));
            A screen = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Navigates to an ARouter path as the app's callers do and opens the screen it starts. */
    protected static <A extends Activity> A openPath(String path) {
        ARouter.getInstance().build(path).navigation();
        return open(nextStarted());
    }

    /** A user's tap: some time passes first, so the app's double-tap guard lets it through. */
    protected static void click(View view) {
        idleFor(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under root with this id, in layout order. */
    protected static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, out);
            }
        }
    }

    /** The first shown view under root with this id whose text (or a child's) contains text. */
    protected static View shownWithText(View root, int id, String text) {
        if (root.getId() == id && root.isShown() && hasText(root, text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = shownWithText(g.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (hasText(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The showing dialog fragment of this class on the screen, waiting for it. */
    protected static <F extends DialogFragment> F waitForFragment(FragmentActivity screen, Class<F> cls) {
        Fragment[] found = new Fragment[1];
        waitUntil("a " + cls.getSimpleName(), () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return cls.cast(found[0]);
    }

    /** The text of the latest toast, plain or in the app's toast layout. */
    protected static String latestToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            TextView content = toast.getView().findViewById(com.sylavia.lily_base.R.id.tv_content);
            if (content != null) {
                return content.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
