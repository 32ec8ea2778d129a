/*
 * Feeds hand-built buffers to the protocol decoders and checks what each one yields. A nonzero
 * result code leaves the verify info null, while a complete reply fills it in. A load-balance
 * reply that ends after its ports leaves the server name empty, and two buffers that end too early
 * throw BufferUnderflowException.
 */
package cn.galsalor.medusa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.galsalor.protocol.basic.NewLoadBalanceReceivedBody;
import cn.galsalor.protocol.liveroom.RoomTextMessage;
import cn.galsalor.protocol.liveroom.RoomVerifyReceived;
import cn.galsalor.protocol.school.ClassInfoReceivedBody;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Replies carry a result code first; a failed reply carries nothing after it, and a body that is
 * cut short is rejected rather than read past its end.
 */
public class ReplyErrorPathTest {

    @Test
    public void failedRoomVerifyHasNoVerifyInfo() {
        RoomVerifyReceived failed = new RoomVerifyReceived();
        // The absolute putInt leaves the position at 0, so decode reads the code from the start,
        // and nothing follows it.
        failed.decode(ByteBuffer.allocate(4).putInt(0, 0x0404_0001));
        assertEquals(0x0404_0001, failed.getResultCode());
        assertNull(failed.getRoomVerifyInfo());

        // 38 bytes: the code, three longs, a byte, two ints, a byte and an int; the buffer is
        // flipped before decoding.
        ByteBuffer ok = ByteBuffer.allocate(4 + 24 + 1 + 4 + 4 + 1 + 4);
        ok.putInt(0).putLong(66001).putLong(88001).putLong(77001).put((byte) 1).putInt(100).putInt(1800)
                .put((byte) 0).putInt(90).flip();
        RoomVerifyReceived passed = new RoomVerifyReceived();
        passed.decode(ok);
        assertNotNull(passed.getRoomVerifyInfo());
        assertEquals(1, passed.getRoomVerifyInfo().getIdentity());
        // The third long, 77001, is the one read back as the cid.
        assertEquals(77001, passed.getRoomVerifyInfo().getCid());
    }

    @Test
    public void loadBalanceReplyWithoutServerNameKeepsItEmpty() {
        ByteBuffer b = ByteBuffer.allocate(4 + 4 + 2 + 2);
        // After the address comes a count of 1 and one port; the buffer ends there, with no server
        // name.
        b.putInt(0).putInt(0x7F000001).putShort((short) 1).putShort((short) 10037).flip();
        NewLoadBalanceReceivedBody lb = new NewLoadBalanceReceivedBody();
        lb.decode(b);
        assertEquals("127.0.0.1", lb.host());
        assertEquals(1, lb.getClientPorts().size());
        assertEquals("", lb.getServerName());
    }

    @Test(expected = BufferUnderflowException.class)
    public void chatRecordWithAnAppendixLongerThanTheBodyIsRejected() {
        ByteBuffer b = ByteBuffer.allocate(64);
        // After flip the limit is the 45 bytes written, so the trailing length of 1000 asks for
        // more bytes than remain.
        b.putLong(1).putLong(2).putLong(3).put((byte) 0).putInt(0).put((byte) 0).put("hi".getBytes()).put((byte) 0)
                .putLong(9).putInt(1000).flip();
        RoomTextMessage.Companion.fromBuffer(b);
    }

    @Test(expected = BufferUnderflowException.class)
    public void classInfoReplyCutShortIsRejected() {
        ByteBuffer b = ByteBuffer.allocate(4 + 8 + 8 + 8);
        // The buffer stops after three longs (28 bytes), which is shorter than the decoder reads.
        b.putInt(0).putLong(88001).putLong(66001).putLong(77001).flip();
        new ClassInfoReceivedBody().decode(b);
    }
}
