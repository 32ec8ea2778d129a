/*
 * Checks how the chat masks a listed word. A receiver for the key-word broadcast is registered
 * before the room opens, so no broadcast can be missed. A text containing the word is then sent,
 * and the test checks what the other member receives, what the own row shows, and the extras of
 * the single broadcast.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * Job: a word of the sensitive-word list (asset sdk_fltkeys.json) goes out masked, one '*' a
 * character, and the original text goes to the host app (the SDK's key-word broadcast).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomChatShieldTest {

    @Test
    public void masksAShieldedWordAndGivesTheOriginalToTheHostApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> keyWords = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Intents are only collected here; the test reads them through waitFor because
                // delivery can come after the send.
                keyWords.add(intent);
            }
        }, new IntentFilter("classin-sdk-action-key-word"));
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            ClassRoomTestSupport.login(app, server);
            ChatRoomSupport room = ChatRoomSupport.open(app, server);
            try {
                room.openChat();
                room.send("you are Stupid, really");

                // "Stupid" has six characters, so it becomes six asterisks, and the rest of the
                // text, comma included, is unchanged.
                assertEquals("you are ******, really", room.otherReceivesText().getString("content"));
                waitFor("the masked own row", () -> room.shownTexts().contains("you are ******, really"));
                // One masked message must give exactly one broadcast.
                waitFor("the host app told", () -> keyWords.size() == 1);
                assertEquals("you are Stupid, really", keyWords.get(0).getStringExtra("original"));
                // The defaults of -1 and 0 differ from real values, so a missing extra fails the
                // check and is not mistaken for a match.
                assertEquals(0, keyWords.get(0).getIntExtra("windowType", -1));
                assertEquals(room.activity.getClassId(), keyWords.get(0).getLongExtra("lessonId", 0));
            } finally {
                room.close();
            }
        } finally {
            server.stop();
        }
    }
}
