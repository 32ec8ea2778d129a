/*
 * Formats milliseconds as mm:ss, or h:mm:ss from one hour up; -9223372036854775807 and any
 * negative time give 00:00.
 */
package app.classroom.document.audio;

import java.util.Formatter;
import java.util.Locale;

public class TimeFormatter {
    public StringBuilder builder = new StringBuilder();
    public Formatter formatter = new Formatter(builder, Locale.getDefault());
    public String formatTime(long time) {
        if (time == -9223372036854775807L) {
            time = 0;
        }
        if (time < 0) {
            time = 0;
        }

        long totalSeconds = time / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        // Clears the shared builder first because the formatter appends to it; 3,723,000 ms gives
        // 1:02:03 and 65,000 ms gives 01:05.
        builder.setLength(0);
        return hours > 0
                ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }
}
