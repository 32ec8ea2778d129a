/*
 * Stand-in for io.github.rockerhieu:emojicon's util.Utils (not served; getEmotionContent is a
 * method of the fork the app used). Chat and question texts carry emoji as Unicode characters,
 * which the text views draw as they are, so the content comes back unchanged; no content gives "".
 */
package io.github.rockerhieu.emojicon.util;

public final class Utils {

    private Utils() {
    }

    public static String getEmotionContent(String content) {
        return content == null ? "" : content;
    }
}
