/*
 * Shows a shared-screen stream in a player view and resizes itself so the decoded frame fits a
 * base box, centered in a RelativeLayout parent. The player reports frame loss, which is posted on
 * the EventBus with this view's uid. It also reports size changes, which store the real size and
 * schedule a fit on the UI thread. baseWidth and baseHeight must be set before a fit, because the
 * fit divides by them.
 */
package app.live.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.classroom.ui.model.IdListEntry;

import cn.galsalor.codec.DecodeType;
import cn.galsalor.codec.OnLossFrameListener;
import cn.galsalor.common.wrapper.EOPref;
import cn.galsalor.livemedia.widget.LivePlayer;
import cn.galsalor.livemedia.widget.OnVideoSizeChangedListener;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.event.LossFrameEvent;

import com.galsalor.screenrecoder.common.utils.ThreadUtil;

import org.greenrobot.eventbus.EventBus;

public class ScreenCastView extends FrameLayout implements OnLossFrameListener, OnVideoSizeChangedListener {
    public LivePlayer player;
    public long uid;

    public int baseWidth = 0;
    public int baseHeight = 0;
    public int targetWidth = 0;
    public int targetHeight = 0;

    public int realVideoWidth = 0;
    public int realVideoHeight = 0;

    public ScreenCastView(Context context, long uid) {
        super(context);
        this.uid = uid;

        LayoutInflater.from(context).inflate(R.layout.layout_screen_cast_player, this, true);
        player = LivePlayer.newInstance(context, EOPref.getSoftEncode() ? DecodeType.SOFT : DecodeType.HARD);

        player.setOnLossFrameListener(this);
        player.setOnVideoSizeChangedListener(this);

        View playerView = player.getDisplayView();
        addView(playerView, 0);
    }

    public LivePlayer getPlayer() {
        return player;
    }

    @Override
    public void onLossFrame(int[] ids) {
        EventBus.getDefault().post(new LossFrameEvent(new IdListEntry(uid, ids), LossFrameEvent.Event.LOSS_SHARE_VIDEO_FRAME));
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        this.realVideoWidth = width;
        this.realVideoHeight = height;

        scheduleFit(width, height);

    }

    public final synchronized void scheduleFit(int width, int height){
        // The layout change runs in a task handed to the UI thread, not on the calling thread.
        ThreadUtil.runOnUI((Runnable) () -> fitToParent(width, height));
    }



    private void fitToParent(int width, int height) {
        // The comparison uses the stored real size, while the target size uses the arguments.
        float videoRatio = (float) getRealVideoWidth() / getRealVideoHeight();
        float originRatio = (baseWidth * 1f) / (baseHeight * 1f);
        int whiteWidth = 0;
        int whiteHeight = 0;

        // Example: a 1600x900 base (ratio 1.78) with a 4:3 video (ratio 1.33) gives 1.78 / 1.33 >
        // 1, so the height stays 900 and the width becomes 1200, leaving side margins.
        if (originRatio / videoRatio > 1) { //从上边开始填充 给左右加白
            targetHeight = baseHeight;
            targetWidth = (int) (baseHeight * (width * 1.0 / height * 1.0));
        } else { //从左边开始填充 上下加白
            targetWidth = baseWidth;
            targetHeight = (int) (baseWidth * (height * 1.0 / width * 1.0));
        }

// centerInParent
        int w = targetWidth;
        int h = targetHeight;

        // Requires the parent to be a RelativeLayout; with any other parent the cast fails.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.width = w - whiteWidth;
        params.height = h - whiteHeight;
        params.setMargins(0,0,0,0);
        this.setLayoutParams(params);

    }


    public int getRealVideoWidth() {
        return realVideoWidth;
    }

    public int getRealVideoHeight() {
        return realVideoHeight;
    }

}
