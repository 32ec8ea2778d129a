/*
 * Stand-in for io.github.rockerhieu:emojicon (not served): the panel's emoji data, in its plainest
 * form: the Unicode faces U+1F600..U+1F64F (the "Emoticons" block), in code point order.
 */
package io.github.rockerhieu.emojicon.emoji;

public final class People {
    public static final Emojicon[] DATA = build(0x1F600, 0x1F64F);

    private People() {
    }

    private static Emojicon[] build(int first, int last) {
        Emojicon[] data = new Emojicon[last - first + 1];
        for (int i = 0; i < data.length; i++) {
            data[i] = Emojicon.fromCodePoint(first + i);
        }
        return data;
    }
}
