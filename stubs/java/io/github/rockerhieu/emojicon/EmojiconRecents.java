/*
 * Stand-in for io.github.rockerhieu:emojicon (not served): where the panel records the emoji used.
 */
package io.github.rockerhieu.emojicon;

import android.content.Context;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

public interface EmojiconRecents {
    void addRecentEmoji(Context context, Emojicon emojicon);
}
