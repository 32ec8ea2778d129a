/*
 * Part of the backend stand-in (not served): the classroom's cloud disk of
 * cn.galsalor.http.api.CloudApi (POST api/cloud.api.php?action=...), and the classroom's static host
 * (the CDN node of the classroom server's check-in reply points here):
 *  - getTopFolderId (UID): the user's root folder {"topFolderId", "folderId"};
 *  - getFolderList (UID, folderId): the folders and files in a folder of the user's disk
 *    {"folder_list", "file_list", "total_num"};
 *  - uploadFile (UID, folderId, file part "file"): adds the file to that folder, {"file_id", "file_name"};
 *    the file is then served on the static host at clouddisk/<uid>/<file_id>/<name>.
 * A user without a disk in clouddisk.json (or a folder not on the user's disk) gets an error.
 * Static host: GET <path> serves what was put there this run (put(...): cloud disk uploads and other
 * handlers' files), else the file at <data>/static/<path>.
 * The room's cloud window page on the static host, client/clouddisk/index_room_m.html: the lesson
 * files of clouddisk.json, those of one lesson with ?lessonId=, all of them without. Each row
 * carries the call the page makes into the app's bridge (window.nativeBridge) when the file is
 * tapped, with its arguments, as data-bridge / data-args; the page's script makes that call.
 * Data: clouddisk.json (each disk: uid, root folder, sub folders, files with their static path;
 * lessonFiles: the lessons' files with the page's kind of call).
 * The disks change with uploads per running server (a restart starts from the data again).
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
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import stubs.backend.BackendServer.Part;
import stubs.backend.BackendServer.Raw;
import stubs.backend.BackendServer.Req;

import static stubs.backend.BackendServer.route;

public final class CloudDisk {

    /** no disk for that user, or no such folder on it */
    static final int NO_SUCH_FOLDER = 201;
    /** the upload carried no file */
    static final int NO_FILE = 202;

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    private static final class Folder {
        long id;
        long parentId;
        String name;
        int upTime;
    }

    private static final class FileEntry {
        long id;
        long folderId;
        String name;
        long size;
        int upTime;
        String path;
    }

    private static final class Disk {
        long topFolderId;
        final List<Folder> folders = new ArrayList<>();
        final List<FileEntry> files = new ArrayList<>();
    }

    private static final class State {
        final Map<Long, Disk> disks = new HashMap<>();
        /** static-host files put this run, by path */
        final Map<String, Store.Upload> files = new HashMap<>();
        long nextId = 1;
    }

    private CloudDisk() {
    }

    static void register() {
        route("POST", "api/cloud.api.php", CloudDisk::dispatch);
        route("GET", "client/clouddisk/index_room_m.html", CloudDisk::page);
    }

    /** Puts a file on the static host at path (for this run). */
    public static void put(String path, String contentType, byte[] data) {
        synchronized (BackendServer.store()) {
            state().files.put(trim(path), new Store.Upload(contentType, data));
        }
    }

    private static State state() {
        Store store = BackendServer.store();
        synchronized (STATES) {
            return STATES.computeIfAbsent(store, s -> load());
        }
    }

    private static State load() {
        State state = new State();
        File file = new File(BackendServer.dataDir(), "clouddisk.json");
        if (!file.isFile()) {
            return state;
        }
        try {
            JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : root.getAsJsonArray("disks")) {
                JsonObject d = e.getAsJsonObject();
                Disk disk = new Disk();
                disk.topFolderId = d.get("topFolderId").getAsLong();
                state.nextId = Math.max(state.nextId, disk.topFolderId + 1);
                for (JsonElement f : d.getAsJsonArray("folders")) {
                    JsonObject o = f.getAsJsonObject();
                    Folder folder = new Folder();
                    folder.id = o.get("folderId").getAsLong();
                    folder.parentId = o.get("parentId").getAsLong();
                    folder.name = o.get("folderName").getAsString();
                    disk.folders.add(folder);
                    state.nextId = Math.max(state.nextId, folder.id + 1);
                }
                for (JsonElement f : d.getAsJsonArray("files")) {
                    JsonObject o = f.getAsJsonObject();
                    FileEntry entry = new FileEntry();
                    entry.id = o.get("fileId").getAsLong();
                    entry.folderId = o.get("folderId").getAsLong();
                    entry.name = o.get("fileName").getAsString();
                    entry.path = o.get("path").getAsString();
                    File data = staticFile(entry.path);
                    entry.size = data == null ? 0 : data.length();
                    disk.files.add(entry);
                    state.nextId = Math.max(state.nextId, entry.id + 1);
                }
                state.disks.put(d.get("uid").getAsLong(), disk);
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("[backend] clouddisk.json not readable: " + e);
        }
        return state;
    }

    private static Object dispatch(Req req, String[] args) {
        String action = req.query.get("action");
        if (action == null) {
            return ClassroomComments.reply(ClassroomComments.PARAM_ERROR, "action missing", JsonNull.INSTANCE);
        }
        Disk disk = state().disks.get(req.longParam("UID", 0));
        switch (action) {
            case "getTopFolderId":
                if (disk == null) {
                    return noFolder();
                }
                JsonObject top = new JsonObject();
                top.addProperty("topFolderId", disk.topFolderId);
                top.addProperty("folderId", disk.topFolderId);
                return ClassroomComments.reply(ClassroomComments.SUCCESS, "", top);
            case "getFolderList":
                return folderList(disk, req.longParam("folderId", 0));
            case "uploadFile":
                return upload(req, disk, req.longParam("UID", 0), req.longParam("folderId", 0));
            default:
                return new Raw(new BackendServer.Reply(404, "text/plain; charset=utf-8",
                        ("no such cloud disk action: " + action).getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static Raw noFolder() {
        return ClassroomComments.reply(NO_SUCH_FOLDER, "no such folder", JsonNull.INSTANCE);
    }

    private static boolean hasFolder(Disk disk, long folderId) {
        return disk.topFolderId == folderId || disk.folders.stream().anyMatch(f -> f.id == folderId);
    }

    private static Object folderList(Disk disk, long folderId) {
        if (disk == null || !hasFolder(disk, folderId)) {
            return noFolder();
        }
        JsonArray folders = new JsonArray();
        for (Folder f : disk.folders) {
            if (f.parentId == folderId) {
                JsonObject o = new JsonObject();
                o.addProperty("folder_id", f.id);
                o.addProperty("folder_name", f.name);
                o.addProperty("hasSub", disk.folders.stream().anyMatch(c -> c.parentId == f.id) ? 1 : 0);
                o.addProperty("is_system_folder", 0);
                o.addProperty("type", 0);
                o.addProperty("uptime", f.upTime);
                folders.add(o);
            }
        }
        JsonArray files = new JsonArray();
        for (FileEntry f : disk.files) {
            if (f.folderId == folderId) {
                JsonObject o = new JsonObject();
                o.addProperty("id", f.id);
                o.addProperty("file_name", f.name);
                o.addProperty("file_size", String.valueOf((f.size + 1023) / 1024));
                o.addProperty("file_size_number", f.size);
                o.addProperty("uptime", f.upTime);
                o.addProperty("local_path", f.path);
                files.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("folder_list", folders);
        data.add("file_list", files);
        data.addProperty("total_num", folders.size() + files.size());
        return ClassroomComments.reply(ClassroomComments.SUCCESS, "", data);
    }

    private static Object upload(Req req, Disk disk, long uid, long folderId) {
        if (disk == null || !hasFolder(disk, folderId)) {
            return noFolder();
        }
        Part part = null;
        for (Part p : req.parts) {
            if ("file".equals(p.name) && p.fileName != null) {
                part = p;
            }
        }
        if (part == null) {
            return ClassroomComments.reply(NO_FILE, "file missing", JsonNull.INSTANCE);
        }
        State state = state();
        FileEntry entry = new FileEntry();
        entry.id = state.nextId++;
        entry.folderId = folderId;
        entry.name = part.fileName;
        entry.size = part.data.length;
        entry.upTime = (int) (System.currentTimeMillis() / 1000);
        entry.path = "clouddisk/" + uid + "/" + entry.id + "/" + part.fileName;
        disk.files.add(entry);
        state.files.put(entry.path, new Store.Upload(
                part.contentType == null ? "application/octet-stream" : part.contentType, part.data));
        JsonObject data = new JsonObject();
        data.addProperty("file_id", entry.id);
        data.addProperty("file_name", entry.name);
        return ClassroomComments.reply(ClassroomComments.SUCCESS, "", data);
    }

    private static Object page(Req req, String[] a) {
        String lesson = req.query.get("lessonId");
        StringBuilder rows = new StringBuilder();
        File file = new File(BackendServer.dataDir(), "clouddisk.json");
        JsonArray lessonFiles;
        try {
            lessonFiles = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("lessonFiles");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : lessonFiles) {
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

    /** The static host's file at path (a GET that no endpoint answers), null when there is none. */
    static BackendServer.Reply serveStatic(String path) {
        path = trim(path);
        Store.Upload put = state().files.get(path);
        if (put != null) {
            return new BackendServer.Reply(200, put.contentType, put.data);
        }
        File file = staticFile(path);
        if (file == null) {
            return null;
        }
        try {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            return new BackendServer.Reply(200, type == null ? "application/octet-stream" : type,
                    Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return null;
        }
    }

    /** The file at <data>/static/<path>, null when there is none (or the path leaves that folder). */
    private static File staticFile(String path) {
        try {
            File root = new File(BackendServer.dataDir(), "static").getCanonicalFile();
            File file = new File(root, trim(path)).getCanonicalFile();
            return file.isFile() && file.toPath().startsWith(root.toPath()) ? file : null;
        } catch (IOException e) {
            return null;
        }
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

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String trim(String path) {
        return path.replaceAll("^/+", "");
    }
}
