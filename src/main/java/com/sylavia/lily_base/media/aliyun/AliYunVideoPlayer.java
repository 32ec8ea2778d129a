/*
 * Plays a video identified by a vid through the AliPlayer SDK, behind the AbstractPlayer contract.
 * The calls must come in order: initPlayer creates the player, sets its listeners and sets the
 * buffer config. setup(vid) then fetches a play auth over the network, and a successful response
 * runs setPlaySource, which sets the cache, builds a VidAuth for the chosen quality and calls
 * prepare. Player callbacks are forwarded to mPlayerEventListener, and the info listener caches
 * the position and buffer values that the getters return. Auth errors trigger a new auth request,
 * and release detaches the listeners, cancels any pending request and posts the player's release
 * to the main thread.
 */
package com.sylavia.lily_base.media.aliyun;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidAuth;
import com.sylavia.lily_base.media.base.AbstractPlayer;
import com.sylavia.lily_base.media.bean.AliYunVideoInfoBean;
import com.sylavia.lily_base.media.bean.DefinitionBean;
import com.sylavia.lily_base.media.constant.MediaConstant;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description：阿里云播放器
 */
public class AliYunVideoPlayer extends AbstractPlayer {

    private final static String TAG = AliYunVideoPlayer.class.getSimpleName();

    /**
     * Used for the player's application context and for the cache directory in setPlaySource.
     */
    private Context mAppContext;

    /**
     * Non-null from setPlaySource until release; prepareAsync only prepares while it is set.
     */
    private VidAuth vidAuth;
    /**
     * Handle of the in-flight auth request, kept so release can cancel it.
     */
    private Disposable disposable;
    /*阿里云播放器对象*/
    protected AliPlayer aliyunVodPlayer;

    private String coverImg;
    /**
     * Set by setup and read by setPlaySource, so an auth retry after an error reuses it.
     */
    private String vid;
    /**
     * True once a source has been handed to the player, not once the prepared callback fires; it
     * is cleared on auth failure and on release.
     */
    private boolean isSourcePrepare;
    /**
     * Last CurrentPosition value from the info listener; it starts at 0 and is not cleared by stop
     * or reset.
     */
    private long mCurrentPosition;
    /**
     * Holds the raw extra value of BufferedPosition info events; no percentage is computed here.
     */
    private long mBufferedPercent;
    /**
     * Quality requested in each VidAuth; setDefinition updates it, so a re-fetched auth keeps the
     * last quality the user chose.
     */
    private String mDefinition = "LD";

    /**
     * Only stores the context; the player does not exist until initPlayer runs.
     */
    public AliYunVideoPlayer(Context mAppContext) {
        this.mAppContext = mAppContext;
    }

    /**
     * 除去阴影
     */
    @Override
    public void fullScreen() {
        // Before initPlayer this does nothing.
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
        }
    }

    /**
     * 创建播放器实例
     */
    @Override
    public void initPlayer() {
        // Each call creates a new player, and all listeners are attached before any source is set.
        // The buffer config allows at most 60*60*1000 = 3,600,000 ms (one hour) of buffer. It uses
        // a 10,000 ms high-water mark and starts playback once 1,000 ms is buffered.
        aliyunVodPlayer = AliPlayerFactory.createAliPlayer(mAppContext.getApplicationContext());
        //准备成功事件
        aliyunVodPlayer.setOnPreparedListener(onPreparedListener);
        //首帧显示事件
        aliyunVodPlayer.setOnRenderingStartListener(onFirstFrameStartListener);
        //错误事件
        aliyunVodPlayer.setOnErrorListener(onErrorListener);
        //信息代理
        aliyunVodPlayer.setOnInfoListener(onInfoListener);
        //视频大小变化事件
        aliyunVodPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        //视频播放完成事件
        aliyunVodPlayer.setOnCompletionListener(onCompletionListener);
        //切换完成事件
        aliyunVodPlayer.setOnTrackChangedListener(onChangeQualityListener);
        //加载事件处理
        aliyunVodPlayer.setOnLoadingStatusListener(onLoadingStatusListener);
        // 获取配置
        PlayerConfig config = aliyunVodPlayer.getConfig();
        // 网络超时时间设置
        config.mNetworkTimeout = MediaConstant.PlayConfig.mNetworkTimeout;
        // 最大缓冲区时长设置
        config.mMaxBufferDuration = 60 * 60 * 1000;
        // 高缓冲时长设置
        config.mHighBufferDuration = 10000;
        //起播缓冲时长设置 单位:ms
        config.mStartBufferDuration = 1000;
        //将配置同步到player中
        aliyunVodPlayer.setConfig(config);
        //硬解码开关
        aliyunVodPlayer.enableHardwareDecoder(true);
    }

    /**
     * 获取视频播放凭证
     */
    public void getVideoPlayAuth(String vid) {
        // The response is observed on the main thread, and success calls setPlaySource, so
        // initPlayer must already have run. The error listener also calls this method with the
        // stored vid.
        RetrofitHelper.getInstance().getPlayAuth(vid)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<AliYunVideoInfoBean>(AliYunVideoInfoBean.class) {

                    @Override
                    public void onDisposable(Disposable disposable) {
                        // Kept so release can cancel the request before its result reaches a
                        // released player.
                        AliYunVideoPlayer.this.disposable = disposable;
                    }

                    @Override
                    public void error(Exception e) {
                        // Code 1 reports a failed auth fetch; the control methods also use code 1
                        // for IllegalStateException, while player errors use 0.
                        isSourcePrepare = false;
                        mPlayerEventListener.onError(1);
                    }

                    @Override
                    public void result(AliYunVideoInfoBean bean) {
                        String playAuth = bean.getPlayAuth();
                        String region;
                        // A null or empty region becomes "", so setRegion never receives null.
                        if (!TextUtils.isEmpty(bean.getRegion())) {
                            region = bean.getRegion();
                        } else {
                            region = "";
                        }
                        coverImg = bean.getCoverURL();
                        // The listener gets the cover URL before the source is set, and it may be
                        // null or empty.
                        mPlayerEventListener.onResourceFinished(coverImg);
                        // A null or empty cover is stored as "".
                        if (TextUtils.isEmpty(coverImg)) {
                            InfoManager.setVideoCoverImg("");
                        } else {
                            InfoManager.setVideoCoverImg(coverImg);
                        }
                        LogUtil.i(TAG, "coverImg:" + coverImg + ",region: " + region);
                        setPlaySource(playAuth, region);
                    }
                }, true));
    }

    /**
     * 播放源设置
     */
    private void setPlaySource(String playAuth, String region) {
        // Cache settings: a file is cached only if its duration is at most 2000 s. The directory
        // is AliYunCache under SystemUtil's cache dir, and the size limit is 1024 * 1024 =
        // 1,048,576 MB.
        CacheConfig cacheConfig = new CacheConfig();
        //开启缓存功能
        cacheConfig.mEnable = true;
        //能够缓存的单个文件最大时长。超过此长度则不缓存
        cacheConfig.mMaxDurationS = 2000;
        //缓存目录的位置
        cacheConfig.mDir = SystemUtil.getCacheDir(mAppContext, "AliYunCache");
        //缓存目录的最大大小。超过此大小，将会删除最旧的缓存文件
        cacheConfig.mMaxSizeMB = 1024 * 1024;
        aliyunVodPlayer.setCacheConfig(cacheConfig);

        vidAuth = new VidAuth();
        vidAuth.setPlayAuth(playAuth);
        vidAuth.setRegion(region);
        // The vid field is used here, so setup must store it before the request.
        vidAuth.setVid(vid);
        vidAuth.setQuality(mDefinition, true);
        aliyunVodPlayer.setDataSource(vidAuth);
        aliyunVodPlayer.prepare();
        // Set right after prepare is called, before the prepared callback arrives.
        isSourcePrepare = true;
    }

    @Override
    public void prepareAsync() {
        // Re-prepares only when a source has been set and not released; otherwise it does nothing.
        if (vidAuth != null) {
            aliyunVodPlayer.prepare();
        }
    }

    @Override
    public void setup(String vid) {
        // Must be stored before the request, because setPlaySource reads the field.
        this.vid = vid;
        getVideoPlayAuth(vid);
    }

    @Override
    public void setup(String vid, Map<String, String> params) {
    }

    @Override
    public void start() {
        // The control methods turn IllegalStateException into onError(1); other exceptions
        // propagate, and each one needs initPlayer to have run.
        try {
            aliyunVodPlayer.start();
        } catch (IllegalStateException e) {
            mPlayerEventListener.onError(1);
        }
    }

    @Override
    public void stop() {
        try {
            aliyunVodPlayer.stop();
        } catch (IllegalStateException e) {
            mPlayerEventListener.onError(1);
        }
    }

    @Override
    public void reset() {
        try {
            aliyunVodPlayer.reset();
            // Only the video-size listener is registered again after reset.
            aliyunVodPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        } catch (IllegalStateException e) {
            mPlayerEventListener.onError(1);
        }
    }

    @Override
    public void pause() {
        try {
            aliyunVodPlayer.pause();
        } catch (IllegalStateException e) {
            mPlayerEventListener.onError(1);
        }
    }

    @Override
    public void seekTo(long position) {
        try {
            // The long is cast to int, so values above Integer.MAX_VALUE wrap.
            aliyunVodPlayer.seekTo((int) position);
        } catch (IllegalStateException e) {
            mPlayerEventListener.onError(1);
        }
    }

    @Override
    public boolean isResourceReadiness() {
        return isSourcePrepare;
    }

    @Override
    public void setSurface(Surface surface) {
        // Unlike setDisplay this has no null check, so it needs initPlayer first.
        aliyunVodPlayer.setSurface(surface);
    }

    @Override
    public void reply() {
        try {
            // reply reloads the current source instead of seeking to zero.
            aliyunVodPlayer.reload();
        } catch (IllegalStateException e) {
            mPlayerEventListener.onError(1);
        }
    }

    @Override
    public float getVolume() {
        if (aliyunVodPlayer != null) {
            return aliyunVodPlayer.getVolume();
        }
        // Returns 0 until initPlayer has created the player.
        return 0;
    }

    @Override
    public long getDuration() {
        if (aliyunVodPlayer != null) {
            return aliyunVodPlayer.getDuration();
        }
        // Returns 0 until initPlayer has created the player.
        return 0;
    }

    /**
     * 获取当前播放位置
     */
    @Override
    public long getCurrentPosition() {
        // Returns the cached value from the info listener; the player itself is not queried.
        return mCurrentPosition;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.setDisplay(holder);
        }
    }

    @Override
    public long getBufferPercentage() {
        // Returns the cached BufferedPosition value, which is 0 until the first event.
        return mBufferedPercent;
    }

    @Override
    public void setVolume(int volume) {
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.setVolume(volume);
        }
    }

    @Override
    public void setMute(boolean isMute) {
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.setMute(isMute);
        }
    }

    /**
     * 获取可支持的清晰度
     */
    @Override
    public List<DefinitionBean> getDefinitionData() {
        // The current VOD track gives the definition to mark as checked; it is null when there is
        // no player or no track.
        TrackInfo vodTrack = aliyunVodPlayer != null ? aliyunVodPlayer.currentTrack(TrackInfo.Type.TYPE_VOD) : null;
        String currentTrack = vodTrack != null ? vodTrack.getVodDefinition() : null;
        LogUtil.i(TAG, "currentTrack:" + currentTrack);

        List<DefinitionBean> definitionList = new ArrayList<>();
        Map<String, TrackInfo> trackMap = new HashMap<>();
        if (aliyunVodPlayer != null && aliyunVodPlayer.getMediaInfo() != null) {
            List<TrackInfo> trackInfos = aliyunVodPlayer.getMediaInfo().getTrackInfos();
            if (trackInfos != null && trackInfos.size() != 0) {
                for (TrackInfo trackInfo : trackInfos) {
                    // Only LD, SD and HD tracks are kept, and if a definition appears twice the
                    // later track replaces the earlier one in the map.
                    if (trackInfo.getVodDefinition().equals("LD")
                            || trackInfo.getVodDefinition().equals("SD")
                            || trackInfo.getVodDefinition().equals("HD")) {
                        trackMap.put(trackInfo.getVodDefinition(), trackInfo);
                    }
                }

                // Output order is always HD, SD, LD whatever the track order. For tracks LD (index
                // 0) and HD (index 2) with current HD, the result is [HD index 2 checked, LD index
                // 0 unchecked].
                if (trackMap.containsKey("HD")) {
                    TrackInfo trackInfo = trackMap.get("HD");
                    DefinitionBean definitionBean = new DefinitionBean();
                    definitionBean.setIndex(trackInfo.getIndex());
                    definitionBean.setName(trackInfo.getVodDefinition());
                    // When currentTrack is null no entry is checked.
                    if (trackInfo.getVodDefinition().equals(currentTrack)) {
                        definitionBean.setChecked(true);
                    } else {
                        definitionBean.setChecked(false);
                    }
                    definitionList.add(definitionBean);
                }

                if (trackMap.containsKey("SD")) {
                    TrackInfo trackInfo = trackMap.get("SD");
                    DefinitionBean definitionBean = new DefinitionBean();
                    definitionBean.setIndex(trackInfo.getIndex());
                    definitionBean.setName(trackInfo.getVodDefinition());
                    if (trackInfo.getVodDefinition().equals(currentTrack)) {
                        definitionBean.setChecked(true);
                    } else {
                        definitionBean.setChecked(false);
                    }
                    definitionList.add(definitionBean);
                }

                if (trackMap.containsKey("LD")) {
                    TrackInfo trackInfo = trackMap.get("LD");
                    DefinitionBean definitionBean = new DefinitionBean();
                    definitionBean.setIndex(trackInfo.getIndex());
                    definitionBean.setName(trackInfo.getVodDefinition());
                    if (trackInfo.getVodDefinition().equals(currentTrack)) {
                        definitionBean.setChecked(true);
                    } else {
                        definitionBean.setChecked(false);
                    }
                    definitionList.add(definitionBean);
                }
            }
        }
        // Empty when there is no player, no media info or no tracks.
        return definitionList;
    }

    @Override
    public String getCoverImg() {
        // An empty cover is reported as null, while InfoManager stores it as "".
        if (!TextUtils.isEmpty(coverImg)) {
            return coverImg;
        }
        return null;
    }

    /**
     * 切换清晰度
     */
    @Override
    public void setDefinition(int index) {
        LogUtil.i(TAG, "setDefinition:" + index);
        // mDefinition is updated before the switch, so an auth retry asks for the new quality.
        // getTrackByIndex reads media info without a null check, so media info must exist here.
        mDefinition = getTrackByIndex(index);
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.selectTrack(index);
        }
    }

    /**
     * 根据清晰度index获取具体的清晰度
     */
    private String getTrackByIndex(int index) {
        List<TrackInfo> trackInfos = aliyunVodPlayer.getMediaInfo().getTrackInfos();
        if (trackInfos != null && trackInfos.size() != 0) {
            for (TrackInfo trackInfo : trackInfos) {
                // Example: index 2 with tracks [LD 0, SD 1, HD 2] returns "HD". An index that
                // matches no track keeps the current mDefinition.
                if (index == trackInfo.getIndex()) {
                    return trackInfo.getVodDefinition();
                }
            }
            return mDefinition;
        } else {
            return mDefinition;
        }
    }

    /**
     * 每次退出时需要销毁播放器和清除引用
     */
    @Override
    public void release() {
        // Listeners are cleared first so no callback reaches mPlayerEventListener during teardown.
        aliyunVodPlayer.setOnPreparedListener(null);
        aliyunVodPlayer.setOnRenderingStartListener(null);
        aliyunVodPlayer.setOnErrorListener(null);
        aliyunVodPlayer.setOnInfoListener(null);
        aliyunVodPlayer.setOnVideoSizeChangedListener(null);
        aliyunVodPlayer.setOnCompletionListener(null);
        aliyunVodPlayer.setOnRenderingStartListener(null);
        aliyunVodPlayer.setOnTrackChangedListener(null);
        aliyunVodPlayer.setOnLoadingStatusListener(null);

        isSourcePrepare = false;
        // Cancelling stops a late auth result from calling setPlaySource on a released player.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        vidAuth = null;
        // The SDK release runs later on the main thread, after this method returns, and the field
        // still references the player.
        new Handler(Looper.getMainLooper()).post(aliyunVodPlayer::release);
    }

    /**
     * 准备成功
     */
    private IPlayer.OnPreparedListener onPreparedListener = () -> mPlayerEventListener.onPrepared();

    /**
     * 播放发生错误
     */
    private IPlayer.OnErrorListener onErrorListener = new IPlayer.OnErrorListener() {
        @Override
        public void onError(ErrorInfo errorInfo) {
            LogUtil.i(TAG, "errorCode:" + errorInfo.getCode());
            // These four auth-related codes start a new auth request with the stored vid. That
            // request runs setPlaySource again, with a new cache config, VidAuth and prepare call.
            // Every other code is reported as onError(0).
            if (errorInfo.getCode() == ErrorCode.ERROR_SERVER_VOD_INVALIDAUTH_MEDIAID
                    || errorInfo.getCode() == ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME
                    || errorInfo.getCode() == ErrorCode.ERROR_SERVER_MPS_INVALID_AUTHINFO
                    || errorInfo.getCode() == ErrorCode.ERROR_SERVER_POP_UNKNOWN) {
                //过期要重新获取
                getVideoPlayAuth(vid);
            } else {
                mPlayerEventListener.onError(0);
            }
        }
    };

    /**
     * 播放完成
     */
    private IPlayer.OnCompletionListener onCompletionListener = () -> mPlayerEventListener.onCompletion();

    /**
     * 状态变化
     */
    private IPlayer.OnInfoListener onInfoListener = info -> {
        InfoCode infoCode = info.getCode();
        LogUtil.i(TAG, "code:" + info.getCode().getValue());
        // Position and buffer events update the cached fields, and every info event, these two
        // included, is then forwarded to onInfo1.
        if (info.getCode() == InfoCode.CurrentPosition) {
            // 实时更新当前的位置
            mCurrentPosition = info.getExtraValue();
        } else if (info.getCode() == InfoCode.BufferedPosition) {
            // 更新缓存的位置
            mBufferedPercent = info.getExtraValue();
        }
        mPlayerEventListener.onInfo1(info);
    };

    /**
     * 视频大小变化事件
     */
    private IPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new IPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int videoWidth, int videoHeight) {
            // The size is read from the player rather than from the callback arguments, and a zero
            // width or height is not reported.
            int vWidth = aliyunVodPlayer.getVideoWidth();
            int vHeight = aliyunVodPlayer.getVideoHeight();
            //视频大小为0时不通知
            if (vWidth != 0 && vHeight != 0) {
                mPlayerEventListener.onVideoSizeChanged(vWidth, vHeight);
            }
        }
    };

    /**
     * 首帧显示
     */
    private IPlayer.OnRenderingStartListener onFirstFrameStartListener = () -> mPlayerEventListener.onFirstFrame();

    /**
     * 清晰度切换监听
     */
    private IPlayer.OnTrackChangedListener onChangeQualityListener = new IPlayer.OnTrackChangedListener() {
        @Override
        public void onChangedSuccess(TrackInfo trackInfo) {
            // After a VOD quality switch, an accurate seek to the last cached position keeps
            // playback where it was; other track types are ignored.
            if (trackInfo.getType() == TrackInfo.Type.TYPE_VOD) {
                LogUtil.i(TAG, "TrackInfo:" + trackInfo.getVodDefinition());
                //为了清晰度切换之后实时更新
                aliyunVodPlayer.seekTo((int) mCurrentPosition, IPlayer.SeekMode.Accurate);
            }
        }

        @Override
        public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
            // A failed switch is reported as error 0, and mDefinition keeps the quality already
            // set by setDefinition.
            mPlayerEventListener.onError(0);
        }
    };

    /**
     * 加载状态变化
     */
    private IPlayer.OnLoadingStatusListener onLoadingStatusListener = new IPlayer.OnLoadingStatusListener() {
        /**
         * 加载中开始
         */
        @Override
        public void onLoadingBegin() {
            // Loading start and end map to loading(true) and loading(false); progress callbacks
            // are ignored.
            mPlayerEventListener.loading(true);
        }

        /**
         * 结束加载
         */
        @Override
        public void onLoadingEnd() {
            mPlayerEventListener.loading(false);
        }

        /**
         * 加载中
         */
        @Override
        public void onLoadingProgress(int i, float v) {
        }
    };
}
