/*
 * Stand-in for the app's backend (not served): the files the app downloads or plays. Everything
 * is made by the server from stubs/server/data/media.json and course.json: tones as WAV, solid
 * pictures as PNG, header-only MP4s carrying their length, the update APK (a small zip), the
 * password-protected resource packs with their md5, the VOD play-auth replies the player
 * stand-ins decode, and the files users uploaded.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.backend.BackendServer.Req;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.route;

final class Media {

    private Media() {
    }

    private static Store s() {
        return BackendServer.store();
    }

    static void register() {
        route("GET", "media/**", Media::serveMedia);
        route("GET", "apk/{file}", Media::serveApk);
        // the update library downloads from the static host's download/ folder
        route("GET", "download/{file}", Media::serveApk);
        route("GET", "packs/{file}", Media::servePack);
        route("GET", "api/course/evluationpackge/url", Media::packUrl);
        route("GET", "api/imgup/vod/aliyun/play/auth", Media::aliyunPlayAuth);
        route("GET", "api/imgup/vod/cc/play/auth", Media::ccPlayInfo);
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".wav")) return "audio/wav";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (n.endsWith(".zip")) return "application/zip";
        return "application/octet-stream";
    }

    static boolean exists(String key) {
        return s().uploads.containsKey(key) || s().media.getAsJsonObject("files").has(key);
    }

    private static Object serveMedia(Req req, String[] a) {
        String key = a[0];
        Store.Upload up = s().uploads.get(key);
        if (up != null) {
            return BackendServer.raw(up.contentType, up.data);
        }
        JsonObject files = s().media.getAsJsonObject("files");
        if (!files.has(key)) {
            return notFound(key);
        }
        return BackendServer.raw(contentType(key), make(key, files.getAsJsonObject(key)));
    }

    static BackendServer.Raw notFound(String what) {
        return new BackendServer.Raw(new BackendServer.Reply(404, "text/plain; charset=utf-8",
                ("not found: " + what).getBytes(StandardCharsets.UTF_8)));
    }

    /** Makes a catalogued file from its attributes. */
    static byte[] make(String key, JsonObject attrs) {
        String n = key.toLowerCase();
        if (n.endsWith(".wav") || n.endsWith(".mp3")) {
            return wav(num(attrs, "seconds", 2), num(attrs, "hz", 440));
        }
        if (n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            String color = attrs.has("color") ? attrs.get("color").getAsString() : "#888888";
            return png((int) num(attrs, "width", 64), (int) num(attrs, "height", 64), Integer.parseInt(color.substring(1), 16));
        }
        if (n.endsWith(".mp4")) {
            return mp4(num(attrs, "seconds", 10));
        }
        return attrs.has("text") ? attrs.get("text").getAsString().getBytes(StandardCharsets.UTF_8) : new byte[0];
    }

    private static double num(JsonObject o, String key, double def) {
        return o.has(key) ? o.get(key).getAsDouble() : def;
    }

    static double seconds(String file) {
        JsonObject files = s().media.getAsJsonObject("files");
        return files.has(file) ? num(files.getAsJsonObject(file), "seconds", 10) : 10;
    }

    // ------------------------------------------------------------------ generated formats

    /** 8 kHz mono 16-bit PCM tone. */
    static byte[] wav(double seconds, double hz) {
        int rate = 8000;
        int samples = (int) (seconds * rate);
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples * 2);
        int dataLen = samples * 2;
        writeAscii(out, "RIFF");
        le32(out, 36 + dataLen);
        writeAscii(out, "WAVE");
        writeAscii(out, "fmt ");
        le32(out, 16);
        le16(out, 1);
        le16(out, 1);
        le32(out, rate);
        le32(out, rate * 2);
        le16(out, 2);
        le16(out, 16);
        writeAscii(out, "data");
        le32(out, dataLen);
        for (int i = 0; i < samples; i++) {
            double fade = Math.min(1.0, Math.min(i, samples - i) / (rate * 0.05));
            int v = (int) (Math.sin(2 * Math.PI * hz * i / rate) * 8000 * fade);
            le16(out, v);
        }
        return out.toByteArray();
    }

    /** A solid RGB picture. */
    static byte[] png(int width, int height, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write((rgb >> 16) & 0xff);
                raw.write((rgb >> 8) & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        be32(ihdr, width);
        be32(ihdr, height);
        ihdr.write(8);
        ihdr.write(2);
        ihdr.write(0);
        ihdr.write(0);
        ihdr.write(0);
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        be32(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        be32(out, (int) crc.getValue());
    }

    /** An MP4 with a file-type box and a movie header (timescale 1000) that carries the length; no frames. */
    static byte[] mp4(double seconds) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        be32(out, 28);
        writeAscii(out, "ftyp");
        writeAscii(out, "isom");
        be32(out, 0x200);
        writeAscii(out, "isom");
        writeAscii(out, "iso2");
        writeAscii(out, "mp41");
        be32(out, 8 + 108);
        writeAscii(out, "moov");
        be32(out, 108);
        writeAscii(out, "mvhd");
        be32(out, 0); // version, flags
        be32(out, 0); // creation
        be32(out, 0); // modification
        be32(out, 1000); // timescale
        be32(out, (int) Math.round(seconds * 1000)); // duration
        be32(out, 0x00010000); // rate 1.0
        out.write(1);
        out.write(0); // volume 1.0
        for (int i = 0; i < 10; i++) {
            out.write(0);
        }
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix) {
            be32(out, m);
        }
        for (int i = 0; i < 6; i++) {
            be32(out, 0);
        }
        be32(out, 2); // next track id
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }

    private static void le16(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }

    private static void le32(ByteArrayOutputStream out, int v) {
        le16(out, v);
        le16(out, v >> 16);
    }

    private static void be32(ByteArrayOutputStream out, int v) {
        out.write((v >>> 24) & 0xff);
        out.write((v >>> 16) & 0xff);
        out.write((v >>> 8) & 0xff);
        out.write(v & 0xff);
    }

    // ------------------------------------------------------------------ update APK

    /** The update file of a version in app.json: a small zip (APK layout) naming its version. */
    static byte[] apk(String file) {
        JsonObject version = null;
        for (JsonElement e : s().app.getAsJsonArray("versions")) {
            if (e.getAsJsonObject().get("file").getAsString().equals(file)) {
                version = e.getAsJsonObject();
            }
        }
        if (version == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                ZipEntry manifest = new ZipEntry("META-INF/MANIFEST.MF");
                manifest.setTime(0);
                zip.putNextEntry(manifest);
                zip.write(("Manifest-Version: 1.0\nVersion-Code: " + version.get("version").getAsString()
                        + "\nVersion-Name: " + version.get("showVersion").getAsString() + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                ZipEntry notes = new ZipEntry("assets/release-notes.txt");
                notes.setTime(0);
                zip.putNextEntry(notes);
                zip.write(version.get("desc").getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object serveApk(Req req, String[] a) {
        byte[] apk = apk(a[0]);
        return apk == null ? notFound(a[0]) : BackendServer.raw(contentType(a[0]), apk);
    }

    // ------------------------------------------------------------------ resource packs

    static String packKey(long elementId) {
        return "packs/element-" + elementId + ".zip";
    }

    /** The element's pack: every file its info names (*UrlName, *TxtName), zipped with its zipCode. */
    static byte[] pack(long elementId) {
        byte[] cached = s().packs.get(elementId);
        if (cached != null) {
            return cached;
        }
        JsonObject el = s().elements.get(elementId);
        if (el == null || !el.has("pack")) {
            return null;
        }
        Map<String, byte[]> files = new LinkedHashMap<>();
        collect(el.getAsJsonObject("info"), files);
        File tmp = null;
        try {
            tmp = File.createTempFile("pack-" + elementId + "-", ".zip");
            tmp.delete();
            ZipFile zip = new ZipFile(tmp);
            for (Map.Entry<String, byte[]> f : files.entrySet()) {
                ZipParameters p = new ZipParameters();
                p.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
                p.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
                p.setEncryptFiles(true);
                p.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
                p.setPassword(el.getAsJsonObject("pack").get("zipCode").getAsString());
                p.setFileNameInZip(f.getKey());
                p.setSourceExternalStream(true);
                zip.addStream(new ByteArrayInputStream(f.getValue()), p);
            }
            byte[] bytes = Files.readAllBytes(tmp.toPath());
            s().packs.put(elementId, bytes);
            return bytes;
        } catch (ZipException | IOException e) {
            throw new IllegalStateException("pack " + elementId + ": " + e, e);
        } finally {
            if (tmp != null) {
                tmp.delete();
            }
        }
    }

    private static void collect(JsonElement e, Map<String, byte[]> files) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                collect(x, files);
            }
            return;
        }
        if (!e.isJsonObject()) {
            return;
        }
        JsonObject o = e.getAsJsonObject();
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            String k = en.getKey();
            JsonElement v = en.getValue();
            if (v.isJsonPrimitive() && (k.endsWith("UrlName") || k.endsWith("TxtName")) && !files.containsKey(v.getAsString())) {
                String name = v.getAsString();
                int seed = Math.abs(name.hashCode());
                byte[] data;
                if (k.endsWith("TxtName")) {
                    String textKey = k.substring(0, k.length() - 4);
                    data = (o.has(textKey) ? o.get(textKey).getAsString() : "").getBytes(StandardCharsets.UTF_8);
                } else if (name.endsWith(".png") || name.endsWith(".jpg")) {
                    data = png(96, 96, 0x404040 + (seed % 0xBFBFBF));
                } else {
                    data = wav(1.5, 300 + seed % 500);
                }
                files.put(name, data);
            } else {
                collect(v, files);
            }
        }
    }

    static String packMd5(long elementId) {
        byte[] pack = pack(elementId);
        return pack == null ? null : md5(pack);
    }

    static String md5(byte[] data) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object servePack(Req req, String[] a) {
        String file = a[0];
        if (file.startsWith("element-") && file.endsWith(".zip")) {
            try {
                byte[] pack = pack(Long.parseLong(file.substring(8, file.length() - 4)));
                if (pack != null) {
                    return BackendServer.raw(contentType(file), pack);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return notFound(file);
    }

    /** filename = the element's repackageOssKey; the reply's zipUrl is where the pack downloads. */
    private static Object packUrl(Req req, String[] a) {
        String key = req.param("filename");
        for (long id : s().elements.keySet()) {
            if (s().elements.get(id).has("pack") && packKey(id).equals(key)) {
                JsonObject o = new JsonObject();
                o.addProperty("zipUrl", "/" + key);
                return o;
            }
        }
        throw fail("资源包不存在");
    }

    // ------------------------------------------------------------------ VOD

    private static JsonObject video(String vid) {
        JsonObject videos = s().media.getAsJsonObject("videos");
        if (vid == null || !videos.has(vid)) {
            throw fail("视频不存在");
        }
        return videos.getAsJsonObject(vid);
    }

    /**
     * Line 1: playAuth is base64 of JSON {vid, title, duration (s), coverURL, expireTime (ms),
     * playInfoList: [{definition, playURL}]}, which the player stand-in decodes to fetch the file.
     */
    private static Object aliyunPlayAuth(Req req, String[] a) {
        String vid = req.param("vid");
        JsonObject v = video(vid);
        JsonObject auth = playInfo(req, vid, v);
        auth.addProperty("expireTime", System.currentTimeMillis() + Store.HOUR);
        JsonObject o = new JsonObject();
        o.addProperty("videoId", vid);
        o.addProperty("title", v.get("title").getAsString());
        o.addProperty("region", "local");
        o.addProperty("coverURL", "/media/" + v.get("cover").getAsString());
        o.addProperty("playAuth", Base64.getEncoder().encodeToString(BackendServer.GSON.toJson(auth).getBytes(StandardCharsets.UTF_8)));
        return o;
    }

    /** Line 2: the same play information, not encoded, with the account the player plays under. */
    private static Object ccPlayInfo(Req req, String[] a) {
        String vid = req.param("vid");
        JsonObject o = playInfo(req, vid, video(vid));
        JsonObject account = s().media.getAsJsonObject("ccAccount");
        o.addProperty("userId", account.get("userId").getAsString());
        o.addProperty("apiKey", account.get("apiKey").getAsString());
        return o;
    }

    private static JsonObject playInfo(Req req, String vid, JsonObject v) {
        String file = v.get("file").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("vid", vid);
        o.addProperty("title", v.get("title").getAsString());
        o.addProperty("duration", seconds(file));
        o.addProperty("coverURL", req.base + "media/" + v.get("cover").getAsString());
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (String def : new String[]{"LD", "SD", "HD"}) {
            JsonObject p = new JsonObject();
            p.addProperty("definition", def);
            p.addProperty("playURL", req.base + "media/" + file + "?definition=" + def);
            list.add(p);
        }
        o.add("playInfoList", list);
        return o;
    }
}
