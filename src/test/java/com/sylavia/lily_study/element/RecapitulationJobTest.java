/*
 * Runs two retelling tests on element 5209 as type 831. openElement sends that type through the
 * resource loading screen, which unpacks the pack. Each test waits for the counter to read 1/1,
 * taps submit to record, plays 4 s with the microphone hearing speech, then taps the state control
 * to send the answer. The first test checks for a positive score for question 7091 on the backend.
 * The second makes the tip voice fail to load and checks that the result dialog's button still
 * closes the screen.
 */
package com.sylavia.lily_study.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.sylavia.lily.LilyHost;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.activity.RecapitulationActivity;
import com.sylavia.lily_study.view.RecapitulationDeatilsDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import stubs.backend.ExerciseProbe;

/**
 * Retelling: after the element's pack is loaded, the picture's story plays, the child retells it,
 * the engine scores the retelling against the keywords and the score reaches the server.
 */
public class RecapitulationJobTest extends ExerciseTestSupport {

    @Test
    public void retellingIsRecorded_scored_uploaded() {
        ExerciseProbe.done(userId, 5201, 5202, 5203, 5204, 5205, 5206, 5207, 5208);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        microphoneHears(true);

        Intent intent = openElement(831, 5209, 201);
        assertEquals(RecapitulationActivity.class.getName(), className(intent));
        RecapitulationActivity screen = start(RecapitulationActivity.class, intent).get();
        TextView question = screen.findViewById(R.id.tv_recapitulation_question);
        // The counter reads "1/1" once the only question of the pack has been shown.
        waitUntil("the first question", () -> "1/1".equals(question.getText().toString()));
        // Setup makes every MediaPlayer source 2 s long, so 3000 ms of clock is enough for the
        // question's audio to finish.
        idleFor(3000); // the question's audio plays out

        click(screen.findViewById(R.id.iv_recapitulation_submit));
        // Real time passes alongside the clock so the recorder collects samples. Pure clock moves
        // would leave the recording empty.
        playFor(4000);
        click(screen.findViewById(R.id.rl_recapitulation_state_submet));

        waitUntil("the answer's score on the server",
                () -> ExerciseProbe.questionScore(userId, 5209, 7091) != null);
        assertTrue(ExerciseProbe.questionScore(userId, 5209, 7091) > 0);
    }

    @Test
    public void tipVoiceCannotBeLoaded_resultDialogButtonsStillWork() {
        ExerciseProbe.done(userId, 5201, 5202, 5203, 5204, 5205, 5206, 5207, 5208);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        microphoneHears(true);
        // The shadowed MediaPlayer throws this IOException when it is given this source. The URL
        // starts from LilyHost.baseUrl, which setup points at the local backend, so it has to
        // match the URL the app builds.
        ShadowMediaPlayer.addException(DataSource.toDataSource(LilyHost.baseUrl() + "media/audio/tip-voice.wav"),
                new IOException("unreachable"));

        RecapitulationActivity screen = start(RecapitulationActivity.class, openElement(831, 5209, 201)).get();
        TextView question = screen.findViewById(R.id.tv_recapitulation_question);
        waitUntil("the first question", () -> "1/1".equals(question.getText().toString()));
        idleFor(3000);
        click(screen.findViewById(R.id.iv_recapitulation_submit));
        playFor(4000);
        click(screen.findViewById(R.id.rl_recapitulation_state_submet));

        // The dialog still appears even though the tip voice could not be loaded.
        RecapitulationDeatilsDialog result = waitForDialog(RecapitulationDeatilsDialog.class);
        // Tapping the dialog's button must finish the screen, even though the voice failed.
        click(result.findViewById(R.id.bt_recognize));
        assertTrue(screen.isFinishing());
    }
}
