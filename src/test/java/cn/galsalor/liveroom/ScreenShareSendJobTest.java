/*
 * Exercises sharing the device screen from the room under Robolectric. The main test runs the
 * recorder service in process and hands its binder to any bindService with the recorder's init
 * action. It logs in as the assistant to a local classroom stub server and adds a second member,
 * whose RoomPackets reader thread collects share orders, retransmit requests and share-channel
 * slices. It then walks through overlay permission, the share panel, the capture grant through
 * ScreenCaptureDevice, the floating timer and the stop, in that order, each step waiting for the
 * effect of the one before. Two smaller tests cover a start with no microphone permission and an
 * immediate second start of the screen encoder.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.classroom.data.ScreenShare;
import cn.galsalor.liveroom.widget.overlay.OverlayPermissionActivity;
import cn.galsalor.liveroom.widget.overlay.OverlayService;
import cn.galsalor.liveroom.widget.shared.SharedView;
import cn.galsalor.protocol.liveroom.EnterRoomSend;
import cn.galsalor.protocol.liveroom.LiveVideoReceived;
import cn.galsalor.protocol.liveroom.MolePaletteReceived;
import cn.galsalor.protocol.liveroom.Palette;

import com.galsalor.screenrecoder.ScreenRecoderManager;
import com.galsalor.screenrecoder.aidl.AudioRecoderInfo;
import com.galsalor.screenrecoder.aidl.ErrorInfo;
import com.galsalor.screenrecoder.aidl.IScreenRecoderAPI;
import com.galsalor.screenrecoder.aidl.ScreenRecoderInfo;
import com.galsalor.screenrecoder.aidl.ScreenRecoderListener;
import com.galsalor.screenrecoder.codec.CaptureEngineManager;
import com.galsalor.screenrecoder.codec.recoder.screen.OnScreenCallBack;
import com.galsalor.screenrecoder.codec.screen.recoder.ImageEncoder;
import com.galsalor.screenrecoder.permission.EEOCapturePermissionActivity;
import com.galsalor.screenrecoder.service.ScreenRecoderService;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import stubs.classroom.ClassroomServer;

/**
 * Job: sharing the device screen from the room. The overlay permission is asked first, then the
 * share panel opens; starting it asks for screen capture, the floating timer shows, the captured
 * frames go to the classroom server and reach a second member whole; stopping ends the share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ScreenCaptureDevice.ShadowCapturedImage.class)
public class ScreenShareSendJobTest {

    /**
     * The main walk; every wait below depends on the step before it, so the steps cannot be
     * reordered.
     */
    @Test
    public void sharesTheScreenToASecondMemberAndStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Recording needs the microphone too; the second test leaves this permission out so that
        // its start fails.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        ServiceController<ScreenRecoderService> recorder = Robolectric.buildService(ScreenRecoderService.class).create();
        Intent bind = new Intent().setPackage(app.getPackageName()).setAction(ScreenRecoderManager.ACTION_INIT);
        // The binder is taken from onBind directly and registered next, so the app's bindService
        // with this intent receives it.
        IBinder binder = recorder.get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, ScreenRecoderService.class), binder);
        RoomPackets other = null;
        try {
            // Login returns the uid that the start order below must carry.
            long uid = ClassRoomTestSupport.login(app, server, "http://" + server.getHost(), "13900000102"); // the assistant
            ClassRoomActivity room = Robolectric.buildActivity(ClassRoomActivity.class,
                    ClassRoomTestSupport.roomIntent(app)).setup().get();
            waitFor("entering the room", room::getInRoom);
            other = new RoomPackets(server);
            // The second member enters under uid 1001 through the raw client; the room lists it
            // once that packet is handled.
            other.client.send(0x04060090, 1001, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
            waitFor("the second member", () -> room.getRoomBasicCompat().getRoomMember(1001) != null);

            // the right menu's screen share: no overlay permission yet, so it is asked for
            ShadowSettings.setCanDrawOverlays(false);
            // With overlays refused, the menu's share goes to the permission screen instead of
            // opening the panel.
            new ClassRoomActivityRightMenuListener(room).onScreenShared();
            // The room starts the permission screen for a result, and that result is later handed
            // back with this same intent.
            Intent ask = shadowOf(room).getNextStartedActivityForResult().intent;
            assertEquals(OverlayPermissionActivity.class.getName(), ask.getComponent().getClassName());
            assertNull(room.getDeskScreenSharedController().getSharedView());
            OverlayPermissionActivity permission = Robolectric.buildActivity(OverlayPermissionActivity.class, ask).setup().get();
            // The explanation dialog is found by its fragment tag; its positive button leads to
            // the system settings.
            DialogFragment explanation = (DialogFragment) permission.getSupportFragmentManager()
                    .findFragmentByTag("[OverlayExplanationDialog]");
            ((AlertDialog) explanation.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through its handler
            Intent settings = shadowOf(permission).getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
            // The permission is switched on while the settings screen is away; that screen's
            // result is RESULT_CANCELED, so the steps that follow go by the setting itself.
            ShadowSettings.setCanDrawOverlays(true);
            shadowOf(permission).receiveResult(settings, Activity.RESULT_CANCELED, null);
            assertTrue(permission.isFinishing());
            // The permission screen's result code and data are passed on to the room as the answer
            // to the original request.
            shadowOf(room).receiveResult(ask, shadowOf(permission).getResultCode(), shadowOf(permission).getResultIntent());

            // with the permission the room takes the room's monopoly and opens the share panel
            waitFor("the share panel", () -> room.getDeskScreenSharedController().getSharedView() != null);
            SharedView panel = room.getDeskScreenSharedController().getSharedView();
            // Waits until the panel reports the recorder service bound, and only then clicks the
            // share button.
            waitFor("the recorder service", panel::getServiceStatus);
            panel.findViewById(R.id.iv_shared).performClick();
            // The capture request is started from the application, not as a result request of the
            // room, so it is read from the application shadow.
            waitFor("the screen capture request", () -> shadowOf(app).peekNextStartedActivity() != null);
            Intent capture = shadowOf(app).getNextStartedActivity();
            assertEquals(EEOCapturePermissionActivity.class.getName(), capture.getComponent().getClassName());
            EEOCapturePermissionActivity captureActivity = Robolectric.buildActivity(EEOCapturePermissionActivity.class, capture).setup().get();
            Intent dialog = shadowOf(captureActivity).getNextStartedActivityForResult().intent;
            // no media-projection foreground service before the user allows the capture
            assertNull(shadowOf(recorder.get()).getLastForegroundNotification());
            // The allowed dialog's data carries the Projection binder, from which the recorder can
            // build a media projection.
            shadowOf(captureActivity).receiveResult(dialog, Activity.RESULT_OK, ScreenCaptureDevice.grant());

            // recording: the room is told the share started, the floating timer shows
            waitFor("the share started", panel::getRecoderStatus);
            // After the grant the recorder runs in the foreground with a notification, unlike at
            // the check before the grant.
            assertNotNull(shadowOf(recorder.get()).getLastForegroundNotification());
            RoomPackets packets = other;
            // share(1) is the first decoded "ss" order with action 1; it must name the assistant's
            // uid.
            waitFor("the start order", () -> packets.share(1) != null);
            assertEquals(uid, packets.share(1).uid);
            // Skips the recorder's own start intents to reach the timer service's start.
            Intent overlay = nextOverlayIntent(app);
            // The timer service is built with that intent and given start id 1; its overlay must
            // then be shown with its content view attached.
            ServiceController<OverlayService> timerService = Robolectric.buildService(OverlayService.class, overlay).create().startCommand(0, 1);
            OverlayService timer = timerService.get();
            assertTrue(timer.overlayShown);
            assertTrue(timer.overlayWindow.mContentView.isAttachedToWindow());

            // the captured frames reach the second member on the share channel
            waitFor("a shared frame", () -> packets.frames > 0);

            // stopping: the second member is told, the timer goes, the panel closes
            panel.findViewById(R.id.iv_shared).performClick();
            // The second click on the share button stops the share; the stop order is the "ss"
            // order with action 2.
            waitFor("the stop order", () -> packets.share(2) != null);
            // each frame shared came whole, every slice of it, and the codec reads the picture back
            waitFor("every shared frame whole", () -> packets.shareFrames.size() == Collections.max(packets.shareFrames.keySet())
                    && packets.shareFrames.values().stream().allMatch(slices -> Arrays.stream(slices).allMatch(Objects::nonNull)));
            // The wait above holds only when every sequence from 1 up has arrived: keys 1, 2 and 3
            // give size 3 and maximum 3, while 1 and 3 give size 2 and maximum 3. Each frame's
            // slice array must also have no empty slot. Frame 1's slices, joined in order, must
            // then decode back to a picture.
            assertNotNull(ClassRoomMediaJobTest.decoded(ClassRoomMediaJobTest.join(packets.shareFrames.get(1))));
            waitFor("the panel closing", () -> room.getDeskScreenSharedController().getSharedView() == null);
            assertFalse(panel.getRecoderStatus());
            // After the stop, the timer service gets another start carrying the hide action.
            Intent hide = nextOverlayIntent(app);
            assertEquals("com.galsalor.overlay.hide", hide.getStringExtra("com.galsalor.overlay.action"));
            // Delivered to the same service instance as start id 2, after which its content view
            // is detached.
            timerService.withIntent(hide).startCommand(0, 2);
            assertFalse(timer.overlayWindow.mContentView.isAttachedToWindow());
            assertEquals(View.GONE, room.findViewById(R.id.class_in_room_desk_share_fl).getVisibility());
        } finally {
            // The second member's client is closed first, then the recorder is destroyed and the
            // server stopped.
            if (other != null) {
                other.close();
            }
            recorder.destroy();
            server.stop();
        }
    }

    /**
     * Without RECORD_AUDIO granted, a started recording must report an error through the listener
     * and leave the capture engine stopped.
     */
    @Test
    public void withoutMicrophonePermissionTheErrorIsReportedAndRecordingStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<ScreenRecoderService> recorder = Robolectric.buildService(ScreenRecoderService.class).create();
        try {
            // Binds straight to the service's binder, without the room or the manager.
            IScreenRecoderAPI api = IScreenRecoderAPI.Stub.asInterface(recorder.get().onBind(new Intent()));
            // A one-slot array lets the listener stub store the error for the assertions.
            ErrorInfo[] error = new ErrorInfo[1];
            api.setRecoderListener(new ScreenRecoderListener.Stub() {
                @Override public void onScreenRecoderInfo(ScreenRecoderInfo info) { }
                @Override public void onAudioRecoderInfo(AudioRecoderInfo info) { }
                @Override public void onError(ErrorInfo errorInfo) { error[0] = errorInfo; }
                @Override public void onStartStatus() { }
                @Override public void onStopStatus() { }
                @Override public void onFinishStatus() { }
            });
            api.startRecoder(ScreenRecoderManager.INSTANCE.getDefaultScreenRecoderConfig(),
                    ScreenRecoderManager.INSTANCE.getDefaultAudioRecoderConfig());
            // Runs the posted work so that the capture permission screen is started.
            shadowOf(Looper.getMainLooper()).idle();
            Intent capture = shadowOf(app).getNextStartedActivity();
            EEOCapturePermissionActivity captureActivity = Robolectric.buildActivity(EEOCapturePermissionActivity.class, capture).setup().get();
            Intent dialog = shadowOf(captureActivity).getNextStartedActivityForResult().intent;
            shadowOf(captureActivity).receiveResult(dialog, Activity.RESULT_OK, ScreenCaptureDevice.grant());
            // Runs the work posted after the grant, where the missing microphone permission is
            // reported.
            shadowOf(Looper.getMainLooper()).idle();

            assertNotNull(error[0]);
            assertFalse(CaptureEngineManager.INSTANCE.isStarted());
        } finally {
            recorder.destroy();
        }
    }

    /**
     * Two starts in a row, before the virtual display exists, must still end with frames coming
     * from the encoder.
     */
    @Test
    public void aSecondStartBeforeTheDisplayExistsKeepsTheScreenEncoderRecording() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaProjection projection = ((MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE))
                .getMediaProjection(Activity.RESULT_OK, ScreenCaptureDevice.grant());
        // A callback is registered before use, as recent platform versions require of a media
        // projection before it may create a virtual display.
        projection.registerCallback(new MediaProjection.Callback() { }, null);
        // Counts the encoded frames handed to the callback; atomic since the encoder may call it
        // off the test thread.
        AtomicInteger frames = new AtomicInteger();
        ImageEncoder encoder = new ImageEncoder();
        encoder.init(projection, null, 480, 640, 160);
        encoder.setOnScreenCallBack(new OnScreenCallBack() {
            @Override public void onScreenInfo(byte[] bytes) { frames.incrementAndGet(); }
            @Override public void onFinish(File saveFilePath) { }
            @Override public void onError(Exception e) { }
            @Override public void onCutScreen(Bitmap bitmap) { }
            @Override public void onSaveFile(File saveFilePath) { }
        });
        try {
            // started, then started again at once (as a size change right after the start does)
            encoder.startRecoder();
            encoder.startRecoder();
            waitFor("an encoded frame", () -> frames.get() > 0);
        } finally {
            // Stopped in finally so a failed wait does not leave the encoder running.
            encoder.stopRecoder();
        }
    }

    /** the next start of the floating timer's service (the recorder's service starts too) */
    private static Intent nextOverlayIntent(Application app) {
        Intent intent;
        // Each call removes one started-service intent, so non-timer starts, such as the
        // recorder's, are used up here and not seen again.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && OverlayService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        // Reached when the queue of started services runs empty with no timer start among them.
        throw new AssertionError("the floating timer's service was not started");
    }

    /** a second member's room packets, read as they come: share orders ("ss") and share frames */
    static final class RoomPackets {
        final ClassRoomTestSupport.RawRoomClient client;
        /**
         * Written by the reader thread and read by the test thread, hence the copy-on-write lists
         * and the concurrent map.
         */
        final java.util.List<ScreenShare> shares = new java.util.concurrent.CopyOnWriteArrayList<>();
        /**
         * Counts share-channel slices, not whole frames, so a single slice already makes it
         * positive; it is incremented only on the reader thread and is volatile so the test's
         * waits see new counts.
         */
        volatile int frames;
        /** share frame sequence -> its slices, null until they arrive */
        final java.util.Map<Integer, byte[][]> shareFrames = new java.util.concurrent.ConcurrentHashMap<>();
        final java.util.List<cn.galsalor.protocol.liveroom.RetransmitReceived> retransmits =
                new java.util.concurrent.CopyOnWriteArrayList<>();
        private final Thread reader;

        RoomPackets(ClassroomServer server) throws Exception {
            client = new ClassRoomTestSupport.RawRoomClient(server);
            reader = new Thread(this::read, "second-member");
            // Daemon, so the thread blocked on the socket does not keep the JVM alive.
            reader.setDaemon(true);
            reader.start();
        }

        /**
         * Returns the first order received with that action, or null until one arrives.
         */
        ScreenShare share(int action) {
            for (ScreenShare share : shares) {
                if (share.screenAction == action) {
                    return share;
                }
            }
            return null;
        }

        private void read() {
            try {
                while (true) {
                    // Blocks for each packet; any exception thrown here or while decoding ends the
                    // loop and the thread.
                    ClassRoomTestSupport.RawRoomClient.Packet packet = client.nextPacket();
                    if (packet.header.getCommand() == 0x040600d4) {
                        MolePaletteReceived mole = new MolePaletteReceived();
                        mole.decode(ByteBuffer.wrap(packet.body));
                        for (Palette palette : mole.mole.getPalettes()) {
                            // Only palettes named "ss" are share orders; other palettes in the
                            // same packet are skipped.
                            if (palette.getColor().equals("ss")) {
                                ScreenShare share = new ScreenShare();
                                share.decode(palette.getData());
                                shares.add(share);
                            }
                        }
                    } else if (packet.header.getCommand() == 0x04060458) {
                        cn.galsalor.protocol.liveroom.RetransmitReceived retransmit = new cn.galsalor.protocol.liveroom.RetransmitReceived();
                        retransmit.decode(ByteBuffer.wrap(packet.body));
                        retransmits.add(retransmit);
                    } else if (packet.header.getCommand() == 0x040600c2) {
                        LiveVideoReceived video = new LiveVideoReceived();
                        video.decode(ByteBuffer.wrap(packet.body));
                        // Only slices on channel 2, the share channel, are kept.
                        if (video.data.getChannelId() == 2) {
                            // The first slice of a sequence allocates a count-sized array, and
                            // each slice fills its own index, so slices may arrive in any order.
                            shareFrames.computeIfAbsent(video.data.getSequence(),
                                    sequence -> new byte[video.data.getCount()][])[video.data.getIndex()] = video.data.getData();
                            frames++;
                        }
                    }
                }
            } catch (Exception e) {
                // closed
            }
        }

        void close() throws Exception {
            client.close();
        }
    }
}
