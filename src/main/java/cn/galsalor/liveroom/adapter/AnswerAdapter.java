/*
 * Shows each CommandFlags entry as a one-character selectable cell in a RecyclerView and passes
 * taps to an outside OnClickLister; the adapter never changes a flag on a tap itself. The listener
 * gets the position and the live list, so it is expected to flip enabled and ask for a redraw,
 * after which getSelectedBytes and hasSelection read the new flags. The items list must be
 * assigned before getSelectedBytes or clearSelection run, as they do not check it for null, while
 * hasSelection and getItemCount treat a null list as empty.
 */
package cn.galsalor.liveroom.adapter;

import app.classroom.ui.model.CommandFlags;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.galsalor.liveroom.R;

import java.util.ArrayList;
import java.util.List;

public class AnswerAdapter extends RecyclerView.Adapter {

    public Context context;

    public List<CommandFlags> items;


    /**
     * Gathers the commandId of every enabled entry in list order, for example ids 10, 11, 12 with
     * flags true, false, true give {10, 12}; when nothing is enabled it returns null rather than
     * an empty array.
     */
    public byte[] getSelectedBytes() {

        List<Byte> list = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {

            if (items.get(i).enabled) {
                list.add(items.get(i).commandId);
            }
        }

        if (list.size() == 0) {
            return null;
        }

        byte[] bEnd = new byte[list.size()];

        for (int i = 0; i < list.size(); i++) {

            bEnd[i] = list.get(i);
        }

        return bEnd;
    }

    public boolean hasSelection() {

        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.get(i).enabled) {
                return true;
            }
        }

        return false;
    }


    /**
     * Turns off every enabled flag, then redraws all rows so the cells lose their selected look.
     */
    public void clearSelection() {

        for (int i = 0; i < items.size(); i++) {
            if(items.get(i).enabled){
                items.get(i).enabled = false;
            }
        }

        notifyDataSetChanged();
    }


    public AnswerAdapter(Context context) {
        this.context = context;
    }

    public class AnswerViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;

        }
    }

    public OnClickLister listener;

    /**
     * Receives the whole backing list rather than one item, so the handler can change any flag
     * before the adapter is refreshed.
     */
    public interface OnClickLister {
        void onClick(int position, List<CommandFlags> items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_selects, parent,false);

        return new AnswerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((AnswerViewHolder) holder, position);
    }

    /**
     * The commandId byte is cast to a char to form the label, and the view's selected state
     * mirrors enabled so the layout's selected styling follows the flag; the click reports the
     * position captured at bind time.
     */
    public void onBindViewHolder(AnswerViewHolder viewHolder, final int position) {
        CommandFlags commandFlags = items.get(position);

        viewHolder.textView.setText("" + (char) commandFlags.commandId);

        viewHolder.textView.setSelected(commandFlags.enabled ? true : false);

        viewHolder.textView.setOnClickListener(view -> {
            onItemClick(position, view);
        });
    }

    private void onItemClick(int position, View view) {

        if (listener != null) {
            listener.onClick(position, items);
        }
    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet shows zero rows instead of failing.
        return items == null ? 0 : items.size();
    }
}
