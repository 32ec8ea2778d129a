/*
 * Shows the options of one exam question as HTML text with a check box, and writes the chosen
 * answer into a shared list of question records. setDataList must be called before the list is
 * laid out, and setEvaluationRecordList before any option is clicked, because binding and clicks
 * use both lists without null checks. Picking an unchecked option makes it the only checked one
 * and stores its option in the record at index with state 1. The next record moves from state 3 to
 * 2, all rows redraw, every record is saved as JSON, and then the listener is called.
 */
package com.sylavia.lily_study.element.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_base.utils.GsonUtils;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.comment.ElementProgressConstant;
import com.sylavia.lily_study.element.bean.EvaluationRecordBean;
import com.sylavia.lily_study.element.bean.EvaluationRecordOptionBean;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 试卷选择答案对应适配器
 */
public class ExamOptionAdapter extends RecyclerView.Adapter<ExamOptionAdapter.ExamOptionViewHolder> {
    private List<EvaluationRecordOptionBean> dataList;
    private List<EvaluationRecordBean> evaluationRecordBeans;
    /**
     * Text size applied to each option on every bind; setExamFontSize redraws all rows.
     */
    private int examFontSize = 18;
    private OnItemClickListener onItemClickListener;
    /**
     * Position of the current question within evaluationRecordBeans; the click handler writes to
     * this record.
     */
    private int index;
    /**
     * Part of the storage key in updateRecordData; stays NO_DATA until setEvaluationRecordList is
     * called.
     */
    private long elementCourseInfoId = ElementProgressConstant.NO_DATA;
    private Context mContext;

    public void setExamFontSize(int examFontSize) {
        this.examFontSize = examFontSize;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置数据
     *
     * @param dataList 选项列表
     * @param index    当前试题在记录中的位置
     */
    public void setDataList(List<EvaluationRecordOptionBean> dataList, int index) {
        this.dataList = dataList;
        this.index = index;
        notifyDataSetChanged();
    }

    public void setEvaluationRecordList(List<EvaluationRecordBean> evaluationRecordBeans, long elementCourseInfoId) {
        this.evaluationRecordBeans = evaluationRecordBeans;
        this.elementCourseInfoId = elementCourseInfoId;
    }

    public List<EvaluationRecordBean> getEvaluationRecordBeans() {
        return evaluationRecordBeans;
    }

    public ExamOptionAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ExamOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.exam_option_item, parent, false);
        ExamOptionViewHolder holder = new ExamOptionViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ExamOptionViewHolder holder, final int position) {
        String option = dataList.get(position).getRightTxt();
        // Every "data-mce-" in the option HTML becomes a space before rendering, e.g. <img
        // data-mce-src="x"> turns into <img  src="x">.
        option = option.replaceAll("data-mce-", " ");
        holder.optionTxt.setHtml(option, new HtmlHttpImageGetter(holder.optionTxt));
        holder.optionTxt.setTextSize(examFontSize);
        // The checked state comes from the bean, not the recycled check box, so every bind resets
        // both the box and the highlight background.
        if (dataList.get(position).isChecked()) {
            holder.optionState.setChecked(true);
            holder.optionTxt.setBackground(mContext.getResources().getDrawable(R.drawable.bg_exam_option_item));
        } else {
            holder.optionState.setChecked(false);
            holder.optionTxt.setBackground(null);
        }
        holder.itemView.setOnClickListener(view -> {
            // Clicking an option that is already checked does nothing, so the same answer is not
            // saved again.
            if (!holder.optionState.isChecked()) {
                changeCheckStatus(position);
                //保存完型答案
                evaluationRecordBeans.get(index).setWholeTestAnswer(dataList.get(position).getOption());
                evaluationRecordBeans.get(index).setCurrentState(1);
                // Only a next record in state 3 moves to 2. For example, answering record 0 while
                // record 1 is in state 3 puts record 1 in state 2, but a record 1 already in state
                // 1 keeps its state. The bounds check skips the last record, which has no
                // successor.
                if (index + 1 < evaluationRecordBeans.size() &&
                        evaluationRecordBeans.get(index + 1).getCurrentState() == 3) {
                    evaluationRecordBeans.get(index + 1).setCurrentState(2);
                }
                //刷新当前试题选项状态
                notifyDataSetChanged();
                updateRecordData();
                // Called without a null check, so a listener must be set before options are
                // clicked.
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public void updateRecordData() {
        // The key joins the user id, "_", the course id and "exam", e.g. user 7 and course 42 give
        // "7_42exam". The whole record list is serialized each time, not just the current record.
        InfoManager.setExamRecord(InfoManager.getUserId() + "_" + elementCourseInfoId + "exam", GsonUtils.list2Json(evaluationRecordBeans));
    }

    private void changeCheckStatus(int position) {
        // Clears every other option so exactly one option of the question stays checked.
        for (int j = 0; j < dataList.size(); j++) {
            if (position == j) {
                dataList.get(j).setChecked(true);
            } else {
                dataList.get(j).setChecked(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // dataList must be set before the RecyclerView asks for the count.
        return dataList.size();
    }

    class ExamOptionViewHolder extends RecyclerView.ViewHolder {
        HtmlTextView optionTxt;
        CheckBox optionState;

        public ExamOptionViewHolder(View view) {
            super(view);
            optionTxt = (HtmlTextView) view.findViewById(R.id.exam_option_content);
            optionState = (CheckBox) view.findViewById(R.id.exam_option_state);
        }
    }

    //回调监听事件
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
