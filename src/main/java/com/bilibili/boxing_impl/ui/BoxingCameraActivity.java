package com.bilibili.boxing_impl.ui;

import android.content.Intent;

import com.bilibili.boxing.AbsBoxingActivity;
import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreateBoxingView supplies no view fragment, and onBoxingFinish takes no action.
 */
public class BoxingCameraActivity extends AbsBoxingActivity {

    @Override
    public AbsBoxingViewFragment onCreateBoxingView(ArrayList<BaseMedia> medias) {
        return null;
    }

    @Override
    public void onBoxingFinish(Intent intent, List<BaseMedia> medias) {

    }
}
