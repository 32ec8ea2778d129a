/*
 * Plays a second member of the room, the lesson's assistant, through a raw room client, and checks
 * how this room's activity reacts to what the server relays. Document state travels as palettes
 * named shareWidget followed by the file id, sent with 0x040600d4 (CMD_MOLE_PALETTE in
 * ClassToolsTestSupport). Their data is built by answer: a little-endian header, zero-terminated
 * strings and the owner's uid, then the type's own fields. An empty palette under the same name
 * closes the document. Each test opens a fresh room, enters the assistant, and closes the client
 * in finally before leaving.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import app.blackboard.overlay.DocumentManager;
import app.classroom.document.audio.PdfDocumentView;

import cn.galsalor.common.util.StringUtil;
import cn.galsalor.liveroom.document.DocumentExamView;
import cn.galsalor.liveroom.document.DocumentScreenCastView;
import cn.galsalor.liveroom.document.DocumentWebApp;
import cn.galsalor.liveroom.entity.molepalettes.WidgetStudentAnswer;
import cn.galsalor.protocol.liveroom.EnterRoomSend;
import cn.galsalor.protocol.liveroom.FootPath;
import cn.galsalor.protocol.liveroom.MoleFootPath;
import cn.galsalor.protocol.liveroom.MoleFootPathSend;
import cn.galsalor.protocol.liveroom.MolePalette;
import cn.galsalor.protocol.liveroom.MolePaletteSend;
import cn.galsalor.protocol.liveroom.Palette;
import cn.galsalor.protocol.liveroom.RetransmitReceived;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

/**
 * Jobs: a document the assistant opens on a second client comes up in this room (the document
 * palettes relayed by the room; a web app's page from its downloaded file), and closes when the
 * assistant closes it; the in-class exam window opens from its palette, and the exam its page ends
 * goes to the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w1280dp-h720dp-land-mdpi")
public class DocumentRelayJobTest {

    /** the lesson's assistant (live.json), on a second client */
    private static final long ASSISTANT = 3002;

    @Test
    public void documentOpenedOnASecondClientShowsAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudDocumentsTestSupport.signIn(app);
        ClassRoomActivity activity = CloudDocumentsTestSupport.openRoom(app);
        DocumentManager documents = activity.getCoursewareController();
        ClassRoomTestSupport.RawRoomClient assistant = enter();
        try {
            // Type 4 makes a PDF window; after the header come the file's path on the static host
            // and eight bytes holding two zero ints.
            ByteArrayOutputStream pdf = answer(4, "doc-1", "Slides.pdf");
            pdf.write(cString("cloud/lesson2.pdf"));
            pdf.write(le(8).putInt(0).putInt(0).array());
            // The palette's name must be shareWidget followed by the same file id as in the
            // header, here doc-1.
            send(assistant, "shareWidgetdoc-1", pdf.toByteArray());
            waitFor("the assistant's PDF", () -> documents.getDocumentById("doc-1") instanceof PdfDocumentView);
            PdfDocumentView view = (PdfDocumentView) documents.getDocumentById("doc-1");
            assertEquals("Slides.pdf", view.getTitleStr());
            // The open uid is the long that answer writes last, ASSISTANT, so the view records who
            // shared the document.
            assertEquals(ASSISTANT, view.getOpenUid());
            waitFor("the PDF from the static host", view::getLoad);

            // the assistant's strokes on the PDF: footpaths under the document's id (the prints a
            // rectangle on the board makes)
            activity.setCurrentUserDoYouHavePermission(true);
            activity.getClassBoardWindow().shapeGroup.check(R.id.cm_pen_shape_rect_rb);
            ClassRoomBoardJobTest.stroke(activity.getBlackBoardController().drawingView, 40, 40, 160, 120);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            // next waits for the footpath command 0x040600d3 that this room sends for the board
            // stroke; its body is decoded for the first footpath.
            assistant.next(0x040600d3);
            FootPath board = MoleFootPath.Companion.fromBuffer(ByteBuffer.wrap(assistant.body)).getFootpaths().get(0);
            // Nothing is on the PDF yet, because the stroke went to the board and not to the
            // document.
            assertEquals(0, view.drawView.getDrawingViewSize());
            // The same crumb and footprints, sent again under the document's id doc-1 instead of
            // the board's, must land on the PDF's own draw view as one item.
            assistant.send(0x040600d3, ASSISTANT, new MoleFootPathSend(new MoleFootPath(COURSE_ID, SID, CID, (byte) 0,
                    List.of(new FootPath(board.getCrumb(), "doc-1", board.getFootPrints()))), (byte) 0));
            waitFor("the assistant's rectangle on the PDF", () -> view.drawView.getDrawingViewSize() == 1);

            // An empty palette under the same name closes the document.
            send(assistant, "shareWidgetdoc-1", new byte[0]);
            waitFor("the PDF closed", () -> !documents.containsDocument("doc-1"));

            // a web app: its file is downloaded from the static host and the page loaded
            ByteArrayOutputStream webAppState = answer(6, "app-1", "Colour game");
            for (String field : new String[] {"cloud/colour-game.html", "cloud/colour-game.html", "", "800x500"}) {
                webAppState.write(cString(field));
            }
            send(assistant, "shareWidgetapp-1", webAppState.toByteArray());
            waitFor("the assistant's web app", () -> documents.getDocumentById("app-1") instanceof DocumentWebApp);
            DocumentWebApp webApp = (DocumentWebApp) documents.getDocumentById("app-1");
            waitFor("the web app's file downloaded", () -> webApp.getFileContent() != null);
            assertTrue(webApp.getFileContent().contains("Tap the red hat."));
        } finally {
            // The client is closed even when an assertion fails, so no connection stays open for
            // the next test.
            assistant.close();
        }
        CloudDocumentsTestSupport.leave(activity);
    }

    @Test
    public void examWindowOpensFromItsPalette() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudDocumentsTestSupport.signIn(app);
        ClassRoomActivity activity = CloudDocumentsTestSupport.openRoom(app);
        DocumentManager documents = activity.getCoursewareController();
        ClassRoomTestSupport.RawRoomClient assistant = enter();
        try {
            // Type 19 makes the exam window; its data is the bytes 0 and 1, the exam id E100 and
            // an empty string.
            ByteArrayOutputStream exam = answer(19, "exam-1", "Exam");
            exam.write(new byte[]{0, 1});
            exam.write(cString("E100"));
            exam.write(cString(""));
            send(assistant, "shareWidgetexam-1", exam.toByteArray());
            waitFor("the exam window", () -> documents.getDocumentById("exam-1") instanceof DocumentExamView);
            DocumentExamView view = (DocumentExamView) documents.getDocumentById("exam-1");
            assertEquals("E100", view.getEoExamInfo().getExamId());
            // this user teaches the lesson: the invigilation page of the exam
            assertEquals(BackendServer.url() + "client/pages/qbank/room/?routerTo=ExamInvigilation&role=teacher"
                    + "&apiRole=teacher&courseId=" + COURSE_ID + "&examId=E100", shadowOf((android.webkit.WebView) view.findViewById(R.id.room_document_exam_wv)).getLastLoadedUrl());

            // the page ends the exam: this user, the online lecturer, sends the ended exam to the room
            Object widget = shadowOf((android.webkit.WebView) view.findViewById(R.id.room_document_exam_wv)).getJavascriptInterface("widget");
            // examStatusChange is found by name with one String parameter and given the JSON the
            // page would pass, as the page's script would call it.
            widget.getClass().getMethod("examStatusChange", String.class).invoke(widget, "{\"status\":\"end\",\"examId\":100}");
            // The change is applied asynchronously, so the view's exam info is polled until its
            // state becomes 2.
            waitFor("the ended exam", () -> view.getEoExamInfo().getExamState() == 2);
            WidgetStudentAnswer sent = new WidgetStudentAnswer();
            Palette palette;
            // The room relays other palettes as well, so the loop skips any whose name is not the
            // exam's until shareWidgetexam-1 arrives.
            do {
                assistant.next(0x040600d4);
                palette = MolePalette.Companion.fromBuffer(ByteBuffer.wrap(assistant.body)).getPalettes().get(0);
            } while (!palette.getColor().equals("shareWidgetexam-1"));
            // fromBytes reads the palette's data back into an exam answer, so the state this room
            // sent can be checked.
            sent.fromBytes(palette.getData());
            assertEquals(2, sent.getEoExamInfo().getExamState());
        } finally {
            assistant.close();
        }
        CloudDocumentsTestSupport.leave(activity);
    }

    @Test
    public void closedExamWindowEndsItsShareThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudDocumentsTestSupport.signIn(app);
        ClassRoomActivity activity = CloudDocumentsTestSupport.openRoom(app);
        DocumentManager documents = activity.getCoursewareController();
        ClassRoomTestSupport.RawRoomClient assistant = enter();
        // Share threads already alive from rooms of earlier tests are taken first, so only the new
        // window's thread is judged.
        Set<Thread> before = examShareThreads();
        try {
            ByteArrayOutputStream exam = answer(19, "exam-2", "Exam");
            exam.write(new byte[]{0, 1});
            exam.write(cString("E200"));
            exam.write(cString(""));
            send(assistant, "shareWidgetexam-2", exam.toByteArray());
            waitFor("the exam window", () -> documents.getDocumentById("exam-2") instanceof DocumentExamView);

            send(assistant, "shareWidgetexam-2", new byte[0]);
            waitFor("the exam window closed", () -> !documents.containsDocument("exam-2"));
            // The window's thread counts as ended once every live exam share thread was already
            // alive before the window opened.
            waitFor("the window's share thread ended", () -> before.containsAll(examShareThreads()));
        } finally {
            assistant.close();
        }
        CloudDocumentsTestSupport.leave(activity);
    }

    /** the live threads of exam windows' share delegates */
    private static Set<Thread> examShareThreads() {
        // Threads are matched by the exact name ScreenShareDelegate - exam among all live threads
        // of the process.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getName().equals("ScreenShareDelegate - exam")).collect(Collectors.toSet());
    }

    @Test
    public void closedScreenCastWindowNoLongerTakesSharedFrames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudDocumentsTestSupport.signIn(app);
        ClassRoomActivity activity = CloudDocumentsTestSupport.openRoom(app);
        DocumentManager documents = activity.getCoursewareController();
        ClassRoomTestSupport.RawRoomClient assistant = enter();
        try {
            // Type 18 makes the screen cast window; its data is the single byte 1 and its title is
            // empty.
            ByteArrayOutputStream cast = answer(18, "cast-1", "");
            cast.write(1);
            send(assistant, "shareWidgetcast-1", cast.toByteArray());
            waitFor("the screen cast window", () -> documents.getDocumentById("cast-1") instanceof DocumentScreenCastView);
            // its player takes the shared frames: a gap in them is asked back from the sharer
            for (int sequence = 1; sequence <= 8; sequence++) {
                assistant.send(0x040600c2, ASSISTANT, ScreenShareReceiveJobTest.frame(sequence));
            }
            assistant.send(0x040600c2, ASSISTANT, ScreenShareReceiveJobTest.frame(12));
            // next waits for that resend request before the window is closed.
            assistant.next(0x04060458);

            send(assistant, "shareWidgetcast-1", new byte[0]);
            waitFor("the screen cast window closed", () -> !documents.containsDocument("cast-1"));
            // closed, it takes none: the gap in later frames (17 to 19) is asked back by no one; the
            // requests still coming are for the first gap (the rooms earlier tests left hear it too)
            for (int sequence = 13; sequence <= 16; sequence++) {
                assistant.send(0x040600c2, ASSISTANT, ScreenShareReceiveJobTest.frame(sequence));
            }
            assistant.send(0x040600c2, ASSISTANT, ScreenShareReceiveJobTest.frame(20));
            // poll with a 3000 ms timeout drains requests until none comes in time; each one must
            // still name 9, 10 and 11, never 17 to 19.
            while (assistant.poll(0x04060458, 3000) != null) {
                RetransmitReceived request = new RetransmitReceived();
                request.decode(ByteBuffer.wrap(assistant.body));
                assertArrayEquals(new int[]{9, 10, 11}, request.data.getSequences());
            }
        } finally {
            assistant.close();
        }
        CloudDocumentsTestSupport.leave(activity);
    }

    /** the assistant's second client in the room */
    private static ClassRoomTestSupport.RawRoomClient enter() throws Exception {
        // The client connects to the room server that signIn started, which every test in the
        // process shares.
        ClassRoomTestSupport.RawRoomClient assistant = new ClassRoomTestSupport.RawRoomClient(CloudDocumentsTestSupport.server);
        // 0x04060090 enters the room (CMD_ENTER_ROOM); waiting for the server's reply on the same
        // command makes the assistant a member before the first palette goes out.
        assistant.send(0x04060090, ASSISTANT, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "t", 3, ""));
        assistant.next(0x04060090);
        return assistant;
    }

    /**
     * The palette is sent as the assistant with bound uid 0 and the given name and data.
     */
    private static void send(ClassRoomTestSupport.RawRoomClient client, String color, byte[] data) throws Exception {
        client.send(0x040600d4, ASSISTANT, new MolePaletteSend(new MolePalette(COURSE_ID, SID, CID, (byte) 0,
                List.of(new Palette(color, 0, (short) 0, data))), (byte) 0));
    }

    /** a document's state as the assistant's DocumentManager sends it: header, then the type's data */
    static ByteArrayOutputStream answer(int type, String fileId, String fileName) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Eight little-endian ints, 32 bytes: the type, then 5, 200, 150, 600, 400, 600, 400; the
        // tests vary only the type.
        out.write(le(32).putInt(type).putInt(5).putInt(200).putInt(150).putInt(600).putInt(400)
                .putInt(600).putInt(400).array());
        // The file id and name follow as zero-terminated strings, then the owner's uid as a
        // little-endian long.
        out.write(cString(fileId));
        out.write(cString(fileName));
        out.write(le(8).putLong(ASSISTANT).array());
        return out;
    }

    /**
     * Every numeric field of the header is little-endian; allocate leaves the buffer zero-filled,
     * and array() returns the whole buffer whatever was written.
     */
    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    static byte[] cString(String s) {
        // The converted bytes are copied into an array one byte longer, whose last byte stays 0 as
        // the terminator; an empty string gives a single zero byte.
        byte[] b = StringUtil.getStringToBytes(s);
        byte[] out = new byte[b.length + 1];
        System.arraycopy(b, 0, out, 0, b.length);
        return out;
    }
}
