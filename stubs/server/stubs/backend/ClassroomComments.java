/*
 * Part of the backend stand-in (not served): the classroom's after-class evaluation calls of
 * cn.galsalor.http.api.ClassroomApi (POST api/classin.api.php?action=...):
 *  - getTeacherComment / updateTeacherComment: a student's stars and comment for the teacher of one
 *    lesson (SID, classId, studentUid);
 *  - getStudentComment / updateStudentComment: the teacher's stars and comments for the students of
 *    one lesson (studInfo: JSON list of StudentCommentInfo), answered as dataList keyed by student uid.
 * The skin calls of the same endpoint are answered by ClassroomSkins, the class links by
 * ClassroomLinks.
 * A lesson is known when live.json has a session with that liveSid and liveInClassId. Comments are
 * kept from what clients sent, per running server. Replies use the classroom envelope
 * {"data": ..., "error_info": {"errno": 1 on success, "error": text}}.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import stubs.backend.BackendServer.Raw;
import stubs.backend.BackendServer.Req;

import static stubs.backend.BackendServer.route;

final class ClassroomComments {

    /** errno of a successful classroom call */
    static final int SUCCESS = 1;
    /** parameter missing or not valid (serverReturnedErrorCode_100 in the app) */
    static final int PARAM_ERROR = 100;
    /** no such lesson (serverReturnedErrorCode_102 in the app) */
    static final int NO_SUCH_CLASS = 102;
    /** star count out of range (serverReturnedErrorCode_106 in the app) */
    static final int BAD_STARS = 106;

    /** comments per running server (a restart starts empty) */
    private static final Map<Store, State> STATES = new WeakHashMap<>();

    private static final class State {
        /** "sid/classId/studentUid" -> {starNum, comment, commentTimestamp} */
        final Map<String, JsonObject> teacherComments = new LinkedHashMap<>();
        /** "sid/classId" -> studentUid -> StudentCommentInfo json */
        final Map<String, Map<String, JsonObject>> studentComments = new LinkedHashMap<>();
    }

    private ClassroomComments() {
    }

    static void register() {
        route("POST", "api/classin.api.php", ClassroomComments::dispatch);
    }

    private static State state() {
        Store store = BackendServer.store();
        synchronized (STATES) {
            return STATES.computeIfAbsent(store, s -> new State());
        }
    }

    private static Object dispatch(Req req, String[] args) {
        String action = req.query.get("action");
        if (action == null) {
            return reply(PARAM_ERROR, "action missing", JsonNull.INSTANCE);
        }
        switch (action) {
            case "getTeacherComment":
                return getTeacherComment(req);
            case "updateTeacherComment":
                return updateTeacherComment(req);
            case "getStudentComment":
                return getStudentComment(req);
            case "updateStudentComment":
                return updateStudentComment(req);
            case "getDefaultClassSkinId":
                return ClassroomSkins.getDefaultClassSkinId(req);
            case "getClassSkinInfoByIdNew":
                return ClassroomSkins.getClassSkinInfoByIdNew(req);
            case "getMeetingClassUrl":
                return ClassroomLinks.getMeetingClassUrl(req);
            case "getPublicClassUrl":
                return ClassroomLinks.getPublicClassUrl(req);
            default:
                return new Raw(new BackendServer.Reply(404, "text/plain; charset=utf-8",
                        ("no such classroom action: " + action).getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static Object getTeacherComment(Req req) {
        long sid = req.longParam("SID", 0);
        long classId = req.longParam("classId", 0);
        long studentUid = req.longParam("studentUid", 0);
        Raw error = checkLesson(sid, classId);
        if (error != null) {
            return error;
        }
        if (studentUid <= 0) {
            return reply(PARAM_ERROR, "studentUid missing", JsonNull.INSTANCE);
        }
        JsonObject stored = state().teacherComments.get(sid + "/" + classId + "/" + studentUid);
        if (stored == null) {
            // nothing sent yet: no stars, empty comment
            stored = teacherComment(0, "", 0);
        }
        return reply(SUCCESS, "", stored.deepCopy());
    }

    private static Object updateTeacherComment(Req req) {
        long sid = req.longParam("SID", 0);
        long classId = req.longParam("classId", 0);
        long studentUid = req.longParam("studentUid", 0);
        int starNum = req.intParam("starNum", 0);
        String comment = req.param("comment");
        Raw error = checkLesson(sid, classId);
        if (error != null) {
            return error;
        }
        if (studentUid <= 0) {
            return reply(PARAM_ERROR, "studentUid missing", JsonNull.INSTANCE);
        }
        if (starNum < 1 || starNum > 5) {
            return reply(BAD_STARS, "starNum must be 1..5", JsonNull.INSTANCE);
        }
        int now = (int) (System.currentTimeMillis() / 1000);
        state().teacherComments.put(sid + "/" + classId + "/" + studentUid,
                teacherComment(starNum, comment == null ? "" : comment, now));
        return reply(SUCCESS, "", new com.google.gson.JsonPrimitive("ok"));
    }

    private static Object getStudentComment(Req req) {
        long sid = req.longParam("SID", 0);
        long classId = req.longParam("classId", 0);
        Raw error = checkLesson(sid, classId);
        if (error != null) {
            return error;
        }
        JsonObject dataList = new JsonObject();
        Map<String, JsonObject> stored = state().studentComments.get(sid + "/" + classId);
        if (stored != null) {
            for (Map.Entry<String, JsonObject> e : stored.entrySet()) {
                dataList.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("dataList", dataList);
        return reply(SUCCESS, "", data);
    }

    private static Object updateStudentComment(Req req) {
        long sid = req.longParam("SID", 0);
        long classId = req.longParam("classId", 0);
        Raw error = checkLesson(sid, classId);
        if (error != null) {
            return error;
        }
        String studInfo = req.param("studInfo");
        JsonArray list;
        try {
            JsonElement parsed = studInfo == null ? null : JsonParser.parseString(studInfo);
            if (parsed == null || !parsed.isJsonArray()) {
                return reply(PARAM_ERROR, "studInfo must be a JSON list", JsonNull.INSTANCE);
            }
            list = parsed.getAsJsonArray();
        } catch (RuntimeException e) {
            return reply(PARAM_ERROR, "studInfo must be a JSON list", JsonNull.INSTANCE);
        }
        Map<String, JsonObject> updates = new LinkedHashMap<>();
        for (JsonElement e : list) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("studentUid")) {
                return reply(PARAM_ERROR, "studentUid missing", JsonNull.INSTANCE);
            }
            JsonObject info = e.getAsJsonObject().deepCopy();
            int stars = info.has("starNum") ? info.get("starNum").getAsInt() : 0;
            if (stars < 0 || stars > 5) {
                return reply(BAD_STARS, "starNum must be 0..5", JsonNull.INSTANCE);
            }
            // the check mark is a client-side selection, not part of the comment
            info.addProperty("isChecked", false);
            updates.put(String.valueOf(info.get("studentUid").getAsLong()), info);
        }
        state().studentComments.computeIfAbsent(sid + "/" + classId, k -> new LinkedHashMap<>()).putAll(updates);
        return reply(SUCCESS, "", new com.google.gson.JsonPrimitive(updates.size() + " saved"));
    }

    private static JsonObject teacherComment(int starNum, String comment, int timestamp) {
        JsonObject o = new JsonObject();
        o.addProperty("starNum", starNum);
        o.addProperty("comment", comment);
        o.addProperty("commentTimestamp", timestamp);
        return o;
    }

    /** null when live.json has the lesson, else the error reply */
    static Raw checkLesson(long sid, long classId) {
        if (sid <= 0 || classId <= 0) {
            return reply(PARAM_ERROR, "SID and classId are required", JsonNull.INSTANCE);
        }
        File live = new File(BackendServer.dataDir(), "live.json");
        try {
            JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(live.toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : root.getAsJsonArray("sessions")) {
                JsonObject s = e.getAsJsonObject();
                if (Long.parseLong(s.get("liveSid").getAsString()) == sid
                        && s.get("liveInClassId").getAsLong() == classId) {
                    return null;
                }
            }
        } catch (IOException | RuntimeException e) {
            return reply(PARAM_ERROR, "lessons not readable: " + e.getMessage(), JsonNull.INSTANCE);
        }
        return reply(NO_SUCH_CLASS, "no such lesson", JsonNull.INSTANCE);
    }

    static Raw reply(int errno, String error, JsonElement data) {
        JsonObject errorInfo = new JsonObject();
        errorInfo.addProperty("errno", errno);
        errorInfo.addProperty("error", error);
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("error_info", errorInfo);
        return BackendServer.raw("application/json; charset=utf-8",
                BackendServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }
}
