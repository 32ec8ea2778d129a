package com.sylavia.lily_study.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.activity.NovelSpeakElementActivity;
import com.sylavia.lily_study.view.ResponseRecordDialog;

import org.junit.Test;

import stubs.backend.ExerciseProbe;

/**
 * Story Q&A: the story's question video plays, the recorder opens, the child answers aloud until
 * the recorder's time runs out; the engine scores the answer and the score reaches the server.
 */
public class NovelSpeakJobTest extends ExerciseTestSupport {

    @Test
    public void questionVideo_thenSpokenAnswer_isScoredAndUploaded() {
        ExerciseProbe.done(userId, 5201, 5202, 5203, 5204, 5205, 5206, 5207, 5208, 5209, 5210);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        microphoneHears(true);

        Intent intent = openElement(819, 5211, 201);
        assertEquals(NovelSpeakElementActivity.class.getName(), className(intent));
        start(NovelSpeakElementActivity.class, intent);
        ResponseRecordDialog recorder = waitForDialog(ResponseRecordDialog.class);

        click(recorder.findViewById(R.id.response_record_content));
        playFor(12000); // the recorder's time runs out and the answer is submitted

        waitUntil("the answer's score on the server",
                () -> ExerciseProbe.questionScore(userId, 5211, 7111) != null);
        assertTrue(ExerciseProbe.questionScore(userId, 5211, 7111) > 0);
    }
}
