/*
 * Adapts the CC DWMediaPlayer engine to AbstractPlayer. initPlayer must run first: it creates the
 * engine and wires its callbacks to the shared event listener. setup(vid) requests play info over
 * Retrofit; on the main thread the cover is reported and stored, the engine gets the id and
 * credentials, and preparation starts. isSourcePrepare records whether play info has been applied;
 * it gates prepareAsync and decides whether reply re-prepares or fetches again. release disposes
 * the pending request and frees the engine.
 */
package com.sylavia.lily_base.media.cc;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.media.base.AbstractPlayer;
import com.sylavia.lily_base.media.bean.CcVideoInfoBean;
import com.sylavia.lily_base.media.bean.DefinitionBean;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * description：CC播放器（线路2）
 */
public class CcVideoPlayer extends AbstractPlayer {

    private final static String TAG = CcVideoPlayer.class.getSimpleName();

    /**
     * The application context is kept so the player does not retain an Activity; it is what
     * setVideoPlayInfo receives.
     */
    private final Context mAppContext;
    private DWMediaPlayer ccPlayer;
    /**
     * Subscription of the play-info request in flight, kept so release can cancel it.
     */
    private Disposable disposable;
    private String vid;
    private String coverImg;
    /**
     * True once play info has been applied to the engine; cleared by reset, release and a failed
     * request.
     */
    private boolean isSourcePrepare;
    /**
     * Latest percentage from the buffering callback, 0 until the first update arrives.
     */
    private int mBufferedPercent;

    public CcVideoPlayer(Context context) {
        this.mAppContext = context.getApplicationContext();
    }

    @Override
    public void initPlayer() {
        ccPlayer = new DWMediaPlayer();
        //本地DRM解密服务的端口
        ccPlayer.setDRMServerPort(BaseApp.getDrmServerPort());
        // These callbacks call mPlayerEventListener directly, so the listener must be set before
        // the engine raises any event.
        ccPlayer.setOnPreparedListener(() -> mPlayerEventListener.onPrepared());
        ccPlayer.setOnCompletionListener(() -> mPlayerEventListener.onCompletion());
        ccPlayer.setOnErrorListener((what, extra) -> {
            LogUtil.i(TAG, "cc error:" + what + "," + extra);
            // Engine errors are reported as 0, which keeps them apart from play-info failures,
            // reported as 1.
            mPlayerEventListener.onError(0);
        });
        ccPlayer.setOnInfoListener((what, extra) -> {
            // Every info code is forwarded first; the first-frame event follows it only for the
            // render-start code.
            mPlayerEventListener.onInfo2(what, extra);
            //开始渲染即首帧
            if (what == 3) {
                mPlayerEventListener.onFirstFrame();
            }
        });
        ccPlayer.setOnVideoSizeChangedListener((width, height) -> {
            // Zero sizes are dropped, so the view is never asked to size itself to 0.
            if (width != 0 && height != 0) {
                mPlayerEventListener.onVideoSizeChanged(width, height);
            }
        });
        ccPlayer.setOnBufferingUpdateListener(percent -> mBufferedPercent = percent);
    }

    /**
     * 获取CC播放信息后准备播放
     */
    private void getCcPlayInfo(String vid) {
        // observeOnMainThread makes the result and error callbacks below run on the main thread.
        RetrofitHelper.getInstance().getCcPlayInfo(vid)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<CcVideoInfoBean>(CcVideoInfoBean.class) {

                    @Override
                    public void onDisposable(Disposable disposable) {
                        CcVideoPlayer.this.disposable = disposable;
                    }

                    @Override
                    public void error(Exception e) {
                        // A failed fetch leaves the flag false, so reply will fetch again instead
                        // of re-preparing.
                        isSourcePrepare = false;
                        mPlayerEventListener.onError(1);
                    }

                    @Override
                    public void result(CcVideoInfoBean bean) {
                        coverImg = bean.getCoverURL();
                        // The cover is reported before preparation starts, so the UI can show it
                        // while the video loads.
                        mPlayerEventListener.onResourceFinished(coverImg);
                        // An empty string is stored when there is no cover, so InfoManager never
                        // receives null.
                        InfoManager.setVideoCoverImg(TextUtils.isEmpty(coverImg) ? "" : coverImg);
                        ccPlayer.setVideoPlayInfo(vid, bean.getUserId(), bean.getApiKey(), null, mAppContext);
                        ccPlayer.prepareAsync();
                        isSourcePrepare = true;
                    }
                }, true));
    }

    @Override
    public void setup(String vid) {
        this.vid = vid;
        getCcPlayInfo(vid);
    }

    @Override
    public void setup(String vid, Map<String, String> params) {
    }

    @Override
    public void prepareAsync() {
        // Before play info is applied this does nothing; preparation then starts when the request
        // completes.
        if (isSourcePrepare) {
            ccPlayer.prepareAsync();
        }
    }

    @Override
    public void start() {
        ccPlayer.start();
    }

    @Override
    public void stop() {
        ccPlayer.stop();
    }

    @Override
    public void reset() {
        ccPlayer.reset();
        // Clearing the flag makes a later reply fetch play info again rather than re-prepare the
        // reset engine.
        isSourcePrepare = false;
    }

    @Override
    public void pause() {
        ccPlayer.pause();
    }

    @Override
    public void seekTo(long time) {
        ccPlayer.seekTo(time);
    }

    @Override
    public boolean isResourceReadiness() {
        return isSourcePrepare;
    }

    @Override
    public void setSurface(Surface surface) {
        ccPlayer.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        ccPlayer.setDisplay(holder);
    }

    @Override
    public void reply() {
        // After an engine error with info already applied, this re-prepares; after a failed fetch
        // it fetches again for the stored vid; if setup never ran, nothing happens.
        if (isSourcePrepare) {
            ccPlayer.prepareAsync();
        } else if (vid != null) {
            getCcPlayInfo(vid);
        }
    }

    @Override
    public float getVolume() {
        return ccPlayer.getVolume();
    }

    @Override
    public long getDuration() {
        return ccPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return ccPlayer.getCurrentPosition();
    }

    /**
     * 已缓冲到的位置
     */
    @Override
    public long getBufferPercentage() {
        // Converts the percentage into a position: duration 200000 with 40 percent gives 200000 *
        // 40 / 100 = 80000. The product is a long.
        return ccPlayer.getDuration() * mBufferedPercent / 100;
    }

    @Override
    public void setVolume(int volume) {
        ccPlayer.setVolume(volume, volume);
    }

    @Override
    public void setMute(boolean isMute) {
        // Muting sets both channels to 0 and unmuting to 1, whatever volume was set before.
        float volume = isMute ? 0f : 1f;
        ccPlayer.setVolume(volume, volume);
    }

    /**
     * 画面拉伸铺满显示区域
     */
    @Override
    public void fullScreen() {
        // Unlike the other engine calls, this one is skipped when initPlayer has not run.
        if (ccPlayer != null) {
            ccPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        }
    }

    /**
     * CC的清晰度：10标清 20高清 30超清
     */
    @Override
    public List<DefinitionBean> getDefinitionData() {
        // The list is empty when the engine reports no definitions; otherwise its order follows
        // the engine map's iteration order.
        List<DefinitionBean> list = new ArrayList<>();
        Map<String, Integer> definitions = ccPlayer.getDefinitions();
        if (definitions != null) {
            for (Map.Entry<String, Integer> entry : definitions.entrySet()) {
                DefinitionBean bean = new DefinitionBean();
                bean.setIndex(entry.getValue());
                bean.setName(entry.getKey());
                // The entry whose code equals the engine's current definition code is marked
                // checked.
                bean.setChecked(entry.getValue() == ccPlayer.getDefinitionCode());
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    public String getCoverImg() {
        // An empty cover address is returned as null, so callers only need a null check.
        return TextUtils.isEmpty(coverImg) ? null : coverImg;
    }

    @Override
    public void setDefinition(int index) {
        ccPlayer.changeDefinition(index);
    }

    @Override
    public void release() {
        // Disposing the pending request keeps its result from calling into the released engine.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        isSourcePrepare = false;
        // The field keeps pointing at the released engine; initPlayer must run again to create a
        // new one before reuse.
        ccPlayer.release();
    }
}
