/*
 * Formats the remaining milliseconds for a countdown display. Four fixed clock patterns are filled
 * by splitting the whole seconds into days, hours, minutes and seconds. A larger unit missing from
 * the pattern is folded into the next smaller unit present. Any other pattern is used as a
 * String.format template that receives the remaining whole seconds.
 */
package app.live.view;

import cn.galsalor.liveroom.widget.ITextFormatter;

public class CountDownTextFormatter implements ITextFormatter {
    public String pattern;

    public CountDownTextFormatter(String pattern) {
        this.pattern = pattern;
    }

    /**
     * Values 0 to 9 get a leading zero; larger values, including three-digit totals, print as they
     * are.
     */
    public final String padTwoDigits(long i) {
        if (i > 9) {
            return i + "";
        } else {
            return "0" + i;
        }
    }

    /**
     * 格式化剩余时间：dd:HH:mm:ss、HH:mm:ss、HH:mm、mm:ss 按时分秒填充，其它格式以剩余秒数 String.format
     */
    @Override
    public CharSequence formatText(long millisUntilFinished) {
        boolean anyPattern = pattern.equals("dd:HH:mm:ss") || pattern.equals("HH:mm:ss") || pattern.equals("HH:mm") || pattern.equals("mm:ss");
        // Sub-second remainders are truncated, so 1999 ms shows as 1 second.
        String formatText = anyPattern ? pattern : String.format(pattern, millisUntilFinished / 1000);

        if (anyPattern) {
            long second = millisUntilFinished / 1000;
            long s = second % 60;
            second /= 60;
            long m = second % 60;
            second /= 60;
            long h = second % 24;

            long d = second / 24;

            if (formatText.contains("dd")) {
                if (d == 0) {
                    // drop "dd:" when there are no whole days
                    int start = formatText.indexOf("dd");
                    // start + 3 spans "dd" plus the colon after it; only dd:HH:mm:ss contains dd,
                    // so that colon is always present.
                    int end = start + 3;
                    String ddFormat = formatText.substring(start, end);
                    formatText = formatText.replace(ddFormat, "");
                } else {
                    formatText = formatText.replace("dd", padTwoDigits(d));
                }
            } else if (d != 0) {
                // With no dd in the pattern, days roll into hours; for HH:mm:ss, 90061000 ms (1 d
                // 1 h 1 m 1 s) gives h = 25 and prints 25:01:01.
                h += (d * 24);
            }


            if (formatText.contains("HH")) {
                formatText = formatText.replace("HH", padTwoDigits(h));
            } else if (h != 0) {
                // With mm:ss, 3661 s leaves h = 1, so m becomes 61 and the text reads 61:01.
                m += h * 60;
            }

            if (formatText.contains("mm")) {
                formatText = formatText.replace("mm", padTwoDigits(m));
            } else if (m != 0) {
                s += m * 60;
            }

            // For HH:mm there is no ss, so leftover seconds are dropped, not rounded.
            if (formatText.contains("ss")) {
                formatText = formatText.replace("ss", padTwoDigits(s));
            }
        }
        return formatText;
    }
}
