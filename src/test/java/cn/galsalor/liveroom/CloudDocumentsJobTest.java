/*
 * Drives the cloud disk window and the document windows it opens through a Robolectric room.
 * CloudDocumentsTestSupport starts the backend and room server and the cache proxy once per
 * process, and each test enters a new room and leaves it at the end. A file is opened through
 * open, which taps a row in a newly shown cloud window, waits until the DocumentManager holds a
 * view under the row's file id, and checks its type and parent. handle then drags, resizes,
 * minimizes, restores and closes that window with synthetic touch events and clicks, idling the
 * main looper after steps so layout changes land before the asserts.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.blackboard.overlay.DocumentManager;
import app.classroom.document.audio.AudioDocumentView;
import app.classroom.document.audio.DocumentVideoView;
import app.classroom.document.audio.DocumentView;
import app.classroom.document.audio.HomeworkPhotoEditView;
import app.classroom.document.audio.PdfDocumentView;

import cn.galsalor.liveroom.document.DocumentWebApp;
import cn.galsalor.liveroom.windows.ClassRoomCloudWindow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;

/**
 * Jobs: the teacher opens the cloud disk window in the room, it lists the lesson's files from the
 * static host, and it closes; files opened from it come up as document windows in the room (PDF,
 * picture, web app loaded from its downloaded file; audio played through the cache, video) that
 * move, resize, minimize and close; a blackboard file draws on the room's board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w1280dp-h720dp-land-mdpi")
public class CloudDocumentsJobTest {

    @Test
    public void cloudWindowListsTheLessonFilesAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudDocumentsTestSupport.signIn(app);
        ClassRoomActivity activity = CloudDocumentsTestSupport.openRoom(app);
        ClassRoomCloudWindow window = CloudDocumentsTestSupport.openCloudWindow(activity);

        String url = CloudDocumentsTestSupport.pageUrl(window);
        // The course tab's page carries the lesson id in its query; rows fetches this same URL
        // over HTTP and parses its list items, so the names come from the served page in page
        // order.
        assertEquals(BackendServer.url() + "client/clouddisk/index_room_m.html?lessonId=" + ClassRoomTestSupport.CID, url);
        List<String> names = new ArrayList<>();
        for (String[] row : CloudDocumentsTestSupport.rows(url)) {
            names.add(row[0]);
        }
        assertEquals(List.of("Lesson 2 slides.pdf", "Hello song.wav", "Colours.mp4", "Red hat.png", "第一课板书.edb",
                "Words.txt", "Colour game", "Story.pptx"), names);

        // The close button is looked up inside the popup's content view and clicked, after which
        // isShowing must be false.
        window.getContentView().findViewById(R.id.iv_close_window).performClick();
        assertFalse(window.isShowing());
        CloudDocumentsTestSupport.leave(activity);
    }

    @Test
    public void pdfPictureWebAppAndEdbOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudDocumentsTestSupport.signIn(app);
        ClassRoomActivity activity = CloudDocumentsTestSupport.openRoom(app);

        PdfDocumentView pdf = open(activity, "pdf", "61001", PdfDocumentView.class);
        // getLoad turns true only after the PDF is downloaded and laid out, so the page count is
        // read after that wait; the sample has two pages.
        waitFor("the PDF downloaded and laid out", pdf::getLoad);
        assertEquals(2, pdf.pdfView.getPageCount());
        handle(activity, pdf);

        open(activity, "image", "61004", HomeworkPhotoEditView.class);
        // The picture opens as HomeworkPhotoEditView and gets the same move, resize, minimize and
        // close checks as the others.
        handle(activity, activity.getCoursewareController().getDocumentById("61004"));

        DocumentWebApp webApp = open(activity, "webapp", "61007", DocumentWebApp.class);
        waitFor("the web app's file downloaded", () -> webApp.getFileContent() != null);
        assertTrue(webApp.getFileContent().contains("Tap the red hat."));
        // The web view was asked for the file's full URL on the static host, while getFileContent
        // holds the text downloaded from it.
        assertEquals(BackendServer.url() + "cloud/colour-game.html", shadowOf(webApp.webView).getLastLoadedUrl());
        handle(activity, webApp);

        // the blackboard file: its drawing on the room's board
        CloudDocumentsTestSupport.tap(CloudDocumentsTestSupport.openCloudWindow(activity), "edb");
        waitFor("the file's drawing", () -> activity.getBlackBoardController().drawingView.getDrawingViewSize() == 2);
        CloudDocumentsTestSupport.leave(activity);
    }

    @Test
    public void audioPlaysThroughTheCacheAndVideoOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudDocumentsTestSupport.signIn(app);
        ClassRoomActivity activity = CloudDocumentsTestSupport.openRoom(app);

        AudioDocumentView audio = open(activity, "audio", "61002", AudioDocumentView.class);
        String file = BackendServer.url() + "cloud/hello-song.wav";
        assertTrue(audio.videoView.getUri().toString().startsWith("http://127.0.0.1:"));
        waitFor("the audio prepared", () -> audio.videoView.getDuration() == 3000);
        // isProxyCached is asked with the file's URL on the static host, not with the local proxy
        // address the player uses.
        waitFor("the audio in the cache", () -> LiveRoomConfig.INSTANCE.isProxyCached(file));
        audio.playButton.performClick();
        assertTrue(audio.videoView.isPlaying());
        handle(activity, audio);

        DocumentVideoView video = open(activity, "video", "61003", DocumentVideoView.class);
        // getDuration is in milliseconds; once it reports the sample's 8000 the player has
        // prepared the video.
        waitFor("the video prepared", () -> video.videoView.getDuration() == 8000);
        handle(activity, video);
        CloudDocumentsTestSupport.leave(activity);
    }

    /** taps the file's row in a newly opened cloud window; the window closes and the document opens */
    private static <T extends DocumentView> T open(ClassRoomActivity activity, String kind, String fileId, Class<T> type)
            throws Exception {
        ClassRoomCloudWindow window = CloudDocumentsTestSupport.openCloudWindow(activity);
        CloudDocumentsTestSupport.tap(window, kind);
        DocumentManager documents = activity.getCoursewareController();
        // Opening is asynchronous, so the manager is polled until a view appears under the file
        // id.
        waitFor(kind + " open", () -> documents.getDocumentById(fileId) != null);
        assertFalse(window.isShowing());
        DocumentView view = documents.getDocumentById(fileId);
        // The view's simple class name is the failure message, so a wrong window type shows which
        // class came up instead.
        assertTrue(view.getClass().getSimpleName(), type.isInstance(view));
        // Every document window must sit directly in the room's document layout,
        // class_in_room_document_rl.
        assertEquals(activity.requireViewById(R.id.class_in_room_document_rl), view.getParent());
        return type.cast(view);
    }

    /** drags the title bar, drags the corner, minimizes and restores, then closes the window */
    private static void handle(ClassRoomActivity activity, DocumentView view) {
        DocumentManager documents = activity.getCoursewareController();
        // Idling first lets the view be measured and laid out, so the margin and width read here
        // are real starting values.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout.LayoutParams before = (FrameLayout.LayoutParams) view.getLayoutParams();
        int left = before.leftMargin, width = view.getWidth();

        // A drag of 60 by 30 px inside the title bar, from (40,10) to (100,40), must move the left
        // margin by exactly 60; a margin of 200 would become 260.
        drag(view.titleLayout, 40, 10, 40 + 60, 10 + 30);
        assertEquals(left + 60, ((FrameLayout.LayoutParams) view.getLayoutParams()).leftMargin);

        // The resize drag starts 2 px inside dragHelper's bottom-right corner and ends 40 by 20 px
        // beyond it; only a changed width is asserted.
        drag(view.dragHelper, view.dragHelper.getWidth() - 2, view.dragHelper.getHeight() - 2,
                view.dragHelper.getWidth() + 38, view.dragHelper.getHeight() + 18);
        assertNotEquals(width, ((FrameLayout.LayoutParams) view.getLayoutParams()).width);

        view.minimizeLayout.performClick();
        assertEquals(View.INVISIBLE, view.getVisibility());
        // Restoring goes through the manager's restore button, not through the window itself.
        documents.getRestoreButton().performClick();
        assertEquals(View.VISIBLE, view.getVisibility());

        // The file id is read before closing so the manager can be asked about it afterwards.
        String fileId = view.getFileID();
        view.deleteImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A closed window must be gone from the manager and detached from its parent.
        assertFalse(documents.containsDocument(fileId));
        assertEquals(null, view.getParent());
    }

    private static void drag(View target, float x, float y, float toX, float toY) {
        // All three events share the down time t and are 20 ms apart, so they form one gesture;
        // coordinates are in the target view's own space.
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, toY, 0));
        // Idling lets the layout changes the gesture triggered run before the caller asserts on
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
