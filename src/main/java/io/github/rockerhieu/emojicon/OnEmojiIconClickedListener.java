/*
 * Callbacks a host implements to receive emoji taps and delete-button clicks from the vertical
 * emoji fragment.
 */
package io.github.rockerhieu.emojicon;

import android.view.View;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Listener for fragment component
 */
public interface OnEmojiIconClickedListener {

    void onEmojiIconClicked(Emojicon emojicon);

    void onEmojiIconBackspaceClick(View v);

}
