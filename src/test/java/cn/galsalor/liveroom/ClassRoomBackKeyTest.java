/*
 * Runs the room screen against a ClassroomServer, signing in once for the whole class and
 * collecting every exit-room broadcast reason into a static list. The first test uses a second raw
 * client as the other member, to watch the messages sent when this user leaves and enters again.
 * The second test replaces a room whose channel was left open and closes channels through
 * Medusa.connection. Each test calls signIn first, which clears the collected reasons, so
 * exits.size() counts only that test's broadcasts.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.galsalor.medusa.Medusa;
import cn.galsalor.protocol.liveroom.EnterRoomSend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * Job: the back key leaves the room as the leave button does (the server tells the other member,
 * the exit is broadcast) and the room opens again. Rule: a room channel that closes after another
 * room took its place does not end the new room; the current channel closing does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomBackKeyTest {

    /** ControlFactory initializes once per process: the stand-in and the login serve every test here */
    private static ClassroomServer server;
    /**
     * The login id from the single sign-in, handed back to each later caller.
     */
    private static long uid;

    /**
     * Exit reasons from ACTION_EXIT_ROOM broadcasts, or -1 when a broadcast lacks
     * EXTRA_EXIT_REASON. The list is filled by the receiver registered in signIn and cleared on
     * every call to it.
     */
    private static final List<Integer> exits = new ArrayList<>();

    private static long signIn(Application app) {
        // The server, login and receiver are set up only on the first call, so the receiver is
        // registered once and each broadcast is recorded once.
        if (server == null) {
            server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
            uid = ClassRoomTestSupport.login(app, server);
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    exits.add(intent.getIntExtra(ClassRoomActivity.EXTRA_EXIT_REASON, -1));
                }
            }, new IntentFilter(ClassRoomActivity.ACTION_EXIT_ROOM));
        }
        // Clearing on every call keeps reasons broadcast during an earlier test out of this test's
        // counts.
        exits.clear();
        return uid;
    }

    @Test
    public void backLeavesTheRoomAndItOpensAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long uid = signIn(app);
        // A second raw client plays the other member, so the test can read what the server sends
        // it when this user leaves and enters.
        ClassRoomTestSupport.RawRoomClient other = new ClassRoomTestSupport.RawRoomClient(server);
        try {
            // The other member enters the same course, session and class first, and its reply is
            // read off before the screen opens, so later reads concern this user.
            other.send(0x04060090, 1001, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
            other.next(0x04060090);
            ClassRoomActivity room = Robolectric.buildActivity(ClassRoomActivity.class,
                    ClassRoomTestSupport.roomIntent(app)).setup().get();
            waitFor("entering the room", room::getInRoom);
            // This user's entry reaches the other member and is read off before back is pressed.
            other.next(0x04060092);

            // Back yields exactly one exit broadcast, with reason 1. The other member then reads a
            // message whose source is this user's id, and the screen finishes.
            room.onBackPressed();
            waitFor("the exit broadcast", () -> exits.size() == 1);
            assertEquals(List.of(1), exits);
            assertEquals(uid, other.next(0x04060095).getSource());
            waitFor("the screen finishing", room::isFinishing);

            // A new screen enters again and reaches the other member with this user's id. The exit
            // list still holding one entry shows that entering again broadcast no exit.
            ClassRoomActivity again = Robolectric.buildActivity(ClassRoomActivity.class,
                    ClassRoomTestSupport.roomIntent(app)).setup().get();
            waitFor("entering again", again::getInRoom);
            assertEquals(uid, other.next(0x04060092).getSource());
            assertFalse(again.isFinishing());
            assertEquals(1, exits.size());
        } finally {
            other.close();
        }
    }

    @Test
    public void aStaleRoomChannelClosingLeavesTheNewRoomOpen() {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app);
        // a room ended by the system, without leaving: its channel stays open until the next entry
        ActivityController<ClassRoomActivity> first = Robolectric.buildActivity(ClassRoomActivity.class,
                ClassRoomTestSupport.roomIntent(app)).setup();
        waitFor("entering the room", () -> first.get().getInRoom());
        // The channel used by the first room is kept, so it can be checked after the second entry.
        Medusa.Connection oldChannel = Medusa.connection(Medusa.ChannelTag.ROOM);
        // Destroying the screen ends the room without back, so no leave is sent and its channel is
        // not closed here.
        first.pause().stop().destroy();

        ClassRoomActivity second = Robolectric.buildActivity(ClassRoomActivity.class,
                ClassRoomTestSupport.roomIntent(app)).setup().get();
        waitFor("entering the new room", second::getInRoom);
        // Once the new room has entered, the old channel is inactive, yet the new room is still in
        // the room, unfinished, and no exit was broadcast.
        assertFalse(oldChannel.isActive());
        assertTrue(second.getRoomBasicCompat().getLiveRoomController().isInRoom());
        assertFalse(second.isFinishing());
        assertTrue(exits.isEmpty());

        // the new room's own channel closing ends it (network error, reason 6)
        Medusa.connection(Medusa.ChannelTag.ROOM).close();
        // Closing the channel Medusa.connection now returns, which belongs to the new room, yields
        // exactly one broadcast.
        waitFor("the exit broadcast", () -> exits.size() == 1);
        assertEquals(List.of(6), exits);
    }
}
