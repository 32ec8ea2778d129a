/*
 * Turns Java-style escape sequences in a string back into the characters they stand for, in one
 * pass from left to right. null input returns null.
 */
package cn.galsalor.common.escape;

/**
 * 字符串转义
 */
public class EscapeUtils {

    private EscapeUtils() {
    }

    /**
     * 还原 Java 字符串字面量中的转义: \n \t \r \b \f \' \" \\ 与 \\uXXXX; 其他反斜杠原样保留
     */
    public static String unescapeJava(String input) {
        if (input == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(input.length());
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // A backslash that is the last character is copied as it is.
            if (c != '\\' || i + 1 >= input.length()) {
                out.append(c);
                continue;
            }
            // Advancing i here consumes the escape letter, so the loop's i++ then moves past it.
            char next = input.charAt(++i);
            switch (next) {
                case 'n': out.append('\n'); break;
                case 't': out.append('\t'); break;
                case 'r': out.append('\r'); break;
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                case '\'': out.append('\''); break;
                case '"': out.append('"'); break;
                case '\\': out.append('\\'); break;
                case 'u':
                    if (i + 4 < input.length()) {
                        try {
                            out.append((char) Integer.parseInt(input.substring(i + 1, i + 5), 16));
                            // This skips the four hex digits, and the loop's increment then moves
                            // past the last one.
                            i += 4;
                            break;
                        } catch (NumberFormatException ignored) {
                            // 不是 \\uXXXX: 原样保留
                        }
                    }
                    // Unknown or malformed escapes keep both the backslash and the letter, e.g. \x
                    // stays \x.
                    out.append('\\').append(next);
                    break;
                default:
                    out.append('\\').append(next);
            }
        }
        return out.toString();
    }
}
