package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.blackboard.overlay.VideoController;
import app.live.view.ScreenSharePlayerView;
import cn.galsalor.protocol.liveroom.EnterRoomSend;
import cn.galsalor.protocol.liveroom.LiveVideoData;
import cn.galsalor.protocol.liveroom.LiveVideoSend;
import cn.galsalor.protocol.liveroom.MolePalette;
import cn.galsalor.protocol.liveroom.MolePaletteSend;
import cn.galsalor.protocol.liveroom.Palette;
import cn.galsalor.protocol.liveroom.RetransmitReceived;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * Job: a second member shares its screen. Its share order opens a share view in the room, its
 * frames play there (a gap in them is asked back from the sharer), and its stop order closes the
 * view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenShareReceiveJobTest {

    static final long OTHER = 1001;

    @Test
    public void showsASecondMembersSharedScreenUntilItStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        ScreenShareSendJobTest.RoomPackets other = null;
        try {
            ClassRoomTestSupport.login(app, server);
            ClassRoomActivity room = Robolectric.buildActivity(ClassRoomActivity.class,
                    ClassRoomTestSupport.roomIntent(app)).setup().get();
            waitFor("entering the room", room::getInRoom);
            other = new ScreenShareSendJobTest.RoomPackets(server);
            other.client.send(0x04060090, OTHER, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
            waitFor("the second member", () -> room.getRoomBasicCompat().getRoomMember(OTHER) != null);

            // the share order opens the sharer's view over the board
            other.client.send(0x040600d4, OTHER, shareOrder(1, OTHER, 640, 360));
            VideoController seats = room.videoController;
            waitFor("the share view", () -> seats.shareViews.containsKey(OTHER));
            ScreenSharePlayerView view = seats.shareViews.get(OTHER);
            assertSame(seats.container2, view.getParent());
            assertTrue(seats.isSharing);

            // its frames play in the view; the ones missing between them are asked back from the sharer
            for (int sequence = 1; sequence <= 8; sequence++) {
                other.client.send(0x040600c2, OTHER, frame(sequence));
            }
            other.client.send(0x040600c2, OTHER, frame(12));
            ScreenShareSendJobTest.RoomPackets packets = other;
            waitFor("the retransmit request", () -> !packets.retransmits.isEmpty());
            RetransmitReceived request = packets.retransmits.get(0);
            assertEquals(CID, request.data.getCid());
            assertEquals(OTHER, request.data.getSourceUid());
            assertArrayEquals(new int[]{9, 10, 11}, request.data.getSequences());

            // the stop order closes the view
            other.client.send(0x040600d4, OTHER, shareOrder(2, 0, 0, 0));
            waitFor("the share view closing", seats.shareViews::isEmpty);
            assertNull(view.getParent());
        } finally {
            if (other != null) {
                other.close();
            }
            server.stop();
        }
    }

    /** the "ss" palette DeskScreenSharedController sends: action, dummy, uid, width, height */
    static MolePaletteSend shareOrder(int action, long uid, int width, int height) {
        byte[] order = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(action).putInt(0).putLong(uid).putInt(width).putInt(height).array();
        return new MolePaletteSend(new MolePalette(COURSE_ID, SID, CID, (byte) 0,
                List.of(new Palette("ss", uid, (short) 0, order))), (byte) 0);
    }

    /** one 8x8 frame of the codec's encoder, on the share channel, in one packet */
    static LiveVideoSend frame(int sequence) {
        byte[] data = ClassRoomMediaJobTest.encode(8, 8);
        return new LiveVideoSend(new LiveVideoData(CID, (byte) 0, (byte) 2, (byte) 1, data.length, sequence,
                (short) 1, (short) 0, (short) 1024, (short) (data.length + 1), (byte) 15, data));
    }
}
