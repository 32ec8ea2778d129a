/*
 * Lists one row per answer, with a 1-based question label and the answer's current word, and shows
 * a fallback face when the word is empty. setmData holds the list by reference and must be called
 * before the adapter is attached, since getItemCount reads the list's size.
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
import com.sylavia.lily_study.element.bean.StudyRespBean;

import java.util.List;

public class AbcReportAdapter extends RecyclerView.Adapter<AbcReportAdapter.DialogRepoetHolder> {

    private Context mContext;
    private List<StudyRespBean> mData;

    public AbcReportAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public DialogRepoetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_dialog, parent, false);
        return new DialogRepoetHolder(view);
    }

    public void setmData(List<StudyRespBean> mData) {
        this.mData = mData;
        // Every row is rebound after the list is replaced.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull DialogRepoetHolder holder, int position) {
        // Position 0 becomes 第1题 and position 4 becomes 第5题.
        holder.tvNumber.setText("第" + (position + 1) + "题");
        // A null word and an empty word both take the fallback face.
        if (TextUtils.isEmpty(mData.get(position).getCurrentWord())){
            holder.tvAchievement.setText("(T_T)");
        }else {
            holder.tvAchievement.setText(mData.get(position).getCurrentWord());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class DialogRepoetHolder extends RecyclerView.ViewHolder {

        TextView tvNumber;

        TextView tvAchievement;

        public DialogRepoetHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvAchievement = itemView.findViewById(R.id.tv_achievement);
        }
    }
}
