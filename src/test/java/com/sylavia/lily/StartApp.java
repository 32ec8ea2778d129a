/*
 * Runs the app's launcher screen once inside Robolectric, with the backend and classroom servers
 * listening, and reports what appears. The servers start in @BeforeClass before the test and stop
 * in @AfterClass after it. The test resolves the launcher activity through the package manager and
 * builds it. It then advances the main looper and real time for lily.start.wait milliseconds
 * (default 3000). Finally it prints the shown texts of the activity and of each dialog still
 * showing, and draws them all into one PNG. A failed screenshot is printed rather than thrown.
 */
package com.sylavia.lily;

import stubs.classroom.ClassroomServer;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/**
 * Starts the app on this machine (README, "Start"); named so that surefire does not run it with the
 * tests. It starts the stand-in backend on the lily.host port, lets Robolectric create the
 * Application the manifest names, launches the manifest's launcher activity, runs the main looper
 * while the screen loads, then prints the screen's visible texts (dialogs included) and writes a
 * PNG of it (lily.start.png, default &lt;build dir&gt;/start/screen.png) where the native graphics
 * render.
 *
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w375dp-h667dp")
public class StartApp {

    private static ClassroomServer classroom;

    @BeforeClass
    public static void startServers() throws IOException {
        // Listens on the port from LilyHost, so the app's own requests reach it.
        BackendServer.start(LilyHost.port());
        System.out.println("[start] backend stand-in on " + BackendServer.url());
        // the classroom's socket server stand-in on the load-balance port ClassInSdkManager names
        classroom = ClassroomServer.start(ClassroomServer.defaultDataDir(), 10037, 0);
    }

    @AfterClass
    public static void stopServers() {
        BackendServer.stop();
        // Guards the case where startup threw before the classroom server was created.
        if (classroom != null) {
            classroom.stop();
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application: " + app.getClass().getName());

        // setPackage limits the query to this app's activities.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        // The first match is taken; with no launcher activity, get(0) throws and the test fails
        // here.
        String name = launchers.get(0).activityInfo.name;
        System.out.println("[start] launcher activity: " + name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // setClassName makes the intent explicit for the resolved activity; setup takes it through
        // create, start and resume.
        Activity activity = Robolectric.buildActivity(cls, launch.setClassName(app, name)).setup().get();

        // let the screen load: replies arrive on Rx threads, delayed steps run on the main looper
        long end = System.currentTimeMillis() + Long.getLong("lily.start.wait", 3000);
        // Each round moves the looper clock 100 ms and sleeps 50 ms of real time; with the default
        // 3000 ms that is at most about 60 rounds, or roughly 6 seconds of looper time.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        List<Dialog> dialogs = new ArrayList<>();
        // The shown-dialog list can still hold dialogs shown earlier, so only those still showing
        // are kept.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                dialogs.add(d);
            }
        }
        System.out.println("[start] screen: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("[start] visible texts:");
        printTexts(activity.getWindow().getDecorView(), "  ");
        for (Dialog d : dialogs) {
            System.out.println("  [dialog " + d.getClass().getName() + "]");
            printTexts(d.getWindow().getDecorView(), "    ");
        }
        writePng(activity, dialogs);
    }

    /**
     * isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
     * whole; every depth uses the same indent.
     */
    private static void printTexts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static void writePng(Activity activity, List<Dialog> dialogs) {
        // The default path is relative, so it resolves against the working directory.
        File out = new File(System.getProperty("lily.start.png", "target/start/screen.png"));
        try {
            View decor = activity.getWindow().getDecorView();
            // A decor view that was never laid out has zero width or height, which makes
            // createBitmap throw; the catch below reports that.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Starts from white, so transparent parts of the window come out white.
            canvas.drawColor(Color.WHITE);
            decor.draw(canvas);
            for (Dialog d : dialogs) {
                View dv = d.getWindow().getDecorView();
                // Each dialog first dims everything drawn so far, then draws centred; for example,
                // a 600-wide dialog on a 750-wide screen is shifted 75 pixels right.
                canvas.drawColor(0x99000000);
                // save and restore keep one dialog's translation from shifting the next.
                canvas.save();
                canvas.translate((decor.getWidth() - dv.getWidth()) / 2f, (decor.getHeight() - dv.getHeight()) / 2f);
                dv.draw(canvas);
                canvas.restore();
            }
            // getAbsoluteFile gives a bare file name a parent directory to create.
            out.getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("[start] screenshot: " + out.getAbsolutePath());
        } catch (Throwable t) {
            System.out.println("[start] no screenshot (native graphics did not render here): " + t);
        }
    }
}
