/*
 * Checks two media rules using a live room and a second raw client. When that client sends
 * numbered audio chunks or video frames with gaps, the room asks it for exactly the missing
 * sequence numbers, with the user's uid as the source. Each seat's mask, mic flag and recorder
 * also follow the devices a member entered with and later changed. Both tests sign in through
 * ClassRoomMediaJobTest and enter with camera and mic off. They wait for the other client's seat
 * before sending anything, then leave the room and close the client in a finally block.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomMediaJobTest.LIVE_AUDIO;
import static cn.galsalor.liveroom.ClassRoomMediaJobTest.OTHER;
import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;

import app.blackboard.overlay.VideoController;
import app.live.view.LiveVideoView;

import cn.galsalor.protocol.liveroom.LiveAudioData;
import cn.galsalor.protocol.liveroom.LiveAudioSend;
import cn.galsalor.protocol.liveroom.MemberEquipment;
import cn.galsalor.protocol.liveroom.OperationType;
import cn.galsalor.protocol.liveroom.UpdateMemberEquipmentsSend;

import cn.galsalor.medusa.protocol.Header;

import java.nio.ByteBuffer;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Rules the media jobs rest on: a gap in a member's audio chunks or video frames asks that member
 * to send them again; the seats show each member's camera and mic as entered and as changed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomMediaRulesTest {

    @Test
    public void lostAudioChunksAndVideoFramesAreAskedAgainFromTheirSender() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The uid returned here is what every retransmit request must carry as its header source,
        // which shows the room itself sent the request.
        long uid = ClassRoomMediaJobTest.signIn(app);
        ClassRoomTestSupport.RawRoomClient other = ClassRoomMediaJobTest.secondClientInRoom(ClassRoomMediaJobTest.server);
        try {
            ActivityController<ClassRoomActivity> room = ClassRoomMediaJobTest.enterWithDevices(app, false, false);
            // Nothing is sent until the other member's seat exists, so every chunk and frame below
            // arrives after the room knows that member.
            waitFor("the second client's seat", () -> room.get().videoController.getStageView(OTHER) != null);

            // audio chunks 3 and 4 never came
            for (int sequence : new int[]{1, 2, 5}) {
                // The last argument is the sequence number, so sending 1, 2 and then 5 leaves 3
                // and 4 missing, the gap the room has to report.
                other.send(LIVE_AUDIO, OTHER, new LiveAudioSend(new LiveAudioData(CID, (byte) 0, (byte) 0, (byte) 1,
                        ClassRoomMediaJobTest.tone(441))), sequence);
            }
            // next blocks until a message with this command arrives and returns its header. It
            // also keeps the message body in other.body, which retransmitted parses on the next
            // line.
            assertEquals(uid, other.next(0x04060453).getSource());
            // This has to follow the matching next call directly, because other.body holds only
            // the body of the last message read.
            assertArrayEquals(new int[]{3, 4}, retransmitted(other.body));

            // video frame 6 never came
            byte[] frame = ClassRoomMediaJobTest.encode(64, 48);
            // Sending 1 to 5 and then 7 leaves exactly 6 missing.
            for (int sequence : new int[]{1, 2, 3, 4, 5, 7}) {
                ClassRoomMediaJobTest.sendVideoFrame(other, sequence, frame);
            }
            // (the seats take frames on the main thread: it runs while the request is awaited)
            FutureTask<Header> request = new FutureTask<>(() -> other.next(0x04060457));
            new Thread(request).start();
            waitFor("the video retransmit request", request::isDone);
            assertEquals(uid, request.get().getSource());
            assertArrayEquals(new int[]{6}, retransmitted(other.body));
            // The room is left before the client is closed, inside the try block, so a failed
            // assertion skips the leave but the finally block still closes the client.
            ClassRoomMediaJobTest.leave(room);
        } finally {
            // Closing in finally releases the second client even when an assertion above fails, so
            // it never stays connected to the shared server.
            other.close();
        }
    }

    @Test
    public void seatsShowTheDevicesEachMemberEnteredWithAndChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long uid = ClassRoomMediaJobTest.signIn(app);
        ClassRoomTestSupport.RawRoomClient other = ClassRoomMediaJobTest.secondClientInRoom(ClassRoomMediaJobTest.server);
        try {
            // camera and mic off at check-in: entered without them, the own seat shows both off
            ActivityController<ClassRoomActivity> room = ClassRoomMediaJobTest.enterWithDevices(app, false, false);
            VideoController seats = room.get().videoController;
            // An equipments value of 0 means the user's own member entry records neither camera
            // nor mic.
            assertEquals(0, room.get().getRoomBasicCompat().getRoomMember(uid).getEquipments());
            LiveVideoView mine = seats.getStageView(uid);
            // A visible mask covers a seat whose camera is off. The other client's seat, entered
            // with devices, shows it GONE below.
            assertEquals(View.VISIBLE, mine.maskView.getVisibility());
            assertFalse(mine.microphoneEnabled);
            // With the mic off at entry, no recorder is created for the own seat.
            assertNull(mine.recorder);

            // the second client entered with both, then turns them off
            waitFor("the second client's seat", () -> seats.getStageView(OTHER) != null);
            LiveVideoView theirs = seats.getStageView(OTHER);
            assertEquals(View.GONE, theirs.maskView.getVisibility());
            // The update carries operation COVER and equipments 0 for OTHER. The room must then
            // clear that seat's mic flag and show its mask again.
            other.send(0x04050022, OTHER, new UpdateMemberEquipmentsSend(
                    new MemberEquipment(COURSE_ID, SID, CID, OTHER, OperationType.COVER, 0)));
            // The mic flag is polled as the sign the update has arrived. The mask is then checked
            // directly.
            waitFor("the second client's seat showing its devices off", () -> !theirs.microphoneEnabled);
            assertEquals(View.VISIBLE, theirs.maskView.getVisibility());

            // nothing came from the user's microphone
            assertNull(other.poll(LIVE_AUDIO, 500));
            ClassRoomMediaJobTest.leave(room);
        } finally {
            other.close();
        }
    }

    /** cid, source uid, count, sequences */
    private static int[] retransmitted(byte[] body) {
        // The body is read in ByteBuffer's default big-endian order: two longs that must equal CID
        // and OTHER, an int count, then that many int sequences. For example, count 2 followed by
        // 3 and 4 yields {3, 4}. A count larger than the bytes left throws
        // BufferUnderflowException.
        ByteBuffer buffer = ByteBuffer.wrap(body);
        assertEquals(CID, buffer.getLong());
        assertEquals(OTHER, buffer.getLong());
        // The count read here sizes the array, so the loop reads exactly that many sequences.
        int[] sequences = new int[buffer.getInt()];
        for (int i = 0; i < sequences.length; i++) {
            sequences[i] = buffer.getInt();
        }
        return sequences;
    }
}
