/*
 * Stand-in for the app's backend (not served): the user-centre, profile, message-centre and
 * app-wide endpoints (login by password or verify code, codes printed on the console, forgotten
 * and changed passwords, profile, avatar upload, coin records, messages, app version, guide,
 * background music, agreement texts and pages, dictionary values, templates).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Req;
import stubs.backend.Store.User;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.route;

final class UserApi {

    private UserApi() {
    }

    private static Store s() {
        return BackendServer.store();
    }

    static void register() {
        route("POST", "api/usercenter/common/app/verifycode", UserApi::verifyCode);
        route("POST", "api/usercenter/user/app/verifycode/token", UserApi::settingVerifyCode);
        route("POST", "api/usercenter/user/app/login", UserApi::login);
        route("POST", "api/usercenter/token/refresh", UserApi::refreshToken);
        route("POST", "api/usercenter/common/app/verificationcode", UserApi::forgetCheck);
        route("POST", "api/usercenter/user/change/password", UserApi::forgetSetPassword);
        route("POST", "api/usercenter/user/update/password", UserApi::changePassword);
        route("POST", "api/usercenter/user/logout", UserApi::logout);
        route("GET", "api/usercenter/user/phone", UserApi::userPhone);

        route("POST", "api/study/update", UserApi::updateProfile);
        route("GET", "api/study/select/{userId}", UserApi::profile);
        route("POST", "api/study/search/record", UserApi::coinRecords);
        route("POST", "api/imgup/img/upload/neverexpire", UserApi::uploadImage);
        route("POST", "api/imgup/img/url", UserApi::fileUrls);

        route("GET", "api/notify/message/info", UserApi::messages);
        route("POST", "api/notify/message/read", UserApi::readMessages);
        route("POST", "api/notify/message/del", UserApi::deleteMessages);

        route("POST", "api/study/appversion/getappversion", UserApi::appVersion);
        route("GET", "api/study/guide/list", UserApi::guideList);
        route("GET", "api/study/guide/report", UserApi::guideReport);
        route("GET", "api/cmscore/app/backmusic", UserApi::backMusic);
        route("GET", "api/cmscore/protocol/popup", UserApi::protocolPopup);
        route("GET", "api/cmscore/protocol", UserApi::protocolPage);
        route("GET", "api/cmscore/dict/value/code", UserApi::dictValues);
        route("GET", "api/cmscore/template/constant", UserApi::template);
        route("GET", "game", UserApi::gamePage);
    }

    // ------------------------------------------------------------------ codes and login

    static boolean validPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String phoneParam(Req req) {
        String phone = req.param("phone");
        if (!validPhone(phone)) {
            throw new ApiError(BackendServer.MOBILE_FORMAT_ERROR, "请输入正确的手机号");
        }
        return phone;
    }

    /** type "0": a login code (a new phone registers on login); "1": a forgotten-password code. */
    private static Object verifyCode(Req req, String[] a) {
        String phone = phoneParam(req);
        String type = req.param("type");
        if ("1".equals(type)) {
            if (s().userByPhone(phone) == null) {
                throw fail("该手机号尚未注册");
            }
            s().newCode(phone, "forget");
        } else {
            s().newCode(phone, "login");
        }
        return true;
    }

    /** A code for the logged-in user's phone (change password in the settings). */
    private static Object settingVerifyCode(Req req, String[] a) {
        User u = s().auth(req);
        s().newCode(u.phone, "setting");
        return true;
    }

    private static Object login(Req req, String[] a) {
        if (req.param("token") != null || req.param("accessToken") != null) {
            // No carrier can vouch for a number here.
            throw fail("一键登录失败，请使用验证码登录");
        }
        String phone = phoneParam(req);
        String password = req.param("password");
        String code = req.param("verifyCode");
        User u = s().userByPhone(phone);
        if (password != null && !password.isEmpty()) {
            if (u == null) {
                throw fail("该手机号尚未注册，请使用验证码登录");
            }
            if (u.password == null || !u.password.equals(password)) {
                throw fail("密码错误，请重新输入");
            }
        } else if (code != null && !code.isEmpty()) {
            if (!s().useCode(phone, "login", code)) {
                throw fail("验证码错误或已失效");
            }
            if (u == null) {
                u = new User();
                u.userId = s().nextUserId++;
                u.phone = phone;
                u.headImg = "";
                u.classId = s().newUserClassId;
                s().users.put(u.userId, u);
                System.out.println("[backend] new user " + u.userId + " for " + phone);
            }
        } else {
            throw fail("请输入验证码或密码");
        }
        return loginReply(u);
    }

    static JsonObject loginReply(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("token", s().newSession(u));
        o.addProperty("userId", u.userId);
        o.addProperty("name", u.cnName == null ? "" : u.cnName);
        o.addProperty("enName", u.enName == null ? "" : u.enName);
        o.addProperty("headImg", u.headImg == null ? "" : u.headImg);
        o.addProperty("phone", u.phone);
        o.addProperty("sex", u.sex);
        // "1": the child's profile is still to be filled in.
        o.addProperty("yesOrNo", u.cnName == null || u.cnName.isEmpty() ? "1" : "0");
        return o;
    }

    private static Object refreshToken(Req req, String[] a) {
        User u = s().auth(req);
        if (req.longParam("userId", u.userId) != u.userId) {
            throw new ApiError(BackendServer.NOT_LOGGED, "登录已失效，请重新登录");
        }
        s().sessions.remove(req.token);
        JsonObject o = new JsonObject();
        o.addProperty("token", s().newSession(u));
        o.addProperty("userId", u.userId);
        return o;
    }

    /** Step 1 of the forgotten password: the code proves the phone; the reply carries the change code. */
    private static Object forgetCheck(Req req, String[] a) {
        String phone = phoneParam(req);
        if (s().userByPhone(phone) == null) {
            throw fail("该手机号尚未注册");
        }
        if (!s().useCode(phone, "forget", req.param("verifyCode"))) {
            throw fail("验证码错误或已失效");
        }
        String changePwCode = Long.toHexString(s().random.nextLong());
        s().changePwCodes.put(phone, changePwCode);
        JsonObject o = new JsonObject();
        o.addProperty("changePwCode", changePwCode);
        return o;
    }

    /** Step 2: verificationCode = MD5("LILY_APP_PW" + phone + changePwCode); sets the password and logs in. */
    private static Object forgetSetPassword(Req req, String[] a) {
        String phone = phoneParam(req);
        User u = s().userByPhone(phone);
        String changePwCode = s().changePwCodes.get(phone);
        if (u == null || changePwCode == null) {
            throw fail("请先验证手机号");
        }
        String sign = req.param("verificationCode");
        if (sign == null || !sign.equalsIgnoreCase(md5("LILY_APP_PW" + phone + changePwCode))) {
            throw fail("校验失败，请重新获取验证码");
        }
        String password = req.param("password");
        checkPassword(password);
        s().changePwCodes.remove(phone);
        u.password = password;
        return loginReply(u);
    }

    /** Settings: new password twice plus the code sent to the user's phone. */
    private static Object changePassword(Req req, String[] a) {
        User u = s().auth(req);
        String password = req.param("newPassword");
        checkPassword(password);
        if (!password.equals(req.param("conPassword"))) {
            throw fail("两次输入的密码不一致");
        }
        if (!s().useCode(u.phone, "setting", req.param("verifyCode"))) {
            throw fail("验证码错误或已失效");
        }
        u.password = password;
        return true;
    }

    private static void checkPassword(String password) {
        if (password == null || !password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,22}$")) {
            throw fail("密码需为6-22位字母和数字组合");
        }
    }

    private static Object logout(Req req, String[] a) {
        s().auth(req);
        s().sessions.remove(req.token);
        return true;
    }

    private static Object userPhone(Req req, String[] a) {
        User u = s().auth(req);
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("phone", u.phone.substring(0, 3) + "****" + u.phone.substring(7));
        return o;
    }

    static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ profile

    private static Object updateProfile(Req req, String[] a) {
        User u = s().auth(req);
        if (req.json == null) {
            throw fail("请求格式错误");
        }
        String id = req.param("id");
        if (id != null && !id.isEmpty() && (long) Double.parseDouble(id) != u.userId) {
            throw fail("只能修改自己的资料");
        }
        String cnName = req.param("cnName");
        if (cnName != null) {
            if (cnName.trim().isEmpty()) {
                throw fail("请输入宝贝的名字");
            }
            u.cnName = cnName.trim();
        }
        if (req.param("enName") != null) {
            u.enName = req.param("enName");
        }
        if (req.param("sex") != null) {
            u.sex = req.intParam("sex", u.sex);
        }
        String birthday = req.param("birthday");
        if (birthday != null) {
            long t = Store.parseBirthday(birthday);
            if (t < 0 || t > System.currentTimeMillis()) {
                throw fail("生日格式不正确");
            }
            u.birthday = t;
        }
        if (req.param("headImg") != null) {
            u.headImg = relative(req, req.param("headImg"));
        }
        return profileOf(u);
    }

    /** A link to this server is kept server-relative, so it follows the host the app uses. */
    private static String relative(Req req, String url) {
        int i = url.indexOf("/media/");
        return i >= 0 && url.startsWith("http") ? url.substring(i) : url;
    }

    private static Object profile(Req req, String[] a) {
        User u = s().auth(req);
        if (Long.parseLong(a[0]) != u.userId) {
            throw fail("只能查看自己的资料");
        }
        return profileOf(u);
    }

    static JsonObject profileOf(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(u.userId));
        o.addProperty("cnName", u.cnName);
        o.addProperty("enName", u.enName);
        o.addProperty("sex", u.sex);
        o.addProperty("birthday", Math.max(0, u.birthday));
        o.addProperty("headImg", u.headImg == null ? "" : u.headImg);
        o.addProperty("phone", u.phone);
        JsonObject teacher = s().classOf(u).has("teacher") ? s().classOf(u).getAsJsonObject("teacher") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : teacher.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        int total = 0;
        int done = 0;
        int weekTotal = 0;
        int weekDone = 0;
        for (long lessonId : s().lessons.keySet()) {
            JsonObject week = s().weekOfLesson(lessonId);
            boolean lessonDone = s().lessonDone(u, lessonId);
            total++;
            done += lessonDone ? 1 : 0;
            if (week != null && s().weekStatus(week) == 1) {
                weekTotal++;
                weekDone += lessonDone ? 1 : 0;
            }
        }
        o.addProperty("totalCourse", total);
        o.addProperty("surplusCourse", total - done);
        o.addProperty("weekCourse", weekTotal);
        o.addProperty("weekDoneCourse", weekDone);
        return o;
    }

    /** Coin records of the given types with the balance (currTotal) and everything earned (pastTotal). */
    private static Object coinRecords(Req req, String[] a) {
        User u = s().auth(req);
        Set<Integer> types = new HashSet<>();
        for (JsonElement t : req.array("types")) {
            types.add(t.getAsInt());
        }
        int balance = 0;
        int earned = 0;
        JsonArray logs = new JsonArray();
        List<JsonObject> sorted = new ArrayList<>(u.coinLogs);
        sorted.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
        for (JsonObject log : sorted) {
            int type = log.get("type").getAsInt();
            int amount = log.get("amount").getAsInt();
            if (Store.income(type)) {
                balance += amount;
                earned += amount;
            } else {
                balance -= amount;
            }
            if (types.isEmpty() || types.contains(type)) {
                logs.add(log);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("currTotal", String.valueOf(balance));
        o.addProperty("pastTotal", String.valueOf(earned));
        o.add("coinLogs", logs);
        return o;
    }

    /** Keeps the uploaded files ("files" parts) and answers with their links. */
    private static Object uploadImage(Req req, String[] a) {
        s().auth(req);
        JsonArray out = new JsonArray();
        for (BackendServer.Part p : req.parts) {
            if (p.fileName == null) {
                continue;
            }
            if (p.data.length == 0) {
                throw fail("上传的文件是空的");
            }
            String ext = p.fileName.contains(".") ? p.fileName.substring(p.fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
            String name = "upload/" + (s().nextUploadId++) + ext;
            String type = p.contentType != null ? p.contentType : Media.contentType(name);
            s().uploads.put(name, new Store.Upload(type, p.data));
            JsonObject o = new JsonObject();
            o.addProperty("url", "/media/" + name);
            o.addProperty("name", p.fileName);
            out.add(o);
        }
        if (out.size() == 0) {
            throw fail("没有收到文件");
        }
        return out;
    }

    /** Storage keys (audio/..., upload/...) to links the players can open. */
    private static Object fileUrls(Req req, String[] a) {
        JsonArray out = new JsonArray();
        for (JsonElement p : req.array("paths")) {
            String key = p.getAsString();
            int i = key.indexOf("/media/");
            if (i >= 0) {
                key = key.substring(i + 7);
            }
            while (key.startsWith("/")) {
                key = key.substring(1);
            }
            if (!Media.exists(key)) {
                throw fail("文件不存在: " + key);
            }
            out.add("/media/" + key);
        }
        return out;
    }

    // ------------------------------------------------------------------ messages

    private static List<JsonObject> messagesOf(User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : s().messages) {
            if (m.get("userId").getAsLong() == u.userId) {
                list.add(m);
            }
        }
        list.sort((x, y) -> Long.compare(y.getAsJsonObject("content").get("time").getAsLong(),
                x.getAsJsonObject("content").get("time").getAsLong()));
        return list;
    }

    private static Object messages(Req req, String[] a) {
        User u = s().auth(req);
        int pageNum = Math.max(1, req.intParam("pageNum", 1));
        int pageSize = Math.max(0, req.intParam("pageSize", 10));
        List<JsonObject> list = messagesOf(u);
        int unread = 0;
        for (JsonObject m : list) {
            unread += m.get("state").getAsInt() == 0 ? 1 : 0;
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(list.size(), pageNum * pageSize); i++) {
            page.add(list.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("unread", unread);
        o.addProperty("total", list.size());
        o.addProperty("pageNum", pageNum);
        o.addProperty("pageSize", pageSize);
        o.add("messages", page);
        return o;
    }

    private static Set<Long> ids(Req req) {
        Set<Long> ids = new HashSet<>();
        for (JsonElement e : req.array("ids")) {
            ids.add(e.getAsLong());
        }
        if (ids.isEmpty()) {
            throw fail("请选择消息");
        }
        return ids;
    }

    private static Object readMessages(Req req, String[] a) {
        User u = s().auth(req);
        Set<Long> ids = ids(req);
        for (JsonObject m : messagesOf(u)) {
            if (ids.contains(m.get("id").getAsLong())) {
                m.addProperty("state", 1);
            }
        }
        return true;
    }

    private static Object deleteMessages(Req req, String[] a) {
        User u = s().auth(req);
        Set<Long> ids = ids(req);
        int removed = 0;
        for (Iterator<JsonObject> it = s().messages.iterator(); it.hasNext(); ) {
            JsonObject m = it.next();
            if (m.get("userId").getAsLong() == u.userId && ids.contains(m.get("id").getAsLong())) {
                it.remove();
                removed++;
            }
        }
        if (removed == 0) {
            throw fail("消息不存在");
        }
        return true;
    }

    // ------------------------------------------------------------------ app-wide

    /** The newest version for the app, channel and os; the app compares it with its own. */
    private static Object appVersion(Req req, String[] a) {
        JsonObject best = null;
        for (JsonElement e : s().app.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("appId").getAsString().equals(req.param("appId"))
                    && v.get("channelCode").getAsString().equals(req.param("channelCode"))
                    && v.get("os").getAsInt() == req.intParam("os", 0)
                    && (best == null || v.get("version").getAsInt() > best.get("version").getAsInt())) {
                best = v;
            }
        }
        if (best == null) {
            throw fail("没有可用的版本");
        }
        JsonObject o = new JsonObject();
        o.addProperty("appId", best.get("appId").getAsString());
        o.addProperty("channelCode", best.get("channelCode").getAsString());
        o.addProperty("osType", best.get("os").getAsInt());
        o.addProperty("version", best.get("version").getAsString());
        o.addProperty("showVersion", best.get("showVersion").getAsString());
        o.addProperty("desc", best.get("desc").getAsString());
        o.addProperty("forcedUpdate", best.get("forcedUpdate").getAsString());
        String file = best.get("file").getAsString();
        o.addProperty("downUrl", "/apk/" + file);
        o.addProperty("length", String.valueOf(Media.apk(file).length));
        o.addProperty("status", req.intParam("ver", 0) < best.get("version").getAsInt() ? 1 : 0);
        return o;
    }

    private static Object guideList(Req req, String[] a) {
        User u = s().auth(req);
        long type = req.longParam("type", 1);
        JsonObject guides = s().app.getAsJsonObject("guides");
        JsonObject o = new JsonObject();
        boolean seen = s().guidesDone.containsKey(u.userId) && s().guidesDone.get(u.userId).contains(type);
        o.addProperty("state", seen ? 1 : 0);
        o.add("value", guides.has(String.valueOf(type)) ? guides.get(String.valueOf(type)) : new JsonArray());
        return o;
    }

    private static Object guideReport(Req req, String[] a) {
        User u = s().auth(req);
        long type = req.longParam("type", 1);
        if (!s().app.getAsJsonObject("guides").has(String.valueOf(type))) {
            throw fail("没有这个引导");
        }
        s().guidesDone.computeIfAbsent(u.userId, k -> new HashSet<>()).add(type);
        return true;
    }

    private static Object backMusic(Req req, String[] a) {
        JsonObject music = s().app.getAsJsonObject("backMusic");
        String position = String.valueOf(req.intParam("position", 1));
        JsonObject o = new JsonObject();
        o.addProperty("position", Integer.parseInt(position));
        o.addProperty("resource", music.has(position) ? music.get(position).getAsString() : "");
        return o;
    }

    private static Object protocolPopup(Req req, String[] a) {
        JsonObject o = new JsonObject();
        o.addProperty("protocolPopupText", s().app.getAsJsonObject("protocols").get("popupText").getAsString());
        return o;
    }

    private static Object protocolPage(Req req, String[] a) {
        JsonObject pages = s().app.getAsJsonObject("protocols").getAsJsonObject("pages");
        String type = req.param("type");
        if (type == null || !pages.has(type)) {
            return new BackendServer.Raw(new BackendServer.Reply(404, "text/html; charset=utf-8",
                    "<html><body>协议不存在</body></html>".getBytes(StandardCharsets.UTF_8)));
        }
        JsonObject p = pages.getAsJsonObject(type);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(p.get("title").getAsString())
                + "</title></head><body><h1>" + escape(p.get("title").getAsString()) + "</h1><p>"
                + escape(p.get("body").getAsString()) + "</p></body></html>";
        return BackendServer.raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Object gamePage(Req req, String[] a) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Lily Games</title></head><body><h1>Lily Games</h1><ul>");
        for (JsonObject l : s().lessons.values()) {
            sb.append("<li>").append(escape(l.get("name").getAsString())).append("</li>");
        }
        sb.append("</ul></body></html>");
        return BackendServer.raw("text/html; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Object dictValues(Req req, String[] a) {
        JsonObject dicts = s().app.getAsJsonObject("dicts");
        String key = req.param("key");
        if (key == null || !dicts.has(key)) {
            throw fail("字典不存在");
        }
        return dicts.get(key);
    }

    private static Object template(Req req, String[] a) {
        JsonObject templates = s().app.getAsJsonObject("templates");
        String id = req.param("id");
        if (id == null || !templates.has(id)) {
            throw fail("模板不存在");
        }
        return templates.get(id);
    }
}
