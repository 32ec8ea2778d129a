/*
 * Runs one ABC quiz element through the lesson router under Robolectric. It marks the earlier
 * elements done, grants audio and storage permissions and makes the microphone report sound, then
 * opens element 5206 and checks the router chose ABCActivity. It polls until the options show,
 * picks option A, waits for the recorder and records for six seconds of played time. Finally it
 * waits for question 7061's score to reach the backend and expects it to be above zero.
 */
package com.sylavia.lily_study.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.activity.ABCActivity;

import org.junit.Test;

import stubs.backend.ExerciseProbe;

/**
 * ABC quiz: the question video plays, the child picks the right option, then answers aloud; the
 * engine scores the spoken answer and the score reaches the server for that question.
 */
public class AbcJobTest extends ExerciseTestSupport {

    @Test
    public void rightChoice_thenSpokenAnswer_isScoredAndUploaded() {
        ExerciseProbe.done(userId, 5201, 5202, 5203, 5204, 5205);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        microphoneHears(true);

        Intent intent = openElement(821, 5206, 201);
        assertEquals(ABCActivity.class.getName(), className(intent));
        ABCActivity screen = start(ABCActivity.class, intent).get();
        View options = screen.findViewById(R.id.ll_option);
        waitUntil("the question video to end and the options to show", () -> {
            // Each poll advances 500 ms, so the question video has time to play through.
            idleFor(500);
            return options.getVisibility() == View.VISIBLE;
        });

        click(screen.findViewById(R.id.iv_a)); // A is right for the first question
        View record = screen.findViewById(R.id.ll_record);
        waitUntil("the answer recorder", () -> {
            idleFor(500);
            return record.getVisibility() == View.VISIBLE;
        });
        click(screen.findViewById(R.id.iv_normal_record));
        playFor(6000);
        // Tapping the timer ends the recording, which starts the scoring and the upload.
        click(screen.findViewById(R.id.ctpb_time));

        waitUntil("the spoken answer's score on the server",
                () -> ExerciseProbe.questionScore(userId, 5206, 7061) != null);
        assertTrue(ExerciseProbe.questionScore(userId, 5206, 7061) > 0);
    }
}
