package com.sylavia.lily_study.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.sylavia.lily_base.media.base.VideoView;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.activity.FollowActivity;
import com.sylavia.lily_study.view.ElementStudyDialog;

import org.junit.Test;

import stubs.backend.ExerciseProbe;

/**
 * Follow-read: with a headset plugged in, tapping start plays the video and records the child;
 * when the video ends the engine scores the recording and the score reaches the server, then the
 * result dialog shows.
 */
public class FollowJobTest extends ExerciseTestSupport {

    @Test
    public void withHeadset_recordsDuringVideo_scoreIsReported() {
        ExerciseProbe.done(userId, 5201, 5202, 5203);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        microphoneHears(true);

        Intent intent = new Intent(app(), FollowActivity.class)
                .putExtra("elementCourseInfoId", 5204L)
                .putExtra("studentRecordId", userId * 1000 + 201);
        FollowActivity screen = start(FollowActivity.class, intent).get();
        VideoView<?> video = screen.findViewById(R.id.video_followread_player);
        waitUntil("the video to be ready", () -> {
            idleFor(100);
            return video.getCurrentPlayState() == 22;
        });

        // a wired headset is plugged in
        app().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idleFor(0);
        click(screen.findViewById(R.id.begin_follow));
        assertTrue(video.isPlaying());

        playFor(11000);
        waitUntil("the score to reach the server", () -> ExerciseProbe.score(userId, 5204) > 0);
        // the result dialog tells the word for the score the server gave
        ElementStudyDialog result = waitForDialog(ElementStudyDialog.class);
        TextView content = result.findViewById(R.id.tv_dialog_content);
        assertTrue(content.getText().toString(), content.getText().toString().contains("你本次测评结果为"));
    }
}
