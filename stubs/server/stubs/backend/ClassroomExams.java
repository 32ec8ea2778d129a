/*
 * Part of the backend stand-in (not served): the room's in-class exam page on the static host,
 * client/pages/qbank/room_mb/?routerTo=examJoin&role=student&courseId=...&examId=... (the page the
 * exam window of cn.galsalor.liveroom.document.DocumentExamView loads for a student).
 * The page shows the exam of exams.json with that examId, its questions with their options, and the
 * lesson the app's bridge (window.widget) names (lessonInfo). Picking an option answers the question
 * (widget.pageMessage with the row's data-message); when every question is answered the page tells
 * the app the exam is over (widget.examStatusChange with the page's data-status,
 * {"status":"end","examId","from"}); its close button asks the app to close the window
 * (widget.closeWidget). An unknown examId gets 404.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.backend.BackendServer.Raw;
import stubs.backend.BackendServer.Req;

import static stubs.backend.BackendServer.route;
import static stubs.backend.CloudDisk.esc;

final class ClassroomExams {

    private ClassroomExams() {
    }

    static void register() {
        route("GET", "client/pages/qbank/room_mb", ClassroomExams::page);
    }

    private static Object page(Req req, String[] a) {
        JsonObject exam = exam(req.query.get("examId"));
        if (exam == null) {
            return new Raw(new BackendServer.Reply(404, "text/plain; charset=utf-8",
                    ("no such exam: " + req.query.get("examId")).getBytes(StandardCharsets.UTF_8)));
        }
        StringBuilder rows = new StringBuilder();
        int n = 0;
        for (JsonElement e : exam.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            n++;
            JsonObject message = new JsonObject();
            message.addProperty("content", "Question " + n + " answered");
            rows.append("<li class=\"question\" data-message=\"").append(esc(message.toString())).append("\">")
                    .append(esc(q.get("text").getAsString())).append("<br>\n");
            for (JsonElement o : q.getAsJsonArray("options")) {
                rows.append("<button class=\"option\">").append(esc(o.getAsString())).append("</button>\n");
            }
            rows.append("</li>\n");
        }
        JsonObject status = new JsonObject();
        status.addProperty("status", "end");
        status.addProperty("examId", exam.get("examId").getAsInt());
        status.addProperty("from", req.query.getOrDefault("routerTo", ""));
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Exam</title></head>\n"
                + "<body data-status=\"" + esc(status.toString()) + "\">\n"
                + "<h1>" + esc(exam.get("title").getAsString()) + "</h1>\n<p id=\"lesson\"></p>\n"
                + "<ol id=\"questions\">\n" + rows + "</ol>\n<button id=\"close\">Close</button>\n"
                + "<script>\n"
                + "var widget = window.widget;\n"
                + "document.getElementById('lesson').textContent = 'Lesson ' + JSON.parse(widget.lessonInfo()).lessonId;\n"
                + "var left = document.querySelectorAll('li.question').length;\n"
                + "document.querySelectorAll('li.question').forEach(function (li) {\n"
                + "  li.querySelectorAll('button.option').forEach(function (b) {\n"
                + "    b.onclick = function () {\n"
                + "      if (li.dataset.answer == null) { left--; }\n"
                + "      li.dataset.answer = b.textContent;\n"
                + "      widget.pageMessage(li.dataset.message);\n"
                + "      if (left == 0) { widget.examStatusChange(document.body.dataset.status); }\n"
                + "    };\n"
                + "  });\n"
                + "});\n"
                + "document.getElementById('close').onclick = function () { widget.closeWidget(); };\n"
                + "</script>\n</body></html>\n";
        return BackendServer.raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** the exam of exams.json with this id, null when there is none */
    private static JsonObject exam(String examId) {
        File file = new File(BackendServer.dataDir(), "exams.json");
        try {
            for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("exams")) {
                if (e.getAsJsonObject().get("examId").getAsString().equals(examId)) {
                    return e.getAsJsonObject();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return null;
    }
}
