/*
 * SVGA playback callback for the hand-raise animation. When playback finishes, it shows and
 * re-enables the menu's hand button with its idle icon, then calls cancelHand on the menu. Pause,
 * repeat and step events are ignored.
 */
package app.blackboard.overlay;

import android.view.View;

import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.controllers.RightMenuController;

import com.opensource.svgaplayer.SVGACallback;

// 举手动画
public class HandsUpAnimCallback implements SVGACallback {

    public final RightMenuController menu;

    public HandsUpAnimCallback(RightMenuController menu) {
        this.menu = menu;
    }

    @Override
    public void onFinished() {
        this.menu.handButton.setVisibility(View.VISIBLE);
        this.menu.handButton.setEnabled(true);
        this.menu.handButton.setBackgroundResource(R.drawable.room_vector_hands_up);
        this.menu.cancelHand();

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int i, double v) {

    }
}
