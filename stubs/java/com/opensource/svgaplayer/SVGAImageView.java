package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for SVGAPlayer-Android (JitPack only, not served on Maven Central): plays the movie of
 * the SVGADrawable set on it by time only (frames / fps per loop; loops 0 = forever), calling the
 * callback's onStep per frame, onRepeat between loops and onFinished at the end (loops from the
 * layout's loopCount or setLoops). Nothing is drawn.
 */
public class SVGAImageView extends ImageView {

    private SVGACallback callback;
    private int loops;
    private int frame;
    private int loop;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            SVGAVideoEntity movie = movie();
            if (!running || movie == null) {
                return;
            }
            frame++;
            if (callback != null) {
                callback.onStep(frame, (frame + 1) / (double) movie.getFrames());
            }
            if (frame + 1 >= movie.getFrames()) {
                loop++;
                if (loops > 0 && loop >= loops) {
                    running = false;
                    if (callback != null) {
                        callback.onFinished();
                    }
                    return;
                }
                frame = -1;
                if (callback != null) {
                    callback.onRepeat();
                }
            }
            postDelayed(this, 1000L / movie.getFPS());
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readLoops(attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readLoops(attrs);
    }

    /** the layout's loopCount, as the library reads it (0 or none = forever) */
    private void readLoops(AttributeSet attrs) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("loopCount".equals(attrs.getAttributeName(i))) {
                loops = attrs.getAttributeIntValue(i, 0);
            }
        }
    }

    private SVGAVideoEntity movie() {
        Drawable d = getDrawable();
        return d instanceof SVGADrawable ? ((SVGADrawable) d).getVideoItem() : null;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean isAnimating() {
        return running;
    }

    public void startAnimation() {
        SVGAVideoEntity movie = movie();
        removeCallbacks(tick);
        if (movie == null) {
            return;
        }
        running = true;
        frame = -1;
        loop = 0;
        post(tick);
    }

    public void stopAnimation(boolean clear) {
        running = false;
        removeCallbacks(tick);
        if (clear) {
            setImageDrawable(null);
        }
    }
}
