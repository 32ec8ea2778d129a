package cn.galsalor.liveroom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import cn.galsalor.classin.contextholder.EOContextHolder;
import cn.galsalor.classinsdk.ClassInSdkManager;
import cn.galsalor.config.DeployType;
import cn.galsalor.config.MedusaConfig;
import cn.galsalor.control.ControlFactory;
import cn.galsalor.medusa.Medusa;
import cn.galsalor.medusa.protocol.Header;
import cn.galsalor.medusa.protocol.SendBody;
import cn.galsalor.medusa.protocol.SendPack;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.classroom.ClassroomServer;

/**
 * Shared steps of the classroom tests: the app's controllers connected and logged in to the
 * classroom server stand-in, the room intent ClassRoomLaunch.launchClassRoom builds, a second room
 * member framed by hand, and a wait that runs the main looper.
 */
final class ClassRoomTestSupport {

    /** the session of live.json that is open now, and the user it belongs to */
    static final long SID = 88001, COURSE_ID = 66002, CID = 77002;
    static final String PHONE = "13800000002";

    private ClassRoomTestSupport() {
    }

    /** ControlFactory on the stand-in (set up as the SDK's init does): load balance, check-in, login */
    static long login(Application app, ClassroomServer server) {
        return login(app, server, "http://" + server.getHost());
    }

    /** the same, with the classroom HTTP calls (skins, comments) going to apiHost */
    static long login(Application app, ClassroomServer server, String apiHost) {
        return login(app, server, apiHost, PHONE);
    }

    /** the same as this account (a phone of users.json, or a teacher's of live.json) */
    static long login(Application app, ClassroomServer server, String apiHost, String phone) {
        // as at the app's start, the SDK's object loads before ControlFactory.init (its loading sets
        // protocol flags that the config's replace; loaded later, by Glide, it would change them)
        ClassInSdkManager.INSTANCE.getClass();
        EOContextHolder.Ext.init(app);
        ControlFactory.init(app, new MedusaConfig("3.0.8.0", new String[]{server.getHost()},
                new short[]{(short) server.getBoundAccessPort()}, apiHost, "test",
                DeployType.ONLINE, false, true, (byte) 0x1a, (byte) 0x3, (byte) 0xe));
        ControlFactory.INSTANCE.connect();
        waitFor("check-in", () -> ControlFactory.getBasicController().isCheckIn());
        ControlFactory.getAccountController().login(phone, (byte) 255, joinTicket(phone), (byte) 1);
        waitFor("login", () -> ControlFactory.getAccountController().isOnlineLogin());
        return ControlFactory.getAccountController().getCurrentLoginId();
    }

    /**
     * The classroom ticket the backend stand-in issues when the user joins the live class (the
     * classroom server admits a login only with it); starts the backend when no test has.
     */
    static String joinTicket(String phone) {
        if (BackendServer.store() == null) {
            try {
                BackendServer.start(0);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        return BackendServer.store().issueLiveTicket(phone);
    }

    /** the extras ClassRoomLaunch.launchClassRoom passes to /room/classroom */
    static Intent roomIntent(Application app) {
        return new Intent(app, ClassRoomActivity.class)
                .putExtra("classroomType", ClassRoomActivity.Type.NORMAL.name())
                .putExtra("sid", SID)
                .putExtra("courseId", COURSE_ID)
                .putExtra("cid", CID)
                .putExtra("clusterId", 0L)
                .putExtra("clusterType", (short) 0)
                .putExtra("alias", "");
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * the pixels of this colour in the view drawn into a bitmap (Robolectric's native graphics);
     * a thin line's smoothed pixels keep the colour (within rounding) with less alpha: those at
     * least half opaque count
     */
    static int pixels(View view, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] all = new int[view.getWidth() * view.getHeight()];
        bitmap.getPixels(all, 0, view.getWidth(), 0, 0, view.getWidth(), view.getHeight());
        int count = 0;
        for (int pixel : all) {
            int off = Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
                    + Math.abs(Color.blue(pixel) - Color.blue(colour));
            count += Color.alpha(pixel) >= 0x80 && off <= 8 ? 1 : 0;
        }
        return count;
    }

    /** another room member on the room port, framing by hand */
    static final class RawRoomClient {
        private final Socket socket;
        private final DataInputStream input;

        RawRoomClient(ClassroomServer server) throws IOException {
            socket = new Socket(server.getHost(), server.getBoundRoomPort());
            input = new DataInputStream(socket.getInputStream());
        }

        void send(int command, long uid, SendBody body) throws IOException {
            send(command, uid, body, 0);
        }

        /** with this header sequence (media packets: the audio chunk's number); 0 takes the next free one */
        void send(int command, long uid, SendBody body, int sequence) throws IOException {
            Header h = Header.Companion.simpleHeader(command, body.length(), uid, true, sequence);
            socket.getOutputStream().write(Medusa.encodeFrame(new SendPack(h, body), null));
        }

        /** the body of the packet next() or poll() returned last, decrypted */
        byte[] body;

        /** the next packet with this command; others are skipped */
        Header next(int command) throws IOException {
            socket.setSoTimeout(10_000);
            while (true) {
                byte[] head = new byte[40];
                input.readFully(head);
                Header h = Medusa.decodeHeader(head);
                byte[] body = new byte[h.getBodyLength() + 1];
                input.readFully(body);
                if (h.getCommand() == command) {
                    this.body = Medusa.decryptBody(h, java.util.Arrays.copyOf(body, h.getBodyLength()), null);
                    return h;
                }
            }
        }

        /** a packet as it came: header and body */
        static final class Packet {
            final Header header;
            final byte[] body;

            Packet(Header header, byte[] body) {
                this.header = header;
                this.body = body;
            }
        }

        /** the next packet, whatever its command (no timeout) */
        Packet nextPacket() throws IOException {
            byte[] head = new byte[40];
            input.readFully(head);
            Header h = Medusa.decodeHeader(head);
            byte[] body = new byte[h.getBodyLength() + 1];
            input.readFully(body);
            return new Packet(h, Medusa.decryptBody(h, java.util.Arrays.copyOf(body, h.getBodyLength()), null));
        }

        /** the next packet with this command within millis, or null (the connection is of no use after a null) */
        Header poll(int command, int millis) throws IOException {
            long end = System.currentTimeMillis() + millis;
            try {
                while (true) {
                    socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                    byte[] head = new byte[40];
                    input.readFully(head);
                    Header h = Medusa.decodeHeader(head);
                    byte[] body = new byte[h.getBodyLength() + 1];
                    input.readFully(body);
                    if (h.getCommand() == command) {
                        this.body = Medusa.decryptBody(h, java.util.Arrays.copyOf(body, h.getBodyLength()), null);
                        return h;
                    }
                }
            } catch (java.net.SocketTimeoutException e) {
                return null;
            }
        }

        void close() throws IOException {
            socket.close();
        }
    }

}
