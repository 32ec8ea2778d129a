/*
 * Adapts a list of log strings to RecyclerView rows, one TextView row from item_log_content per
 * string, filled with the string at that row's position. The adapter keeps the caller's list
 * reference rather than a copy, so changes the caller makes to that list show after the next
 * refresh.
 */
package com.sylavia.lily_base.floatingwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_base.R;

import java.util.List;

public class FloatAdapter extends RecyclerView.Adapter<FloatAdapter.FloatHolder> {
    private List<String> logList;

    public FloatAdapter(Context ctx, List<String> logList) {
        this.logList = logList;
    }

    /**
     * Swaps in the given list reference and redraws every row; FloatView passes the same list it
     * appended to, so this acts as a full refresh.
     */
    public void setData(List<String> logList) {
        this.logList = logList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FloatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_log_content, parent, false);
        FloatHolder viewHolder = new FloatHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FloatHolder holder, int position) {
        // Position comes from getItemCount, so it is always within the current list's bounds.
        holder.logContent.setText(logList.get(position));
    }

    @Override
    public int getItemCount() {
        return logList.size();
    }

    /**
     * Non-static inner holder that caches the row's TextView so binding skips a findViewById per
     * row.
     */
    class FloatHolder extends RecyclerView.ViewHolder {
        TextView logContent;

        public FloatHolder(@NonNull View view) {
            super(view);
            logContent = view.findViewById(R.id.log_content);
        }
    }
}
