package cn.galsalor.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.galsalor.classin.contextholder.EOContextHolder;
import cn.galsalor.classinsdk.LiveRoomTestSupport;
import cn.galsalor.control.ControlFactory;
import cn.galsalor.entity.CallbackResult;
import cn.galsalor.entity.CloudFile;
import cn.galsalor.entity.CloudFileListResult;
import cn.galsalor.liveroom.drawingview.EoDrawingView;
import cn.galsalor.liveroom.windows.ClassRoomShareEdbWindow;
import cn.galsalor.utils.FileUtils;

import com.sylavia.lily.LilyHost;
import com.sylavia.lily_base.live.LiveManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.GlobalScope;
import okhttp3.RequestBody;
import okio.Okio;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job: after the live entry's check-in (whose CDN node sets the static host), a blackboard file
 * on the static host opens with its drawing, is edited and saved to the cloud disk, where it is
 * then listed. Rule: when the cloud disk's root folder cannot be looked up (a user without a disk),
 * the save window shows the failure and the change stays offered for saving. A file that cannot be
 * read fails its upload body instead of sending it short.
 */
public class ClassEdbCloudDiskTest extends LiveRoomTestSupport {

    @Test
    public void anEdbOnTheStaticHostIsEditedAndSavedToTheCloudDisk() throws Exception {
        enterLiveClass(AMY_PHONE, AMY_PASSWORD);
        assertEquals(LilyHost.baseUrl(), EOContextHolder.getStaticHost());
        ClassEdbActivity edb = openEdb();
        EoDrawingView board = edb.findViewById(R.id.open_edb_drawing);
        waitUntil("the file's drawing", () -> board.getDrawingViewSize() == 2);

        ClassRoomShareEdbWindow window = editAndSave(edb, board);
        TextView progress = window.getContentView().findViewById(R.id.cm_share_edb_upload_progress_tv);
        waitUntil("the upload", () -> edb.getString(R.string.upload_success).equals(progress.getText().toString()));
        assertTrue(!edb.getPendingSave());

        // the cloud disk lists the saved file in the folder it went to
        List<CloudFile> files = new ArrayList<>();
        ControlFactory.INSTANCE.getMCloudDiskController().getFiles(GlobalScope.INSTANCE,
                ControlFactory.getAccountController().getCurrentLoginId(), window.getCloudDiskFolderId(), 1,
                (CallbackResult<CloudFileListResult> r) -> {
                    files.addAll(r.getData().getFileList());
                    return Unit.INSTANCE;
                });
        waitUntil("the folder's files", () -> !files.isEmpty());
        assertTrue(files.stream().anyMatch(f -> f.getFileName().startsWith("第一课板书_") && f.getFileName().endsWith(".edb")));
    }

    @Test
    public void aFailedRootFolderLookupShowsTheSaveWindowsFailure() throws Exception {
        // Tom has no cloud disk (clouddisk.json); his class has not begun, but he is logged in
        enterLiveClass(TOM_PHONE, TOM_PASSWORD);
        ClassEdbActivity edb = openEdb();
        EoDrawingView board = edb.findViewById(R.id.open_edb_drawing);
        waitUntil("the file's drawing", () -> board.getDrawingViewSize() == 2);

        ClassRoomShareEdbWindow window = editAndSave(edb, board);
        TextView progress = window.getContentView().findViewById(R.id.cm_share_edb_upload_progress_tv);
        waitUntil("the failure", () -> edb.getString(R.string.upload_failed).equals(progress.getText().toString()));
        assertTrue(edb.getPendingSave());
    }

    @Test
    public void aFileThatCannotBeReadFailsItsUploadBody() {
        RequestBody body = FileUtils.INSTANCE.asProgressRequestBody(new File(app().getCacheDir(), "gone.edb"), null, null);
        assertThrows(IOException.class, () -> body.writeTo(Okio.buffer(Okio.blackhole())));
    }

    /** The live entry from home: the proxy checks in (static host) and logs in to the classroom. */
    private void enterLiveClass(String phone, String password) throws Exception {
        login(phone, password);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveManager.getInstance().prefetchClassRoom(host, null, true);
        launch(nextStarted());
        waitUntil("the classroom login", () -> ControlFactory.getAccountController().isOnlineLogin());
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private ClassEdbActivity openEdb() throws Exception {
        return launch(new Intent(app(), ClassEdbActivity.class)
                .putExtra("PATH", "edb/lesson1.edb")
                .putExtra("EDB_NAME", "第一课板书.edb")
                .putExtra("SAVE_PERMISSION", true)
                .putExtra("EDIT_EDB", true));
    }

    /** Draws a stroke in edit mode, then saves with the title bar's save item and the window's OK. */
    private ClassRoomShareEdbWindow editAndSave(ClassEdbActivity edb, EoDrawingView board) {
        edb.setEditMode(true);
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 200, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 240, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200, 260, 0));
        waitUntil("the change offered for saving", edb::getPendingSave);
        assertEquals(3, board.getDrawingViewSize());

        Toolbar title = edb.findViewById(R.id.class_open_edb_title);
        title.getMenu().performIdentifierAction(R.id.save, 0);
        ClassRoomShareEdbWindow window = (ClassRoomShareEdbWindow) shadowOf(app()).getLatestPopupWindow();
        window.getContentView().findViewById(R.id.cm_share_edb_ok_bt).performClick();
        return window;
    }
}
