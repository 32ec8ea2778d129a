/*
 * Uses the server, sign-in and entry helpers of ClassRoomMediaJobTest, entering with camera and
 * microphone on, mostly with a second raw client already in the room. Each tap on a settings
 * toggle is checked on two sides: the equipments notify the other client receives, and the
 * student's own seat view. The speaker toggle is checked against the music stream volume. The exit
 * button is checked against the exit broadcast and the command the other client receives. A closed
 * window is checked against its headset receiver once the room is left.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.View;
import android.widget.CheckBox;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.blackboard.overlay.VideoController;
import app.live.view.LiveVideoView;

import cn.galsalor.liveroom.windows.ClassRoomSettingWindow;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Jobs: the settings window of the right menu switches the camera, the microphone and the speaker
 * off and on again (the seat and the equipments sent to the room follow; the speaker's volume
 * goes to 0 and back); its exit button leaves the room as quitting does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomSettingsJobTest {

    /**
     * The other member gets the equipments notify with these equipments (camera bit 1, mic bit 2);
     * notifies of earlier changes (the room's own at entry) are passed over
     */
    private static void notified(ClassRoomTestSupport.RawRoomClient other, long equipments) throws Exception {
        // Reads notify after notify: the equipments are the long at byte 32 of each body, and the
        // loop stops at the first one that matches.
        do {
            other.next(ClassRoomMediaJobTest.EQUIPMENTS_NOTIFY);
        } while (ByteBuffer.wrap(other.body).getLong(32) != equipments);
    }

    @Test
    public void theSwitchesTurnCameraMicAndSpeakerOffAndOnAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long uid = ClassRoomMediaJobTest.signIn(app);
        ClassRoomTestSupport.RawRoomClient other = ClassRoomMediaJobTest.secondClientInRoom(ClassRoomMediaJobTest.server);
        try {
            ActivityController<ClassRoomActivity> room = ClassRoomMediaJobTest.enterWithDevices(app, true, true);
            ClassRoomActivity activity = room.get();
            VideoController seats = activity.videoController;
            // The student's own seat, looked up by uid before any toggle is tapped.
            LiveVideoView seat = seats.getStageView(uid);
            activity.getRightMenuController().getSettingCheckBox().performClick();
            waitFor("the settings window", () -> activity.getSettingWindow() != null && activity.getSettingWindow().isShowing());
            ClassRoomSettingWindow window = activity.getSettingWindow();

            window.cameraToggle.performClick();
            // With the camera off, only the microphone bit is left: 2.
            notified(other, 2);
            waitFor("the seat's camera off", () -> seat.maskView.getVisibility() == View.VISIBLE);
            window.cameraToggle.performClick();
            // Both are on again: 1 + 2 = 3.
            notified(other, 3);
            waitFor("the seat's camera on", () -> seat.maskView.getVisibility() == View.GONE);

            window.micToggle.performClick();
            // With the microphone off, the camera bit is left: 1.
            notified(other, 1);
            waitFor("the seat's mic off", () -> !seat.microphoneEnabled);
            window.micToggle.performClick();
            notified(other, 3);
            waitFor("the seat's mic on", () -> seat.microphoneEnabled);

            AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
            // The music stream volume before the toggle, kept to compare against after the speaker
            // is switched back on.
            int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            window.speakerToggle.performClick();
            assertFalse(window.speakerToggle.isOpened());
            // No notify is awaited for the speaker; the check is local: live audio is disabled and
            // the music volume is set to 0.
            assertFalse(seats.liveAudioEnabled);
            assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            window.speakerToggle.performClick();
            assertTrue(seats.liveAudioEnabled);
            // Switching back restores the volume saved earlier, not a fixed level.
            assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            // The room is left inside try, so the other client is closed only after the room has
            // been left.
            ClassRoomMediaJobTest.leave(room);
        } finally {
            other.close();
        }
    }

    @Test
    public void theExitButtonLeavesTheRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long uid = ClassRoomMediaJobTest.signIn(app);
        // CopyOnWriteArrayList lets the receiver add entries while waitFor reads the list.
        List<Integer> reasons = new CopyOnWriteArrayList<>();
        // Registered before entering, so the exit broadcast cannot be missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reasons.add(intent.getIntExtra("extra-exit-reason", -1));
            }
        }, new IntentFilter("classin-sdk-action-exit-room"));
        ClassRoomTestSupport.RawRoomClient other = ClassRoomMediaJobTest.secondClientInRoom(ClassRoomMediaJobTest.server);
        try {
            // entered with the camera and the microphone on
            ClassRoomActivity activity = ClassRoomMediaJobTest.enterWithDevices(app, true, true).get();
            activity.getRightMenuController().getSettingCheckBox().performClick();
            waitFor("the settings window", () -> activity.getSettingWindow() != null && activity.getSettingWindow().isShowing());
            activity.getSettingWindow().exitClassButton.performClick();
            waitFor("the exit broadcast", () -> reasons.size() == 1);
            // Exactly one exit broadcast, with reason 1; a value of -1 would mean the extra was
            // missing.
            assertEquals(List.of(1), reasons);
            // The other client receives a command whose source is the leaving student's uid.
            assertEquals(uid, other.next(0x04060095).getSource());
            // After leaving, the activity also finishes.
            waitFor("the screen finishing", activity::isFinishing);
        } finally {
            other.close();
        }
    }

    @Test
    public void aClosedSettingsWindowStopsHearingTheHeadsetWhenTheRoomCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassRoomMediaJobTest.signIn(app);
        ActivityController<ClassRoomActivity> room = ClassRoomMediaJobTest.enterWithDevices(app, true, true);
        ClassRoomActivity activity = room.get();
        CheckBox setting = activity.getRightMenuController().getSettingCheckBox();
        // The first tap opens the window and the second closes it; the window is kept so its
        // receiver can be checked afterwards.
        setting.performClick();
        waitFor("the settings window", () -> activity.getSettingWindow() != null && activity.getSettingWindow().isShowing());
        ClassRoomSettingWindow window = activity.getSettingWindow();
        setting.performClick();
        assertFalse(window.isShowing());
        ClassRoomMediaJobTest.leave(room);
        // After leaving, the window's headset-plug receiver is not among the registered receivers,
        // even though the window was already closed before the room closed.
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_HEADSET_PLUG)).contains(window.receiver));
    }
}
