/*
 * Drives a logged-in user through the chat: another member's message arrives, the user picks
 * Translate from that message's menu, and the test waits until the translated line appears among
 * the shown texts. The backend starts first because its URL goes to the login. Teardown runs in
 * reverse: the chat room closes, then the classroom server and the backend stop.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;
import stubs.classroom.ClassroomServer;

/**
 * Job: a received message is translated through the translation service (the backend stand-in)
 * into the app's language, and the translation shows under it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomChatTranslateTest {

    @Test
    public void translatesAReceivedMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.start(0);
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            ClassRoomTestSupport.login(app, server, BackendServer.url());
            ChatRoomSupport room = ChatRoomSupport.open(app, server);
            try {
                room.openChat();
                room.otherSays("m-2", "你好老师");
                // Translate is chosen from the menu of this message's row, so the row must be
                // shown before the menu is used.
                waitFor("the message", () -> room.row("你好老师") != null);

                room.chooseFromMenu("你好老师", "Translate");

                // the app's language is English here
                waitFor("the translation", () -> room.shownTexts().contains("Translation: hello teacher"));
            } finally {
                room.close();
            }
        } finally {
            server.stop();
            BackendServer.stop();
        }
    }
}
