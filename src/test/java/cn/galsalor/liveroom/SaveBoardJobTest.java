/*
 * Walks the save-board job end to end against a local classroom stub server and a local backend
 * stub. It draws one stroke on the room's board and saves it from the save window as a .jpg into
 * the saved-blackboards folder. It then uploads the board as an .edb through the share window,
 * lists the cloud-disk folder through the cloud-disk controller, and opens the listed file in
 * ClassEdbActivity to find the stroke again. Login and the static host both point at the backend
 * stub, which is started first; both servers are stopped in the finally block.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galsalor.classin.contextholder.EOContextHolder;
import cn.galsalor.control.ControlFactory;
import cn.galsalor.entity.CallbackResult;
import cn.galsalor.entity.CloudFile;
import cn.galsalor.entity.CloudFileListResult;
import cn.galsalor.liveroom.drawingview.EoDrawingView;
import cn.galsalor.liveroom.windows.ClassRoomSaveEdbWindow;
import cn.galsalor.liveroom.windows.ClassRoomShareEdbWindow;
import cn.galsalor.liveroom.windows.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlinx.coroutines.GlobalScope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;
import stubs.classroom.ClassroomServer;

/**
 * Job: the drawn board is saved from the room's save-board window as a photo and, through the
 * cloud-disk entry, as an .edb uploaded to the cloud disk, where it is listed; the listed file
 * opens again in ClassEdbActivity with the stroke.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SaveBoardJobTest {

    @Test
    public void theBoardIsSavedAsAPhotoAndUploadedAsAnEdbThatOpensAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            BackendServer.start(0);
            long uid = ClassRoomTestSupport.login(app, server, BackendServer.url());
            EOContextHolder.Ext.setStaticHost(BackendServer.url());
            // Granted before the activity is built; the photo is written to external storage.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ClassRoomActivity activity = Robolectric.buildActivity(ClassRoomActivity.class,
                    ClassRoomTestSupport.roomIntent(app)).setup().get();
            waitFor("entering the room", activity::getInRoom);
            // Sets the current user's permission before the stroke is drawn.
            activity.setCurrentUserDoYouHavePermission(true);
            EoDrawingView board = activity.getBlackBoardController().drawingView;
            activity.getClassBoardWindow();
            // One stroke from (40, 40) to (160, 120); after the looper runs 300 ms the board must
            // hold exactly one drawing.
            ClassRoomBoardJobTest.stroke(board, 40, 40, 160, 120);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            assertEquals(1, board.getDrawingViewSize());

            activity.openSaveEdbWindow();
            // The save window is the latest popup the application shadow recorded.
            ClassRoomSaveEdbWindow window = (ClassRoomSaveEdbWindow) shadowOf(app).getLatestPopupWindow();
            assertTrue(window.isShowing());
            ImageView preview = window.getContentView().findViewById(R.id.cm_save_edb_photo_iv);
            // The preview is filled in later, so it is waited for rather than read at once.
            waitFor("the board's preview", () -> preview.getDrawable() != null);
            // as a photo, into the saved-blackboards folder
            File photos = new File(Constant.PATH_BLACKBOARD_SAVED);
            window.getContentView().findViewById(R.id.cm_save_edb_save_photo_iv).performClick();
            // listFiles() returns null while the folder does not exist, so both checks are needed;
            // exactly one file is expected.
            waitFor("the photo", () -> photos.listFiles() != null && photos.listFiles().length == 1);
            assertTrue(photos.listFiles()[0].getName().endsWith(".jpg"));

            // as an .edb, to the cloud disk
            window.getContentView().findViewById(R.id.cm_save_edb_cloud_disk_iv).performClick();
            // The cloud-disk entry opens the share window, which is now the latest popup.
            ClassRoomShareEdbWindow share = (ClassRoomShareEdbWindow) shadowOf(app).getLatestPopupWindow();
            assertTrue(share.isShowing());
            share.getContentView().findViewById(R.id.cm_share_edb_ok_bt).performClick();
            TextView progress = share.getContentView().findViewById(R.id.cm_share_edb_upload_progress_tv);
            // The upload counts as done when the progress text reads the app's upload-success
            // string.
            waitFor("the upload", () -> app.getString(R.string.upload_success).equals(progress.getText().toString()));

            List<CloudFile> files = new ArrayList<>();
            // Asks for page 1 of the folder the share window uploaded to; the callback adds that
            // page's files, and the list is polled below until it fills.
            ControlFactory.INSTANCE.getMCloudDiskController().getFiles(GlobalScope.INSTANCE, uid,
                    share.getCloudDiskFolderId(), 1, (CallbackResult<CloudFileListResult> r) -> {
                        files.addAll(r.getData().getFileList());
                        return Unit.INSTANCE;
                    });
            waitFor("the folder's files", () -> !files.isEmpty());
            // The folder may hold other files; the first whose name ends in .edb is taken, or null
            // if there is none.
            CloudFile saved = files.stream().filter(f -> f.getFileName().endsWith(".edb")).findFirst().orElse(null);
            assertNotNull(saved);

            // The edb screen takes the listed file's local path and name as the PATH and EDB_NAME
            // extras.
            ClassEdbActivity edb = Robolectric.buildActivity(ClassEdbActivity.class, new Intent(app, ClassEdbActivity.class)
                    .putExtra("PATH", saved.getLocalPath())
                    .putExtra("EDB_NAME", saved.getFileName())).setup().get();
            EoDrawingView opened = edb.findViewById(R.id.open_edb_drawing);
            waitFor("the saved board's stroke", () -> opened.getDrawingViewSize() == 1);
        } finally {
            // The backend stub stops first, then the classroom server.
            BackendServer.stop();
            server.stop();
        }
    }
}
