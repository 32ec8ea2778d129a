package cn.galsalor.medusa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.galsalor.medusa.protocol.Header;
import cn.galsalor.medusa.protocol.ReceivedBody;
import cn.galsalor.medusa.protocol.ReceivedPack;
import cn.galsalor.medusa.protocol.SendBody;
import cn.galsalor.medusa.protocol.SendPack;
import cn.galsalor.protocol.auth.LoginReceivedBody;
import cn.galsalor.protocol.auth.LoginSendBody;
import cn.galsalor.protocol.basic.CheckInClientDesc;
import cn.galsalor.protocol.basic.CheckInReceivedBody;
import cn.galsalor.protocol.basic.CheckInSendBody;
import cn.galsalor.protocol.basic.ClientType;
import cn.galsalor.protocol.basic.NewLoadBalanceReceivedBody;
import cn.galsalor.protocol.basic.NewLoadBalanceSendBody;
import cn.galsalor.protocol.basic.SocketType;
import cn.galsalor.protocol.liveroom.ConnectMediaServerReceived;
import cn.galsalor.protocol.liveroom.ConnectMediaServerSend;
import cn.galsalor.protocol.liveroom.EnterRoomNotify;
import cn.galsalor.protocol.liveroom.EnterRoomReceived;
import cn.galsalor.protocol.liveroom.EnterRoomSend;
import cn.galsalor.protocol.liveroom.ExitRoomNotify;
import cn.galsalor.protocol.liveroom.ExitRoomSendBody;
import cn.galsalor.protocol.liveroom.MediaConnectInfo;
import cn.galsalor.protocol.liveroom.RoomMediaServerInfoReceived;
import cn.galsalor.protocol.liveroom.RoomMediaServerInfoSend;
import cn.galsalor.protocol.liveroom.RoomMemberInfo;
import cn.galsalor.protocol.liveroom.RoomMessageReceiveAckNotify;
import cn.galsalor.protocol.liveroom.RoomTextMessage;
import cn.galsalor.protocol.liveroom.RoomTextMessageSend;
import cn.galsalor.protocol.liveroom.RoomVerifyReceived;
import cn.galsalor.protocol.liveroom.RoomVerifySend;
import cn.galsalor.protocol.school.ClassInfoReceivedBody;
import cn.galsalor.protocol.school.ClassInfoSendBody;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;
import stubs.classroom.ClassroomServer;

/**
 * The client's Medusa against the classroom server stand-in: the access path (load balance,
 * check-in with its session key, login incl. an unknown account, class info, verify, media
 * server), then the room over UDP (enter with the members present, a second client entering,
 * chat relay with ack, the second client leaving).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClassroomServerRoundTripTest {

    private ClassroomServer server;

    /** the classroom ticket the backend stand-in issued when the user joined the live class */
    private String ticket;

    @Before
    public void start() throws Exception {
        BackendServer.start(0);
        ticket = BackendServer.store().issueLiveTicket("13800000001");
        server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
    }

    @After
    public void stop() {
        server.stop();
        BackendServer.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T extends ReceivedBody> T req(Medusa.Connection c, int cmd, long uid, SendBody body) throws InterruptedException {
        LinkedBlockingQueue<ReceivedBody> q = new LinkedBlockingQueue<>();
        c.send(cmd, uid, body, it -> {
            q.add(it);
            return Unit.INSTANCE;
        });
        ReceivedBody reply = q.poll(5, TimeUnit.SECONDS);
        assertNotNull("no reply to 0x" + Integer.toHexString(cmd), reply);
        return (T) reply;
    }

    @Test
    public void entryPathAndRoomAgainstTheStandIn() throws Exception {
        assertTrue(Medusa.newInstance(Medusa.ConnectType.TCP).connect(server.getHost(), server.getBoundAccessPort(), Medusa.ChannelTag.BASIC));
        Medusa.Connection basic = Medusa.connection(Medusa.ChannelTag.BASIC);
        NewLoadBalanceReceivedBody lb = req(basic, 0x0103000C, 0, new NewLoadBalanceSendBody("f", (short) 0, new int[0], (byte) 0, 0, 0L));
        assertEquals("127.0.0.1", lb.host());
        CheckInReceivedBody ci = req(basic, 0x01030009, 0,
                new CheckInSendBody(0x04000000, "3.0.8.0", "f", (byte) 4, (byte) 0, new CheckInClientDesc("x")));
        assertEquals(16, ci.getData().getSessionKey().length);
        basic.setSessionKey(ci.getData().getSessionKey());
        LoginReceivedBody unknown = req(basic, 0x02010008, 0, new LoginSendBody("000", "", (byte) 255, (byte) 1, (byte) 1, (byte) 0));
        assertEquals(0x0201_0003, unknown.getResultCode());
        LoginReceivedBody login = req(basic, 0x02010008, 0, new LoginSendBody("13800000001", ticket, (byte) 255, (byte) 1, (byte) 1, (byte) 0));
        long uid = login.getData().getUid();
        assertEquals(1001L, uid);
        ClassInfoReceivedBody cls = req(basic, 0x04040003, uid, new ClassInfoSendBody(88001, 66001, 77001));
        assertEquals(0, cls.getRspCode());
        assertEquals(1, cls.getClassInfo().getPrelectResult()); // starts 10 minutes after the server
        RoomVerifyReceived v = req(basic, 0x04060080, uid, new RoomVerifySend(66001, 88001, 77001));
        assertNotNull(v.getRoomVerifyInfo());
        RoomMediaServerInfoReceived ms = req(basic, 0x04060081, uid, new RoomMediaServerInfoSend(66001, 88001, 77001, 0, new int[0]));
        int port = ms.getMediaServerInfo().getServerIpInfo().getClientPorts()[0] & 0xFFFF;

        assertTrue(Medusa.newInstance(Medusa.ConnectType.UDP).connect(server.getHost(), port, Medusa.ChannelTag.ROOM));
        Medusa.Connection room = Medusa.connection(Medusa.ChannelTag.ROOM);
        ConnectMediaServerReceived cm = req(room, 0x04060082, uid, new ConnectMediaServerSend(
                new MediaConnectInfo(77001, 66001, 88001, ClientType.ANDROID_MOBILE, (byte) 4, SocketType.UDP, "f")));
        assertEquals(0, cm.getResultCode());
        LinkedBlockingQueue<ReceivedPack> notes = new LinkedBlockingQueue<>();
        ReceivedObserver observer = (tag, msg) -> {
            if (msg.getHeader().getPacketType() == 2) {
                notes.add(msg);
            }
        };
        Medusa.getObservable().addObserver(observer);
        try {
            EnterRoomReceived er = req(room, 0x04060090, uid, new EnterRoomSend(66001, 88001, 77001, 0x04000000, (byte) 4, "f", 3, ""));
            List<Long> uids = new ArrayList<>();
            for (RoomMemberInfo m : er.getRoomInfo().getMembers()) {
                uids.add(m.getUid());
            }
            assertEquals(List.of(1001L), uids);

            RawRoomClient other = new RawRoomClient(server.getHost(), port);
            other.send(0x04060090, 1002, new EnterRoomSend(66001, 88001, 77001, 0x04000000, (byte) 4, "f", 3, ""));
            assertEquals(0x04060090, other.next().getCommand());
            assertEquals(1002L, ((EnterRoomNotify) notes.poll(5, TimeUnit.SECONDS).getBody()).getMemberInfo().getUid());

            room.send(0x04060470, uid, new RoomTextMessageSend(new RoomTextMessage(66001, 88001, 77001, (byte) 0, 1, "", "hello", 5, new byte[0])), null);
            RoomMessageReceiveAckNotify ack = (RoomMessageReceiveAckNotify) notes.poll(5, TimeUnit.SECONDS).getBody();
            assertEquals(5L, ack.getAcks().get(0).getChatSequence());
            Header relayed = other.next();
            assertEquals(0x04060470, relayed.getCommand());
            assertEquals(uid, relayed.getSource());

            other.send(0x04060094, 1002, new ExitRoomSendBody(66001, 88001, 77001, (byte) 1));
            assertEquals(1002L, ((ExitRoomNotify) notes.poll(5, TimeUnit.SECONDS).getBody()).getExitRoomInfo().getUid());
            other.close();
        } finally {
            Medusa.getObservable().removeObserver(observer);
            room.close();
            basic.close();
        }
    }

    /** a second room member, framing by hand */
    private static final class RawRoomClient {
        private final Socket socket;
        private final DataInputStream input;

        RawRoomClient(String host, int port) throws IOException {
            socket = new Socket(host, port);
            input = new DataInputStream(socket.getInputStream());
        }

        void send(int command, long uid, SendBody body) throws IOException {
            Header h = Header.Companion.simpleHeader(command, body.length(), uid, true, 0);
            socket.getOutputStream().write(Medusa.encodeFrame(new SendPack(h, body), null));
        }

        Header next() throws IOException {
            byte[] head = new byte[40];
            input.readFully(head);
            Header h = Medusa.decodeHeader(head);
            input.readFully(new byte[h.getBodyLength() + 1]);
            return h;
        }

        void close() throws IOException {
            socket.close();
        }
    }
}
