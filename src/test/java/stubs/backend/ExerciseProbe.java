package stubs.backend;

import java.util.List;

/**
 * What the exercise tests read from (or set up in) the running backend stand-in: a user's
 * progress on an element, as the server keeps it.
 */
public final class ExerciseProbe {

    private ExerciseProbe() {
    }

    /** Marks the elements done for the user, as if studied before (so the next ones open). */
    public static void done(long userId, long... elementIds) {
        Store.User u = BackendServer.store().users.get(userId);
        for (long id : elementIds) {
            Store.Progress p = BackendServer.store().progress(u, id);
            p.done = true;
            p.doneAt = System.currentTimeMillis();
        }
    }

    public static boolean isDone(long userId, long elementId) {
        Store.User u = BackendServer.store().users.get(userId);
        Store.Progress p = u.progress.get(elementId);
        return p != null && p.done;
    }

    /** The score the server holds for the element, -1 when none. */
    public static int score(long userId, long elementId) {
        Store.User u = BackendServer.store().users.get(userId);
        Store.Progress p = u.progress.get(elementId);
        return p == null ? -1 : p.score;
    }

    /** Pauses the server still allows in the current viewing (-1: not counted yet). */
    public static int pausesLeft(long userId, long elementId) {
        Store.User u = BackendServer.store().users.get(userId);
        Store.Progress p = u.progress.get(elementId);
        return p == null ? -1 : p.pausesLeft;
    }

    /** The last result the server holds for one question of the element, null when none. */
    public static Integer questionScore(long userId, long elementId, long questionId) {
        Store.User u = BackendServer.store().users.get(userId);
        Store.Progress p = u.progress.get(elementId);
        Store.Answer a = p == null ? null : p.last.get(questionId);
        return a == null ? null : a.score;
    }

    /** The element's resource pack as the element list gives it: oss key, md5, zip password. */
    public static String[] pack(long elementId) {
        return new String[]{Media.packKey(elementId), Media.packMd5(elementId),
                BackendServer.store().elements.get(elementId).getAsJsonObject("pack").get("zipCode").getAsString()};
    }

    /** The video service no longer has the video (its play information is refused). */
    public static void withdrawVideo(String vid) {
        BackendServer.store().media.getAsJsonObject("videos").remove(vid);
    }

    /** Elements of a lesson in study order. */
    public static List<Long> lessonElements(long lessonId) {
        return BackendServer.store().lessonElements(lessonId);
    }
}
