/*
 * Stand-in for the app's backend (not served): the study endpoints (weeks, lessons, scenes,
 * elements, element info and reports, pauses, countdowns, next element, tips, lesson reports,
 * rank and complete boards with likes and reminds, notices, live state and joining the live
 * class). States, scores and boards are computed from course.json and classes.json and from what
 * the user reported before.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.backend.BackendServer.Req;
import stubs.backend.Store.Answer;
import stubs.backend.Store.Progress;
import stubs.backend.Store.User;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.route;

final class StudyApi {

    private StudyApi() {
    }

    private static Store s() {
        return BackendServer.store();
    }

    static void register() {
        route("POST", "api/study/week/list", StudyApi::weekList);
        route("POST", "api/study/week/uploadStudyInstruction", StudyApi::studyInstructionDone);
        route("POST", "api/study/lesson/list", StudyApi::lessonList);
        route("POST", "api/study/course/lesson/week/list/p", StudyApi::lessonTable);
        route("POST", "api/study/element/list", StudyApi::elementList);
        route("POST", "api/study/scene/element/list", StudyApi::sceneElementList);
        route("POST", "api/study/element/moreCount", StudyApi::elementMoreCount);
        route("POST", "api/study/element/info", StudyApi::elementInfo);
        route("POST", "api/study/element/leftPauseNum", StudyApi::pause);
        route("POST", "api/study/element/upload", StudyApi::report);
        route("POST", "api/study/element/uploadAnswerVideo", StudyApi::answerVideo);
        route("POST", "api/study/element/countdown", StudyApi::countdown);
        route("POST", "api/study/element/special/video", StudyApi::below70);
        route("POST", "api/study/element/currentTrans", StudyApi::currentLesson);
        route("POST", "api/study/element/nextTrans", StudyApi::next);
        route("GET", "api/study/tips/info", StudyApi::tips);
        route("POST", "api/study/lesson/report", StudyApi::lessonReport);
        route("POST", "api/study/rank/findLessonStudyRank", StudyApi::rank);
        route("POST", "api/study/rank/fingerPointLessonRank", StudyApi::like);
        route("POST", "api/study/rank/remindLessonRank", StudyApi::remind);
        route("POST", "api/study/live/join/room", StudyApi::joinLive);
        route("POST", "api/study/live/query/info", StudyApi::liveInfo);
        route("GET", "api/study/notice/list/{userId}", StudyApi::noticeList);
        route("GET", "api/study/notice/read/{userId}/{noticeType}", StudyApi::noticeRead);
    }

    // ------------------------------------------------------------------ lookups

    private static JsonObject element(long id) {
        JsonObject el = s().elements.get(id);
        if (el == null) {
            throw fail("学习内容不存在");
        }
        return el;
    }

    private static JsonObject lesson(long id) {
        JsonObject l = s().lessons.get(id);
        if (l == null) {
            throw fail("课程不存在");
        }
        return l;
    }

    private static long lessonOf(long elementId) {
        return s().elementPlace.get(elementId)[0];
    }

    private static int type(JsonObject el) {
        return el.get("type").getAsInt();
    }

    /** The element's question list (the array whose items carry evaluationCourseInfoId), or null. */
    static JsonArray questions(JsonObject info) {
        for (Map.Entry<String, JsonElement> e : info.entrySet()) {
            if (e.getValue().isJsonArray() && e.getValue().getAsJsonArray().size() > 0) {
                JsonElement first = e.getValue().getAsJsonArray().get(0);
                if (first.isJsonObject() && first.getAsJsonObject().has("evaluationCourseInfoId")) {
                    return e.getValue().getAsJsonArray();
                }
            }
        }
        return null;
    }

    private static String questionsKey(JsonObject info) {
        for (Map.Entry<String, JsonElement> e : info.entrySet()) {
            if (e.getValue().isJsonArray() && questions(info) == e.getValue()) {
                return e.getKey();
            }
        }
        return null;
    }

    private static int questionCount(JsonObject el) {
        JsonArray q = questions(el.getAsJsonObject("info"));
        return q == null ? 0 : q.size();
    }

    /** The next lesson of the same kind (voice or read) in course order that is open. */
    private static Long nextLesson(long lessonId) {
        int kind = lesson(lessonId).get("type").getAsInt();
        boolean after = false;
        for (JsonElement w : s().course.getAsJsonArray("weeks")) {
            for (JsonElement id : w.getAsJsonObject().getAsJsonArray("lessons")) {
                long l = id.getAsLong();
                if (after && s().lessons.get(l).get("type").getAsInt() == kind && s().weekStatus(w.getAsJsonObject()) != 2) {
                    return l;
                }
                after |= l == lessonId;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ list items

    private static JsonObject elementItem(User u, long id) {
        JsonObject el = element(id);
        JsonObject o = new JsonObject();
        o.addProperty("elementCourseInfoId", id);
        o.addProperty("name", el.get("name").getAsString());
        o.addProperty("subName", Store.str(el, "subName"));
        o.addProperty("descriptiveName", Store.str(el, "descriptiveName"));
        o.addProperty("type", type(el));
        o.addProperty("studentRecordId", s().studentRecordId(u, lessonOf(id)));
        o.addProperty("stateInfo", s().elementState(u, id));
        o.addProperty("leftContinueStudyNum", s().leftReviews(u, id));
        addPack(o, id);
        return o;
    }

    private static void addPack(JsonObject o, long id) {
        JsonObject el = element(id);
        if (el.has("pack")) {
            o.addProperty("repackageOssKey", Media.packKey(id));
            o.addProperty("md5Key", Media.packMd5(id));
            o.addProperty("zipCode", el.getAsJsonObject("pack").get("zipCode").getAsString());
        }
    }

    private static JsonObject sceneItem(User u, JsonObject scene) {
        long sceneId = scene.get("sceneCourseInfoId").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("sceneCourseInfoId", sceneId);
        o.addProperty("name", scene.get("name").getAsString());
        o.addProperty("subName", Store.str(scene, "subName"));
        o.addProperty("type", 700);
        o.addProperty("studentRecordId", s().studentRecordId(u, s().sceneLesson.get(sceneId)));
        o.addProperty("stateInfo", s().sceneState(u, sceneId));
        return o;
    }

    private static JsonArray stories(User u, long lessonId) {
        JsonArray stories = new JsonArray();
        int sort = 1;
        for (JsonElement e : lesson(lessonId).getAsJsonArray("stories")) {
            JsonObject story = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("storyCourseInfoId", story.get("storyCourseInfoId").getAsLong());
            o.addProperty("name", story.get("name").getAsString());
            o.addProperty("type", story.get("type").getAsInt());
            o.addProperty("sort", sort++);
            o.addProperty("studentRecordId", s().studentRecordId(u, lessonId));
            JsonArray items = new JsonArray();
            if (story.has("scenes")) {
                for (JsonElement sc : story.getAsJsonArray("scenes")) {
                    items.add(sceneItem(u, sc.getAsJsonObject()));
                }
            } else {
                for (JsonElement id : story.getAsJsonArray("elements")) {
                    items.add(elementItem(u, id.getAsLong()));
                }
            }
            o.add("sceneOrElementStudyRespList", items);
            stories.add(o);
        }
        return stories;
    }

    /** isCompleted as the lesson's lists read it: 0 not started, 1 learning, 2 finished. */
    private static int completed(User u, long lessonId) {
        return s().lessonDone(u, lessonId) ? 2 : s().lessonDoneCount(u, lessonId) > 0 ? 1 : 0;
    }

    /** The lesson table's state: 1 not unlocked, 2 to learn, 3 learning, 5 missed, 6 passed. */
    private static int tableState(User u, long lessonId) {
        switch (s().lessonState(u, lessonId)) {
            case 0:
                return 1;
            case 1:
                return 6;
            case 5:
                return 5;
            default:
                return s().lessonDoneCount(u, lessonId) == 0 ? 2 : 3;
        }
    }

    /** What the lesson table shows beside an element: its question count, its video's or audio's length in seconds. */
    private static void addCounts(JsonObject item) {
        JsonObject el = element(item.get("elementCourseInfoId").getAsLong());
        JsonObject info = el.getAsJsonObject("info");
        item.addProperty("totalCount", questionCount(el));
        JsonObject videos = s().media.getAsJsonObject("videos");
        if (info.has("videoId") && videos.has(info.get("videoId").getAsString())) {
            String file = videos.getAsJsonObject(info.get("videoId").getAsString()).get("file").getAsString();
            item.addProperty("videoDuration", Math.round(Media.seconds(file)));
        }
        if (info.has("audioUrl")) {
            item.addProperty("audioDuration", Math.round(Media.seconds(info.get("audioUrl").getAsString())));
        }
    }

    /** 1 study, 2 continue, 3 review. */
    private static int learnState(User u, List<Long> ids) {
        int done = 0;
        for (long id : ids) {
            done += s().done(u, id) ? 1 : 0;
        }
        return done == 0 ? 1 : done < ids.size() ? 2 : 3;
    }

    private static JsonObject scheduleList(User u, long elementId, JsonObject into) {
        JsonArray list = new JsonArray();
        for (long id : s().lessonElements(lessonOf(elementId))) {
            JsonObject o = new JsonObject();
            o.addProperty("type", type(element(id)));
            o.addProperty("stateInfo", s().elementState(u, id));
            list.add(o);
        }
        into.add("scheduleList", list);
        return into;
    }

    // ------------------------------------------------------------------ weeks, lessons, lists

    private static Object weekList(Req req, String[] a) {
        User u = s().auth(req);
        JsonObject o = new JsonObject();
        o.addProperty("name", s().course.get("productName").getAsString());
        JsonObject instruction = s().course.getAsJsonObject("studyInstruction").deepCopy();
        instruction.addProperty("isCompleted", s().instructionDone.contains(u.userId));
        o.add("studyInstructionResp", instruction);
        JsonArray weeks = new JsonArray();
        long centered = -1;
        for (JsonObject w : s().weeks.values()) {
            int status = s().weekStatus(w);
            if (status == 1 || (status == 0 && centered < 0)) {
                centered = w.get("weekId").getAsLong();
            }
        }
        for (JsonObject w : s().weeks.values()) {
            JsonObject item = new JsonObject();
            long weekId = w.get("weekId").getAsLong();
            item.addProperty("weekId", weekId);
            item.addProperty("name", w.get("name").getAsString());
            item.addProperty("classId", w.get("classId").getAsLong());
            item.addProperty("lockTime", s().lockTime(w));
            item.addProperty("unlockTime", s().unlockTime(w));
            item.addProperty("status", s().weekStatus(w));
            item.addProperty("isCentered", weekId == centered);
            int voice = 0;
            int read = 0;
            for (JsonElement id : w.getAsJsonArray("lessons")) {
                if (s().lessons.get(id.getAsLong()).get("type").getAsInt() == 101) {
                    read++;
                } else {
                    voice++;
                }
            }
            item.addProperty("totalLessonNum", voice + read);
            JsonArray kinds = new JsonArray();
            JsonObject v = new JsonObject();
            v.addProperty("type", 100);
            v.addProperty("totalLessonNum", voice);
            kinds.add(v);
            JsonObject r = new JsonObject();
            r.addProperty("type", 101);
            r.addProperty("totalLessonNum", read);
            kinds.add(r);
            item.add("weekLessonStudyRespList", kinds);
            weeks.add(item);
        }
        o.add("weekStudyRespList", weeks);
        return o;
    }

    /** The "how to study" video on the week list was watched. */
    private static Object studyInstructionDone(Req req, String[] a) {
        User u = s().auth(req);
        s().instructionDone.add(u.userId);
        return true;
    }

    private static Object lessonList(Req req, String[] a) {
        User u = s().auth(req);
        JsonObject week = s().weeks.get(req.longParam("weekId", -1));
        if (week == null) {
            throw fail("周不存在");
        }
        int kind = req.intParam("type", 100);
        JsonObject o = new JsonObject();
        o.addProperty("name", week.get("name").getAsString() + (kind == 101 ? " 阅课" : " 语课"));
        o.addProperty("isShowTime", s().weekStatus(week) == 1);
        JsonArray list = new JsonArray();
        boolean centered = false;
        for (JsonElement id : week.getAsJsonArray("lessons")) {
            long lessonId = id.getAsLong();
            JsonObject l = lesson(lessonId);
            if (l.get("type").getAsInt() != kind) {
                continue;
            }
            int state = s().lessonState(u, lessonId);
            JsonObject item = new JsonObject();
            item.addProperty("lessonCourseInfoId", lessonId);
            item.addProperty("studentRecordId", s().studentRecordId(u, lessonId));
            item.addProperty("name", l.get("name").getAsString());
            item.addProperty("coverImage", l.get("coverImage").getAsString());
            item.addProperty("duration", l.get("duration").getAsLong() * 1000);
            item.addProperty("stateInfo", state);
            item.addProperty("totalElementNum", s().lessonElements(lessonId).size());
            item.addProperty("elementsRate", s().lessonDoneCount(u, lessonId));
            item.addProperty("existsScene", l.get("existsScene").getAsBoolean());
            item.addProperty("existsReport", s().lessonDone(u, lessonId));
            // The lesson list's bean names these two isExistsScene / isExistsReport.
            item.addProperty("isExistsScene", l.get("existsScene").getAsBoolean());
            item.addProperty("isExistsReport", s().lessonDone(u, lessonId));
            item.addProperty("isCentered", !centered && state == 2);
            centered |= state == 2;
            if (state == 1) {
                int score = s().lessonScore(u, lessonId);
                if ("word".equals(Store.str(l, "rankBy"))) {
                    item.addProperty("word", l.get("words").getAsInt() + "词");
                } else {
                    item.addProperty("star", s().band(score).get("star").getAsInt());
                }
                item.addProperty("score", score);
            }
            list.add(item);
        }
        o.add("lessonModelStudyRespList", list);
        return o;
    }

    private static Object lessonTable(Req req, String[] a) {
        User u = s().auth(req);
        JsonObject week = s().weeks.get(req.longParam("weekId", -1));
        if (week == null) {
            throw fail("周不存在");
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        JsonObject o = new JsonObject();
        o.addProperty("lockTime", f.format(new Date(s().lockTime(week))));
        o.addProperty("unlockTime", f.format(new Date(s().unlockTime(week))));
        o.addProperty("weekStudyState", s().weekStatus(week));
        o.addProperty("classId", week.get("classId").getAsLong());
        o.addProperty("weekNum", week.get("name").getAsString());
        JsonArray phonics = new JsonArray();
        JsonArray reading = new JsonArray();
        for (JsonElement id : week.getAsJsonArray("lessons")) {
            long lessonId = id.getAsLong();
            JsonObject l = lesson(lessonId);
            JsonObject item = new JsonObject();
            item.addProperty("id", lessonId);
            item.addProperty("name", l.get("name").getAsString());
            item.addProperty("stateInfo", tableState(u, lessonId));
            int score = s().lessonScore(u, lessonId);
            if (score >= 0) {
                item.addProperty("star", s().band(score).get("star").getAsInt());
            }
            item.addProperty("coverImage", l.get("coverImage").getAsString());
            item.addProperty("elementsRate", s().lessonDoneCount(u, lessonId));
            item.addProperty("totalElements", s().lessonElements(lessonId).size());
            item.addProperty("isCompleted", completed(u, lessonId));
            boolean hasTest = false;
            for (long e : s().lessonElements(lessonId)) {
                hasTest |= Store.isTest(type(element(e)));
            }
            item.addProperty("hasTest", hasTest);
            item.addProperty("studentRecordId", s().studentRecordId(u, lessonId));
            item.addProperty("duration", l.get("duration").getAsLong() * 1000);
            item.addProperty("isShowTime", s().weekStatus(week) == 1);
            JsonArray stories = new JsonArray();
            for (JsonElement st : stories(u, lessonId)) {
                JsonObject story = st.getAsJsonObject();
                JsonArray els = new JsonArray();
                int done = 0;
                int all = 0;
                for (JsonElement it : story.getAsJsonArray("sceneOrElementStudyRespList")) {
                    JsonObject itObj = it.getAsJsonObject();
                    if (itObj.has("sceneCourseInfoId")) {
                        for (long e : s().sceneElements(itObj.get("sceneCourseInfoId").getAsLong())) {
                            els.add(elementItem(u, e));
                        }
                    } else {
                        els.add(itObj);
                    }
                }
                for (JsonElement e : els) {
                    addCounts(e.getAsJsonObject());
                    all++;
                    done += s().done(u, e.getAsJsonObject().get("elementCourseInfoId").getAsLong()) ? 1 : 0;
                }
                story.remove("sceneOrElementStudyRespList");
                story.addProperty("stateInfo", done == 0 ? 0 : done < all ? 1 : 2);
                story.add("sceneOrElementStudyDTOList", els);
                stories.add(story);
            }
            item.add("storyStudyDTOList", stories);
            (l.get("type").getAsInt() == 101 ? reading : phonics).add(item);
        }
        o.add("phonicsList", phonics);
        o.add("readingList", reading);
        return o;
    }

    private static long lessonParam(Req req) {
        long lessonId = req.longParam("lessonCourseInfoId", -1);
        if (!s().lessons.containsKey(lessonId)) {
            // A study record id is userId * 1000 + lesson id.
            lessonId = req.longParam("studentRecordId", -1) % 1000;
        }
        lesson(lessonId);
        return lessonId;
    }

    private static Object elementList(Req req, String[] a) {
        User u = s().auth(req);
        long lessonId = lessonParam(req);
        JsonObject l = lesson(lessonId);
        List<Long> ids = s().lessonElements(lessonId);
        JsonObject o = new JsonObject();
        o.addProperty("lessonCourseInfoId", lessonId);
        o.addProperty("name", l.get("name").getAsString());
        o.addProperty("type", l.get("type").getAsInt());
        boolean done = s().lessonDone(u, lessonId);
        o.addProperty("isCompleted", completed(u, lessonId));
        o.addProperty("existsScene", l.get("existsScene").getAsBoolean());
        o.addProperty("existsReport", done);
        o.addProperty("learnStateInfo", learnState(u, ids));
        o.addProperty("nextTransStateInfo", done && nextLesson(lessonId) != null ? 1 : 0);
        o.add("storyStudyRespList", stories(u, lessonId));
        return o;
    }

    private static Object sceneElementList(Req req, String[] a) {
        User u = s().auth(req);
        long sceneId = req.longParam("sceneCourseInfoId", -1);
        JsonObject scene = s().scenes.get(sceneId);
        if (scene == null) {
            throw fail("场景不存在");
        }
        long lessonId = s().sceneLesson.get(sceneId);
        List<Long> ids = s().sceneElements(sceneId);
        JsonObject o = sceneItem(u, scene);
        o.addProperty("elementCourseInfoId", 0);
        o.addProperty("sort", 1);
        o.addProperty("learnStateInfo", learnState(u, ids));
        boolean sceneDone = learnState(u, ids) == 3;
        int orange = 0;
        if (sceneDone) {
            if (nextScene(lessonId, sceneId) != null) {
                orange = 2;
            } else if (s().lessonDone(u, lessonId) && nextLesson(lessonId) != null) {
                orange = 1;
            }
        }
        o.addProperty("nextTransStateInfo", orange);
        JsonArray items = new JsonArray();
        for (long id : ids) {
            items.add(elementItem(u, id));
        }
        o.add("elementStudyRespList", items);
        return o;
    }

    /** One element shown as its own list (type 701). */
    private static Object elementMoreCount(Req req, String[] a) {
        User u = s().auth(req);
        long id = req.longParam("elementCourseInfoId", -1);
        JsonObject el = element(id);
        JsonObject o = new JsonObject();
        o.addProperty("sceneCourseInfoId", 0);
        o.addProperty("elementCourseInfoId", id);
        o.addProperty("name", el.get("name").getAsString());
        o.addProperty("subName", Store.str(el, "subName"));
        o.addProperty("type", 701);
        o.addProperty("sort", 1);
        o.addProperty("studentRecordId", s().studentRecordId(u, lessonOf(id)));
        List<Long> ids = new ArrayList<>();
        ids.add(id);
        o.addProperty("learnStateInfo", learnState(u, ids));
        o.addProperty("nextTransStateInfo", s().done(u, id) ? 3 : 0);
        JsonArray items = new JsonArray();
        items.add(elementItem(u, id));
        o.add("elementStudyRespList", items);
        return o;
    }

    private static Long nextScene(long lessonId, long sceneId) {
        boolean after = false;
        for (long sc : s().scenes.keySet()) {
            if (s().sceneLesson.get(sc) == lessonId) {
                if (after) {
                    return sc;
                }
                after = sc == sceneId;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ element info and reports

    /** The element as its screen reads it: its own fields, its state and the user's results. */
    static JsonObject info(User u, long id) {
        JsonObject el = element(id);
        Progress p = s().progress(u, id);
        JsonObject o = el.getAsJsonObject("info").deepCopy();
        o.addProperty("elementCourseInfoId", id);
        o.addProperty("type", type(el));
        o.addProperty("name", el.get("name").getAsString());
        o.addProperty("subName", Store.str(el, "subName"));
        o.addProperty("descriptiveName", Store.str(el, "descriptiveName"));
        long record = s().studentRecordId(u, lessonOf(id));
        o.addProperty("studentRecordId", record);
        o.addProperty("stateInfo", s().elementState(u, id));
        int onceStop = el.has("onceStopNum") ? el.get("onceStopNum").getAsInt() : 0;
        o.addProperty("onceStopNum", onceStop);
        o.addProperty("leftPauseNum", p.pausesLeft < 0 ? onceStop : p.pausesLeft);
        o.addProperty("continueStudyNum", el.has("continueStudyNum") ? el.get("continueStudyNum").getAsInt() : 0);
        o.addProperty("leftContinueStudyNum", s().leftReviews(u, id));
        o.addProperty("completedNum", p.done ? 1 + p.reviewsUsed : 0);
        // the times the element may be taken in all: the first time and the reviews allowed
        o.addProperty("totalStudyNum", 1 + (el.has("continueStudyNum") ? el.get("continueStudyNum").getAsInt() : 0));
        addPack(o, id);
        scheduleList(u, id, o);

        int t = type(el);
        boolean videoStaged = t == 821 || t == 819 || t == 822;
        int count = videoStaged ? p.answerVideos.size() : p.pass.size();
        o.addProperty("currentCount", count);
        o.addProperty("totalCount", questionCount(el));
        JsonArray qs = questions(o);
        boolean answeredCurrent = false;
        if (qs != null && count < qs.size()) {
            long qid = qs.get(count).getAsJsonObject().get("evaluationCourseInfoId").getAsLong();
            answeredCurrent = p.pass.containsKey(qid);
        }
        if (t == 821 || t == 819 || t == 822) {
            o.addProperty("currentStage", answeredCurrent ? 1 : 0);
        }
        if (p.score >= 0) {
            JsonObject cur = s().band(p.score);
            JsonObject high = s().band(p.highScore);
            o.addProperty("currentScore", p.score);
            o.addProperty("highScore", p.highScore);
            o.addProperty("currentStar", cur.get("star").getAsInt());
            o.addProperty("highStar", high.get("star").getAsInt());
            o.addProperty("currentWord", cur.get("word").getAsString());
            o.addProperty("highWord", high.get("word").getAsString());
            o.addProperty("currentComment", cur.get("comment").getAsString());
            o.addProperty("highComment", high.get("comment").getAsString());
            o.addProperty("currentRightNum", p.rightNum);
            o.addProperty("highRightNum", p.highRightNum);
        } else {
            o.addProperty("currentRightNum", 0);
        }
        if (qs != null) {
            for (JsonElement q : qs) {
                JsonObject qo = q.getAsJsonObject();
                long qid = qo.get("evaluationCourseInfoId").getAsLong();
                qo.addProperty("studentRecordId", record);
                Answer last = p.last.get(qid);
                Answer best = p.best.get(qid);
                if (last != null) {
                    putAnswer(qo, "current", last);
                }
                if (best != null) {
                    putAnswer(qo, "high", best);
                }
                Answer now = p.pass.get(qid);
                if (now != null) {
                    putAnswer(qo, "new", now);
                }
            }
        }
        return o;
    }

    private static void putAnswer(JsonObject q, String prefix, Answer a) {
        q.addProperty(prefix + "Score", a.score);
        q.addProperty(prefix + "AnswerTime", a.time);
        if (a.audioUrl != null) {
            q.addProperty(prefix + "AnswerAudioUrl", a.audioUrl);
        }
        q.addProperty(prefix + "Word", s().band(a.score).get("word").getAsString());
    }

    private static Object elementInfo(Req req, String[] a) {
        User u = s().auth(req);
        long id = req.longParam("elementCourseInfoId", -1);
        element(id);
        int state = s().elementState(u, id);
        if (state == 2) {
            throw fail("请先学习前面的内容哦");
        }
        // A new viewing gets the element's pauses again.
        s().progress(u, id).pausesLeft = -1;
        return info(u, id);
    }

    private static Object pause(Req req, String[] a) {
        User u = s().auth(req);
        long id = req.longParam("elementCourseInfoId", -1);
        JsonObject el = element(id);
        Progress p = s().progress(u, id);
        int onceStop = el.has("onceStopNum") ? el.get("onceStopNum").getAsInt() : 0;
        int left = p.pausesLeft < 0 ? onceStop : p.pausesLeft;
        p.pausesLeft = Math.max(0, left - 1);
        JsonObject o = new JsonObject();
        o.addProperty("leftPauseNum", p.pausesLeft);
        return o;
    }

    private static void checkMayReport(User u, long id) {
        int state = s().elementState(u, id);
        if (state == 2) {
            throw fail("请先学习前面的内容哦");
        }
        if (state == 5) {
            throw fail("复习次数已经用完啦");
        }
    }

    private static Object report(Req req, String[] a) {
        User u = s().auth(req);
        long id = req.longParam("elementCourseInfoId", -1);
        JsonObject el = element(id);
        checkMayReport(u, id);
        Progress p = s().progress(u, id);
        int t = type(el);
        long now = System.currentTimeMillis();
        switch (t) {
            case 815: {
                int score = req.intParam("score", -1);
                if (score < 0 || score > 100) {
                    throw fail("分数不正确");
                }
                setScore(p, score, 0, 0);
                complete(u, id, p);
                JsonObject o = nextBean(u, 4, id);
                o.addProperty("currentWord", s().band(score).get("word").getAsString());
                o.addProperty("currentScore", score);
                return o;
            }
            case 817: case 818: case 828:
                exam(req, u, id, el, p, now);
                break;
            case 802: {
                Answer ans = answer(req, el, p, now);
                Object isRight = req.param("isRight");
                ans.right = isRight != null && Boolean.parseBoolean(isRight.toString());
                ans.score = ans.right ? 100 : 0;
                record(p, req.longParam("evaluationCourseInfoId", -1), ans);
                if (p.pass.size() == questionCount(el)) {
                    completePass(u, id, el, p);
                }
                break;
            }
            case 803: case 820: case 816: case 831: case 821: case 819: case 822: {
                Answer ans = answer(req, el, p, now);
                int score = req.intParam("score", -1);
                if (score < 0 || score > 100) {
                    throw fail("分数不正确");
                }
                ans.score = score;
                ans.right = score >= 60;
                ans.repeatStatus = req.intParam("repeatStatus", 0);
                ans.fluency = req.intParam("fluency", 0);
                ans.integrity = req.intParam("integrity", 0);
                record(p, req.longParam("evaluationCourseInfoId", -1), ans);
                // ABC and story Q&A finish with the last answer video (uploadAnswerVideo).
                boolean staged = t == 821 || t == 819 || t == 822;
                if (!staged && p.pass.size() == questionCount(el)) {
                    completePass(u, id, el, p);
                }
                break;
            }
            default:
                complete(u, id, p);
                break;
        }
        return info(u, id);
    }

    private static Answer answer(Req req, JsonObject el, Progress p, long now) {
        long qid = req.longParam("evaluationCourseInfoId", -1);
        JsonArray qs = questions(el.getAsJsonObject("info"));
        boolean known = false;
        if (qs != null) {
            for (JsonElement q : qs) {
                known |= q.getAsJsonObject().get("evaluationCourseInfoId").getAsLong() == qid;
            }
        }
        if (!known) {
            throw fail("题目不存在");
        }
        Answer ans = new Answer();
        ans.time = now;
        ans.audioUrl = req.param("answerAudioUrl");
        ans.detail = req.param("lanvaTiaDetail");
        return ans;
    }

    private static void record(Progress p, long qid, Answer ans) {
        p.pass.put(qid, ans);
        p.last.put(qid, ans);
        Answer best = p.best.get(qid);
        if (best == null || ans.score >= best.score) {
            p.best.put(qid, ans);
        }
    }

    private static void setScore(Progress p, int score, int right, int total) {
        p.score = score;
        p.rightNum = right;
        p.totalNum = total;
        if (score >= p.highScore) {
            p.highScore = score;
            p.highRightNum = right;
        }
        if (score >= 70) {
            p.remedialShown = false;
        }
    }

    /** A pass over all questions ends: the element's score is their average (or share right). */
    private static void completePass(User u, long id, JsonObject el, Progress p) {
        int sum = 0;
        int right = 0;
        for (Answer ans : p.pass.values()) {
            sum += ans.score;
            right += ans.right ? 1 : 0;
        }
        int n = Math.max(1, p.pass.size());
        setScore(p, Math.round((float) sum / n), right, p.pass.size());
        complete(u, id, p);
    }

    private static void exam(Req req, User u, long id, JsonObject el, Progress p, long now) {
        JsonArray qs = questions(el.getAsJsonObject("info"));
        JsonObject key = el.has("answers") ? el.getAsJsonObject("answers") : new JsonObject();
        JsonArray given = req.array("answerList");
        int right = 0;
        p.pass.clear();
        for (int i = 0; i < qs.size(); i++) {
            long qid = qs.get(i).getAsJsonObject().get("evaluationCourseInfoId").getAsLong();
            String ans = i < given.size() && !given.get(i).isJsonNull() ? given.get(i).getAsString() : null;
            Answer a = new Answer();
            a.time = now;
            a.answer = ans;
            a.right = ans != null && key.has(String.valueOf(qid)) && key.get(String.valueOf(qid)).getAsString().equalsIgnoreCase(ans);
            a.score = a.right ? 100 : 0;
            right += a.right ? 1 : 0;
            p.last.put(qid, a);
        }
        p.spendSeconds = p.examStart > 0 ? (now - p.examStart) / 1000 : 0;
        p.examStart = 0;
        setScore(p, qs.size() == 0 ? 0 : Math.round(100f * right / qs.size()), right, qs.size());
        complete(u, id, p);
    }

    /** The element is finished (first time) or reviewed once more; a finished lesson gives its coins. */
    private static void complete(User u, long id, Progress p) {
        if (!p.done) {
            p.done = true;
            p.doneAt = System.currentTimeMillis();
        } else {
            p.reviewsUsed++;
        }
        p.pass.clear();
        p.answerVideos.clear();
        p.pausesLeft = -1;
        long lessonId = lessonOf(id);
        if (s().lessonDone(u, lessonId) && !u.lessonCoins.containsKey(lessonId)) {
            JsonObject l = lesson(lessonId);
            int coin = l.has("coin") ? l.get("coin").getAsInt() : 0;
            s().addCoinLog(u, "完成《" + l.get("name").getAsString() + "》", coin, 1, System.currentTimeMillis());
            u.lessonCoins.put(lessonId, true);
        }
    }

    /** The teacher's answer video of a question was played; after the last one the element is done. */
    private static Object answerVideo(Req req, String[] a) {
        User u = s().auth(req);
        long id = req.longParam("elementCourseInfoId", -1);
        JsonObject el = element(id);
        checkMayReport(u, id);
        Progress p = s().progress(u, id);
        long qid = req.longParam("evaluationCourseInfoId", -1);
        if (!p.pass.containsKey(qid)) {
            throw fail("请先回答这道题");
        }
        p.answerVideos.add(qid);
        if (p.answerVideos.size() >= questionCount(el)) {
            completePass(u, id, el, p);
        }
        return info(u, id);
    }

    /** Seconds left of the exam; the clock starts with the first ask after a submit. */
    private static Object countdown(Req req, String[] a) {
        User u = s().auth(req);
        long id = req.longParam("elementCourseInfoId", -1);
        JsonObject el = element(id);
        Progress p = s().progress(u, id);
        JsonObject info = el.getAsJsonObject("info");
        long full = (info.has("examDuration") ? info.get("examDuration").getAsLong() : 0) * 60;
        long now = System.currentTimeMillis();
        long left;
        if (p.examStart == 0) {
            p.examStart = now;
            left = full;
        } else {
            left = Math.max(0, full - (now - p.examStart) / 1000);
        }
        JsonObject o = new JsonObject();
        o.addProperty("countdown", left);
        return o;
    }

    /** A test below 70: the element to watch first (course.json below70). */
    private static Object below70(Req req, String[] a) {
        User u = s().auth(req);
        long id = req.longParam("elementCourseInfoId", -1);
        element(id);
        if (s().elementState(u, id) != 6) {
            throw fail("这个测试不需要补学");
        }
        s().progress(u, id).remedialShown = true;
        JsonObject target = s().course.getAsJsonObject("below70");
        long targetId = target.get("elementCourseInfoId").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("type", type(element(targetId)));
        o.addProperty("elementCourseInfoId", targetId);
        o.addProperty("studentRecordId", s().studentRecordId(u, lessonOf(targetId)));
        return o;
    }

    // ------------------------------------------------------------------ current, next

    private static Object currentLesson(Req req, String[] a) {
        User u = s().auth(req);
        Long chosen = null;
        Long lastDone = null;
        for (JsonObject w : s().weeks.values()) {
            if (s().weekStatus(w) == 2) {
                continue;
            }
            for (JsonElement id : w.getAsJsonArray("lessons")) {
                long lessonId = id.getAsLong();
                int state = s().lessonState(u, lessonId);
                if (state == 2 && chosen == null) {
                    chosen = lessonId;
                }
                if (state == 1) {
                    lastDone = lessonId;
                }
            }
        }
        if (chosen == null) {
            chosen = lastDone;
        }
        if (chosen == null) {
            throw fail("暂无课程");
        }
        JsonObject l = lesson(chosen);
        Long current = null;
        for (long e : s().lessonElements(chosen)) {
            if (current == null && !s().done(u, e)) {
                current = e;
            }
        }
        JsonObject o = current != null ? nextBean(u, 4, current, true) : new JsonObject();
        o.addProperty("courseStage", l.get("type").getAsInt() == 101 ? "阅课" : "语课");
        o.addProperty("productName", s().course.get("productName").getAsString());
        o.addProperty("lessonCourseInfoId", chosen);
        o.addProperty("name", l.get("name").getAsString());
        o.addProperty("coverImage", l.get("coverImage").getAsString());
        o.addProperty("studentRecordId", s().studentRecordId(u, chosen));
        o.addProperty("existsScene", l.get("existsScene").getAsBoolean());
        if (current == null) {
            o.addProperty("skipType", 0);
        }
        return o;
    }

    /**
     * type 4 (or 3): what follows element elementCourseInfoId; 2: the scene after
     * sceneCourseInfoId; 1: the lesson after lessonCourseInfoId; 0 (from a result or report
     * screen): what follows element elementCourseInfoId when it names one, else the lesson after
     * lessonCourseInfoId. skipType in the reply: 0 report, 1 next lesson, 2 next scene, 4 next element.
     */
    private static Object next(Req req, String[] a) {
        User u = s().auth(req);
        int type = req.intParam("type", 4);
        long elementId = req.longParam("elementCourseInfoId", -1);
        if (type == 4 || type == 3 || type == 0 && s().elementPlace.containsKey(elementId)) {
            element(elementId);
            return nextBean(u, type, elementId);
        }
        if (type == 2) {
            long sceneId = req.longParam("sceneCourseInfoId", -1);
            if (!s().scenes.containsKey(sceneId)) {
                throw fail("场景不存在");
            }
            long lessonId = s().sceneLesson.get(sceneId);
            Long sc = nextScene(lessonId, sceneId);
            if (sc != null) {
                return sceneJump(u, lessonId, sc, s().sceneElements(sc).get(0), 2);
            }
            return lessonJump(u, lessonId);
        }
        return lessonJump(u, lessonParam(req));
    }

    private static JsonObject lessonJump(User u, long lessonId) {
        Long nl = nextLesson(lessonId);
        if (nl == null) {
            throw fail("下一课还没有解锁哦");
        }
        return frame(u, nl, 1);
    }

    private static JsonObject frame(User u, long lessonId, int skipType) {
        JsonObject o = new JsonObject();
        o.addProperty("lessonCourseInfoId", lessonId);
        o.addProperty("studentRecordId", s().studentRecordId(u, lessonId));
        o.addProperty("existsScene", lesson(lessonId).get("existsScene").getAsBoolean());
        o.addProperty("skipType", skipType);
        o.add("storyStudyRespList", new JsonArray());
        return o;
    }

    static JsonObject nextBean(User u, int type, long elementId) {
        return nextBean(u, type, elementId, false);
    }

    /** What follows element elementId (or, with self, the element itself) in its lesson. */
    static JsonObject nextBean(User u, int type, long elementId, boolean self) {
        long[] place = s().elementPlace.get(elementId);
        long lessonId = place[0];
        List<Long> ids = s().lessonElements(lessonId);
        int idx = ids.indexOf(elementId);
        if (!self) {
            idx++;
        }
        if (idx >= ids.size()) {
            return frame(u, lessonId, 0);
        }
        long nextId = ids.get(idx);
        long[] np = s().elementPlace.get(nextId);
        if (np[2] != 0) {
            return sceneJump(u, lessonId, np[2], nextId, !self && np[2] != place[2] ? 2 : 4);
        }
        JsonObject o = frame(u, lessonId, 4);
        JsonObject story = new JsonObject();
        story.addProperty("storyCourseInfoId", np[1]);
        story.addProperty("studentRecordId", s().studentRecordId(u, lessonId));
        JsonArray items = new JsonArray();
        items.add(elementItem(u, nextId));
        story.add("sceneOrElementStudyRespList", items);
        o.getAsJsonArray("storyStudyRespList").add(story);
        return o;
    }

    private static JsonObject sceneJump(User u, long lessonId, long sceneId, long elementId, int skipType) {
        JsonObject o = frame(u, lessonId, skipType);
        JsonObject story = new JsonObject();
        story.addProperty("storyCourseInfoId", s().elementPlace.get(elementId)[1]);
        story.addProperty("studentRecordId", s().studentRecordId(u, lessonId));
        JsonObject scene = sceneItem(u, s().scenes.get(sceneId));
        JsonArray els = new JsonArray();
        els.add(elementItem(u, elementId));
        scene.add("elementStudyRespList", els);
        JsonArray items = new JsonArray();
        items.add(scene);
        story.add("sceneOrElementStudyRespList", items);
        o.getAsJsonArray("storyStudyRespList").add(story);
        return o;
    }

    // ------------------------------------------------------------------ tips

    /** A hint from app.json tips for pageType + locationNumber (or the pageType's general one). */
    private static Object tips(Req req, String[] a) {
        User u = s().auth(req);
        int pageType = req.intParam("pageType", -1);
        String location = req.param("locationNumber");
        JsonObject general = null;
        JsonObject exact = null;
        for (JsonElement e : s().app.getAsJsonArray("tips")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("pageType").getAsInt() != pageType) {
                continue;
            }
            if (!t.has("locationNumber")) {
                general = t;
            } else if (t.get("locationNumber").getAsString().equals(location)) {
                exact = t;
            }
        }
        JsonObject tip = exact != null ? exact : general;
        if (tip == null) {
            return null;
        }
        if ("live".equals(Store.str(tip, "tipsType"))) {
            int live = s().liveState(u);
            if (live != 2 && live != 3) {
                return null;
            }
        }
        long elementId = req.longParam("elementCourseInfoId", -1);
        long lessonId = req.longParam("lessonCourseInfoId", -1);
        if (!s().lessons.containsKey(lessonId)) {
            lessonId = req.longParam("studentRecordId", -1) % 1000;
        }
        if (!s().lessons.containsKey(lessonId) && s().elementPlace.containsKey(elementId)) {
            lessonId = lessonOf(elementId);
        }
        String text = tip.get("tips").getAsString();
        text = text.replace("{name}", u.cnName == null ? "小朋友" : u.cnName);
        JsonObject el = s().elements.get(elementId);
        text = text.replace("{element}", el == null ? "" : el.get("name").getAsString());
        text = text.replace("{descriptive}", el == null ? "" : String.valueOf(Store.str(el, "descriptiveName")));
        Progress p = el == null ? null : u.progress.get(elementId);
        text = text.replace("{score}", p == null || p.score < 0 ? "0" : String.valueOf(p.score));
        int onceStop = el != null && el.has("onceStopNum") ? el.get("onceStopNum").getAsInt() : 0;
        text = text.replace("{pauses}", String.valueOf(p == null || p.pausesLeft < 0 ? onceStop : p.pausesLeft));
        JsonObject l = s().lessons.get(lessonId);
        text = text.replace("{lesson}", l == null ? "" : l.get("name").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("tips", text);
        o.addProperty("voiceDetails", Store.str(tip, "voiceDetails"));
        o.addProperty("tipsType", Store.str(tip, "tipsType"));
        return o;
    }

    // ------------------------------------------------------------------ reports and boards

    /** type 1: the lesson's report; type 0: one test element's report (elementCourseInfoId). */
    private static Object lessonReport(Req req, String[] a) {
        User u = s().auth(req);
        int type = req.intParam("type", 1);
        JsonObject o = new JsonObject();
        o.addProperty("classId", u.classId);
        if (type == 0) {
            long id = req.longParam("elementCourseInfoId", -1);
            JsonObject el = element(id);
            Progress p = s().progress(u, id);
            if (!p.done) {
                throw fail("还没有完成这个测试");
            }
            int t = type(el);
            long lessonId = lessonOf(id);
            o.addProperty("showType", t == 821 ? 1 : (t == 817 || t == 818 || t == 828) ? 0 : 2);
            o.addProperty("lessonCourseInfoId", lessonId);
            o.addProperty("name", el.get("name").getAsString());
            o.addProperty("totalNum", p.totalNum);
            o.addProperty("rightNum", p.highRightNum);
            o.addProperty("spendTime", p.spendSeconds);
            fillScore(o, Math.max(0, p.highScore));
            o.addProperty("rank", rankOf(u, lessonId));
            o.addProperty("coin", 0);
            o.addProperty("popupCoin", false);
            o.addProperty("listStateInfo", 0);
            o.addProperty("continueStudyStateInfo", s().lessonDone(u, lessonId) ? 0 : 1);
            return o;
        }
        long lessonId = lessonParam(req);
        JsonObject l = lesson(lessonId);
        if (!s().lessonDone(u, lessonId)) {
            throw fail("学完这节课才能看报告哦");
        }
        int total = 0;
        int right = 0;
        long spend = 0;
        for (long id : s().lessonElements(lessonId)) {
            Progress p = u.progress.get(id);
            if (p != null) {
                total += p.totalNum;
                right += p.highRightNum;
                spend += p.spendSeconds;
            }
        }
        o.addProperty("showType", 2);
        o.addProperty("lessonCourseInfoId", lessonId);
        o.addProperty("name", l.get("name").getAsString());
        o.addProperty("totalNum", total);
        o.addProperty("rightNum", right);
        o.addProperty("spendTime", spend);
        fillScore(o, s().lessonScore(u, lessonId));
        if ("word".equals(Store.str(l, "rankBy"))) {
            o.addProperty("word", l.get("words").getAsInt() + "词");
        }
        o.addProperty("rank", rankOf(u, lessonId));
        Boolean popup = u.lessonCoins.get(lessonId);
        o.addProperty("coin", l.has("coin") ? l.get("coin").getAsInt() : 0);
        o.addProperty("popupCoin", popup != null && popup);
        u.lessonCoins.put(lessonId, false);
        o.addProperty("listStateInfo", "word".equals(Store.str(l, "rankBy")) ? 1 : 2);
        o.addProperty("continueStudyStateInfo", nextLesson(lessonId) != null ? 1 : 0);
        return o;
    }

    private static void fillScore(JsonObject o, int score) {
        JsonObject band = s().band(score);
        o.addProperty("score", score);
        o.addProperty("star", band.get("star").getAsInt());
        if (!o.has("word")) {
            o.addProperty("word", band.get("word").getAsString());
        }
        o.addProperty("comment", band.get("comment").getAsString());
    }

    /** One row of a board: a classmate from classes.json or a user of the same class. */
    private static final class Row {
        long userId;
        String name;
        String headImg;
        boolean finished;
        int score;
        long finishedAt;
        int rankNum;
        int completeNum;
    }

    private static List<Row> board(User u, long lessonId) {
        List<Row> rows = new ArrayList<>();
        JsonObject c = s().classOf(u);
        if (c.has("classmates")) {
            for (JsonElement e : c.getAsJsonArray("classmates")) {
                JsonObject m = e.getAsJsonObject();
                Row r = new Row();
                r.userId = m.get("userId").getAsLong();
                r.name = m.get("name").getAsString();
                r.headImg = Store.str(m, "headImg");
                JsonObject results = m.getAsJsonObject("results");
                if (results != null && results.has(String.valueOf(lessonId))) {
                    JsonObject res = results.getAsJsonObject(String.valueOf(lessonId));
                    r.finished = true;
                    r.score = res.get("score").getAsInt();
                    r.finishedAt = s().startedAt - (long) (res.get("finishedHoursAgo").getAsDouble() * Store.HOUR);
                }
                rows.add(r);
            }
        }
        for (User other : s().users.values()) {
            if (other.classId != u.classId) {
                continue;
            }
            Row r = new Row();
            r.userId = other.userId;
            r.name = other.cnName != null && !other.cnName.isEmpty() ? other.cnName : other.phone.substring(7);
            r.headImg = other.headImg;
            if (s().lessonDone(other, lessonId)) {
                r.finished = true;
                r.score = s().lessonScore(other, lessonId);
                r.finishedAt = s().lessonFinishedAt(other, lessonId);
            }
            rows.add(r);
        }
        List<Row> byScore = new ArrayList<>();
        for (Row r : rows) {
            if (r.finished) {
                byScore.add(r);
            }
        }
        byScore.sort((x, y) -> x.score != y.score ? y.score - x.score : Long.compare(x.finishedAt, y.finishedAt));
        for (int i = 0; i < byScore.size(); i++) {
            byScore.get(i).rankNum = i + 1;
        }
        List<Row> byTime = new ArrayList<>(byScore);
        byTime.sort((x, y) -> Long.compare(x.finishedAt, y.finishedAt));
        for (int i = 0; i < byTime.size(); i++) {
            byTime.get(i).completeNum = i + 1;
        }
        return rows;
    }

    private static int rankOf(User u, long lessonId) {
        for (Row r : board(u, lessonId)) {
            if (r.userId == u.userId) {
                return r.rankNum;
            }
        }
        return 0;
    }

    private static int marks(long lessonId, long to, String kind) {
        int n = 0;
        for (Store.Mark m : s().marks) {
            n += m.lessonId == lessonId && m.to == to && m.kind.equals(kind) ? 1 : 0;
        }
        return n;
    }

    private static boolean marked(long lessonId, long from, long to, String kind) {
        for (Store.Mark m : s().marks) {
            if (m.lessonId == lessonId && m.from == from && m.to == to && m.kind.equals(kind)) {
                return true;
            }
        }
        return false;
    }

    /** studyRankType 1: complete board (order of finishing); 2: rank board (by score). */
    private static Object rank(Req req, String[] a) {
        User u = s().auth(req);
        long lessonId = req.longParam("lessonId", -1);
        JsonObject l = lesson(lessonId);
        int rankType = req.intParam("studyRankType", 2);
        List<Row> rows = board(u, lessonId);
        Map<Long, String> names = new java.util.HashMap<>();
        for (Row r : rows) {
            names.put(r.userId, r.name);
        }
        rows.sort((x, y) -> {
            if (x.finished != y.finished) {
                return x.finished ? -1 : 1;
            }
            return rankType == 1 ? x.completeNum - y.completeNum : x.rankNum - y.rankNum;
        });
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        for (Row r : rows) {
            JsonObject it = new JsonObject();
            it.addProperty("userId", r.userId);
            it.addProperty("name", r.name);
            it.addProperty("headImg", r.headImg == null ? "" : r.headImg);
            it.addProperty("state", r.finished ? 1 : 0);
            it.addProperty("rankNum", r.rankNum);
            it.addProperty("completeNum", r.completeNum);
            it.addProperty("score", r.finished ? r.score : 0);
            it.addProperty("word", r.finished ? s().band(r.score).get("word").getAsString() : "--");
            it.addProperty("finishDateTime", r.finishedAt);
            it.addProperty("fingerPointNum", marks(lessonId, r.userId, "like"));
            it.addProperty("remindNum", marks(lessonId, r.userId, "remind"));
            it.addProperty("hasFingerPoint", marked(lessonId, u.userId, r.userId, "like") ? 1 : 0);
            it.addProperty("hasRemind", marked(lessonId, u.userId, r.userId, "remind") ? 1 : 0);
            list.add(it);
            if (r.userId == u.userId) {
                o.addProperty("rankNum", r.rankNum);
                o.addProperty("completeNum", r.completeNum);
                o.addProperty("name", r.name);
                o.addProperty("headImg", r.headImg == null ? "" : r.headImg);
                o.addProperty("finishDateTime", r.finishedAt);
            }
        }
        JsonArray likedMe = new JsonArray();
        JsonArray remindedMe = new JsonArray();
        for (Store.Mark m : s().marks) {
            if (m.lessonId == lessonId && m.to == u.userId && names.containsKey(m.from)) {
                (m.kind.equals("like") ? likedMe : remindedMe).add(names.get(m.from));
            }
        }
        o.addProperty("word", "word".equals(Store.str(l, "rankBy")) ? 1 : 0);
        JsonObject week = s().weekOfLesson(lessonId);
        o.addProperty("isFlag", week != null && s().weekStatus(week) == 0);
        o.add("fingerPointList", likedMe);
        o.add("remindList", remindedMe);
        o.add("studyRankUserInfoDTOList", list);
        return o;
    }

    private static Row target(User u, long lessonId, long to) {
        if (to == u.userId) {
            throw fail("不能给自己操作哦");
        }
        for (Row r : board(u, lessonId)) {
            if (r.userId == to) {
                return r;
            }
        }
        throw fail("同学不存在");
    }

    private static Object like(Req req, String[] a) {
        User u = s().auth(req);
        long lessonId = req.longParam("lessonId", -1);
        lesson(lessonId);
        long to = req.longParam("fingeredPointUserId", -1);
        Row r = target(u, lessonId, to);
        if (!r.finished) {
            throw fail("同学还没有完成，不能点赞");
        }
        if (marked(lessonId, u.userId, to, "like")) {
            throw fail("已经点过赞啦");
        }
        s().marks.add(new Store.Mark(lessonId, u.userId, to, "like", System.currentTimeMillis()));
        notifyUser(to, u, lessonId, 5, "收到点赞", "在《%s》中给你点了赞");
        return true;
    }

    private static Object remind(Req req, String[] a) {
        User u = s().auth(req);
        long lessonId = req.longParam("lessonId", -1);
        lesson(lessonId);
        long to = req.longParam("remindedUserId", -1);
        Row r = target(u, lessonId, to);
        if (r.finished) {
            throw fail("同学已经完成啦");
        }
        if (marked(lessonId, u.userId, to, "remind")) {
            throw fail("已经提醒过啦");
        }
        s().marks.add(new Store.Mark(lessonId, u.userId, to, "remind", System.currentTimeMillis()));
        notifyUser(to, u, lessonId, 1, "学习提醒", "提醒你完成《%s》");
        return true;
    }

    /** A like or remind between users of the app also lands in the other user's message centre. */
    private static void notifyUser(long to, User from, long lessonId, int type, String title, String text) {
        User target = s().users.get(to);
        if (target == null) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", s().nextMessageId++);
        m.addProperty("userId", to);
        m.addProperty("state", 0);
        JsonObject content = new JsonObject();
        content.addProperty("type", type);
        content.addProperty("subType", 1);
        content.addProperty("title", title);
        String name = from.cnName != null && !from.cnName.isEmpty() ? from.cnName : from.phone.substring(7);
        content.addProperty("content", name + String.format(text, lesson(lessonId).get("name").getAsString()));
        content.addProperty("time", System.currentTimeMillis() / 1000);
        content.addProperty("studentRecordId", s().studentRecordId(target, lessonId));
        content.addProperty("lessonCourseInfoId", lessonId);
        content.addProperty("weekId", s().lessonWeek.get(lessonId));
        m.add("content", content);
        s().messages.add(m);
    }

    // ------------------------------------------------------------------ live and notices

    private static Object joinLive(Req req, String[] a) {
        User u = s().auth(req);
        JsonObject session = s().liveSession(u);
        if (session == null) {
            throw fail("暂无直播课");
        }
        JsonObject o = new JsonObject();
        o.addProperty("liveSid", session.get("liveSid").getAsString());
        o.addProperty("liveCourseId", session.get("liveCourseId").getAsLong());
        o.addProperty("liveInClassId", session.get("liveInClassId").getAsLong());
        o.addProperty("liveAccount", u.phone);
        o.addProperty("liveNickName", u.cnName == null ? "" : u.cnName);
        // the classroom server admits the account with this ticket
        o.addProperty("liveTicket", s().issueLiveTicket(u.phone));
        return o;
    }

    private static Object liveInfo(Req req, String[] a) {
        User u = s().auth(req);
        JsonObject session = s().liveSession(u);
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("stateInfo", s().liveState(u));
        o.addProperty("serverTime", now);
        if (session != null) {
            o.addProperty("title", session.get("title").getAsString());
            o.addProperty("startTime", s().liveStart(session));
            o.addProperty("endTime", s().liveEnd(session));
            o.addProperty("advancedTime", s().liveAdvanced(session));
            o.addProperty("countdown", Math.max(0, (s().liveStart(session) - now) / 1000));
        } else {
            o.addProperty("startTime", 0);
            o.addProperty("endTime", 0);
            o.addProperty("advancedTime", 0);
            o.addProperty("countdown", 0);
        }
        return o;
    }

    private static User self(Req req, String userId) {
        User u = s().auth(req);
        if (Long.parseLong(userId) != u.userId) {
            throw fail("只能查看自己的通知");
        }
        return u;
    }

    private static Object noticeList(Req req, String[] a) {
        User u = self(req, a[0]);
        java.util.Set<Integer> read = s().noticesRead.getOrDefault(u.userId, new HashSet<>());
        JsonObject o = new JsonObject();
        o.add("novelData", s().notices.getAsJsonArray("novel"));
        o.add("videoData", s().notices.getAsJsonArray("whole"));
        o.add("pointData", s().notices.getAsJsonArray("point"));
        o.addProperty("novelFlag", read.contains(1) ? 0 : 1);
        o.addProperty("videoFlag", read.contains(2) ? 0 : 1);
        o.addProperty("pointFlag", read.contains(3) ? 0 : 1);
        return o;
    }

    private static Object noticeRead(Req req, String[] a) {
        User u = self(req, a[0]);
        int type = Integer.parseInt(a[1]);
        if (type < 1 || type > 3) {
            throw fail("通知类型不正确");
        }
        s().noticesRead.computeIfAbsent(u.userId, k -> new HashSet<>()).add(type);
        return true;
    }
}
