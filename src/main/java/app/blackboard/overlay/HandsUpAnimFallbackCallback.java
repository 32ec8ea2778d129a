/*
 * SVGA playback callback that, on finish, only restores the hand button's visibility and idle
 * icon. Unlike HandsUpAnimCallback, it neither re-enables the button nor calls cancelHand, and
 * other playback events are ignored.
 */
package app.blackboard.overlay;

import android.view.View;

import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.controllers.RightMenuController;

import com.opensource.svgaplayer.SVGACallback;

public class HandsUpAnimFallbackCallback implements SVGACallback {
    public final RightMenuController menu;

    public HandsUpAnimFallbackCallback(RightMenuController menu) {
        this.menu = menu;
    }

    @Override
    public void onFinished() {
        this.menu.handButton.setVisibility(View.VISIBLE);
        this.menu.handButton.setBackgroundResource(R.drawable.room_vector_hands_up);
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
