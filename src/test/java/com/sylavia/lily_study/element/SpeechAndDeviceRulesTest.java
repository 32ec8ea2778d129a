/*
 * Drives the follow-reading and device-check screens under Robolectric against a probed backend
 * and checks the rules that gate them. followReady marks the three preceding elements done, grants
 * the recording and storage permissions and waits for the follow-reading video to reach play state
 * 22 before returning the screen. The two follow-reading tests start from that point and differ
 * only in whether a headset broadcast is sent and whether the microphone hears anything. The two
 * device-check tests open the check screen directly: one drives its network service by hand, the
 * other grants permissions through the permission callback.
 */
package com.sylavia.lily_study.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylavia.lily_base.media.base.VideoView;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.activity.FollowActivity;
import com.sylavia.lily_study.element.activity.LiveTestingActivity;
import com.sylavia.lily_study.livetesting.networktesting.Net_Service;
import com.sylavia.lily_study.view.ElementStudyDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTrafficStats;

import stubs.backend.ExerciseProbe;

/**
 * The rules the speaking and device-check jobs rest on: follow-reading needs a headset; a silent
 * recording scores nothing and is not reported; the device check fails without network traffic
 * and starts once the permissions it asked for are granted.
 */
public class SpeechAndDeviceRulesTest extends ExerciseTestSupport {

    /**
     * Shared setup for the follow-reading tests: it marks 5201 to 5203 done for this user before
     * opening element 5204, and returns only once the video is prepared, so callers can tap
     * begin_follow straight away.
     */
    private FollowActivity followReady() {
        ExerciseProbe.done(userId, 5201, 5202, 5203);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app(), FollowActivity.class)
                .putExtra("elementCourseInfoId", 5204L)
                .putExtra("studentRecordId", userId * 1000 + 201);
        FollowActivity screen = start(FollowActivity.class, intent).get();
        VideoView<?> video = screen.findViewById(R.id.video_followread_player);
        // Polls in 100 ms idle steps so the player's asynchronous preparation can advance between
        // checks.
        waitUntil("the video to be ready", () -> {
            idleFor(100);
            return video.getCurrentPlayState() == 22;
        });
        return screen;
    }

    @Test
    public void followRead_withoutHeadset_asksForOneAndDoesNotStart() {
        FollowActivity screen = followReady();
        click(screen.findViewById(R.id.begin_follow));

        // This test sent no headset broadcast, so the dialog that follows the tap is the headset
        // prompt, and the video must still be paused.
        ElementStudyDialog prompt = waitForDialog(ElementStudyDialog.class);
        TextView content = prompt.findViewById(R.id.tv_dialog_content);
        assertTrue(content.getText().toString().contains("耳机"));
        VideoView<?> video = screen.findViewById(R.id.video_followread_player);
        assertFalse(video.isPlaying());
    }

    @Test
    public void followRead_silentRecording_scoresNothing_asksToRestart() {
        // Set before the screen is started, so the screen finds a silent microphone from its first
        // use.
        microphoneHears(false);
        FollowActivity screen = followReady();
        // A headset-plug broadcast with state 1 (plugged) plus one idle pass lets the screen take
        // note of the headset before the tap, so this run gets past the prompt checked in the test
        // above.
        app().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idleFor(0);
        click(screen.findViewById(R.id.begin_follow));
        // Eleven seconds of scheduler time let the recording window elapse; the dialog's button
        // must then read study_restart, and the probe's -1 score for 5204 checks that no score
        // reached it.
        playFor(11000);

        ElementStudyDialog restart = waitForDialog(ElementStudyDialog.class);
        TextView button = restart.findViewById(R.id.bt_recognize);
        assertEquals(screen.getString(R.string.study_restart), button.getText().toString());
        assertEquals(-1, ExerciseProbe.score(userId, 5204));
    }

    @Test
    public void deviceCheck_noTraffic_networkFails() {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Total received bytes are fixed at 1000 and never grow afterwards, so the network check
        // sees no traffic while the service runs.
        ShadowTrafficStats.setTotalRxBytes(1000);
        LiveTestingActivity screen = start(LiveTestingActivity.class,
                new Intent(app(), LiveTestingActivity.class)).get();
        // Robolectric records the service start without running the service, so the test builds
        // Net_Service from that intent and runs onStartCommand by hand.
        Intent service = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(Net_Service.class, service).create().startCommand(0, 1);

        // 10.5 s of idle time lets the network check finish; afterwards the no-network view is
        // shown, the camera surface is hidden and the detection flag stays false.
        idleFor(10500);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_nonetwork).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_surfaceView).getVisibility());
        assertFalse(InfoManager.isShowDetection());
    }

    @Test
    public void deviceCheck_startsWhenAskedPermissionsAreGranted() {
        LiveTestingActivity screen = start(LiveTestingActivity.class,
                new Intent(app(), LiveTestingActivity.class)).get();
        // No permissions are granted yet, so the progress view is still hidden and the check has
        // not begun.
        assertEquals(View.GONE, screen.findViewById(R.id.lin_roundprossbar).getVisibility());

        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // The callback is called directly with request code 10001 and both results set to 0, which
        // is PackageManager.PERMISSION_GRANTED; the shadow grant above keeps the app's permission
        // state in line with it.
        screen.onRequestPermissionsResult(10001,
                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, new int[]{0, 0});
        idleFor(0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_roundprossbar).getVisibility());
        // The started service is read from the shadow application's queue of started-service
        // intents, which records the start only.
        assertEquals(Net_Service.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }
}
