package com.bilibili.boxing_impl.ui;

import android.content.Intent;

import com.bilibili.boxing.AbsBoxingActivity;
import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreateBoxingView supplies no view fragment, so the screen is the camera page; onBoxingFinish
 * returns the photo taken to the picker.
 */
public class BoxingCameraActivity extends AbsBoxingActivity {

    @Override
    public AbsBoxingViewFragment onCreateBoxingView(ArrayList<BaseMedia> medias) {
        return null;
    }

    @Override
    public void onBoxingFinish(Intent intent, List<BaseMedia> medias) {
        setResult(medias == null || medias.isEmpty() ? RESULT_CANCELED : RESULT_OK, intent);
        finish();
    }
}
