/*
 * Shows the emoji set in a RecyclerView with a delete button and forwards taps to a listener found
 * at attach time. onAttach must find that listener before any view exists; both the adapter's
 * click handlers and the delete button read it, and each skips the call when it is null. Emoji
 * taps only report the chosen Emojicon, and the fragment itself never edits text. The two static
 * helpers change an EditText directly and need no fragment instance.
 */
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import io.github.rockerhieu.emojicon.emoji.Emojicon;
import io.github.rockerhieu.emojicon.emoji.People;
import io.github.rockerhieu.emojicon.util.SpacingItemDecoration;

public class EmojiIconVerticalFragment extends Fragment {
    private OnEmojiIconClickedListener listener;
    /**
     * Nothing shown reassigns this array, so the list always shows People.DATA and its length sets
     * the item count.
     */
    private Emojicon[] emojicons = People.DATA;

    public static void backspace(EditText editText) {
        // Action 0 is KeyEvent.ACTION_DOWN, so only a key-down for DEL is sent. The EditText
        // handles it as a soft-keyboard delete, removing the selection or the character before the
        // cursor.
        KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        editText.dispatchKeyEvent(event);
    }

    public static void input(EditText editText, Emojicon emojicon, boolean last) {
        if (editText == null || emojicon == null) {
            return;
        }

        // A negative start means the field has no cursor, so the emoji is appended at the end.
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            // min and max allow for a reversed selection. For example, start 5 and end 2 replace
            // characters 2 to 5 with the emoji, and equal values insert it at the cursor.
            editText.getText().replace(Math.min(start, end), Math.max(start, end),
                    emojicon.getEmoji(), 0, emojicon.getEmoji().length());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity is checked first, so it wins if both it and the parent fragment
        // implement the listener. If neither does, attaching fails at once instead of ignoring
        // clicks later.
        if (context instanceof OnEmojiIconClickedListener) {
            this.listener = (OnEmojiIconClickedListener) context;
        } else if (getParentFragment() instanceof OnEmojiIconClickedListener) {
            this.listener = (OnEmojiIconClickedListener) getParentFragment();
        } else {
            throw new IllegalArgumentException(context + " must implement interface "
                    + OnEmojiIconClickedListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.emojicon_rv, container, false);
        RecyclerView emojiRv = rootView.findViewById(R.id.rv_emoji);
        emojiRv.addItemDecoration(new SpacingItemDecoration(getContext(), 32, 7));
        emojiRv.setAdapter(new EmojiAdapter());

        ImageView ivDelete = rootView.findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEmojiIconBackspaceClick(view);
                }
            }
        });

        return rootView;
    }

    class EmojiAdapter extends RecyclerView.Adapter<EmojiViewHolder> {

        @Override
        public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.emojicon_rv_item, parent, false);
            return new EmojiViewHolder(v);
        }

        @Override
        public void onBindViewHolder(EmojiViewHolder holder, final int position) {
            final Emojicon emojicon = emojicons[position];
            // Holders are recycled, so a null entry must clear both the text and the click
            // listener. Otherwise a stale emoji from an earlier binding would still show and fire
            // when tapped.
            if (emojicon != null) {
                holder.textView.setText(emojicon.getEmoji());
                holder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onEmojiIconClicked(emojicon);
                        }
                    }
                });
            } else {
                holder.textView.setText("");
                holder.textView.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return emojicons.length;
        }
    }

    static class EmojiViewHolder extends RecyclerView.ViewHolder {
        private EmojiconTextView textView;

        public EmojiViewHolder(View view) {
            super(view);
            // Looks up the emoji text view once per holder so that binding does not search the
            // item layout again.
            this.textView = view.findViewById(R.id.emojicon_icon);
        }

    }
}
