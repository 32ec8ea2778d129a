/*
 * Checks three rules of the room's cloud window and document manager under Robolectric. Each test
 * signs in through CloudDocumentsTestSupport, which does it only once per process, opens a fresh
 * room and leaves it at the end so the next test can enter again. The tests act as the cloud page
 * would by invoking methods on the web view's registered nativeBridge object by reflection, then
 * idle the main looper so posted work runs before the asserts. Documents are looked up by file id
 * in the activity's DocumentManager, which is how a second open is told apart from a reused
 * window.
 */
package cn.galsalor.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import app.blackboard.overlay.DocumentManager;
import app.classroom.document.audio.AudioDocumentView;
import app.classroom.document.audio.DocumentView;

import cn.galsalor.liveroom.document.DocumentCoderView;
import cn.galsalor.liveroom.document.DocumentPPTView;
import cn.galsalor.liveroom.windows.ClassRoomCloudWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;

/**
 * Rules the cloud window and its file openers rest on: a lesson without files sends the window to
 * my cloud, once; a file already open is not opened twice (the open window comes back from
 * minimized instead); the PPT and code windows open without their player, whose hidden bundles are
 * not in the build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w1280dp-h720dp-land-mdpi")
public class CloudDocumentRulesTest {

    @Test
    public void aLessonWithoutFilesSendsTheWindowToMyCloudOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudDocumentsTestSupport.signIn(app);
        ClassRoomActivity activity = CloudDocumentsTestSupport.openRoom(app);
        ClassRoomCloudWindow window = CloudDocumentsTestSupport.openCloudWindow(activity);
        // page has no query; the course tab adds ?lessonId=, so comparing against this exact
        // string tells which tab the window loaded.
        String page = BackendServer.url() + "client/clouddisk/index_room_m.html";

        // the page of a lesson without files lists none and tells the window so (its script's call)
        assertTrue(CloudDocumentsTestSupport.rows(page + "?lessonId=1").isEmpty());
        // The bridge's class is not visible here, so folderListIsEmpty is found by name and
        // invoked the way the page's script calls it.
        Object bridge = shadowOf(window.webView).getJavascriptInterface("nativeBridge");
        bridge.getClass().getMethod("folderListIsEmpty").invoke(bridge);
        // The window's reaction is posted to the main looper; without idling, the URL and tab
        // checks would still see the state from before the report.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, CloudDocumentsTestSupport.pageUrl(window));
        assertTrue(window.myCloudButton.isChecked());
        // The page without the lesson query lists eight rows, so the switch leads to a page that
        // is not empty.
        assertEquals(8, CloudDocumentsTestSupport.rows(page).size());

        // back on the course tab, a second report leaves it there
        window.courseButton.performClick();
        bridge.getClass().getMethod("folderListIsEmpty").invoke(bridge);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page + "?lessonId=" + ClassRoomTestSupport.CID, CloudDocumentsTestSupport.pageUrl(window));
        CloudDocumentsTestSupport.leave(activity);
    }

    @Test
    public void aFileAlreadyOpenComesBackInsteadOfOpeningTwice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudDocumentsTestSupport.signIn(app);
        ClassRoomActivity activity = CloudDocumentsTestSupport.openRoom(app);
        // getCoursewareController gives the DocumentManager that keys open windows by file id;
        // 61002 is the id the audio row opens.
        DocumentManager documents = activity.getCoursewareController();

        CloudDocumentsTestSupport.tap(CloudDocumentsTestSupport.openCloudWindow(activity), "audio");
        ClassRoomTestSupport.waitFor("the audio window", () -> documents.getDocumentById("61002") != null);
        DocumentView first = documents.getDocumentById("61002");
        // Minimizing only hides the view (INVISIBLE) and keeps it in the manager's map, so the
        // second tap can find it there.
        first.minimizeLayout.performClick();
        assertEquals(View.INVISIBLE, first.getVisibility());

        // A new cloud window is opened because tapping a row closes the window the first tap used.
        CloudDocumentsTestSupport.tap(CloudDocumentsTestSupport.openCloudWindow(activity), "audio");
        ClassRoomTestSupport.waitFor("the audio window back", () -> first.getVisibility() == View.VISIBLE);
        assertSame(first, documents.getDocumentById("61002"));
        // One map entry and the same parent container show that the second tap restored the
        // existing view rather than adding a second one.
        assertEquals(1, documents.getDocumentMap().size());
        assertSame(documents.container, first.getParent());
        assertEquals(View.VISIBLE, first.getVisibility());
        assertSame(AudioDocumentView.class, first.getClass());
        CloudDocumentsTestSupport.leave(activity);
    }

    @Test
    public void pptAndCodeWindowsOpenWithoutTheirPlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudDocumentsTestSupport.signIn(app);
        ClassRoomActivity activity = CloudDocumentsTestSupport.openRoom(app);
        DocumentManager documents = activity.getCoursewareController();

        CloudDocumentsTestSupport.tap(CloudDocumentsTestSupport.openCloudWindow(activity), "ppt");
        ClassRoomTestSupport.waitFor("the PPT window", () -> documents.getDocumentById("61008") != null);
        DocumentPPTView ppt = (DocumentPPTView) documents.getDocumentById("61008");
        assertEquals(3, ppt.getTotalPage());
        // The PPT window reports its 3 pages while playerScript stays null, so it opened without
        // loading a player script.
        assertNull(ppt.playerScript);

        CloudDocumentsTestSupport.tap(CloudDocumentsTestSupport.openCloudWindow(activity), "text");
        ClassRoomTestSupport.waitFor("the code window", () -> documents.getDocumentById("61006") != null);
        DocumentCoderView coder = (DocumentCoderView) documents.getDocumentById("61006");
        // The code window has no editor script and keeps the row's relative path cloud/words.txt
        // as its fileUrl.
        assertNull(coder.editorScript);
        assertEquals("cloud/words.txt", coder.fileUrl);
        CloudDocumentsTestSupport.leave(activity);
    }
}
