package cn.galsalor.medusa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.galsalor.medusa.protocol.Header;
import cn.galsalor.medusa.protocol.ReceivedCallback;
import cn.galsalor.medusa.protocol.SendBody;
import cn.galsalor.medusa.protocol.SendPack;
import cn.galsalor.protocol.basic.NewLoadBalanceSendBody;

import org.junit.Test;

/**
 * The Medusa frame: a 40-byte header (6 plain bytes, 34 bytes through the libsecurity public-key
 * cipher), the body and one foot byte; replies are matched by command and sequence.
 */
public class MedusaFrameTest {

    private static final int CMD = 0x0103_000C;

    @Test
    public void prefixStaysPlainAndTheBodyKeyFollowsThePublicKeyChoice() {
        Header sent = Header.Companion.simpleHeader(CMD, 29, 1001L, true, 7);
        byte[] wire = sent.encode();
        assertEquals(40, wire.length);
        // plain prefix: head flags, version 2, crypType 34, key index
        assertEquals(0x1A, wire[0]);
        assertEquals(0x03, wire[1]);
        assertEquals(2, ((wire[2] & 0xFF) << 8) | (wire[3] & 0xFF));
        assertEquals(34, wire[4]);
        // a public-key body index is one of the 15 keys
        assertTrue(sent.getBodyKeyIndex() >= 0 && sent.getBodyKeyIndex() < 15);
        // without a public key the body index is 0xFF (session key or none)
        assertEquals((byte) 0xFF, Header.Companion.simpleHeader(CMD, 5, 42L, false, 9).getBodyKeyIndex());
    }

    @Test
    public void packLengthCountsHeaderBodyAndFoot() {
        SendBody body = new NewLoadBalanceSendBody("flag", (short) 0, new int[0], (byte) 0, 0, 0L);
        Header h = Header.Companion.simpleHeader(CMD, body.length(), 0L, true, 1);
        assertEquals(body.length() + 41, new SendPack(h, body).length());
        assertEquals(41, new SendPack(h, null).length());
        assertEquals(body.length(), body.encode().length);
    }

    @Test
    public void replyMatchesOnlyItsCommandAndSequence() {
        ReceivedCallback cb = new ReceivedCallback(CMD, 5, 0L, b -> kotlin.Unit.INSTANCE);
        assertTrue(cb.match(CMD, 5));
        assertFalse(cb.match(CMD, 6));
        assertFalse(cb.match(CMD + 1, 5));
    }

    @Test
    public void sequencesComeFromTheSharedCounterWhenNoneIsGiven() {
        Header a = Header.Companion.simpleHeader(CMD, 0, 0L, false, 0);
        Header b = Header.Companion.simpleHeader(CMD, 0, 0L, false, 0);
        assertEquals(a.getSequence() + 1, b.getSequence());
        assertArrayEquals(a.encode(), a.encode());
    }
}
