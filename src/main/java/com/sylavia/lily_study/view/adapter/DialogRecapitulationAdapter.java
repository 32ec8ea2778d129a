/*
 * Binds each audio-repeat evaluation result to a row in the shared report layout, labelled with
 * its 1-based question number and its current word. Null or empty words leave a blank row in
 * place, so later rows keep their list-position numbers. setmData must be called before
 * attachment, because getItemCount reads the list's size.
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
import com.sylavia.lily_study.element.bean.RecapitulationReportBean;

import java.util.List;

public class DialogRecapitulationAdapter extends RecyclerView.Adapter<DialogRecapitulationAdapter.DialogRepoetHolder> {

    private Context mContext;
    private List<RecapitulationReportBean.AudioRepeatEvaluationStudyRespListBean> mData;

    public DialogRecapitulationAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public DialogRepoetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_dialog, parent, false);
        return new DialogRepoetHolder(view);
    }

    public void setmData(List<RecapitulationReportBean.AudioRepeatEvaluationStudyRespListBean> mData) {
        this.mData = mData;
        // A new list causes a full rebind of every row.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull DialogRepoetHolder holder, int position) {
        // Only rows with a non-empty word get a label and text; the rest are blanked.
        if (!TextUtils.isEmpty(mData.get(position).getCurrentWord())){
            holder.tvNumber.setText("第" + (position + 1) + "题");
            holder.tvAchievement.setText(mData.get(position).getCurrentWord());
        } else {
            // Clearing both views keeps a recycled holder from showing a previous row's label or
            // word.
            holder.tvNumber.setText("");
            holder.tvAchievement.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class DialogRepoetHolder extends RecyclerView.ViewHolder {

        TextView tvNumber;

        TextView tvAchievement;

        public DialogRepoetHolder(@NonNull View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvAchievement = itemView.findViewById(R.id.tv_achievement);
        }
    }
}
