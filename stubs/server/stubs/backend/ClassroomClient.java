/*
 * Part of the backend stand-in (not served): the classroom client's reports of
 * cn.galsalor.http.api.ApiService (POST device/client/...):
 *  - uploadDeviceInfo (UID and the self-check fields: infoSource, classId, Camera, Microphone,
 *    HeadPhone, device names, system and client fields): the device report when a user enters the
 *    room or switches a device;
 *  - uploadNetworkInfo / uploadNetworkDetail (UID, network, classId, mediaServer): the network
 *    report when a user leaves the room.
 * What clients sent is kept per running server (a restart starts empty) and can be read back with
 * deviceReports() / networkReports(). Replies use the classroom envelope of ClassroomComments.
 */
package stubs.backend;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import stubs.backend.BackendServer.Req;

import static stubs.backend.BackendServer.route;

public final class ClassroomClient {

    /** what the signing interceptor adds to every form (not part of a report) */
    private static final Set<String> SIGN_FIELDS = Set.of("UID", "signKey", "safeKey", "authKey", "timeStamp",
            "source", "version", "os_brand", "os_model", "os_release", "login_uid");

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    private static final class State {
        final List<JsonObject> devices = new ArrayList<>();
        final List<JsonObject> networks = new ArrayList<>();
    }

    private ClassroomClient() {
    }

    static void register() {
        route("POST", "device/client/uploadDeviceInfo", ClassroomClient::uploadDeviceInfo);
        route("POST", "device/client/uploadNetworkInfo", ClassroomClient::uploadNetwork);
        route("POST", "device/client/uploadNetworkDetail", ClassroomClient::uploadNetwork);
    }

    private static State state() {
        Store store = BackendServer.store();
        synchronized (STATES) {
            return STATES.computeIfAbsent(store, s -> new State());
        }
    }

    /** The device reports received, oldest first: uid plus the fields sent. */
    public static List<JsonObject> deviceReports() {
        synchronized (BackendServer.store()) {
            return new ArrayList<>(state().devices);
        }
    }

    /** The network reports received, oldest first: uid, kind (the action), network, classId, mediaServer. */
    public static List<JsonObject> networkReports() {
        synchronized (BackendServer.store()) {
            return new ArrayList<>(state().networks);
        }
    }

    private static Object uploadDeviceInfo(Req req, String[] args) {
        long uid = req.longParam("UID", 0);
        if (uid <= 0 || req.param("infoSource") == null) {
            return ClassroomComments.reply(ClassroomComments.PARAM_ERROR, "UID and infoSource are required",
                    JsonNull.INSTANCE);
        }
        JsonObject report = new JsonObject();
        report.addProperty("uid", uid);
        for (Map.Entry<String, String> e : req.form.entrySet()) {
            if (!SIGN_FIELDS.contains(e.getKey())) {
                report.addProperty(e.getKey(), e.getValue());
            }
        }
        state().devices.add(report);
        return ClassroomComments.reply(ClassroomComments.SUCCESS, "", new JsonPrimitive("ok"));
    }

    private static Object uploadNetwork(Req req, String[] args) {
        long uid = req.longParam("UID", 0);
        String network = req.param("network");
        if (uid <= 0 || network == null) {
            return ClassroomComments.reply(ClassroomComments.PARAM_ERROR, "UID and network are required",
                    JsonNull.INSTANCE);
        }
        JsonObject report = new JsonObject();
        report.addProperty("uid", uid);
        report.addProperty("kind", req.path.substring(req.path.lastIndexOf('/') + 1));
        report.addProperty("network", network);
        report.addProperty("classId", req.longParam("classId", 0));
        report.addProperty("mediaServer", req.param("mediaServer") == null ? "" : req.param("mediaServer"));
        state().networks.add(report);
        return ClassroomComments.reply(ClassroomComments.SUCCESS, "", new JsonPrimitive("ok"));
    }
}
