/*
 * Stand-in for com.bilibili.boxing (not served): the base of a picker screen. It asks the subclass
 * for its media view; a screen without one is the camera page: it asks the system camera for a
 * photo into <cache>/boxing/camera and hands the photo (none when the camera was cancelled or
 * wrote nothing) to onBoxingFinish with the result intent (Boxing.EXTRA_RESULT).
 */
package com.bilibili.boxing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class AbsBoxingActivity extends Activity {
    private static final int REQUEST_CAMERA = 0x2233;
    private static final String STATE_PHOTO = "com.bilibili.boxing.photo";

    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString(STATE_PHOTO) != null) {
            photo = new File(savedInstanceState.getString(STATE_PHOTO));
            return;
        }
        if (onCreateBoxingView(new ArrayList<>()) == null) {
            startCamera();
        }
    }

    public abstract AbsBoxingViewFragment onCreateBoxingView(ArrayList<BaseMedia> medias);

    public abstract void onBoxingFinish(Intent intent, List<BaseMedia> medias);

    public BoxingConfig getBoxingConfig() {
        return getIntent().getParcelableExtra(Boxing.EXTRA_CONFIG);
    }

    private void startCamera() {
        File dir = new File(getCacheDir(), "boxing/camera");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            finishWith(new ArrayList<>());
            return;
        }
        photo = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        try {
            startActivityForResult(capture, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            finishWith(new ArrayList<>());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photo != null) {
            outState.putString(STATE_PHOTO, photo.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        ArrayList<BaseMedia> medias = new ArrayList<>();
        if (resultCode == RESULT_OK && photo != null && photo.length() > 0) {
            ImageMedia media = new ImageMedia(String.valueOf(photo.lastModified()), photo.getAbsolutePath());
            media.setSize(photo.length());
            media.setMimeType("image/jpeg");
            medias.add(media);
        }
        finishWith(medias);
    }

    private void finishWith(ArrayList<BaseMedia> medias) {
        Intent result = new Intent();
        result.putParcelableArrayListExtra(Boxing.EXTRA_RESULT, medias);
        onBoxingFinish(result, medias);
    }
}
