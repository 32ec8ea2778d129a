/*
 * Starts the self-reading screen directly with an element id and a student record id, with audio
 * permissions granted and speech-like sound on the microphone. Once the video is ready, a tap on
 * the start control plays it while recording. The test then waits for a positive score for
 * question 7051 on the backend, and for the report dialog.
 */
package com.sylavia.lily_study.element;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.sylavia.lily_base.media.base.VideoView;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.activity.ReadForOneselfActivity;
import com.sylavia.lily_study.view.ReportDialog;

import org.junit.Test;

import stubs.backend.ExerciseProbe;

/**
 * Self-reading: the sentence's video plays while the child reads along; the engine scores the
 * recording, the score reaches the server for that sentence, and the result dialog shows.
 */
public class ReadForOneselfJobTest extends ExerciseTestSupport {

    @Test
    public void sentenceIsRecorded_scored_uploaded() {
        ExerciseProbe.done(userId, 5201, 5202, 5203, 5204);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        microphoneHears(true);

        Intent intent = new Intent(app(), ReadForOneselfActivity.class)
                .putExtra("elementCourseInfoId", 5205L)
                .putExtra("studentRecordId", userId * 1000 + 201);
        ReadForOneselfActivity screen = start(ReadForOneselfActivity.class, intent).get();
        VideoView<?> video = screen.findViewById(R.id.video_elementread_player);
        waitUntil("the sentence video to be ready", () -> {
            idleFor(100);
            // Each check moves the clock 100 ms until the player reports 22, the state the test
            // waits for before tapping.
            return video.getCurrentPlayState() == 22;
        });

        click(screen.findViewById(R.id.iv_readvideo_forks));
        assertTrue(video.isPlaying());
        // Clock steps of 100 ms, each with 25 ms of real sleep, let the recorder's thread read
        // microphone samples while the video plays.
        playFor(5000);

        waitUntil("the sentence's score on the server",
                () -> ExerciseProbe.questionScore(userId, 5205, 7051) != null);
        assertTrue(ExerciseProbe.questionScore(userId, 5205, 7051) > 0);
        assertNotNull(waitForDialog(ReportDialog.class));
    }
}
