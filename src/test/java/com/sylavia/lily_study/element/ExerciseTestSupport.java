package com.sylavia.lily_study.element;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import cn.galsalor.liveroom.utils.AntiShake;
import com.sylavia.lily.AppTestSupport;
import com.sylavia.lily.LilyHost;
import com.sylavia.lily_base.bean.User;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.skiplogic.NextEJoinParamsBean;
import com.sylavia.lily_study.skiplogic.Skip2Element;
import com.sylavia.lily_study.studylist.activity.ResourceLoadingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.backend.BackendServer;
import stubs.backend.ExerciseProbe;

/**
 * Starts the backend stand-in in this JVM, points the app's hosts at it, logs a user in (the
 * session the login screen would store) and gives the exercise tests their waiting helpers.
 * Network replies and the players' clocks arrive through the main looper, so the helpers run it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ExerciseTestSupport {

    /** Tom of stubs/server/data/users.json. */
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
        // Android's MediaPlayer (prompt voices, question audio) plays any source as 2 s of sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @After
    public void stopBackend() {
        ShadowAudioRecord.clearSource();
        BackendServer.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in at the backend and stores the user as the login screen does. */
    protected static long login(String phone, String password) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("password", password);
        Request request = new Request.Builder()
                .url(LilyHost.baseUrl() + "api/usercenter/user/app/login")
                .post(RequestBody.create(body.toString(), MediaType.get("application/json")))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            User user = new Gson().fromJson(reply.get("data"), User.class);
            InfoManager.setUserInfo(user);
            return user.getUserId();
        }
    }

    /** Runs the main looper until cond holds, letting real time pass for other threads. */
    protected static void waitUntil(String what, BooleanSupplier cond) {
        AppTestSupport.waitUntil(what, 20000, 20, 0, cond);
    }

    /** Moves the main looper's clock on (players play out against it). */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Opens an element the way the study list does (Skip2Element). A pack element goes through
     * the resource loading screen first, which downloads and unpacks its pack; its start button
     * then opens the element's screen. Returns the intent of that screen.
     */
    protected Intent openElement(int type, long elementId, long lessonId) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NextEJoinParamsBean bean = new NextEJoinParamsBean();
        bean.setElementType(type);
        bean.setElementCourseInfoId(elementId);
        bean.setStudentRecordId(userId * 1000 + lessonId);
        String[] pack = type == 802 || type == 803 || type == 820 || type == 821 || type == 831
                ? ExerciseProbe.pack(elementId) : new String[]{"", "", ""};
        bean.setRepackageOssKey(pack[0]);
        bean.setMd5Key(pack[1]);
        bean.setZipCode(pack[2]);
        new Skip2Element(list).skip2NextElement(bean);
        Intent intent = nextStarted();
        if (ResourceLoadingActivity.class.getName().equals(className(intent))) {
            ResourceLoadingActivity loading = start(ResourceLoadingActivity.class, intent).get();
            View startAnswer = loading.findViewById(R.id.resource_loading_start_answer);
            waitUntil("the pack to be unpacked", () -> {
                click(startAnswer);
                return shadowOf(app()).peekNextStartedActivity() != null;
            });
            intent = nextStarted();
        }
        return intent;
    }

    /** The next screen the app started, waiting for it. */
    protected static Intent nextStarted() {
        waitUntil("a screen to start", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    protected static String className(Intent intent) {
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    protected static <A extends Activity> ActivityController<A> start(Class<A> cls, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The dialog fragment of the given class the screen shows, waiting for it. */
    protected static <F extends DialogFragment> F waitForFragment(FragmentActivity screen, Class<F> cls) {
        Fragment[] found = new Fragment[1];
        waitUntil("a " + cls.getSimpleName(), () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return cls.cast(found[0]);
    }

    /** The showing dialog of the given class, waiting for it (the main clock moves on meanwhile). */
    protected static <D extends Dialog> D waitForDialog(Class<D> cls) {
        Dialog[] found = new Dialog[1];
        waitUntil("a " + cls.getSimpleName(), () -> {
            idleFor(200);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (cls.isInstance(d) && d.isShowing()) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return cls.cast(found[0]);
    }

    /**
     * The microphone hears speech-like sound: 200 ms voiced bursts (a 220 Hz tone) with 150 ms
     * pauses between them, or silence.
     */
    protected static void microphoneHears(boolean speech) {
        long[] sample = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    double t = sample[0]++ / 16000.0;
                    boolean voiced = speech && (t % 0.35) < 0.2;
                    data[offset + i] = (short) (voiced ? 9000 * Math.sin(2 * Math.PI * 220 * t) : 0);
                }
                return size;
            }
        });
    }

    /** Plays a player out: moves the main clock in steps while real time passes (for the mic). */
    protected static void playFor(long millis) {
        for (long t = 0; t < millis; t += 100) {
            idleFor(100);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The first shown view with the id under root (lists hold several), or null. */
    protected static View findShown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap, after the app's double-tap guard window (500 ms) has passed. */
    protected static void click(View view) {
        idleFor(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
