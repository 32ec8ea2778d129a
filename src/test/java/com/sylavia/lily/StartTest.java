package com.sylavia.lily;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.sylavia.lily_login.R;
import com.sylavia.lily_login.activity.SplashActivity;
import com.sylavia.lily_login.utils.PrivacyAgreementDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * The app's start: the Application named in the manifest is created, and on a first run (no user
 * stored) the launcher screen (SplashActivity) shows the privacy agreement with the server's text,
 * or the built-in text when the server cannot be reached. (A logged-in user's start: LoginJobsTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        // before the Application is created, so LilyApplication points the hosts at this server
        BackendServer.start(0);
        System.setProperty(LilyHost.PORT_PROPERTY, String.valueOf(BackendServer.port()));
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
        System.clearProperty(LilyHost.PORT_PROPERTY);
    }

    @Test
    public void firstRun_applicationFromManifest_splashShowsAgreementFromServer() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof LilyApplication);

        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = waitForDialog();

        assertTrue(dialog instanceof PrivacyAgreementDialog);
        TextView detail = dialog.findViewById(R.id.areement_detail);
        assertTrue(detail.getText().toString().startsWith("欢迎来到Lily英语启蒙"));
    }

    @Test
    public void firstRun_serverUnreachable_agreementWithBuiltInText() {
        BackendServer.stop();
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            Dialog dialog = waitForDialog();

            TextView detail = dialog.findViewById(R.id.areement_detail);
            assertTrue(detail.getText().toString().startsWith("感谢您信任并使用LILY英语的产品和服务"));
        } finally {
            restartBackend();
        }
    }

    private static Dialog waitForDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper until cond holds (the reply arrives on an Rx thread). */
    private static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void restartBackend() {
        try {
            BackendServer.start(LilyHost.port());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
