package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;

import android.app.Application;

import cn.galsalor.protocol.liveroom.EnterRoomSend;
import cn.galsalor.protocol.liveroom.MolePalette;
import cn.galsalor.protocol.liveroom.MolePaletteSend;
import cn.galsalor.protocol.liveroom.Palette;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import org.robolectric.Robolectric;

import stubs.classroom.ClassroomServer;

/**
 * Shared steps of the class-tool and prompt tests: the room entered after the stand-in login, a
 * teacher (second client, 1001) in the same room, and the palettes the teacher sends.
 */
final class ClassToolsTestSupport {

    static final long TEACHER = 1001;
    static final int CMD_ENTER_ROOM = 0x04060090;
    static final int CMD_MOLE_PALETTE = 0x040600D4;
    static final int CMD_GLOBAL_MOLE_PALETTE = 0x040600A4;

    private ClassToolsTestSupport() {
    }

    /** logged in to the stand-in, the room opened as ClassRoomLaunch opens it and entered */
    static ClassRoomActivity enterRoom(Application app, ClassroomServer server) {
        ClassRoomTestSupport.login(app, server);
        ClassRoomActivity activity = Robolectric.buildActivity(ClassRoomActivity.class,
                ClassRoomTestSupport.roomIntent(app)).setup().get();
        waitFor("entering the room", activity::getInRoom);
        return activity;
    }

    /** the teacher's client, entered into the activity's room */
    static ClassRoomTestSupport.RawRoomClient teacherEnters(ClassroomServer server, ClassRoomActivity activity)
            throws IOException {
        return memberEnters(server, activity, TEACHER);
    }

    /** this member's client, entered into the activity's room */
    static ClassRoomTestSupport.RawRoomClient memberEnters(ClassroomServer server, ClassRoomActivity activity, long uid)
            throws IOException {
        ClassRoomTestSupport.RawRoomClient member = new ClassRoomTestSupport.RawRoomClient(server);
        member.send(CMD_ENTER_ROOM, uid, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
        waitFor("the member in the room", () -> activity.getRoomBasicCompat().getRoomMember(uid) != null);
        return member;
    }

    /** one palette of the teacher's to the room */
    static void palette(ClassRoomTestSupport.RawRoomClient teacher, String color, long boundUid, byte[] data)
            throws IOException {
        teacher.send(CMD_MOLE_PALETTE, TEACHER, new MolePaletteSend(
                new MolePalette(COURSE_ID, SID, CID, (byte) 0, List.of(new Palette(color, boundUid, (short) 0, data))), (byte) 0));
    }

    /** a tool record's head: version 3, one byte, two pad bytes; little-endian from there */
    static ByteBuffer tool(int size) {
        ByteBuffer b = ByteBuffer.allocate(size);
        b.put((byte) 3).put((byte) 0).put(new byte[2]).order(ByteOrder.LITTLE_ENDIAN);
        return b;
    }
}
