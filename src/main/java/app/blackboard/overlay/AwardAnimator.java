/*
 * Draws classroom overlays on the shared container: a laser-pen cursor for each bound user, placed
 * from decoded Palette data, and a centred 80dp reward or deduction GIF with a sound. showAward
 * drives the reward path. It reuses one GifImageView per kind and calls playAwardGif to pick a
 * downloaded skin GIF or the bundled drawable. It then calls playSound and starts a delayed 300 ms
 * fade whose listener hides the view. SoundPools are built lazily on first play and freed by
 * release; a later playSound builds them again.
 */
package app.blackboard.overlay;

import android.app.Activity;
import android.content.Context;
import android.media.SoundPool;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.common.wrapper.EOPref;
import cn.galsalor.entity.SkinAwardAnimationConfig;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.entity.molepalettes.LaserPen;
import cn.galsalor.loader.ClassInMedialLoader;
import cn.galsalor.protocol.liveroom.Palette;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class AwardAnimator extends ControllerBase {
    /**
     * Milliseconds the reward GIF stays fully opaque before its fade starts; reduceDelay does the
     * same for deductions.
     */
    public int addDelay = 1000;
    public int reduceDelay = 2000;
    public float density;
    /**
     * Pen cursors keyed by the Palette's bound uid; each is created on its first active update and
     * afterwards only hidden, not removed, by this class.
     */
    public Map<Long, ImageView> penViews;
    /**
     * awardViews and reduceViews each hold a single view under key 0, created on the first
     * showAward of that kind and reused after.
     */
    public Map<Integer, GifImageView> awardViews;
    public Map<Integer, GifImageView> reduceViews;

    public FrameLayout.LayoutParams layoutParams;
    public int penDiameter;
    public int[] penPoints;
    public int canvasLeft;
    public int canvasTop;

    public int canvasWidth;
    public int canvasHeight;
    public SoundPool awardSoundPool;
    public SoundPool reduceSoundPool;
    public int awardSoundId;
    public int reduceSoundId;
    public boolean awardSoundLoaded;
    public boolean reduceSoundLoaded;

    public SkinAwardAnimationConfig awardConfig;
    /**
     * The running fade of each kind, kept so the next showAward of that kind can cancel it before
     * restarting.
     */
    private android.animation.ObjectAnimator awardFade;
    private android.animation.ObjectAnimator reduceFade;



    public void updatePen(Palette p) {
        // Non-empty data means the pen is active; empty data hides that user's cursor if one
        // exists.
        if (p.getData().length > 0) {
            LaserPen pen = new LaserPen();
            pen.decode(p.getData());
            if (penViews.get(p.getBoundUid()) == null) {
                // First update for this uid: build a 32dp cursor at the origin and attach it to
                // the container.
                ImageView penView = new ImageView(context);
                penView.setImageResource(R.drawable.cur_r);
                int penSize = (int) (32 * density);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(penSize, penSize);
                lp.leftMargin = 0;
                lp.topMargin = 0;
                penView.setLayoutParams(lp);
                // Starts GONE; it is made visible just below, once it has a position.
                penView.setVisibility(View.GONE);
                container.addView(penView);
                penViews.put(p.getBoundUid(), penView);
            }
            long boundUid = p.getBoundUid();
            ImageView penView = penViews.get(boundUid);
            penView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) penView.getLayoutParams();
            int penSize = (int) (32 * density);
            // Centres the 32dp cursor on the relative point. Example: canvasWidth 1000, relX 0.5,
            // density 2 gives penSize 64 and leftMargin 500 - 32 = 468.
            lp.leftMargin = (int) (canvasWidth * pen.getRelativePosX()) - penSize / 2;
            lp.topMargin = (int) (canvasHeight * pen.getRelativePosY()) - penSize / 2;
            penView.setLayoutParams(lp);
        } else {
            long boundUid = p.getBoundUid();
            if (penViews.get(boundUid) != null) {
                penViews.get(boundUid).setVisibility(View.GONE);
            }
        }
    }



public final void playAwardGif(GifImageView gif1, boolean isAdd) {

    String lang = EOPref.getKeySetLanguage();
    // Any language key containing "zh" selects the zh_CN skin entry; every other key uses the
    // default entry.
    boolean isChinese = lang.contains("zh");
    String localUrl = "";
    SkinAwardAnimationConfig.AwardAnimation anim;
    if (awardConfig != null) {
        if(isChinese){
            anim = awardConfig.getLangs().getZh_CN();
        }else {
            anim = awardConfig.getLangs().getDefault();
        }
        String item;
        if (isAdd) {
            item = anim.getAdd();
        } else {
            item = anim.getRemove();
        }
        // Only the file name after the last slash is looked up locally, so "x/y/add.gif" becomes
        // "add.gif"; with no slash, lastIndexOf is -1 and the whole string is kept.
        int start = item.lastIndexOf("/");
        String name =  item.substring(start + 1);
        localUrl = awardConfig.getLocalAwardUrl(name);
    }
    File awardFile = new File(localUrl);
    // Falls back to the bundled 80dp drawable when there is no config, no mapped path or no file
    // on disk; the isEmpty check runs first.
    if (TextUtils.isEmpty(localUrl)
            || !awardFile.exists()) {
        int resourceId = isAdd ? R.drawable.award_animation_add : R.drawable.award_animation_reduce;
        if (context != null) {
            if(context instanceof Activity){
                // Loading into a finishing or destroyed Activity is skipped.
                if(((Activity)context).isFinishing()||((Activity)context).isDestroyed()) return;
            }
            ClassInMedialLoader.Companion.getInstance().displayGif(gif1, resourceId, ScreenUtil.dip2Px(80), ScreenUtil.dip2Px(80));
        }
    } else {
        if (context != null) {
            if(context instanceof Activity){
                if(((Activity)context).isFinishing()||((Activity)context).isDestroyed()) return;
            }
            try {
                GifDrawable drawable = new GifDrawable(awardFile);
                gif1.setImageDrawable(drawable);
                drawable.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

private void onAwardSoundLoaded(SoundPool soundPool, int sampleId, int status) {
    // Plays as soon as loading completes, so the first showAward still sounds; later plays go
    // straight through playSound.
    awardSoundLoaded = true;
    soundPool.play(awardSoundId, 0.2f, 0.2f, 1, 0, 1f);
}

private void onReduceSoundLoaded(SoundPool soundPool, int sampleId, int status) {
    reduceSoundLoaded = true;
    soundPool.play(reduceSoundId, 0.2f, 0.2f, 1, 0, 1f);
}

/**
 * 奖励/扣除动画: 教室中央一个 80dp 的 GIF(每种一个, 重复使用), 带声音; 停留 addDelay/reduceDelay 后淡出隐藏
 */
public final void showAward(boolean isAdd) {
    Map<Integer, GifImageView> views = isAdd ? awardViews : reduceViews;
    GifImageView gif = views.get(0);
    if (gif == null) {
        gif = new GifImageView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtil.dip2Px(80), ScreenUtil.dip2Px(80));
        lp.gravity = android.view.Gravity.CENTER;
        gif.setLayoutParams(lp);
        container.addView(gif);
        views.put(0, gif);
    }
    gif.animate().cancel();
    android.animation.ObjectAnimator previousFade = isAdd ? awardFade : reduceFade;
    if (previousFade != null) {
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would otherwise hide the view that is about to be shown again.
        previousFade.removeAllListeners();
        previousFade.cancel();
    }
    // Alpha is reset because a cancelled fade can leave the view partly transparent.
    gif.setAlpha(1f);
    gif.setVisibility(View.VISIBLE);
    playAwardGif(gif, isAdd);
    playSound(isAdd);
    // Fades to 0 over 300 ms after addDelay or reduceDelay, and the listener then sets the view
    // GONE. Example: a reward stays opaque for 1000 ms and is gone about 1300 ms after the call.
    android.animation.ObjectAnimator fade = android.animation.ObjectAnimator.ofFloat(gif, "alpha", 1f, 0f).setDuration(300);
    fade.setStartDelay(isAdd ? addDelay : reduceDelay);
    fade.addListener(isAdd ? new GifHideAfterAnimation(this, gif) : new GifHideOnAnimationEnd(this, gif));
    if (isAdd) {
        awardFade = fade;
    } else {
        reduceFade = fade;
    }
    fade.start();
}

public void release() {
    // Each pool is nulled so the next playSound rebuilds and reloads it.
    if(awardSoundPool!=null){
        awardSoundPool.stop(awardSoundId);
        awardSoundPool.release();
        awardSoundPool = null;
    }
    if(reduceSoundPool!=null){
        reduceSoundPool.stop(reduceSoundId);
        reduceSoundPool.release();
        reduceSoundPool = null;
    }
}

public final void playSound(boolean isAdd) {
    if (isAdd) {
        if (awardSoundPool == null) {
            // Allows up to 5 simultaneous streams; load is asynchronous, so the completion
            // callback plays this first request.
            awardSoundPool = new SoundPool.Builder()
                    .setMaxStreams(5)
                    .build();
            awardSoundId = awardSoundPool.load(context, R.raw.award, 1);
            awardSoundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                onAwardSoundLoaded(soundPool, sampleId, status);
            });
        }
        // Once loading has finished, later calls play directly at 0.2 volume on both channels,
        // with priority 1, no loop and normal rate.
        if (awardSoundLoaded) {
            awardSoundPool.play(awardSoundId, 0.2f, 0.2f, 1, 0, 1f);
        }
    } else {
        if (reduceSoundPool == null) {
            reduceSoundPool = new SoundPool.Builder().setMaxStreams(5).build();
            reduceSoundId = reduceSoundPool.load(context, R.raw.reduce_award, 1);
            reduceSoundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                onReduceSoundLoaded(soundPool, sampleId, status);
            });
        }
        if (reduceSoundLoaded) {
            reduceSoundPool.play(reduceSoundId, 0.2f, 0.2f, 1, 0, 1f);
        }
    }
}
}
