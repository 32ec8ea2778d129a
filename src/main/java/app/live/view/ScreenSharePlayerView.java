/*
 * A frame holding the player for one screen-share stream. The constructor inflates the overlay
 * layout and creates a LivePlayer that decodes in software or hardware according to the stored
 * preference. It then places the player's display view beneath the layout's children. animateTo
 * slides and resizes the view by rewriting its FrameLayout margins and size on each animation
 * frame. Frame losses that the player reports are posted again on the default EventBus, tagged
 * with this view's uid.
 */
package app.live.view;

import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.classroom.ui.model.IdListEntry;

import cn.galsalor.codec.DecodeType;
import cn.galsalor.codec.OnLossFrameListener;
import cn.galsalor.common.wrapper.EOPref;
import cn.galsalor.livemedia.widget.LivePlayer;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.event.LossFrameEvent;

import org.greenrobot.eventbus.EventBus;

public class ScreenSharePlayerView extends FrameLayout implements OnLossFrameListener {

    public LivePlayer player;
    /**
     * Sent with every lost-frame event so that receivers can tell which stream lost frames.
     */
    public long uid;

    public ScreenSharePlayerView(Context context, long uid) {
        super(context);
        this.uid = uid;

        LayoutInflater.from(context).inflate(R.layout.layout_screen_share_player, this, true);
        player = LivePlayer.newInstance(context, EOPref.getSoftEncode() ? DecodeType.SOFT : DecodeType.HARD);
        player.setOnLossFrameListener(this);
        View playerView = player.getDisplayView();
        // Index 0 puts the video behind the views of the inflated layout.
        addView(playerView, 0);
    }

    public LivePlayer getPlayer() {
        return player;
    }

    /**
     * Moves from the current frame to the target rect over 250 ms.
     */
    public void animateTo(int l, int t, int r, int b) {
        // RectEvaluator interpolates each edge linearly, e.g. at fraction 0.5 a left edge moving
        // from 0 to 100 is at 50.
        ValueAnimator animator = ValueAnimator.ofObject(new RectEvaluator(),
                new Rect(getLeft(), getTop(), getRight(), getBottom()), new Rect(l, t, r, b));
        animator.setDuration(250);
        animator.addUpdateListener(animation -> applyAnimatedRect(animation));
        animator.start();
    }

    private void applyAnimatedRect(ValueAnimator animation) {
        Rect animated = (Rect) animation.getAnimatedValue();
        // The position is applied through margins, so the parent must be a FrameLayout.
        FrameLayout.LayoutParams params = (LayoutParams) this.getLayoutParams();
        params.width = animated.right - animated.left;
        params.height = animated.bottom - animated.top;
        // Right and bottom margins are zeroed, so the position comes only from left and top, e.g.
        // the rect (20, 40, 220, 190) gives a 200x150 view at margins 20 and 40.
        params.setMargins(animated.left, animated.top, 0, 0);
        // setLayoutParams requests a new layout, so the size from each animation frame takes
        // effect.
        setLayoutParams(params);
    }

    @Override
    public void onLossFrame(int[] ids) {
        // Each call posts one event that carries the uid and the lost frame ids.
        EventBus.getDefault().post(new LossFrameEvent(new IdListEntry(uid, ids), LossFrameEvent.Event.LOSS_SHARE_VIDEO_FRAME));
    }
}
