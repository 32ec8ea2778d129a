package com.sylavia.lily_study.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.activity.ExamActivity;
import com.sylavia.lily_study.element.activity.ExamResultActivity;
import com.sylavia.lily_study.element.bean.ExamResultBean;
import com.sylavia.lily_study.view.ElementStudyDialog;

import org.junit.Test;

import stubs.backend.ExerciseProbe;

/**
 * Timed exam: after the rules the child answers each question, submits, the server marks the
 * answers, the result screen shows the score and "继续学习" leads on to the next element.
 */
public class ExamJobTest extends ExerciseTestSupport {

    @Test
    public void answersSubmitted_serverMarks_resultScreenShowsScore() {
        ExerciseProbe.done(userId, 5201, 5202, 5203, 5204, 5205, 5206, 5207, 5208, 5209);

        Intent intent = openElement(817, 5210, 201);
        assertEquals(ExamActivity.class.getName(), className(intent));
        ExamActivity screen = start(ExamActivity.class, intent).get();
        View rules = screen.findViewById(R.id.exam_rules_continue);
        waitUntil("the rules", () -> rules.isShown());
        // a first attempt: the element allows one review after the first time
        TextView ruleText = screen.findViewById(R.id.tv_exam_rules);
        assertTrue(ruleText.getText().toString(), ruleText.getText().toString().contains("你共有 2 次作答机会"));
        click(rules);

        RecyclerView options = screen.findViewById(R.id.exam_option);
        int[] answers = {0, 2, 1}; // A, C, B are right
        for (int q = 0; q < answers.length; q++) {
            int index = answers[q];
            waitUntil("the options of question " + (q + 1), () -> {
                idleFor(100);
                return options.findViewHolderForAdapterPosition(index) != null;
            });
            click(options.findViewHolderForAdapterPosition(index).itemView);
            if (q < answers.length - 1) {
                click(screen.findViewById(R.id.exam_right));
            }
        }
        TextView submit = screen.findViewById(R.id.exam_submit);
        assertEquals(screen.getString(R.string.submit), submit.getText().toString());
        click(submit);

        Intent result = nextStarted();
        assertEquals(ExamResultActivity.class.getName(), className(result));
        // A phone parcels the extras, with the marked questions, to start the result screen.
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.recycle();
        assertTrue(ExerciseProbe.isDone(userId, 5210));
        ExamResultBean bean = (ExamResultBean) result.getSerializableExtra("resultData");
        assertEquals(100, bean.getCurrentScore());

        ExamResultActivity resultScreen = start(ExamResultActivity.class, result).get();
        TextView score = resultScreen.findViewById(R.id.exam_result_test_scores);
        assertEquals("100", score.getText().toString());

        // "继续学习" leads on to the element after the exam
        click(resultScreen.findViewById(R.id.exam_result_report_study));
        ElementStudyDialog tips = waitForDialog(ElementStudyDialog.class);
        TextView goOn = tips.findViewById(R.id.bt_recognize);
        assertEquals("继续学习", goOn.getText().toString());
        click(goOn);
        Intent next = nextStarted();
        assertEquals(5211, next.getLongExtra("elementCourseInfoId", 0));
        assertTrue(resultScreen.isFinishing());
    }
}
