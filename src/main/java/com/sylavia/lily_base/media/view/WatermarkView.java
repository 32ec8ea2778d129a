/*
 * Draws a watermark text over the player that shows the marquee phone stored for the current user
 * id, or the user id itself, and moves it to a random spot. A Handler message loop redraws it
 * every 10 seconds, started by play state 23 and cancelled by states -1, 20, 25 and 28. The layout
 * size and the reused TextView are captured in a post that runs after the first layout pass, and
 * the loop depends on both being set.
 */
package com.sylavia.lily_base.media.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sylavia.lily_base.R;
import com.sylavia.lily_base.media.controller.ControlWrapper;
import com.sylavia.lily_base.media.controller.IControlComponent;
import com.sylavia.lily_base.utils.sp.InfoManager;

import java.util.Random;

public class WatermarkView extends FrameLayout implements IControlComponent {
    private Context mContext;
    private FrameLayout watermarkLayout;
    private TextView watermarkText;
    private boolean isAnimation = true;

    public WatermarkView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.media_layout_watermark_view, this, true);
        watermarkLayout = findViewById(R.id.media_watermark);
        // Runs after layout, so the width and height are real; they are read once and later size
        // changes are not picked up.
        watermarkLayout.post(new Runnable() {
            @Override
            public void run() {
                watermarkText = new TextView(mContext);
                screenWidth = watermarkLayout.getWidth();
                screenHeight = watermarkLayout.getHeight();
            }
        });
        mContext = context;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {

    }

    @Override
    public View getView() {
        return this;
    }

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each START_PUSH_ANIMATION message redraws the watermark and schedules the next one
            // 10000 ms later, forming a self-repeating loop.
            switch (msg.what) {
                case START_PUSH_ANIMATION:
                    // If isAnimation is false the loop ends here without rescheduling.
                    if (!isAnimation) {
                        isAnimation = false;
                        return;
                    }
                    // The same TextView is added every time, so it has to be detached first or
                    // addView would throw because the child already has a parent.
                    watermarkLayout.removeAllViews();
                    loadWatermarkAnim();
                    mHandler.sendEmptyMessageDelayed(START_PUSH_ANIMATION, 10000);
                    break;
            }
        }
    };

    private static final int START_PUSH_ANIMATION = 0x01;
    private final Runnable mStartRunnable = () -> mHandler.sendEmptyMessageDelayed(START_PUSH_ANIMATION, 1000);
    private int screenWidth;
    private int screenHeight;

    private void loadWatermarkAnim() {
        // The 255-pixel margin keeps the text inside the layout, e.g. a width of 1080 gives an x
        // in 0 to 824.
        int randomW = getRandomInt(screenWidth - 255);
        int randomH = getRandomInt(screenHeight - 255);

        watermarkText.setX(randomW);
        watermarkText.setY(randomH);

        String phone = InfoManager.getMarqueePhone(InfoManager.getUserId() + "");
        if (TextUtils.isEmpty(phone))
            watermarkText.setText(InfoManager.getUserId() + "");
        else
            watermarkText.setText(phone);
        watermarkText.setTextColor(0x30808080);
        watermarkLayout.addView(watermarkText);
    }

    private int getRandomInt(int max) {
        // A layout no larger than the margin pins the text at 0.
        if (max <= 0) {
            return 0;
        }

        Random random = new Random();
        return random.nextInt(max);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Only the states listed here change the loop; other states leave it running.
        switch (playState) {
            case -1:
            case 20:
                watermarkLayout.removeCallbacks(mStartRunnable);
                mHandler.removeMessages(START_PUSH_ANIMATION);
                break;
            case 23:
                startAnim();
                break;
            case 25:
            case 28:
                watermarkLayout.removeCallbacks(mStartRunnable);
                mHandler.removeMessages(START_PUSH_ANIMATION);
                break;
        }
    }

    /**
     * Clears any pending start runnable and message first so repeated calls never run two loops;
     * the first watermark appears about 1300 ms later (300 ms post plus the runnable's 1000 ms
     * delay).
     */
    public void startAnim() {
        watermarkLayout.removeCallbacks(mStartRunnable);
        mHandler.removeMessages(START_PUSH_ANIMATION);
        watermarkLayout.postDelayed(mStartRunnable, 300);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }


    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void setPauseCount(int count) {

    }
}
