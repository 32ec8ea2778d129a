/*
 * Binds each reading-evaluation result to a row in the shared report layout, labelled with its
 * 1-based question number and its current word. Rows without a word are blanked but still take a
 * slot, so numbering follows list position: a blank at index 1 makes the next row read 第3题.
 * setmData must be called before attachment, because getItemCount reads the list's size.
 */
package com.sylavia.lily_study.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.bean.ReadReportBean;

import java.util.List;

public class DialogReadAdapter extends RecyclerView.Adapter<DialogReadAdapter.DialogReadHolder> {

    private Context mContext;
    private List<ReadReportBean.ReadEvaluationStudyRespListBean> mData;

    public DialogReadAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public DialogReadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_dialog, parent, false);
        return new DialogReadHolder(view);
    }

    public void setmData(List<ReadReportBean.ReadEvaluationStudyRespListBean> mData) {
        this.mData = mData;
        // Replacing the list rebinds every row.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull DialogReadHolder holder, int position) {
        // Only rows with a non-empty word get their label and text; other rows are cleared.
        if (!TextUtils.isEmpty(mData.get(position).getCurrentWord())){
            // Index 2 shows 第3题, whatever the rows before it contain.
            holder.tvNumber.setText("第" + (position + 1) + "题");
            holder.tvAchievement.setText(mData.get(position).getCurrentWord());
        } else {
            // Both texts are cleared because holders are recycled and could still show an earlier
            // row.
            holder.tvNumber.setText("");
            holder.tvAchievement.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class DialogReadHolder extends RecyclerView.ViewHolder {

        TextView tvNumber;

        TextView tvAchievement;

        public DialogReadHolder(@NonNull View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvAchievement = itemView.findViewById(R.id.tv_achievement);
        }
    }
}
