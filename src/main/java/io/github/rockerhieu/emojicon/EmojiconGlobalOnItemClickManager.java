/*
 * Hands out one lazily created shared instance that remembers the EditText most recently attached.
 * It also builds item-click listeners for emoji grids. A tap at position 17 is a backspace and
 * goes to the listener even with no EditText attached. Any other position acts only once an
 * EditText has been attached.
 */
package io.github.rockerhieu.emojicon;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

/**
 * GridView OnItemClick listener which needs to be attached
 */
public class EmojiconGlobalOnItemClickManager {
    private static EmojiconGlobalOnItemClickManager instance;

    public static EmojiconGlobalOnItemClickManager getInstance() {
        if (instance == null) {
            instance = new EmojiconGlobalOnItemClickManager();
        }
        return instance;
    }

    private EditText editText;

    public void attachToEditText(EditText editText) {
        this.editText = editText;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener(final EmojiconGridFragment.OnEmojiconClickedListener listener, final EmojiconRecents recents) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 17 && editText != null) {
                    // Collapses any range selection to its start before the listener runs.
                    editText.setSelection(editText.getSelectionStart());
                    if (listener != null)
                        listener.onEmojiconClicked((Emojicon) parent.getItemAtPosition(position));
                    // Records the same tapped item, taken from the adapter again, in the recents
                    // list.
                    if (recents != null)
                        recents.addRecentEmoji(view.getContext(), (Emojicon) parent.getItemAtPosition(position));
                }
                if (position == 17 && listener != null) {
                    listener.onEmojiconBackspaceClick(view);
                }
            }
        };
    }
}
