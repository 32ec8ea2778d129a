package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import cn.galsalor.classin.contextholder.EOContextHolder;
import cn.galsalor.classinsdk.support.GlideClassInMedialLoader;
import cn.galsalor.loader.ClassInMedialLoader;
import cn.galsalor.liveroom.windows.ClassRoomCloudWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;

import stubs.backend.BackendServer;
import stubs.classroom.ClassroomServer;

/**
 * Shared steps of the cloud disk and document tests: the stand-ins, signed in as the open lesson's
 * teacher (teachers move, resize and close documents), the static host on the backend, the cache
 * proxy the SDK's init builds, the room opened, the cloud window opened from the tool menu's cloud
 * entry, and a tap on a row of the cloud page (the call the page's script makes into the window's
 * bridge).
 */
final class CloudDocumentsTestSupport {

    /** the lesson's teacher (live.json teachers, 3001) */
    static final String TEACHER_PHONE = "13900000101";

    static ClassroomServer server;
    static long uid;

    private CloudDocumentsTestSupport() {
    }

    /** once per process (ControlFactory initializes once); the lesson's teacher of live.json */
    static void signIn(Application app) throws IOException {
        if (server != null) {
            return;
        }
        if (BackendServer.store() == null) {
            BackendServer.start(0);
        }
        server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        uid = ClassRoomTestSupport.login(app, server, BackendServer.url(), TEACHER_PHONE);
        // as ClassRoomProxyActivity sets it from the CDN reply, and ClassInSdkManager.init the cache
        EOContextHolder.Ext.setStaticHost(BackendServer.url());
        LiveRoomConfig.INSTANCE.init(app);
        ClassInMedialLoader.Companion.getInstance().init(new GlideClassInMedialLoader());
    }

    private static ClassRoomActivity current;

    static ClassRoomActivity openRoom(Application app) {
        if (current != null && current.getRoomBasicCompat().getLiveRoomController().isInRoom()) {
            leave(current);
        }
        ClassRoomActivity activity = Robolectric.buildActivity(ClassRoomActivity.class,
                ClassRoomTestSupport.roomIntent(app)).setup().visible().get();
        waitFor("entering the room", activity::getInRoom);
        waitFor("the documents", () -> activity.getCoursewareController() != null);
        current = activity;
        return activity;
    }

    /** the next test enters the room again */
    static void leave(ClassRoomActivity activity) {
        activity.quitClassRoom((byte) 1);
        waitFor("leaving the room", () -> !activity.getRoomBasicCompat().getLiveRoomController().isInRoom());
    }

    /** the tool menu's cloud entry (through the right menu, which builds the window once and shows it) */
    static ClassRoomCloudWindow openCloudWindow(ClassRoomActivity activity) {
        activity.getRightMenuController().onOpenCloudDisk();
        ClassRoomCloudWindow window = activity.getCloudWindow();
        waitFor("the cloud window", window::isShowing);
        return window;
    }

    /** the page the window's web view was asked for */
    static String pageUrl(ClassRoomCloudWindow window) {
        return shadowOf(window.webView).getLastLoadedUrl();
    }

    /** the rows of the cloud page: name, bridge method, arguments */
    static List<String[]> rows(String pageUrl) throws IOException {
        String html;
        try (InputStream in = new URL(pageUrl).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("<li class=\"file\" data-kind=\"([^\"]*)\" data-bridge=\"([^\"]*)\" data-args=\"([^\"]*)\">([^<]*)</li>")
                .matcher(html);
        List<String[]> rows = new ArrayList<>();
        while (m.find()) {
            rows.add(new String[]{unescape(m.group(4)), m.group(1), m.group(2), unescape(m.group(3))});
        }
        return rows;
    }

    static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    /** taps the row of this kind: the page calls its bridge method with the row's arguments */
    static void tap(ClassRoomCloudWindow window, String kind) throws Exception {
        for (String[] row : rows(pageUrl(window))) {
            if (!row[1].equals(kind)) {
                continue;
            }
            Object bridge = shadowOf((WebView) window.webView).getJavascriptInterface("nativeBridge");
            JsonArray args = JsonParser.parseString(row[3]).getAsJsonArray();
            for (Method method : bridge.getClass().getMethods()) {
                if (method.getName().equals(row[2]) && method.getParameterCount() == args.size()) {
                    Object[] values = new Object[args.size()];
                    Class<?>[] types = method.getParameterTypes();
                    for (int i = 0; i < values.length; i++) {
                        JsonElement a = args.get(i);
                        values[i] = a.isJsonNull() ? null : types[i] == int.class ? (Object) a.getAsInt()
                                : types[i] == boolean.class ? (Object) a.getAsBoolean() : a.getAsString();
                    }
                    method.invoke(bridge, values);
                    return;
                }
            }
            throw new AssertionError("no bridge method " + row[2]);
        }
        throw new AssertionError("no " + kind + " row on the cloud page");
    }
}
