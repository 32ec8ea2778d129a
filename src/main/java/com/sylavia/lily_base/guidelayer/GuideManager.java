/*
 * Shows a sequence of guide images full-screen over the activity's decor view, reusing one
 * ImageView, and plays each image's audio through ExoPlayerManager. setImageUrlLists attaches the
 * view and shows the first entry, so the list must not be empty. Each tap advances only while
 * isRecordPlayerFinish is true, which audio completion, a playback error or an entry without audio
 * sets. A tap after the last image calls guideFinish with GUIDE_STATE_FINISH and then release,
 * which detaches the view and frees the player; setPause and resume just forward to the player
 * until then.
 */
package com.sylavia.lily_base.guidelayer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sylavia.lily_base.media.record.exoplayer.ExoPlayerManager;
import com.sylavia.lily_base.utils.imageutil.ImageBinder;

import java.util.List;

/**
 * 在DecorView上逐张显示引导图，并播放每张图对应的音频
 */
public class GuideManager {
    /**
     * 引导页完成
     */
    public static final int GUIDE_STATE_FINISH = 1;
    /**
     * 引导页还没完成
     */
    public static final int GUIDE_STATE_NO_FINISH = 2;

    /**
     * 首页引导类型
     */
    public static final int GUIDE_TYPE_HOME = 1;

    public static final int GUIDE_TYPE_STUDY = 2;

    private ImageView guideView;
    /**
     * Index of the next entry to show; it is already 1 after the first image appears.
     */
    private int imgIndex = 0;
    private FrameLayout decorView;
    private ExoPlayerManager exoPlayerManager;
    private List<GuideInfoBean.ValueBean> imageUrlLists;
    private boolean isRecordPlayerFinish = false; //录音是否完成播放

    private OnGuideFinishListener onGuideFinishListener;

    public interface OnGuideFinishListener{
        void guideFinish(int finishState); //引导完成

    }


    /**
     * The activity's decor view must be a FrameLayout for the cast below to hold.
     */
    public GuideManager(Activity mActivity,OnGuideFinishListener listener) {
        onGuideFinishListener = listener;
        guideView = new ImageView(mActivity);
        guideView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        decorView = (FrameLayout) mActivity.getWindow().getDecorView();
        exoPlayerManager = new ExoPlayerManager();
        ExoPlayerManager.getInstance(mActivity);
        exoPlayerManager.setLooping(false);
        exoPlayerManager.setOnCompletionListener(new ExoPlayerManager.OnCompletionListener() {
            @Override
            public void completion() {
                // Completion is what lets a tap move on: the guide advances or finishes only after
                // the current audio ends or fails.
                isRecordPlayerFinish = true;
            }

            @Override
            public void onPrepared() {
                exoPlayerManager.resume();
            }

            @Override
            public void onError(int error, String msg) {
                // After an error the flag becomes true, so taps can still move past this image.
                isRecordPlayerFinish = true;
            }

            @Override
            public void onBuffering() {

            }

        });
    }

    /**
     * Adds the guide view full-size on top of the decor content, shows entry 0, and only then
     * installs the tap handler.
     */
    public void setImageUrlLists(List<GuideInfoBean.ValueBean> imageUrlLists) {
        this.imageUrlLists = imageUrlLists;
        decorView.addView(guideView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        showImg();
        guideView.setOnClickListener(view -> {
            // imgIndex equals the list size once the last image is shown; with 3 images it is 3.
            // The next tap then finishes the guide, but only after that image's audio has
            // completed or failed.
            if (imgIndex != imageUrlLists.size()) {
                showNextImg();
            } else {
                if(isRecordPlayerFinish)
                {
                    onGuideFinishListener.guideFinish(GUIDE_STATE_FINISH);
                    release();
                }
            }
        });
    }

    /**
     * An entry with no audio sets the flag at once so the next tap is not blocked; otherwise the
     * flag waits for the completion or error callback.
     */
    private void playRecord() {
        if(TextUtils.isEmpty(imageUrlLists.get(imgIndex).getAudio()))
        {
            isRecordPlayerFinish = true;
        }else
        {
            exoPlayerManager.playUrl(imageUrlLists.get(imgIndex).getAudio());
        }
    }


    /**
     * Used only for the first entry; it skips the flag check that later entries go through.
     */
    private void showImg() {
        playRecord();
        String  url = imageUrlLists.get(imgIndex).getPicture();
        ImageBinder.bind(guideView,url);
        imgIndex++;
    }

    /**
     * After release the player is null and this call and resume do nothing.
     */
    public void setPause()
    {
        if(exoPlayerManager != null) exoPlayerManager.pause();
    }

    public void resume() {
        if(exoPlayerManager != null) exoPlayerManager.resume();
    }

    /**
     * Taps while audio still plays do nothing; the flag is cleared before playRecord so that an
     * entry without audio can set it true again right away.
     */
    private void showNextImg() {
        if (isRecordPlayerFinish) {
            isRecordPlayerFinish = false;
            //  播放语音录音
           playRecord();

            String imageUrl = imageUrlLists.get(imgIndex).getPicture();
            ImageBinder.bind(guideView,imageUrl);
            imgIndex++;
        }

    }

    /**
     * Detaches the guide view from whatever parent holds it and drops the player, so later pause
     * and resume calls are no-ops.
     */
    public void release() {

        if(guideView != null)
        {
            if (guideView.getParent() != null) {
                ((ViewGroup) guideView.getParent()).removeView(guideView);
            }
        }
        if (exoPlayerManager != null) {
            exoPlayerManager.release();
            exoPlayerManager = null;
        }

    }

}
