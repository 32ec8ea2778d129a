package com.bilibili.boxing_impl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.R;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job: the image picker the classroom opens with a camera entry (the board's picture button asks
 * for one) takes a photo: its camera page asks the system camera for a picture into a file and
 * the picker returns that file as the picked image. A cancelled camera picks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraPageJobTest {

    /** the picker as the classroom's BaseActivity.openGallery starts it, with the board's config */
    private static Activity picker() {
        Application app = RuntimeEnvironment.getApplication();
        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                .needCamera(cn.galsalor.liveroom.R.drawable.head_camera_icon).setOrientation(-1);
        Intent intent = Boxing.of(config).withIntent(app, BoxingActivity.class).getIntent();
        return Robolectric.buildActivity(BoxingActivity.class, intent).setup().get();
    }

    /** the camera page's intent as the picker started it */
    private Intent started;

    /** taps the camera entry and opens the camera page it starts */
    private BoxingCameraActivity cameraPage(Activity picker) {
        picker.findViewById(R.id.boxing_camera_entry).performClick();
        started = shadowOf(picker).getNextStartedActivity();
        assertEquals(BoxingCameraActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(BoxingCameraActivity.class, started).setup().get();
    }

    @Test
    public void theCameraPageTakesAPhotoThatThePickerReturns() throws Exception {
        Activity picker = picker();
        BoxingCameraActivity page = cameraPage(picker);

        // the system camera writes the picture where it was asked to
        Intent capture = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(page).receiveResult(capture, Activity.RESULT_OK, null);

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(picker).receiveResult(started, Activity.RESULT_OK, shadowOf(page).getResultIntent());

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<BaseMedia> picked = Boxing.getResult(shadowOf(picker).getResultIntent());
        assertEquals(1, picked.size());
        assertEquals(photo.getAbsolutePath(), picked.get(0).getPath());
        assertEquals(4, picked.get(0).getSize());
    }

    @Test
    public void aCancelledCameraPicksNothing() {
        Activity picker = picker();
        BoxingCameraActivity page = cameraPage(picker);
        Intent capture = shadowOf(page).getNextStartedActivity();
        shadowOf(page).receiveResult(capture, Activity.RESULT_CANCELED, null);

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        shadowOf(picker).receiveResult(started, Activity.RESULT_CANCELED, shadowOf(page).getResultIntent());
        assertTrue(!picker.isFinishing());
    }
}
