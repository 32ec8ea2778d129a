package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;

import app.blackboard.overlay.VideoController;
import app.live.view.LiveVideoView;

import cn.galsalor.codec.OnDecodeVideoListener;
import cn.galsalor.codec.SoftAvcDecoder;
import cn.galsalor.codec.SoftAvcEncoder;
import cn.galsalor.common.wrapper.EOPref;
import cn.galsalor.liveroom.windows.ClassRoomSettingWindow;
import cn.galsalor.protocol.liveroom.EnterRoomSend;
import cn.galsalor.protocol.liveroom.LiveAudioData;
import cn.galsalor.protocol.liveroom.LiveAudioReceived;
import cn.galsalor.protocol.liveroom.LiveAudioSend;
import cn.galsalor.protocol.liveroom.LiveVideoData;
import cn.galsalor.protocol.liveroom.LiveVideoReceived;
import cn.galsalor.protocol.liveroom.LiveVideoSend;
import cn.galsalor.storage.database.entity.room.RoomMemberEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowCamera;

import stubs.classroom.ClassroomServer;

/**
 * Jobs: the room enters with the camera and microphone chosen at check-in, sends their audio and
 * video (each frame whole) to the other members, the microphone's also while the room's sound is
 * off, until the microphone is turned off in the room; a second client's audio and video are played
 * and drawn on its seat, its audio no longer while the room's sound is off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomMediaJobTest {

    static final int LIVE_AUDIO = 0x040600B3, LIVE_VIDEO = 0x040600C2, ENTER_ROOM = 0x04060090;
    static final int EQUIPMENTS_NOTIFY = 0x04050020;
    static final long OTHER = 1001;

    /** ControlFactory initializes once per process, so the stand-in and the login serve every test here */
    static ClassroomServer server;
    private static long uid;

    @Test
    public void cameraAndMicOnReachASecondClientUntilTheMicIsTurnedOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long uid = signIn(app);
        ClassRoomTestSupport.RawRoomClient other = secondClientInRoom(server);
        try {
            ActivityController<ClassRoomActivity> room = enterWithDevices(app, true, true);
            ClassRoomActivity activity = room.get();
            VideoController seats = activity.videoController;
            LiveVideoView seat = seats.getStageView(uid);

            // entered with both devices; the seat shows the camera and the mic on
            RoomMemberEntity me = activity.getRoomBasicCompat().getRoomMember(uid);
            assertTrue(me.isEnableCamera() && me.isEnableMicrophone());
            assertEquals(View.GONE, seat.maskView.getVisibility());
            assertTrue(seat.microphoneEnabled);

            // the microphone's audio reaches the other member and moves the seat's level bar
            assertEquals(uid, other.next(LIVE_AUDIO).getSource());
            waitFor("the mic level on the seat", () -> seat.lastVolume > 0);

            // a camera picture goes out as video, every slice of it, and the codec reads it back
            showSurface(seat.recorder);
            shadowOf(seat.recorder.getCamera()).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
            assertNotNull(decoded(wholeFrame(other, uid)));

            // the room's sound switched off in the settings window of the right menu: the other
            // member's audio is no longer played, the microphone still reaches it
            activity.getRightMenuController().getSettingCheckBox().performClick();
            waitFor("the settings window", () -> activity.getSettingWindow() != null);
            activity.getSettingWindow().speakerToggle.performClick();
            AtomicInteger writes = new AtomicInteger(), loudest = new AtomicInteger(); // to the speaker
            ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
                writes.incrementAndGet();
                for (int i = 0; i + 1 < data.length; i += 2) {
                    loudest.accumulateAndGet(Math.abs((short) ((data[i] & 0xff) | (data[i + 1] << 8))), Math::max);
                }
            });
            for (int sequence = 1; sequence <= 3; sequence++) {
                other.send(LIVE_AUDIO, OTHER, new LiveAudioSend(new LiveAudioData(CID, (byte) 0, (byte) 0, (byte) 1,
                        tone(441))), sequence);
            }
            ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                    Arrays.fill(data, offset, offset + size, (byte) 0x11);
                    return size;
                }
            });
            LiveAudioReceived heard = new LiveAudioReceived();
            do {
                other.next(LIVE_AUDIO);
                heard.decode(ByteBuffer.wrap(other.body));
            } while (heard.data.getData()[0] != 0x11);
            waitFor("half a second of the speaker", () -> writes.get() >= 50);
            assertEquals(0, loudest.get());

            // the mic turned off in the settings window: the seat shows it, audio stops
            activity.getSettingWindow().micToggle.performClick();
            other.next(EQUIPMENTS_NOTIFY);
            waitFor("the seat's mic off", () -> !seat.microphoneEnabled);
            assertFalse(me.isEnableMicrophone());
            assertNull(other.poll(LIVE_AUDIO, 500));
            leave(room);
        } finally {
            other.close();
        }
    }

    @Test
    public void aSecondClientsAudioAndVideoArriveOnItsSeat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app);
        ClassRoomTestSupport.RawRoomClient other = secondClientInRoom(server);
        try {
            ActivityController<ClassRoomActivity> room = enterWithDevices(app, false, false);
            VideoController seats = room.get().videoController;
            waitFor("the second client's seat", () -> seats.getStageView(OTHER) != null);
            LiveVideoView seat = seats.getStageView(OTHER);
            showSurface((TextureView) seat.player.getDisplayView());

            // its audio is played, its level shown on its seat
            for (int sequence = 1; sequence <= 3; sequence++) {
                other.send(LIVE_AUDIO, OTHER, new LiveAudioSend(new LiveAudioData(CID, (byte) 0, (byte) 0, (byte) 1,
                        tone(441))), sequence);
            }
            waitFor("the second client's level on its seat", () -> seat.lastVolume > 0);

            // its video frames are put together, decoded and drawn on its seat
            byte[] frame = encode(64, 48);
            for (int sequence = 1; sequence <= 5; sequence++) {
                sendVideoFrame(other, sequence, frame);
            }
            waitFor("the second client's picture on its seat", () -> seat.videoWidth == 64 && seat.videoHeight == 48);
            leave(room);
        } finally {
            other.close();
        }
    }

    static long signIn(Application app) {
        if (server == null) {
            server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
            uid = ClassRoomTestSupport.login(app, server);
        }
        return uid;
    }

    /** another member entered with camera and mic, framing by hand */
    static ClassRoomTestSupport.RawRoomClient secondClientInRoom(ClassroomServer server) throws IOException {
        ClassRoomTestSupport.RawRoomClient other = new ClassRoomTestSupport.RawRoomClient(server);
        other.send(ENTER_ROOM, OTHER, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
        other.next(ENTER_ROOM);
        return other;
    }

    /**
     * The room opened as ClassRoomLaunch opens it, on a device with a front camera, a microphone
     * hearing a tone and both permissions, after the check-in screen saved these choices.
     */
    static ActivityController<ClassRoomActivity> enterWithDevices(Application app, boolean camera, boolean mic) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                byte[] pcm = tone(size / 2);
                System.arraycopy(pcm, 0, data, offset, pcm.length);
                return pcm.length;
            }
        });
        ClassRoomSettingWindow.CameraSettings chosen = new ClassRoomSettingWindow.CameraSettings();
        chosen.cameraOpen = camera;
        chosen.micOpen = mic;
        EOPref.setClassRoomSettings(chosen);
        ActivityController<ClassRoomActivity> room = Robolectric.buildActivity(ClassRoomActivity.class,
                ClassRoomTestSupport.roomIntent(app)).setup();
        waitFor("entering the room", room.get()::getInRoom);
        return room;
    }

    /** the user leaves the room and the screen closes */
    static void leave(ActivityController<ClassRoomActivity> room) {
        room.get().new ToggleClickListener().onClick(null);
        waitFor("leaving the room", room.get()::isFinishing);
        room.destroy();
    }

    /** 16-bit PCM of a tone at a quarter of full scale */
    static byte[] tone(int samples) {
        byte[] pcm = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            short v = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 44100));
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        return pcm;
    }

    /** a grey picture through the codec's encoder */
    static byte[] encode(int width, int height) {
        byte[][] out = new byte[1][];
        SoftAvcEncoder encoder = new SoftAvcEncoder();
        encoder.initEncoder(data -> out[0] = data);
        byte[] i420 = new byte[width * height * 3 / 2];
        Arrays.fill(i420, (byte) 128);
        encoder.sendRawData(i420, width, height, 0);
        return out[0];
    }

    /** the slices of the next video frame from this source, put together */
    static byte[] wholeFrame(ClassRoomTestSupport.RawRoomClient client, long source) throws IOException {
        byte[][] slices = null;
        int missing;
        do {
            assertEquals(source, client.next(LIVE_VIDEO).getSource());
            LiveVideoReceived video = new LiveVideoReceived();
            video.decode(ByteBuffer.wrap(client.body));
            if (slices == null) {
                slices = new byte[video.data.getCount()][];
            }
            slices[video.data.getIndex()] = video.data.getData();
            missing = (int) Arrays.stream(slices).filter(Objects::isNull).count();
        } while (missing > 0);
        return join(slices);
    }

    static byte[] join(byte[][] slices) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        for (byte[] slice : slices) {
            frame.writeBytes(slice);
        }
        return frame.toByteArray();
    }

    /** the picture size the codec's decoder reads back from a frame, or null */
    static int[] decoded(byte[] frame) {
        int[][] size = new int[1][];
        SoftAvcDecoder decoder = new SoftAvcDecoder(new OnDecodeVideoListener() {
            @Override
            public void drawYuv420Data(byte[] data, int width, int height) {
                size[0] = new int[]{width, height};
            }

            @Override
            public void notifyVideoSizeChanged(int width, int height) {
            }
        });
        decoder.start(null);
        decoder.decode(frame);
        return size[0];
    }

    /** one frame in 1024-byte slices, as the protocol sends it (the first slice carries the fps) */
    static void sendVideoFrame(ClassRoomTestSupport.RawRoomClient other, int sequence, byte[] frame) throws IOException {
        int count = (frame.length + 1023) / 1024;
        for (int i = 0; i < count; i++) {
            byte[] part = Arrays.copyOfRange(frame, i * 1024, Math.min(frame.length, (i + 1) * 1024));
            other.send(LIVE_VIDEO, OTHER, new LiveVideoSend(new LiveVideoData(CID, (byte) 0, (byte) 0, (byte) 1,
                    frame.length, sequence, (short) count, (short) i, (short) 1024,
                    (short) (i == 0 ? part.length + 1 : part.length), (byte) (i == 0 ? 15 : 0), part)));
        }
    }

    /** what the display does for a texture view it composes (Robolectric composes none) */
    static void showSurface(TextureView view) {
        SurfaceTexture texture = new SurfaceTexture(0);
        view.setSurfaceTexture(texture);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 64, 48);
    }
}
