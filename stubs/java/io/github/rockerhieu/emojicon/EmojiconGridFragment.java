/*
 * Stand-in for io.github.rockerhieu:emojicon (not served): one page of the paged emoji panel.
 * Shows the 17 emoji that end at the page's end index (fewer on the last page, the rest left
 * empty) and a backspace cell at position 17; taps go through EmojiconGlobalOnItemClickManager to
 * the host (activity or parent fragment) implementing OnEmojiconClickedListener.
 */
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconGridFragment extends Fragment {
    private static final int PAGE_SIZE = 17;
    private static final String BACKSPACE = "\u232B";

    private Emojicon[] page = new Emojicon[PAGE_SIZE];
    private EmojiconRecents recents;
    private OnEmojiconClickedListener listener;

    /** The page of emojicons that ends at endIndex (exclusive). */
    public static EmojiconGridFragment a(int emojiconType, EmojiconRecents recents, boolean useSystemDefaults,
                                         int endIndex, Emojicon[] emojicons, int pageCount) {
        EmojiconGridFragment fragment = new EmojiconGridFragment();
        fragment.recents = recents;
        for (int i = 0; i < PAGE_SIZE; i++) {
            int index = endIndex - PAGE_SIZE + i;
            fragment.page[i] = emojicons != null && index >= 0 && index < emojicons.length ? emojicons[index] : null;
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Here the parent fragment is checked before the host, and a host that implements neither
        // leaves listener null. The library checks the activity first and throws
        // IllegalArgumentException when neither implements OnEmojiconClickedListener.
        if (getParentFragment() instanceof OnEmojiconClickedListener) {
            listener = (OnEmojiconClickedListener) getParentFragment();
        } else if (context instanceof OnEmojiconClickedListener) {
            listener = (OnEmojiconClickedListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(6);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return PAGE_SIZE + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < PAGE_SIZE ? page[position] : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new EmojiconTextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                Emojicon emojicon = position < PAGE_SIZE ? page[position] : null;
                cell.setText(position == PAGE_SIZE ? BACKSPACE : emojicon == null ? "" : emojicon.getEmoji());
                return cell;
            }
        });
        grid.setOnItemClickListener(EmojiconGlobalOnItemClickManager.getInstance().getOnItemClickListener(listener, recents));
        return grid;
    }

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);

        void onEmojiconBackspaceClick(View v);
    }
}
