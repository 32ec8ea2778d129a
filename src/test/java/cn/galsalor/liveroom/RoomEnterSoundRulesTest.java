/*
 * Checks that entering the room applies a saved speaker-off setting. With the music stream at half
 * volume, the test logs in to a local classroom stub server, saves settings with the speaker off
 * and builds the room activity. Once the activity is in the room, the stream must be muted and the
 * prior level, as a percentage, kept by the activity.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import cn.galsalor.common.wrapper.EOPref;
import cn.galsalor.liveroom.windows.ClassRoomSettingWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * Rules of entering the room (RoomEnterRunnable): the saved sound setting is applied. With the
 * speaker saved off and no headset, the room's music stream is muted and its level kept for
 * switching the speaker back on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomEnterSoundRulesTest {
    @Test
    public void anAcceptedEnterWithTheSpeakerSavedOffMutesTheRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
        // The level as a percentage of the maximum, by integer division: with a maximum of 15,
        // volume 7 gives 7 * 100 / 15 = 46.
        int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            ClassRoomTestSupport.login(app, server);
            ClassRoomSettingWindow.CameraSettings settings = new ClassRoomSettingWindow.CameraSettings();
            settings.speakerOn = false;
            // Saved after login and before the activity is built, so the enter reads the
            // speaker-off setting.
            EOPref.setClassRoomSettings(settings);
            ClassRoomActivity activity = Robolectric.buildActivity(ClassRoomActivity.class,
                    ClassRoomTestSupport.roomIntent(app)).setup().get();
            waitFor("entering the room", activity::getInRoom);
            assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            assertEquals(before, activity.getCurrentVolume());
        } finally {
            server.stop();
        }
    }
}
