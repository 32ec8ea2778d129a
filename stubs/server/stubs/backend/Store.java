/*
 * Stand-in for the app's backend (not served): the server's state. It loads the data files of
 * stubs/server/data (users, classes, course, messages, notices, live, media, app) when the server
 * starts and then keeps, in memory, what clients send: sessions, verify codes, profile changes,
 * study progress and scores, likes and reminds, read marks, deleted messages, coin records,
 * uploaded files and the classroom tickets issued at live joins.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Store {

    static final long MINUTE = 60_000L;
    static final long HOUR = 60 * MINUTE;
    static final long DAY = 24 * HOUR;

    final long startedAt = System.currentTimeMillis();
    final SecureRandom random = new SecureRandom();

    final JsonObject app;
    final JsonObject course;
    final JsonObject media;
    final JsonObject notices;
    final JsonObject live;
    final List<JsonObject> classes = new ArrayList<>();

    final Map<Long, User> users = new LinkedHashMap<>();
    long nextUserId;
    final long newUserClassId;

    final Map<String, Long> sessions = new HashMap<>();
    /** Verify codes by "phone|kind" (kind: login, forget, setting). */
    final Map<String, String> codes = new HashMap<>();
    /** Step-one codes of the forgotten-password flow, by phone. */
    final Map<String, String> changePwCodes = new HashMap<>();

    final List<JsonObject> messages = new ArrayList<>();
    long nextMessageId;

    /** Likes (kind "like") and reminds (kind "remind") on a lesson's boards. */
    final List<Mark> marks = new ArrayList<>();
    final Map<Long, Set<Integer>> noticesRead = new HashMap<>();
    final Map<Long, Set<Long>> guidesDone = new HashMap<>();
    /** Users who watched the "how to study" video of the week list. */
    final Set<Long> instructionDone = new HashSet<>();
    final Map<String, Upload> uploads = new HashMap<>();
    int nextUploadId = 1;
    /** Resource packs made this run, by element id (the zip's encryption makes each build differ). */
    final Map<Long, byte[]> packs = new HashMap<>();

    final Map<Long, JsonObject> weeks = new LinkedHashMap<>();
    final Map<Long, JsonObject> lessons = new LinkedHashMap<>();
    final Map<Long, JsonObject> elements = new LinkedHashMap<>();
    /** Element id -> its lesson, story and scene (0 = none). */
    final Map<Long, long[]> elementPlace = new HashMap<>();
    final Map<Long, JsonObject> scenes = new LinkedHashMap<>();
    final Map<Long, Long> sceneLesson = new HashMap<>();
    final Map<Long, Long> lessonWeek = new HashMap<>();

    static final class User {
        long userId;
        String phone;
        String password;
        String cnName;
        String enName;
        int sex;
        long birthday;
        String headImg;
        long classId;
        final Map<Long, Progress> progress = new HashMap<>();
        final List<JsonObject> coinLogs = new ArrayList<>();
        /** Lessons whose coins were given, and whether the report has shown the coin popup. */
        final Map<Long, Boolean> lessonCoins = new HashMap<>();
    }

    /** A user's progress on one element. */
    static final class Progress {
        boolean done;
        long doneAt;
        int reviewsUsed;
        int pausesLeft = -1;
        int score = -1;
        int highScore = -1;
        int rightNum;
        int highRightNum;
        int totalNum;
        long spendSeconds;
        long examStart;
        boolean remedialShown;
        /** Question results of the pass under way (cleared when a pass completes). */
        final Map<Long, Answer> pass = new LinkedHashMap<>();
        /** Best and last results per question over all passes. */
        final Map<Long, Answer> best = new HashMap<>();
        final Map<Long, Answer> last = new HashMap<>();
        /** Questions whose answer video has been uploaded in this pass. */
        final Set<Long> answerVideos = new HashSet<>();
    }

    static final class Answer {
        int score;
        boolean right;
        String answer;
        String audioUrl;
        String detail;
        long time;
        int repeatStatus;
        int fluency;
        int integrity;
    }

    static final class Mark {
        final long lessonId;
        final long from;
        final long to;
        final String kind;
        final long time;

        Mark(long lessonId, long from, long to, String kind, long time) {
            this.lessonId = lessonId;
            this.from = from;
            this.to = to;
            this.kind = kind;
            this.time = time;
        }
    }

    static final class Upload {
        final String contentType;
        final byte[] data;

        Upload(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    Store(File dir) throws IOException {
        app = load(dir, "app.json");
        course = load(dir, "course.json");
        media = load(dir, "media.json");
        notices = load(dir, "notices.json");
        live = load(dir, "live.json");
        for (JsonElement c : load(dir, "classes.json").getAsJsonArray("classes")) {
            classes.add(c.getAsJsonObject());
        }
        loadCourse();

        JsonObject u = load(dir, "users.json");
        nextUserId = u.get("nextUserId").getAsLong();
        newUserClassId = u.get("newUserClassId").getAsLong();
        for (JsonElement e : u.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User user = new User();
            user.userId = o.get("userId").getAsLong();
            user.phone = o.get("phone").getAsString();
            user.password = str(o, "password");
            user.cnName = str(o, "cnName");
            user.enName = str(o, "enName");
            user.sex = o.has("sex") ? o.get("sex").getAsInt() : 0;
            user.birthday = parseBirthday(str(o, "birthday"));
            user.headImg = str(o, "headImg");
            user.classId = o.get("classId").getAsLong();
            if (o.has("done")) {
                for (JsonElement d : o.getAsJsonArray("done")) {
                    JsonObject dd = d.getAsJsonObject();
                    Progress p = progress(user, dd.get("elementCourseInfoId").getAsLong());
                    p.done = true;
                    p.doneAt = startedAt - (long) (dd.get("daysAgo").getAsDouble() * DAY);
                    int score = dd.get("score").getAsInt();
                    if (score > 0) {
                        p.score = score;
                        p.highScore = score;
                    }
                }
            }
            if (o.has("coinLogs")) {
                for (JsonElement c : o.getAsJsonArray("coinLogs")) {
                    JsonObject cc = c.getAsJsonObject();
                    addCoinLog(user, str(cc, "reason"), cc.get("amount").getAsInt(), cc.get("type").getAsInt(),
                            startedAt - (long) (cc.get("daysAgo").getAsDouble() * DAY));
                }
            }
            // Lessons finished before the start already gave their coins.
            for (long lessonId : lessons.keySet()) {
                if (lessonDone(user, lessonId)) {
                    user.lessonCoins.put(lessonId, false);
                }
            }
            users.put(user.userId, user);
        }

        JsonObject m = load(dir, "messages.json");
        nextMessageId = m.get("nextId").getAsLong();
        for (JsonElement e : m.getAsJsonArray("messages")) {
            JsonObject msg = e.getAsJsonObject().deepCopy();
            JsonObject content = msg.getAsJsonObject("content");
            long hoursAgo = content.has("hoursAgo") ? content.remove("hoursAgo").getAsLong() : 0;
            content.addProperty("time", (startedAt - hoursAgo * HOUR) / 1000);
            messages.add(msg);
        }

        for (JsonObject c : classes) {
            long classId = c.get("classId").getAsLong();
            addMarks(c, "likedMe", "like");
            addMarks(c, "remindedMe", "remind");
            if (classId < 0) {
                throw new IOException("bad class id");
            }
        }
    }

    private void addMarks(JsonObject c, String key, String kind) {
        if (!c.has(key)) {
            return;
        }
        for (JsonElement e : c.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            marks.add(new Mark(o.get("lessonCourseInfoId").getAsLong(), o.get("from").getAsLong(), o.get("to").getAsLong(), kind, startedAt - DAY));
        }
    }

    private void loadCourse() {
        for (JsonElement e : course.getAsJsonArray("weeks")) {
            JsonObject w = e.getAsJsonObject();
            weeks.put(w.get("weekId").getAsLong(), w);
            for (JsonElement l : w.getAsJsonArray("lessons")) {
                lessonWeek.put(l.getAsLong(), w.get("weekId").getAsLong());
            }
        }
        for (JsonElement e : course.getAsJsonArray("elements")) {
            JsonObject el = e.getAsJsonObject();
            elements.put(el.get("elementCourseInfoId").getAsLong(), el);
        }
        for (JsonElement e : course.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject();
            long lessonId = l.get("lessonCourseInfoId").getAsLong();
            lessons.put(lessonId, l);
            for (JsonElement s : l.getAsJsonArray("stories")) {
                JsonObject story = s.getAsJsonObject();
                long storyId = story.get("storyCourseInfoId").getAsLong();
                if (story.has("scenes")) {
                    for (JsonElement sc : story.getAsJsonArray("scenes")) {
                        JsonObject scene = sc.getAsJsonObject();
                        long sceneId = scene.get("sceneCourseInfoId").getAsLong();
                        scenes.put(sceneId, scene);
                        sceneLesson.put(sceneId, lessonId);
                        for (JsonElement id : scene.getAsJsonArray("elements")) {
                            elementPlace.put(id.getAsLong(), new long[]{lessonId, storyId, sceneId});
                        }
                    }
                } else {
                    for (JsonElement id : story.getAsJsonArray("elements")) {
                        elementPlace.put(id.getAsLong(), new long[]{lessonId, storyId, 0});
                    }
                }
            }
        }
    }

    static JsonObject load(File dir, String name) throws IOException {
        File f = new File(dir, name);
        String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static long parseBirthday(String s) {
        if (s == null || s.isEmpty()) {
            return 0;
        }
        if (s.matches("-?\\d{9,}")) {
            return Long.parseLong(s);
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d", Locale.ROOT);
            f.setLenient(false);
            return f.parse(s).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    // ------------------------------------------------------------------ users and sessions

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** The user of the request's token, or the "not logged in" error the app's callbacks read. */
    User auth(BackendServer.Req req) {
        Long id = req.token == null ? null : sessions.get(req.token);
        if (id == null || !users.containsKey(id)) {
            throw new BackendServer.ApiError(BackendServer.NOT_LOGGED, "登录已失效，请重新登录");
        }
        return users.get(id);
    }

    String newSession(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        String token = sb.toString();
        sessions.put(token, u.userId);
        return token;
    }

    String newCode(String phone, String kind) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone + "|" + kind, code);
        System.out.println("[backend] verify code for " + phone + " (" + kind + "): " + code);
        return code;
    }

    /** Checks and uses up a verify code. */
    boolean useCode(String phone, String kind, String code) {
        String key = phone + "|" + kind;
        String expected = codes.get(key);
        if (expected != null && expected.equals(code)) {
            codes.remove(key);
            return true;
        }
        return false;
    }

    JsonObject classOf(User u) {
        for (JsonObject c : classes) {
            if (c.get("classId").getAsLong() == u.classId) {
                return c;
            }
        }
        return classes.isEmpty() ? new JsonObject() : classes.get(0);
    }

    void addCoinLog(User u, String reason, int amount, int type, long time) {
        JsonObject log = new JsonObject();
        log.addProperty("reason", reason);
        log.addProperty("amount", amount);
        log.addProperty("type", type);
        log.addProperty("createTime", time);
        u.coinLogs.add(log);
    }

    static boolean income(int type) {
        return type == 1 || type == 4;
    }

    // ------------------------------------------------------------------ course and progress

    Progress progress(User u, long elementId) {
        Progress p = u.progress.get(elementId);
        if (p == null) {
            p = new Progress();
            u.progress.put(elementId, p);
        }
        return p;
    }

    long studentRecordId(User u, long lessonId) {
        return u.userId * 1000 + lessonId;
    }

    /** Week status: 0 past (locked), 1 open, 2 not yet open. */
    int weekStatus(JsonObject week) {
        long now = System.currentTimeMillis();
        if (now < unlockTime(week)) {
            return 2;
        }
        return now >= lockTime(week) ? 0 : 1;
    }

    long unlockTime(JsonObject week) {
        return dayStart() + week.get("unlockDay").getAsLong() * DAY;
    }

    long lockTime(JsonObject week) {
        return dayStart() + week.get("lockDay").getAsLong() * DAY;
    }

    long dayStart() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startedAt);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    JsonObject weekOfLesson(long lessonId) {
        Long w = lessonWeek.get(lessonId);
        return w == null ? null : weeks.get(w);
    }

    /** The lesson's elements in learning order. */
    List<Long> lessonElements(long lessonId) {
        List<Long> ids = new ArrayList<>();
        JsonObject l = lessons.get(lessonId);
        if (l == null) {
            return ids;
        }
        for (JsonElement s : l.getAsJsonArray("stories")) {
            JsonObject story = s.getAsJsonObject();
            if (story.has("scenes")) {
                for (JsonElement sc : story.getAsJsonArray("scenes")) {
                    for (JsonElement id : sc.getAsJsonObject().getAsJsonArray("elements")) {
                        ids.add(id.getAsLong());
                    }
                }
            } else {
                for (JsonElement id : story.getAsJsonArray("elements")) {
                    ids.add(id.getAsLong());
                }
            }
        }
        return ids;
    }

    List<Long> sceneElements(long sceneId) {
        List<Long> ids = new ArrayList<>();
        JsonObject scene = scenes.get(sceneId);
        if (scene != null) {
            for (JsonElement id : scene.getAsJsonArray("elements")) {
                ids.add(id.getAsLong());
            }
        }
        return ids;
    }

    boolean done(User u, long elementId) {
        Progress p = u.progress.get(elementId);
        return p != null && p.done;
    }

    boolean lessonDone(User u, long lessonId) {
        List<Long> ids = lessonElements(lessonId);
        for (long id : ids) {
            if (!done(u, id)) {
                return false;
            }
        }
        return !ids.isEmpty();
    }

    int lessonDoneCount(User u, long lessonId) {
        int n = 0;
        for (long id : lessonElements(lessonId)) {
            if (done(u, id)) {
                n++;
            }
        }
        return n;
    }

    static boolean isTest(int type) {
        switch (type) {
            case 802: case 803: case 816: case 817: case 818: case 819:
            case 820: case 821: case 822: case 828:
                return true;
            default:
                return false;
        }
    }

    /**
     * Element state as the lists read it: 1 to learn now, 2 not yet, 3 done (reviews unlimited),
     * 4 done with reviews left, 5 done without reviews, 6 test done below 70.
     */
    int elementState(User u, long elementId) {
        long[] place = elementPlace.get(elementId);
        JsonObject el = elements.get(elementId);
        if (place == null || el == null) {
            return 2;
        }
        JsonObject week = weekOfLesson(place[0]);
        if (week != null && weekStatus(week) == 2) {
            return 2;
        }
        Progress p = u.progress.get(elementId);
        if (p != null && p.done) {
            int type = el.get("type").getAsInt();
            if (isTest(type) && p.highScore >= 0 && p.highScore < 70 && !p.remedialShown) {
                return 6;
            }
            int allowed = el.has("continueStudyNum") ? el.get("continueStudyNum").getAsInt() : 0;
            if (allowed <= 0) {
                return 3;
            }
            return allowed - p.reviewsUsed > 0 ? 4 : 5;
        }
        for (long id : lessonElements(place[0])) {
            if (!done(u, id)) {
                return id == elementId ? 1 : 2;
            }
        }
        return 2;
    }

    int leftReviews(User u, long elementId) {
        JsonObject el = elements.get(elementId);
        int allowed = el.has("continueStudyNum") ? el.get("continueStudyNum").getAsInt() : 0;
        Progress p = u.progress.get(elementId);
        return Math.max(0, allowed - (p == null ? 0 : p.reviewsUsed));
    }

    /** Lesson state: 0 not open yet, 1 passed, 2 learning, 5 missed (its week is over). */
    int lessonState(User u, long lessonId) {
        JsonObject week = weekOfLesson(lessonId);
        int status = week == null ? 1 : weekStatus(week);
        if (status == 2) {
            return 0;
        }
        if (lessonDone(u, lessonId)) {
            return 1;
        }
        return status == 0 && lessonDoneCount(u, lessonId) == 0 ? 5 : 2;
    }

    /** Scene state as the scene list reads it: 1 open, 2 locked, 3 cleared. */
    int sceneState(User u, long sceneId) {
        List<Long> ids = sceneElements(sceneId);
        boolean all = !ids.isEmpty();
        for (long id : ids) {
            all &= done(u, id);
        }
        if (all) {
            return 3;
        }
        for (long id : ids) {
            int s = elementState(u, id);
            if (s == 1 || s >= 3) {
                return 1;
            }
        }
        return 2;
    }

    /** Average of the lesson's element scores (100 when nothing was scored), or -1 if not finished. */
    int lessonScore(User u, long lessonId) {
        if (!lessonDone(u, lessonId)) {
            return -1;
        }
        int sum = 0;
        int n = 0;
        for (long id : lessonElements(lessonId)) {
            Progress p = u.progress.get(id);
            if (p != null && p.highScore >= 0) {
                sum += p.highScore;
                n++;
            }
        }
        return n == 0 ? 100 : Math.round((float) sum / n);
    }

    long lessonFinishedAt(User u, long lessonId) {
        long t = 0;
        for (long id : lessonElements(lessonId)) {
            Progress p = u.progress.get(id);
            if (p != null) {
                t = Math.max(t, p.doneAt);
            }
        }
        return t;
    }

    /** The label, stars and comment that app.json gives a score. */
    JsonObject band(int score) {
        for (JsonElement e : app.getAsJsonArray("words")) {
            JsonObject w = e.getAsJsonObject();
            if (score >= w.get("min").getAsInt()) {
                return w;
            }
        }
        return new JsonObject();
    }

    // ------------------------------------------------------------------ live

    /** The live session of the user's class that is open or next, else the last one; null if none. */
    JsonObject liveSession(User u) {
        JsonObject found = null;
        long now = System.currentTimeMillis();
        for (JsonElement e : live.getAsJsonArray("sessions")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("classId").getAsLong() != u.classId) {
                continue;
            }
            if (liveEnd(s) > now) {
                if (found == null || liveEnd(found) <= now || liveStart(s) < liveStart(found)) {
                    found = s;
                }
            } else if (found == null || (liveEnd(found) <= now && liveStart(s) > liveStart(found))) {
                found = s;
            }
        }
        return found;
    }

    long liveStart(JsonObject s) {
        return startedAt + s.get("startInMinutes").getAsLong() * MINUTE;
    }

    long liveEnd(JsonObject s) {
        return liveStart(s) + s.get("durationMinutes").getAsLong() * MINUTE;
    }

    long liveAdvanced(JsonObject s) {
        return liveStart(s) - s.get("advanceMinutes").getAsLong() * MINUTE;
    }

    /** Classroom tickets issued at a live join, by account (phone); the classroom stand-in checks them. */
    final Map<String, String> liveTickets = new java.util.concurrent.ConcurrentHashMap<>();

    /** The account's classroom ticket, issued at its first live join this run. */
    public String issueLiveTicket(String phone) {
        return liveTickets.computeIfAbsent(phone, k -> Long.toHexString(random.nextLong()));
    }

    /** The ticket issued for the account, or null when it has not joined a live class. */
    public String liveTicket(String phone) {
        return liveTickets.get(phone);
    }

    /** 0 none, 1 not started, 2 room open (counting down), 3 live, 4 ended. */
    int liveState(User u) {
        JsonObject s = liveSession(u);
        if (s == null) {
            return 0;
        }
        long now = System.currentTimeMillis();
        if (now < liveAdvanced(s)) {
            return 1;
        }
        if (now < liveStart(s)) {
            return 2;
        }
        return now < liveEnd(s) ? 3 : 4;
    }
}
