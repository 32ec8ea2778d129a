package com.sylavia.lily_study.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.sylavia.lily_base.db.bean.SaveProgress;
import com.sylavia.lily_base.db.helper.DBHelper;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.activity.SoundRecordActivity;
import com.sylavia.lily_study.element.view.MySeekBar;
import com.sylavia.lily_study.view.ElementStudyDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import stubs.backend.ExerciseProbe;

/**
 * Sound record (audio lesson): the audio plays from the position saved on the device, plays to
 * the end (ExoPlayer against the backend's media), the completion is reported and the saved
 * position goes back to the start.
 */
public class SoundRecordJobTest extends ExerciseTestSupport {

    @Test
    public void audioResumesAtSavedPosition_playsToEnd_reports() {
        ExerciseProbe.done(userId, 5201);
        // the position key the screen uses: audio url, user id, element id
        String key = "audio/color-chant.wav" + userId + 5202;
        SaveProgress saved = new SaveProgress();
        saved.setPath(key);
        saved.setProgress(4);
        DBHelper.insertSaveProgress(app(), saved);

        Intent intent = new Intent(app(), SoundRecordActivity.class)
                .putExtra("elementCourseInfoId", 5202L)
                .putExtra("studentRecordId", userId * 1000 + 201);
        SoundRecordActivity screen = start(SoundRecordActivity.class, intent).get();
        MySeekBar seekBar = screen.findViewById(R.id.seek_bar);

        waitUntil("the audio to start from the saved second", () -> {
            idleFor(100);
            return seekBar.getCurrentSeconds() >= 4;
        });

        waitUntil("the report after the audio ends", () -> {
            idleFor(500);
            return ExerciseProbe.isDone(userId, 5202);
        });
        List<SaveProgress> rows = DBHelper.getPathByProgress(app(), key);
        assertEquals(1, rows.size());
        assertEquals(0, rows.get(0).getProgress());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void reviewWithRepeatsLeft_playsToEnd_noUsedUpDialog() throws IOException {
        // Amy listened to the chant before; two repeats are allowed, this one leaves one
        userId = login("13800000002", "abc12345");
        String key = "audio/color-chant.wav" + userId + 5202;
        Intent intent = new Intent(app(), SoundRecordActivity.class)
                .putExtra("elementCourseInfoId", 5202L)
                .putExtra("studentRecordId", userId * 1000 + 201);
        start(SoundRecordActivity.class, intent);

        waitUntil("the audio to end", () -> {
            idleFor(500);
            return !DBHelper.getPathByProgress(app(), key).isEmpty();
        });
        idleFor(500);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ElementStudyDialog && dialog.isShowing());
        }
    }
}
