/*
 * Part of the backend stand-in (not served): the text translation service the classroom chat calls
 * (cn.galsalor.utils.NetUtils.translate: GET api/trans/vip/translate with q, from, to, appid, salt,
 * sign). The app must be registered (appid and its key in translate.json) and sign must be
 * MD5(appid + q + salt + key). Each line of q is translated word by word from the word list of the
 * target language in translate.json (longest entries first, case-insensitive); words it does not
 * know stay as they are. "auto" takes the source as "zh" when q holds CJK characters, else "en".
 * Reply: {"from", "to", "trans_result": [{"src", "dst"}, ...]} or {"error_code", "error_msg"}.
 */
package stubs.backend;

import static stubs.backend.BackendServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.BackendServer.Req;

final class Translate {

    private Translate() {
    }

    static void register() {
        route("GET", "api/trans/vip/translate", (req, args) -> translate(req));
    }

    private static Object translate(Req req) {
        String q = req.param("q");
        String from = req.param("from");
        String to = req.param("to");
        String appId = req.param("appid");
        String salt = req.param("salt");
        String sign = req.param("sign");
        if (q == null || q.isEmpty() || to == null || to.isEmpty() || salt == null || sign == null) {
            return error("54000", "PARAM_FROM_TO_OR_Q_EMPTY");
        }
        JsonObject data;
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(
                    new File(BackendServer.dataDir(), "translate.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            return error("52001", "translate.json not readable: " + e.getMessage());
        }
        JsonObject apps = data.getAsJsonObject("apps");
        if (appId == null || !apps.has(appId)) {
            return error("52003", "UNAUTHORIZED USER");
        }
        if (!md5(appId + q + salt + apps.get(appId).getAsString()).equalsIgnoreCase(sign)) {
            return error("54001", "Invalid Sign");
        }
        JsonObject words = data.getAsJsonObject("words").getAsJsonObject(to);
        List<Map.Entry<String, JsonElement>> entries = new ArrayList<>(words == null ? List.of() : words.entrySet());
        entries.sort((a, b) -> b.getKey().length() - a.getKey().length());
        JsonArray results = new JsonArray();
        for (String line : q.split("\n")) {
            JsonObject result = new JsonObject();
            result.addProperty("src", line);
            result.addProperty("dst", translateLine(line, entries));
            results.add(result);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("from", from == null || from.equals("auto") ? (hasCjk(q) ? "zh" : "en") : from);
        reply.addProperty("to", to);
        reply.add("trans_result", results);
        return json(reply);
    }

    /** Replaces the known words of the line, longest first; what is replaced is not looked at again. */
    private static String translateLine(String line, List<Map.Entry<String, JsonElement>> entries) {
        List<String> parts = new ArrayList<>(List.of(line));
        List<Boolean> done = new ArrayList<>(List.of(false));
        for (Map.Entry<String, JsonElement> entry : entries) {
            String key = entry.getKey();
            boolean latin = !hasCjk(key);
            Pattern pattern = Pattern.compile((latin ? "\\b" : "") + Pattern.quote(key) + (latin ? "\\b" : ""),
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            for (int i = 0; i < parts.size(); i++) {
                if (done.get(i)) {
                    continue;
                }
                Matcher m = pattern.matcher(parts.get(i));
                if (!m.find()) {
                    continue;
                }
                String text = parts.remove(i);
                done.remove(i);
                parts.add(i, text.substring(0, m.start()));
                done.add(i, false);
                parts.add(i + 1, spaced(entry.getValue().getAsString(), text, m.start(), m.end()));
                done.add(i + 1, true);
                parts.add(i + 2, text.substring(m.end()));
                done.add(i + 2, false);
                i--;
            }
        }
        return String.join("", parts);
    }

    /** A Latin word put between CJK characters gets a space on each side that touches text. */
    private static String spaced(String value, String text, int start, int end) {
        if (hasCjk(value)) {
            return value;
        }
        String before = start > 0 && !Character.isWhitespace(text.charAt(start - 1)) ? " " : "";
        String after = end < text.length() && Character.isLetterOrDigit(text.charAt(end)) ? " " : "";
        return before + value + after;
    }

    private static boolean hasCjk(String s) {
        return s.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
    }

    private static Object error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_msg", message);
        return json(o);
    }

    private static Object json(JsonObject o) {
        return BackendServer.raw("application/json; charset=utf-8",
                BackendServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
