/*
 * Checks how the chat responds to a teacher's BANNED member setting and to its cancellation, with
 * a room from ChatRoomSupport and a raw client that sends as TEACHER. The teacher must enter and
 * be listed first, because the expected notice text is built from that member's title name. Each
 * check on clickability comes after a waitFor on the matching notice, so the chat has handled the
 * message before its views are read.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import cn.galsalor.protocol.liveroom.EnterRoomSend;
import cn.galsalor.protocol.liveroom.MemberSettingsType;
import cn.galsalor.protocol.liveroom.OperationType;
import cn.galsalor.protocol.liveroom.UpdateMemberSettingsSend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * Job: the teacher bans the student from chatting: the chat's input and picture button stop
 * working and the chat says who did it; lifting the ban gives them back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomChatBanTest {

    private static final long TEACHER = 3001;
    /**
     * The ban and its lift are sent under this one command code; only the OperationType differs.
     */
    private static final int CMD_MEMBER_SETTINGS = 0x04050024;

    @Test
    public void aTeachersBanTurnsTheInputOffAndLiftingItBackOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            long uid = ClassRoomTestSupport.login(app, server);
            ChatRoomSupport room = ChatRoomSupport.open(app, server);
            ClassRoomTestSupport.RawRoomClient teacher = new ClassRoomTestSupport.RawRoomClient(server);
            try {
                teacher.send(ChatRoomSupport.CMD_ENTER_ROOM, TEACHER,
                        new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
                waitFor("the teacher", () -> room.activity.getRoomBasicCompat().getRoomMember(TEACHER) != null);
                // The name is read from the room itself, so the expected notice matches however
                // the member's title is built.
                String name = room.activity.getRoomBasicCompat().getRoomMember(TEACHER).getTitleName();
                room.openChat();
                TextView input = room.chat.requireView().findViewById(R.id.et_chat_input);
                // This baseline makes the later false a result of the ban and not of the input's
                // starting state.
                assertTrue(input.isClickable());

                teacher.send(CMD_MEMBER_SETTINGS, TEACHER, new UpdateMemberSettingsSend(COURSE_ID, SID, CID, uid,
                        MemberSettingsType.BANNED.getValue(), OperationType.SETTING));
                waitFor("the ban notice", () -> room.shownTexts().contains(name + " muted you"));
                assertFalse(input.isClickable());
                assertFalse(room.chat.requireView().findViewById(R.id.iv_select_photo).isClickable());
                // While banned, the input shows this text in place of whatever the user typed.
                assertTrue(input.getText().toString().equals("Chat is off for you"));

                teacher.send(CMD_MEMBER_SETTINGS, TEACHER, new UpdateMemberSettingsSend(COURSE_ID, SID, CID, uid,
                        MemberSettingsType.BANNED.getValue(), OperationType.CANCEL));
                waitFor("the lift notice", () -> room.shownTexts().contains(name + " let you chat again"));
                // After CANCEL, both the input and the picture button must be clickable again.
                assertTrue(input.isClickable());
                assertTrue(room.chat.requireView().findViewById(R.id.iv_select_photo).isClickable());
            } finally {
                // The teacher client and the room close before the outer finally stops the server
                // they both use.
                teacher.close();
                room.close();
            }
        } finally {
            server.stop();
        }
    }
}
