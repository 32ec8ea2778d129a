/*
 * Part of the backend stand-in (not served): the classroom's invitation links of
 * cn.galsalor.http.api.CourseClassApi / MeetingManager (POST api/classin.api.php?action=...),
 * dispatched from ClassroomComments:
 *  - getMeetingClassUrl (SID, clientCourseId, clientClassId): a lesson's class link,
 *    {"meetingClassId", "meetingQRCodeUrl", "meetingClassUrl"};
 *  - getPublicClassUrl (same parameters): the lesson's public-class link (how a meeting is entered),
 *    {"publicClassId", "publicQRCodeUrl", "publicClassUrl"}.
 * A lesson is known when live.json has a session with that liveSid and liveInClassId; the links are
 * addresses on this server, made from the lesson's ids.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import stubs.backend.BackendServer.Raw;
import stubs.backend.BackendServer.Req;

final class ClassroomLinks {

    private ClassroomLinks() {
    }

    static Object getMeetingClassUrl(Req req) {
        return link(req, "meeting");
    }

    static Object getPublicClassUrl(Req req) {
        return link(req, "public");
    }

    private static Object link(Req req, String kind) {
        long sid = req.longParam("SID", 0);
        long courseId = req.longParam("clientCourseId", 0);
        long classId = req.longParam("clientClassId", 0);
        Raw error = ClassroomComments.checkLesson(sid, classId);
        if (error != null) {
            return error;
        }
        String url = req.base + "class/" + kind + "/" + sid + "/" + courseId + "/" + classId;
        JsonObject data = new JsonObject();
        data.addProperty(kind + "ClassId", String.valueOf(classId));
        data.addProperty(kind + "QRCodeUrl", url + "/qrcode");
        data.addProperty(kind + "ClassUrl", url);
        return ClassroomComments.reply(ClassroomComments.SUCCESS, "", data);
    }
}
