package com.sylavia.lily_study.element;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.activity.OnlineActivity;

import org.junit.Test;

import stubs.backend.ExerciseProbe;

/**
 * Online listening quiz: after the pack is loaded the question's stem plays, the child picks a
 * picture and the answer (right or wrong) reaches the server for that question.
 */
public class OnlineJobTest extends ExerciseTestSupport {

    @Test
    public void stemPlays_childPicksPicture_answerIsReported() {
        ExerciseProbe.done(userId, 5201, 5202, 5203, 5204, 5205, 5206, 5207);

        Intent intent = openElement(802, 5208, 201);
        assertEquals(OnlineActivity.class.getName(), className(intent));
        OnlineActivity screen = start(OnlineActivity.class, intent).get();
        View pictureA = screen.findViewById(R.id.picture2_option2_a);
        waitUntil("the two-picture question after its stem", () -> {
            idleFor(500);
            return screen.findViewById(R.id.two_picture_option2).getVisibility() == View.VISIBLE
                    && pictureA.isClickable();
        });

        click(pictureA); // picture A is the right one
        waitUntil("the answer on the server",
                () -> ExerciseProbe.questionScore(userId, 5208, 7081) != null);
        assertEquals(100, (int) ExerciseProbe.questionScore(userId, 5208, 7081));
    }
}
