/*
 * Builds, up front, one hidden full-screen ImageView per image URL on the activity's decor view
 * and reveals them one at a time. Each call to show makes the image at imgIndex visible and hides
 * the previous one; the call after the last image removes them all from the decor view. Every
 * image's tap calls show, but the caller has to call show once to reveal the first image.
 */
package com.sylavia.lily_base.guidelayer;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sylavia.lily_base.utils.imageutil.ImageBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 在DecorView上逐张显示引导图，点击切换到下一张
 */
public class GuideView extends FrameLayout {
    private List<ImageView> imgLists;
    private List<String> imageUrlLists;
    /**
     * Index of the next image to reveal; show increments it on every call, including the call that
     * removes the views.
     */
    private int imgIndex = 0;
    private FrameLayout decorView;
    private Activity mActivity;
    private boolean isRecordPlayerFinish = false; //录音是否完成播放

    public GuideView(Activity ctx) {
        super(ctx);
        mActivity = ctx;
        imgLists = new ArrayList<>();
        decorView = (FrameLayout) ctx.getWindow().getDecorView();
    }

    /**
     * A null or empty list is stored but creates no views, so show then finds nothing to reveal or
     * remove.
     */
    public void setImageUrlLists(List<String> imageUrlLists) {
        this.imageUrlLists = imageUrlLists;
        if (imageUrlLists == null || imageUrlLists.size() == 0) return;
        for (int i = 0; i < this.imageUrlLists.size(); i++) {
            ImageView imageView = new ImageView(mActivity);
            // FIT_XY stretches each image to fill the screen without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            imageView.setLayoutParams(layoutParams);
            // Every image starts hidden; nothing appears until the first show call.
            imageView.setVisibility(GONE);
            ImageBinder.bind(imageView, this.imageUrlLists.get(i));
            imgLists.add(imageView);
            decorView.addView(imageView);
            imageView.setOnClickListener(view -> {
                show();
            });
        }

    }

    /**
     * With three images, calls one to three reveal indexes 0, 1 and 2, each hiding the one before;
     * the fourth removes all three and sets imgIndex to 4, and later calls only repeat that
     * removal loop.
     */
    public void show() {
        if (imgLists == null) return;
        if (imgIndex < imgLists.size()) {
            playRecord();
            imgLists.get(imgIndex).setVisibility(VISIBLE);
            if (imgIndex != 0) {
                imgLists.get(imgIndex - 1).setVisibility(GONE);
            }
        } else {
            for (int i = 0; i < imgLists.size(); i++) {
                if (imgLists.get(i) != null && imgLists.get(i).getParent() != null) {
                    decorView.removeView(imgLists.get(i));
                }
            }
        }
        imgIndex++;
    }

    private void playRecord() {
        isRecordPlayerFinish = false;
    }

    /**
     * Clears both lists, after which show returns at its first check.
     */
    public void release() {

        imageUrlLists = null;
        imgLists = null;
    }

}
