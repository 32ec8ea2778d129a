package cn.galsalor.classinsdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sylavia.lily.AppTestSupport;
import com.sylavia.lily.LilyHost;
import com.sylavia.lily_base.bean.User;
import com.sylavia.lily_base.utils.sp.InfoManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubs.backend.BackendServer;
import stubs.classroom.ClassroomServer;

/**
 * Both stand-ins in this JVM on one data set: a copy of stubs/server/data whose live.json holds the
 * sessions these tests need (times count from the servers' start), the backend on a free port
 * (lily.host) and the classroom server on the load-balance port ClassInSdkManager names (10037).
 * Tom's class meets in 20 minutes (the room is open, the lesson has not begun), Amy's meets now,
 * and a third session (no class of a user) has ended.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LiveRoomTestSupport {

    protected static final String TOM_PHONE = "13800000001";
    protected static final String TOM_PASSWORD = "lily1234";
    protected static final String AMY_PHONE = "13800000002";
    protected static final String AMY_PASSWORD = "abc12345";

    /** the ended session's classroom ids */
    protected static final long ENDED_SID = 88001;
    protected static final long ENDED_COURSE = 66003;
    protected static final long ENDED_CID = 77003;

    private static ClassroomServer classroom;

    @BeforeClass
    public static void startServers() throws IOException {
        File data = Files.createTempDirectory("checkin-data").toFile();
        // the data files with their folders (the static host's files under static/)
        Path from = Paths.get("stubs/server/data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path to = data.toPath().resolve(from.relativize(f).toString());
                if (!Files.exists(to)) {
                    Files.copy(f, to);
                }
            }
        }
        String live = "{\"sessions\": ["
                + "{\"classId\": 1, \"title\": \"家长指导会\", \"startInMinutes\": 20, \"durationMinutes\": 60, \"advanceMinutes\": 30,"
                + " \"liveSid\": \"88001\", \"liveCourseId\": 66001, \"liveInClassId\": 77001},"
                + "{\"classId\": 2, \"title\": \"家长指导会\", \"startInMinutes\": -10, \"durationMinutes\": 60, \"advanceMinutes\": 30,"
                + " \"liveSid\": \"88001\", \"liveCourseId\": 66002, \"liveInClassId\": 77002},"
                + "{\"classId\": 99, \"title\": \"家长指导会\", \"startInMinutes\": -120, \"durationMinutes\": 60, \"advanceMinutes\": 30,"
                + " \"liveSid\": \"88001\", \"liveCourseId\": 66003, \"liveInClassId\": 77003}]}";
        Files.write(new File(data, "live.json").toPath(), live.getBytes(StandardCharsets.UTF_8));
        System.setProperty("lily.backend.data", data.getPath());
        BackendServer.start(0);
        System.setProperty(LilyHost.PROPERTY, "127.0.0.1:" + BackendServer.port());
        classroom = ClassroomServer.start(data, 10037, 0);
    }

    @AfterClass
    public static void stopServers() {
        BackendServer.stop();
        classroom.stop();
    }

    @Before
    public void pointAtStandIns() {
        LilyHost.apply();
        // the app's own gates before the classroom: the device check was passed, both permissions
        // are granted, and the device has memory enough not to be asked about it
        InfoManager.setShowDetection(true);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in on the backend stand-in with the app's own login call and stores the user as the app does. */
    protected static User login(String phone, String password) throws Exception {
        return AppTestSupport.login(phone, password);
    }

    /** Runs the main looper (and its clock) in small steps until cond holds. */
    protected static void waitUntil(String what, BooleanSupplier cond) {
        AppTestSupport.waitUntil(what, 20000, 10, 50, cond);
    }

    /** The next screen the app started, waiting for it. */
    protected static Intent nextStarted() {
        waitUntil("a screen to start", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A launch(Intent intent) throws ClassNotFoundException {
        Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Ends a screen that finished, as the system would (its onDestroy runs). */
    protected void destroyFinished() {
        for (ActivityController<?> c : started) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void endScreens() {
        for (ActivityController<?> c : started) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        started.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        waitUntil("toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
