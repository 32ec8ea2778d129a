/*
 * Part of the backend stand-in (not served): the classroom skin calls of
 * cn.galsalor.http.api.ClassroomApi (POST api/classin.api.php?action=...), dispatched from
 * ClassroomComments:
 *  - getDefaultClassSkinId (SID, CID): the skin id a lesson uses, {"classSkinId", "upTime"};
 *    classSkinId 0 when the lesson has none (the app then uses its local default skin);
 *  - getClassSkinInfoByIdNew (SID, skinId): that skin, {"classSkinId", "skinInfo", "upTime"}.
 * Data: skins.json (lessons' default skins by liveSid/liveInClassId, the skins by classSkinId).
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.backend.BackendServer.Raw;
import stubs.backend.BackendServer.Req;

final class ClassroomSkins {

    /** no skin with that id */
    static final int NO_SUCH_SKIN = 104;

    private ClassroomSkins() {
    }

    static Object getDefaultClassSkinId(Req req) {
        long sid = req.longParam("SID", 0);
        long cid = req.longParam("CID", 0);
        Raw error = ClassroomComments.checkLesson(sid, cid);
        if (error != null) {
            return error;
        }
        JsonObject data = new JsonObject();
        data.addProperty("classSkinId", 0);
        data.addProperty("upTime", 0);
        try {
            for (JsonElement e : skins().getAsJsonArray("defaults")) {
                JsonObject d = e.getAsJsonObject();
                if (Long.parseLong(d.get("liveSid").getAsString()) == sid && d.get("liveInClassId").getAsLong() == cid) {
                    JsonObject skin = skin(d.get("classSkinId").getAsInt());
                    data.addProperty("classSkinId", d.get("classSkinId").getAsInt());
                    data.addProperty("upTime", skin == null ? 0 : skin.get("upTime").getAsLong());
                }
            }
        } catch (IOException | RuntimeException e) {
            return ClassroomComments.reply(ClassroomComments.PARAM_ERROR, "skins not readable: " + e.getMessage(),
                    JsonNull.INSTANCE);
        }
        return ClassroomComments.reply(ClassroomComments.SUCCESS, "", data);
    }

    static Object getClassSkinInfoByIdNew(Req req) {
        long sid = req.longParam("SID", 0);
        int skinId = req.intParam("skinId", 0);
        if (sid <= 0 || skinId <= 0) {
            return ClassroomComments.reply(ClassroomComments.PARAM_ERROR, "SID and skinId are required",
                    JsonNull.INSTANCE);
        }
        JsonObject skin;
        try {
            skin = skin(skinId);
        } catch (IOException | RuntimeException e) {
            return ClassroomComments.reply(ClassroomComments.PARAM_ERROR, "skins not readable: " + e.getMessage(),
                    JsonNull.INSTANCE);
        }
        if (skin == null) {
            return ClassroomComments.reply(NO_SUCH_SKIN, "no such skin", JsonNull.INSTANCE);
        }
        return ClassroomComments.reply(ClassroomComments.SUCCESS, "", skin.deepCopy());
    }

    private static JsonObject skin(int skinId) throws IOException {
        for (JsonElement e : skins().getAsJsonArray("skins")) {
            if (e.getAsJsonObject().get("classSkinId").getAsInt() == skinId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject skins() throws IOException {
        File file = new File(BackendServer.dataDir(), "skins.json");
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }
}
