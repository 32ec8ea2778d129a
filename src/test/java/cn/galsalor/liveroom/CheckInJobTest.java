package cn.galsalor.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.live.view.LiveVideoView;

import cn.galsalor.classinsdk.LiveRoomTestSupport;
import cn.galsalor.liveroom.widget.SwitchView;

import com.sylavia.lily_base.live.LiveManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

/**
 * The device check-in screen: the camera preview and microphone start, the sound output shows the
 * speaker and follows a plugged headset, and after the 8 second countdown the classroom opens.
 */
public class CheckInJobTest extends LiveRoomTestSupport {

    @Test
    public void deviceCheckThenCountdownOpensTheClassroom() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);

        // Amy's class meets now: the live entry's path (proxy, check-in, login, class, verify)
        // leads here
        login(AMY_PHONE, AMY_PASSWORD);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveManager.getInstance().prefetchClassRoom(host, null, true);
        launch(nextStarted());
        Intent intent = nextStarted();
        assertEquals(CheckInActivity.class.getName(), intent.getComponent().getClassName());
        CheckInActivity checkIn = launch(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // camera and microphone are on: the preview tile shows the front camera
        assertTrue(((SwitchView) checkIn.findViewById(R.id.camera_toggle)).isOpened());
        assertTrue(((SwitchView) checkIn.findViewById(R.id.mic_toggle)).isOpened());
        FrameLayout live = checkIn.findViewById(R.id.ll_live);
        assertTrue(live.getChildAt(0) instanceof LiveVideoView);
        assertNotNull(((LiveVideoView) live.getChildAt(0)).recorder);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // sound goes to the speaker until a headset is plugged in
        TextView output = checkIn.findViewById(R.id.speaker_type_tv);
        assertEquals(checkIn.getString(R.string.speakers), output.getText().toString());
        AudioManager audio = (AudioManager) checkIn.getSystemService(Context.AUDIO_SERVICE);
        audio.setWiredHeadsetOn(true);
        checkIn.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(checkIn.getString(R.string.headset), output.getText().toString());

        // the countdown starts from 8 right after the screen is set up; when it ends the
        // classroom opens for the same lesson
        TextView enter = checkIn.findViewById(R.id.tv_enterin_room);
        assertEquals(checkIn.getString(R.string.enter_class_room) + " (8)", enter.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(checkIn.getString(R.string.enter_class_room) + " (5)", enter.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent room = nextStarted();
        assertEquals(ClassRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(77002L, room.getLongExtra("cid", 0));
        assertEquals(66002L, room.getLongExtra("courseId", 0));
        assertTrue(checkIn.isFinishing());
    }
}
