/*
 * Runs a student's exam inside the room. After entry the static host is pointed at the backend's
 * URL, and a teacher member sends a palette item whose payload opens exam window exam-1; the
 * student's courseware manager builds a DocumentExamView for it. The test checks the URL the web
 * view loaded and fetches that page itself. It then drives the JavaScript interface registered as
 * widget with values taken from the page, checking the lesson info, the user info, an answer
 * toast, a refused close and the switch away from the page when the exam ends.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.blackboard.overlay.DocumentManager;

import cn.galsalor.classin.contextholder.EOContextHolder;
import cn.galsalor.control.ControlFactory;
import cn.galsalor.liveroom.document.DocumentExamView;
import cn.galsalor.protocol.liveroom.MolePalette;
import cn.galsalor.protocol.liveroom.MolePaletteSend;
import cn.galsalor.protocol.liveroom.Palette;
import cn.galsalor.storage.database.entity.user.UserGeneralEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import stubs.classroom.ClassroomServer;

/**
 * Job: the teacher (second client) starts an exam; the student's exam window loads the exam page of
 * the static host, whose bridge calls reach the app: the lesson, a message per answer, the exam's
 * end (the window leaves the page for the explanation); the student's close is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w1280dp-h720dp-land-mdpi")
public class ClassRoomExamJobTest {

    /** the lesson's teacher (live.json) */
    private static final long TEACHER = 3001;

    @Test
    public void studentTakesTheTeachersExamOnTheExamPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            ClassRoomActivity activity = ClassToolsTestSupport.enterRoom(app, server);
            // as ClassRoomProxyActivity sets it from the CDN reply, and ClassInSdkManager.init the room's toasts
            EOContextHolder.Ext.setStaticHost(BackendServer.url());
            LiveRoomConfig.INSTANCE.init(app);
            // The courseware controller appears some time after entry, and documents captured
            // below would otherwise be null.
            waitFor("the documents", () -> activity.getCoursewareController() != null);
            DocumentManager documents = activity.getCoursewareController();
            ClassRoomTestSupport.RawRoomClient teacher = ClassToolsTestSupport.memberEnters(server, activity, TEACHER);

            // the teacher's exam window: open mode 0, state 1 (the exam runs), exam 5001
            ByteArrayOutputStream exam = DocumentRelayJobTest.answer(19, "exam-1", "Exam");
            exam.write(new byte[]{0, 1});
            // The exam id written here comes back as examId=5001 in the URL asserted below.
            exam.write(DocumentRelayJobTest.cString("5001"));
            exam.write(DocumentRelayJobTest.cString(""));
            // The palette key is shareWidget followed by the window id, and exam-1 is the id the
            // manager is queried with next.
            teacher.send(ClassToolsTestSupport.CMD_MOLE_PALETTE, TEACHER, new MolePaletteSend(new MolePalette(COURSE_ID, SID, CID,
                    (byte) 0, List.of(new Palette("shareWidgetexam-1", 0, (short) 0, exam.toByteArray()))), (byte) 0));
            waitFor("the exam window", () -> documents.getDocumentById("exam-1") instanceof DocumentExamView);
            DocumentExamView view = (DocumentExamView) documents.getDocumentById("exam-1");
            WebView web = view.findViewById(R.id.room_document_exam_wv);
            // Robolectric's shadow only records the load, so the test fetches the page itself
            // further down.
            String url = shadowOf(web).getLastLoadedUrl();
            // The prefix is the backend URL set as static host above, which is why the page can be
            // opened from this URL.
            assertEquals(BackendServer.url() + "client/pages/qbank/room_mb/?routerTo=examJoin&role=student&courseId="
                    + COURSE_ID + "&examId=5001", url);
            String page;
            try (InputStream in = new URL(url).openStream()) {
                page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            assertTrue(page.contains("What colour is the hat?"));

            // the page's calls into window.widget
            Object widget = shadowOf(web).getJavascriptInterface("widget");
            // The interface is known only as an Object, so its bridge methods are called by
            // reflection; lessonInfo returns identity 2 and the lesson's CID as a JSON string.
            assertEquals("{\"identity\":\"2\",\"lessonId\":\"" + CID + "\"}", widget.getClass().getMethod("lessonInfo").invoke(widget));
            // the user info it reads carries the profile's name as it is, quotes included
            UserGeneralEntity me = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> ControlFactory.INSTANCE
                    .getMUserController().userInfo(ControlFactory.getAccountController().getCurrentLoginId(), true, continuation));
            String name = me.getNickName();
            // Parsing the returned text as JSON succeeds only if the quotes were escaped, and
            // getString gives them back unescaped.
            me.setNickName("Amy \"A\"");
            assertEquals("Amy \"A\"", new JSONObject((String) widget.getClass().getMethod("userInfo").invoke(widget)).getString("nickname"));
            // The name goes back onto the same entity the widget read from.
            me.setNickName(name);
            // The pattern stops at the first double quote, so the message must be escaped inside
            // the attribute; the value is unescaped before pageMessage gets it.
            Matcher answer = Pattern.compile("data-message=\"([^\"]*)\"").matcher(page);
            assertTrue(answer.find());
            widget.getClass().getMethod("pageMessage", String.class).invoke(widget, CloudDocumentsTestSupport.unescape(answer.group(1)));
            waitFor("the answer's message", () -> ShadowToast.getLatestToast() != null);
            // The room's toast uses its own layout, so the text is read from R.id.toast_text.
            assertEquals("Question 1 answered", ((TextView) ShadowToast.getLatestToast().getView()
                    .findViewById(R.id.toast_text)).getText().toString());
            widget.getClass().getMethod("closeWidget").invoke(widget);
            // Runs anything closeWidget posted to the main thread before the check, so a removal
            // could not slip past it.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(documents.containsDocument("exam-1"));

            Matcher end = Pattern.compile("data-status=\"([^\"]*)\"").matcher(page);
            assertTrue(end.find());
            widget.getClass().getMethod("examStatusChange", String.class).invoke(widget, CloudDocumentsTestSupport.unescape(end.group(1)));
            // The exam's end hides the web view; this wait covers the switch to about:blank and
            // the explanation text checked next.
            waitFor("the exam over", () -> web.getVisibility() == View.GONE);
            assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
            assertEquals(app.getString(R.string.room_exam_preparing_explanation),
                    ((TextView) view.findViewById(R.id.room_document_exam_prepare_tv)).getText().toString());
            teacher.close();
        } finally {
            server.stop();
        }
    }
}
