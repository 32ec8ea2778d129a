/*
 * Binds each student's selector answer to a row, showing the name and the chosen options as
 * characters separated by spaces. A row is grey when nothing was submitted, white when no correct
 * answer is set, and otherwise green or red by exact comparison with correctAnswer. correctAnswer
 * is read only at bind time, so a change to it shows only after the next refresh. sortAndRefresh
 * reorders the shared list in place before it redraws.
 */
package app.classroom.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.classroom.data.SelectorToolStudentAnswer;
import cn.galsalor.liveroom.R;

import java.util.Arrays;
import java.util.List;

/**
 * 答题器结果列表：每行显示学生名字和所选答案，答对绿色、答错红色。
 */
public class AnswerResultAdapter extends RecyclerView.Adapter<AnswerResultAdapter.ResultViewHolder> {

    public Context context;
    public List<SelectorToolStudentAnswer> answers;
    /** 正确答案，为空表示未设置 */
    public byte[] correctAnswer;

    public AnswerResultAdapter(Context context, List<SelectorToolStudentAnswer> answers) {
        this.context = context;
        this.answers = answers;
    }

    /**
     * 按答题速度排序（SelectorToolStudentAnswer.compareTo）后刷新
     */
    public void sortAndRefresh() {
        if (answers != null) {
            // sort(null) orders the list by the elements' own compareTo and changes it in place,
            // so any other holder of this list also sees the new order.
            answers.sort(null);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置了正确答案且所选答案与之逐字节相同才算答对
     */
    public boolean isCorrect(byte[] correct, byte[] selected) {
        // A null or empty correct answer never counts as correct. Otherwise order matters, e.g.
        // {'A','B'} checked against {'B','A'} is wrong.
        return correct != null && correct.length > 0 && Arrays.equals(correct, selected);
    }

    public static class ResultViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView answerText;

        public ResultViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_answer_name);
            answerText = itemView.findViewById(R.id.item_answer_choice);
        }
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_answer_result, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        SelectorToolStudentAnswer answer = answers.get(position);
        holder.nameText.setText(answer.userName);
        byte[] chos = answer.selectAnswer;
        // With no selection, the row shows the unsubmitted text in grey and returns before any
        // colouring by correctness.
        if (chos == null || chos.length == 0) {
            holder.answerText.setText(context.getString(R.string.class_room_grip_answer_my_unsubmit));
            holder.answerText.setTextColor(Color.parseColor("#B0B0B0"));
            return;
        }
        StringBuilder buf = new StringBuilder();
        // Each byte is cast straight to a char, so option bytes must be character codes, e.g. {65,
        // 67} shows as "A C".
        for (byte c : chos) {
            buf.append((char) c).append(' ');
        }
        // trim drops the space left after the last option.
        holder.answerText.setText(buf.toString().trim());
        if (correctAnswer == null || correctAnswer.length == 0) {
            holder.answerText.setTextColor(Color.WHITE);
        } else {
            holder.answerText.setTextColor(Color.parseColor(isCorrect(correctAnswer, chos) ? "#009265" : "#F34336"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return answers == null ? 0 : answers.size();
    }
}
