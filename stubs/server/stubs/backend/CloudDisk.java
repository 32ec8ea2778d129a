/*
 * Stand-in for the classroom's cloud disk page on the static host (the server's root is the static
 * host): client/clouddisk/index_room_m.html lists the files of stubs/server/data/cloud.json, those
 * of one lesson with ?lessonId=, all of them without. Each row carries the call the page makes
 * into the app's bridge (window.nativeBridge) when the file is tapped, with its arguments, as
 * data-bridge / data-args; the page's script makes that call. The files themselves are served by
 * Media (media/...).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.backend.BackendServer.Req;

import static stubs.backend.BackendServer.route;

final class CloudDisk {

    private CloudDisk() {
    }

    static void register() {
        // static-host files (issue 12 serves the static host; this is the cloud page's route)
        route("GET", "client/clouddisk/index_room_m.html", CloudDisk::page);
    }

    private static JsonArray files() {
        File f = new File(BackendServer.dataDir(), "cloud.json");
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("files");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Object page(Req req, String[] a) {
        String lesson = req.query.get("lessonId");
        StringBuilder rows = new StringBuilder();
        for (JsonElement e : files()) {
            JsonObject f = e.getAsJsonObject();
            if (lesson != null && !lesson.equals(f.get("lessonId").getAsString())) {
                continue;
            }
            JsonArray args = call(f);
            String bridge = args.remove(0).getAsString();
            rows.append("<li class=\"file\" data-kind=\"").append(esc(str(f, "kind")))
                    .append("\" data-bridge=\"").append(bridge)
                    .append("\" data-args=\"").append(esc(BackendServer.GSON.toJson(args))).append("\">")
                    .append(esc(str(f, "fileName"))).append("</li>\n");
        }
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Cloud disk</title></head><body>\n"
                + "<ul id=\"files\">\n" + rows + "</ul>\n"
                + "<script>\n"
                + "document.querySelectorAll('li.file').forEach(function (li) {\n"
                + "  li.onclick = function () {\n"
                + "    var b = window.nativeBridge;\n"
                + "    b[li.dataset.bridge].apply(b, JSON.parse(li.dataset.args));\n"
                + "  };\n"
                + "});\n"
                + "if (!document.querySelector('li.file') && window.nativeBridge) { window.nativeBridge.folderListIsEmpty(); }\n"
                + "window.MINT = {Indicator: {close: function () {}}};\n"
                + "</script>\n</body></html>\n";
        return BackendServer.raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** the bridge method, then its arguments, for one file (as the app's bridge declares them) */
    private static JsonArray call(JsonObject f) {
        String id = str(f, "fileId");
        String name = str(f, "fileName");
        String path = str(f, "path");
        JsonArray c = new JsonArray();
        switch (str(f, "kind")) {
            case "pdf":
                add(c, "getPdfFile", id, name, path);
                c.add(JsonNull.INSTANCE);
                break;
            case "audio":
                add(c, "getAudioFile", id, name, path, str(f, "duration"), "");
                break;
            case "video": {
                JsonObject info = new JsonObject();
                info.addProperty("fileId", id);
                info.addProperty("fileName", name);
                info.addProperty("fileUrl", path);
                info.addProperty("duration", str(f, "duration"));
                info.addProperty("resolution", str(f, "resolution"));
                info.addProperty("thumbnail", str(f, "thumbnail"));
                add(c, "openVideoFile", info.toString());
                break;
            }
            case "image": {
                JsonObject info = new JsonObject();
                info.addProperty("fileId", id);
                info.addProperty("fileName", name);
                info.addProperty("viewSrc", path);
                add(c, "openImgViewer", info.toString());
                break;
            }
            case "edb":
                add(c, "getEdbUrl", id, path);
                break;
            case "text":
                add(c, "getTextFile", id, name, path);
                break;
            case "webapp":
                add(c, "getThirdPartyFile", id, name, path, path, str(f, "resolution"));
                break;
            case "ppt": {
                String[] size = str(f, "resolution").split("x");
                c.add("getH5PptFile");
                c.add(id);
                c.add(name);
                c.add(path);
                c.add(Integer.parseInt(size[0]));
                c.add(Integer.parseInt(size[1]));
                c.add(f.get("pages").getAsInt());
                c.add("common");
                break;
            }
            default:
                throw new IllegalStateException("unknown kind " + str(f, "kind"));
        }
        return c;
    }

    private static void add(JsonArray c, String... values) {
        for (String v : values) {
            c.add(v);
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
