package com.sylavia.lily_study.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.activity.EvaluationActivity;

import org.junit.Test;

import stubs.backend.ExerciseProbe;

/**
 * Voice evaluation: after the element's pack is loaded, the question plays, the child answers
 * aloud, the engine scores the answer against the question's keywords and the score reaches the
 * server for that question.
 */
public class EvaluationJobTest extends ExerciseTestSupport {

    @Test
    public void answerIsRecorded_scored_uploaded() {
        ExerciseProbe.done(userId, 5201, 5202, 5203, 5204, 5205, 5206);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        microphoneHears(true);

        Intent intent = openElement(803, 5207, 201);
        assertEquals(EvaluationActivity.class.getName(), className(intent));
        EvaluationActivity screen = start(EvaluationActivity.class, intent).get();
        TextView question = screen.findViewById(R.id.tv_evaluation_question);
        waitUntil("the first question", () -> "1/2".equals(question.getText().toString()));
        idleFor(3000); // the question's audio plays out

        click(screen.findViewById(R.id.iv_evaluation_submit));
        playFor(4000);
        click(screen.findViewById(R.id.rl_evaluayion_state_submet));

        waitUntil("the answer's score on the server",
                () -> ExerciseProbe.questionScore(userId, 5207, 7071) != null);
        assertTrue(ExerciseProbe.questionScore(userId, 5207, 7071) > 0);
    }
}
