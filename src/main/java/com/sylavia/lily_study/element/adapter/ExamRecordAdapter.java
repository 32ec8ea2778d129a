/*
 * Lists exam question records as numbered answer bubbles whose text and background depend on each
 * record's state. State 1 shows the stored answer on an orange oval; states 2 and 3 show the same
 * fixed label on green and dark ovals. A click on a state 3 record only shows a toast. A click on
 * state 2 reports code 4, and any other state reports code 5, each with the position. setData
 * replaces the list and redraws all rows.
 */
package com.sylavia.lily_study.element.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.bean.EvaluationRecordBean;

import java.util.List;

/**
 * 试卷记录对应适配器
 */
public class ExamRecordAdapter extends RecyclerView.Adapter<ExamRecordAdapter.ExamRecordViewHolder> {
    private List<EvaluationRecordBean> dataList;
    private OnItemClickListener onItemClickListener;

    public List<EvaluationRecordBean> getDataList() {
        return dataList;
    }

    public void setData(List<EvaluationRecordBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ExamRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_record_item, parent, false);
        ExamRecordViewHolder holder = new ExamRecordViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ExamRecordViewHolder holder, final int position) {
        // Numbers start at 1, so position 0 shows "1". For a state other than 1, 2 or 3 none of
        // the branches below run, so a recycled row keeps its previous answer text and background.
        holder.optionNum.setText(position + 1 + "");
        //设置完型记录状态
        if (dataList.get(position).getCurrentState() == 1) {
            holder.optionAns.setText(dataList.get(position).getWholeTestAnswer());
            holder.optionAns.setBackgroundResource(R.drawable.orange_oval);
        } else if (dataList.get(position).getCurrentState() == 2) {
            holder.optionAns.setText("\u672a");
            holder.optionAns.setBackgroundResource(R.drawable.green_oval);
        } else if (dataList.get(position).getCurrentState() == 3) {
            holder.optionAns.setText("\u672a");
            holder.optionAns.setBackgroundResource(R.drawable.drak_oval);
        }
        holder.itemView.setOnClickListener(view -> {
            // The state is read at click time, not bind time, so a record changed after binding is
            // judged by its current state.
            if (dataList.get(position).getCurrentState() == 3) {
                ToastUtil.shortShow("\u8fd8\u672a\u4f5c\u7b54\u5b8c\u6210\u5466");
            } else if (dataList.get(position).getCurrentState() == 2) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, 4);
                }
            } else {
                if (onItemClickListener != null) {
                    // Reached for state 1 and for any state other than 2 or 3.
                    onItemClickListener.onItemClick(position, 5);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setData is called.
        return dataList == null ? 0 : dataList.size();
    }

    class ExamRecordViewHolder extends RecyclerView.ViewHolder {
        TextView optionNum;
        TextView optionAns;

        public ExamRecordViewHolder(View view) {
            super(view);
            optionNum = (TextView) view.findViewById(R.id.answer_order);
            optionAns = (TextView) view.findViewById(R.id.answer_options);
        }
    }

    //回调监听事件
    public interface OnItemClickListener {
        void onItemClick(int position, int state);
    }
}
