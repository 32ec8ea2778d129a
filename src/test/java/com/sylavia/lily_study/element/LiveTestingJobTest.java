package com.sylavia.lily_study.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.activity.LiveTestingActivity;
import com.sylavia.lily_study.livetesting.networktesting.Net_Service;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTrafficStats;

/**
 * Device check before a live class: the speed service measures the network while the ring runs,
 * the child confirms the camera preview, speaks into the microphone, confirms the sample video's
 * sound, and the passed check is remembered.
 */
public class LiveTestingJobTest extends ExerciseTestSupport {

    @Test
    public void allStepsPass_checkIsRemembered() {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        microphoneHears(true);
        ShadowTrafficStats.setTotalRxBytes(1000);
        assertFalse(InfoManager.isShowDetection());

        LiveTestingActivity screen = start(LiveTestingActivity.class,
                new Intent(app(), LiveTestingActivity.class)).get();
        // the system runs the speed service the screen started; data arrives meanwhile
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(Net_Service.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(Net_Service.class, service).create().startCommand(0, 1);
        // data keeps arriving (20 kB/s) until the ring runs out and the network step is decided
        for (int t = 500, total = 1000; t <= 10500; t += 500) {
            ShadowTrafficStats.setTotalRxBytes(total += 10000);
            idleFor(500);
        }
        View camera = screen.findViewById(R.id.rl_surfaceView);
        assertEquals(View.VISIBLE, camera.getVisibility());

        click(screen.findViewById(R.id.btn_look));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_sound).getVisibility());
        playFor(5500); // the microphone step records for 5 s
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_videoview).getVisibility());

        click(screen.findViewById(R.id.btn_sound));
        TextView result = screen.findViewById(R.id.tv_results);
        assertEquals("设备检测成功", result.getText().toString());

        click(screen.findViewById(R.id.btn_results));
        assertTrue(InfoManager.isShowDetection());
    }
}
