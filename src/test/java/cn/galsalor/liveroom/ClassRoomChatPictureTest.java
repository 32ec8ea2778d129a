/*
 * Sends a picture from the chat end to end, under native graphics so that Bitmap encoding produces
 * real image bytes. picture writes a PNG and registers DeviceImages as the MediaStore provider so
 * the Boxing picker lists it. The test then clicks the photo button, builds the picker from the
 * recorded intent, taps the first row and feeds the picker's result back to the room activity. It
 * checks what the other member receives, in order: an emotion message carrying JPEG bytes, then a
 * chat message of type 1 whose content is that emotion's file name. Finally, the own row must show
 * the image once the file is cached.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.chat.message.ChatMessage;
import app.chat.message.SessionTextMessage;

import cn.galsalor.classinsdk.support.GlideClassInMedialLoader;
import cn.galsalor.loader.ClassInMedialLoader;
import cn.galsalor.protocol.liveroom.RoomEmotionMessage;
import cn.galsalor.utils.FileUtils;

import com.bilibili.boxing_impl.ui.BoxingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import stubs.classroom.ClassroomServer;

/**
 * Job: a picture picked in the picker that runs here (the Boxing picker stand-in, listing the
 * device's images) goes out as an emotion message and then as the chat's picture message, and
 * shows in the own chat list; under native graphics, as the start runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassRoomChatPictureTest {

    @Test
    public void sendsAPicturePickedInThePicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            ClassRoomTestSupport.login(app, server);
            // the image loader the SDK's init sets
            ClassInMedialLoader.Companion.getInstance().init(new GlideClassInMedialLoader());
            ChatRoomSupport room = ChatRoomSupport.open(app, server);
            try {
                room.openChat();
                File picture = picture(app);

                room.chat.requireView().findViewById(R.id.iv_select_photo).performClick();
                // Robolectric records the start-for-result and does not launch anything, so the
                // picker is built by hand from the recorded intent.
                ShadowActivity.IntentForResult started = shadowOf(room.activity).getNextStartedActivityForResult();
                BoxingActivity picker = Robolectric.buildActivity(BoxingActivity.class, started.intent).setup().get();
                // listIn searches the picker's whole content tree for the list.
                ListView list = listIn(picker.findViewById(android.R.id.content));
                // Position 0 is the only row, because DeviceImages answers every query with a
                // single image.
                shadowOf(list).performItemClick(0);
                assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
                // The original intent is passed back with the picker's result, so the room
                // activity handles it as the answer to its own request.
                shadowOf(room.activity).receiveResult(started.intent, Activity.RESULT_OK,
                        shadowOf(picker).getResultIntent());

                waitFor("the own picture row", () -> ownPictureRow(room) != null);
                // sent: the picture's ack let the chat message follow, whose ack marks the row
                waitFor("the picture message sent", () -> ownPicture(room).status == 1);

                // the picture first, as an emotion message named by its key
                room.other.next(ChatRoomSupport.CMD_EMOTION_MESSAGE);
                RoomEmotionMessage emotion = RoomEmotionMessage.Companion.fromBuffer(ByteBuffer.wrap(room.other.body));
                // A JPEG starts with the bytes 0xFF 0xD8, while the picked file is a PNG, so the
                // picture is re-encoded before it goes out.
                assertTrue("a JPEG", emotion.getData().length > 2 && emotion.getData()[0] == (byte) 0xFF
                        && emotion.getData()[1] == (byte) 0xD8);
                // after its ack, the chat message that names it (type 1)
                JSONObject message = room.otherReceivesText();
                assertEquals(1, message.getInt("type"));
                // The chat message points at the picture only through this file name.
                assertEquals(emotion.getFileName(), message.getString("content"));

                // The received picture is expected under RoomImage in the external cache, as its
                // file name plus ".jpg".
                File kept = new File(FileUtils.getExternalCacheDir(), "RoomImage/" + emotion.getFileName() + ".jpg");
                waitFor("the picture kept for the list", kept::isFile);
                View image = ownPictureRow(room).findViewById(R.id.right_content).findViewById(R.id.iv_image);
                assertEquals(View.VISIBLE, image.getVisibility());
            } finally {
                room.close();
            }
        } finally {
            server.stop();
        }
    }

    /** a picture on the device, listed by the media store */
    private static File picture(Application app) throws Exception {
        // A 64x48 solid blue bitmap is enough for the picker to list and for the chat to encode.
        File file = new File(app.getFilesDir(), "board.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path is set before the provider is registered, so every query answers with this
        // file.
        DeviceImages.path = file.getPath();
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        return file;
    }

    /** the device's media store: one image */
    public static final class DeviceImages extends ContentProvider {
        /**
         * Static because Robolectric.setupContentProvider creates the provider from its class, so
         * the test cannot hand it an instance; picture sets the value.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Ignores the uri, projection, selection and sort order, and always returns one row:
            // id 7, the file's path, its length in bytes and "image/png".
            MatrixCursor images = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE});
            images.addRow(new Object[]{7, path, new File(path).length(), "image/png"});
            return images;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations are not reached by this test; they return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** the picker's list of images */
    private static ListView listIn(View view) {
        // Searches depth first through the children in order and returns the first ListView found,
        // or null if there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first own message of type 1 in adapter order, or null. The test calls it only
     * after ownPictureRow has found such a row.
     */
    private static SessionTextMessage ownPicture(ChatRoomSupport room) {
        for (ChatMessage m : room.adapter().messages) {
            if (m.getType() == 1 && m.isSelf()) {
                return (SessionTextMessage) m;
            }
        }
        return null;
    }

    private static View ownPictureRow(ChatRoomSupport room) {
        // Only the rows the RecyclerView has bound are searched; each row is mapped to its message
        // through its adapter position.
        androidx.recyclerview.widget.RecyclerView list = room.chat.requireView().findViewById(R.id.roster_lv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ChatMessage message = room.adapter().messages.get(list.getChildAdapterPosition(row));
            if (message.getType() == 1 && message.isSelf()) {
                return row;
            }
        }
        return null;
    }
}
