/*
 * Hosts an interchangeable media player inside an Android FrameLayout and keeps its play state,
 * screen state, saved progress and controller in step. setVid picks a player and render-view
 * factory by type. startPlay then builds a fresh player and render view, and setup(vid) is called
 * on the player. The player reports back through the PlayerEventListener callbacks, and onPrepared
 * seeks and may start playback. Every state change goes through setPlayState or setPlayerState,
 * which push the number to the controller and each registered listener. Progress is saved per user
 * and video through ProgressManager on pause, release and some errors, and reloaded in startPlay;
 * full screen moves the inner container into the window decor view and back.
 */
package com.sylavia.lily_base.media.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.sylavia.lily_base.R;
import com.sylavia.lily_base.media.aliyun.AliYunPlayerFactory;
import com.sylavia.lily_base.media.bean.DefinitionBean;
import com.sylavia.lily_base.media.cc.CcPlayerFactory;
import com.sylavia.lily_base.media.controller.BaseVideoController;
import com.sylavia.lily_base.media.controller.MediaPlayerControl;
import com.sylavia.lily_base.media.render.IRenderView;
import com.sylavia.lily_base.media.render.SurfaceRenderViewFactory;
import com.sylavia.lily_base.media.render.TextureRenderViewFactory;
import com.sylavia.lily_base.media.utils.PlayerUtils;
import com.sylavia.lily_base.media.utils.VideoPlayerUtils;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 万能的播放器
 */
public class VideoView<P extends AbstractPlayer> extends FrameLayout
        implements MediaPlayerControl, AbstractPlayer.PlayerEventListener {

    //进度管理器
    protected ProgressManager mProgressManager;

    //当前的播放器的状态
    protected int mCurrentPlayState = 20;
    //AudioFocus监听类，用于监听系统音频焦点
    protected AudioFocusHelper mAudioFocusHelper;
    //是否开启AudioFocus监听
    protected boolean mEnableAudioFocus;
    //当前是否全屏
    protected boolean mIsFullScreen;
    //进入全屏前的系统栏状态，退出全屏时恢复
    protected int mSystemUiVisibility;

    //视频的宽高
    protected int[] mVideoSize = {0, 0};
    //全局Header头
    protected Map<String, String> mHeaders;

    /**
     * Set in both constructors and used by the full-screen helpers that hide and show the action
     * bar and navigation bar.
     */
    private Context mContext;

    //控制器
    protected BaseVideoController mVideoController;
    //当前的播放位置
    protected long mCurrentPosition;
    //要切换的视频的位置
    protected long mSwitchPosition;
    //播放器工厂
    protected PlayerFactory<P> mPlayerFactory;
    //渲染视图工厂
    protected RenderViewFactory mRenderViewFactory;
    //播放器
    protected P mMediaPlayer;
    //播放的类型
    protected int videoType;

    //渲染View
    protected IRenderView mRenderView;
    //播放容器
    protected FrameLayout mPlayerContainer;
    /**
     * Read from the playerBackgroundColor attribute, black by default, and applied to the
     * container in initView; setPlayerBackgroundColor changes the container directly without
     * updating this field.
     */
    private int mPlayerBackgroundColor;
    //播放器的状态
    protected int mCurrentPlayerState = 30;

    // 是否开启静音模式
    protected boolean mIsMute;

    //屏幕播放模式
    protected int mCurrentScreenScaleType;

    /**
     * Delegates to the two-argument constructor with no attributes, so config defaults apply and
     * the background is black.
     */
    public VideoView(Context context) {
        this(context, null);
        mContext = context;
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Defaults come from the shared VideoViewManager config first; the XML attributes read
        // below override audio focus and scale type, while the factories and videoType stay as
        // configured.
        VideoViewConfig config = VideoViewManager.getConfig();
        mProgressManager = config.mProgressManager;
        mPlayerFactory = config.mPlayerFactory;
        mCurrentScreenScaleType = config.mScreenScaleType;
        mRenderViewFactory = config.mRenderViewFactory;
        mEnableAudioFocus = config.mEnableAudioFocus;
        videoType = config.videoType;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VideoView);
        mEnableAudioFocus = a.getBoolean(R.styleable.VideoView_enableAudioFocus, mEnableAudioFocus);
        mCurrentScreenScaleType = a.getInt(R.styleable.VideoView_screenScaleType, mCurrentScreenScaleType);
        mPlayerBackgroundColor = a.getColor(R.styleable.VideoView_playerBackgroundColor, Color.BLACK);
        a.recycle();
        // Runs after the background color is read, since initView applies it to the new container.
        initView();
    }

    /**
     * 设置控制器，传null表示移除控制器(移除当前视图)
     * 设置视图
     */
    public void setVideoController(BaseVideoController mediaController) {
        // The previous controller is removed first so two controllers are never stacked in the
        // container.
        mPlayerContainer.removeView(mVideoController);
        mVideoController = mediaController;
        if (mediaController != null) {
            mVideoController.setMediaPlayer(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPlayerContainer.addView(mVideoController, params);
            // Pushes the stored pause count so a controller attached after setPauseCount still
            // receives it.
            mVideoController.setPlayerCount(pauseCount);
        }
    }


    /**
     * 初始化播放容器
     */
    protected void initView() {
        // Playback views live in this inner container rather than in the VideoView itself, which
        // lets startFullScreen move the whole container, controller and render view included, into
        // the decor view.
        mPlayerContainer = new FrameLayout(getContext());
        mPlayerContainer.setBackgroundColor(mPlayerBackgroundColor);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mPlayerContainer, params);
    }




    /**
     * 设置全局默认的背景色
     */
    public void setPlayerBackgroundColor(int color) {
        mPlayerContainer.setBackgroundColor(color);
    }


    /**
     * 是否已经显示过网络警告了
     */
    protected boolean showNetWarning() {
        // False when no controller is set; otherwise the controller's answer is returned.
        return mVideoController != null && mVideoController.showNetWarning();
    }


    /**
     * 设置播放器音量
     */
    public void setVolume(int volume) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(volume);
        }
    }

    /**
     * 开启全屏请求
     */
    public void fullScreen() {
        if (mMediaPlayer != null) {
            mMediaPlayer.fullScreen();
        }
    }

    /**
     * Empty hook that initPlayer calls after the listener is attached and before
     * mMediaPlayer.initPlayer, so subclasses can configure the new player.
     */
    protected void setInitOptions() {

    }


    /**
     * Defaults to 3; handed to each controller set through setVideoController and updated by
     * setPauseCount.
     */
    private int pauseCount = 3;

    /**
     * 开始播放：初始化播放器并添加显示器
     */
    protected boolean startPlay() {
        // A new helper is created on each start when enabled; pause and release abandon focus and
        // resume requests it again.
        if (mEnableAudioFocus) {
            mAudioFocusHelper = new AudioFocusHelper(this);
        }

        //设置播放的位置
        if (mProgressManager != null && isRecord) {
            mCurrentPosition = mProgressManager.getSavedProgress(InfoManager.getUserId() + vid);
            LogUtil.i(TAG, "mCurrentPosition:" + mCurrentPosition);
        }
        //初始化设置
        initPlayer();
        addDisplay();

        // Returns true as written; setVid and start call setup(vid) only on a true result.
        return true;
    }

    /**
     * 初始化播放器
     */
    protected void initPlayer() {
        // Any existing player is released before the factory makes a new one, so at most one
        // player instance is held.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mMediaPlayer = mPlayerFactory.createPlayer(getContext());
        //添加监听
        mMediaPlayer.setPlayerEventListener(this);
        //设置参数
        setInitOptions();
        // The listener is attached before this call so callbacks raised during initialisation
        // already reach this view.
        mMediaPlayer.initPlayer();
    }

    /**
     * 将显示器添加到播放容器中
     */
    protected void addDisplay() {
        // The old render view is released before one bound to the current player is made;
        // addDisplay must follow initPlayer since attachToPlayer uses mMediaPlayer.
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView.getView());
            mRenderView.release();
        }

        mRenderView = mRenderViewFactory.createRenderView(getContext());
        mRenderView.attachToPlayer(mMediaPlayer);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Index 0 puts the render view under any controller already in the container, keeping the
        // controls on top.
        mPlayerContainer.addView(mRenderView.getView(), 0, params);
    }

    /**
     * Used by replay. When the player reports its resource ready, it prepares at once and sets
     * screen state 31 or 30 by isFullScreen. Otherwise it calls setup(vid) and waits, leaving the
     * screen state unchanged.
     */
    protected void startPrepare() {
        LogUtil.i(TAG, "isResourceReadiness:" + mMediaPlayer.isResourceReadiness());
        //如果准备好了，就直接准备
        if (mMediaPlayer.isResourceReadiness()) {
            mMediaPlayer.prepareAsync();
            setPlayState(21);
            setPlayerState(isFullScreen() ? 31 : 30);
        } else {
            //如果没有准备好就设置一下，等准备好再进行准备。
            setPlayState(21);
            mMediaPlayer.setup(vid);
        }
    }


    private boolean isAutoPlay;

    /**
     * 是否自动播放
     *
     * @param autoPlay autoPlay, default: false
     */
    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }


    /**
     * 设置当前播放状态
     */
    protected void setPlayState(int playState) {
        // The value is stored before notifying, so a listener calling getCurrentPlayState sees the
        // new state; null entries in the listener list are skipped.
        mCurrentPlayState = playState;
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
        if (mOnStateChangeListeners != null) {
            for (OnStateChangeListener changeListener : PlayerUtils.getSnapshot(mOnStateChangeListeners)) {
                if (changeListener != null) {
                    changeListener.onPlayStateChanged(playState);
                }
            }
        }
    }

    /**
     * 设置当前屏幕状态
     */
    protected void setPlayerState(int playerState) {
        // Same order as setPlayState: store the value, tell the controller, then call
        // onPlayerStateChanged on each non-null listener.
        mCurrentPlayerState = playerState;
        if (mVideoController != null) {
            mVideoController.setPlayerState(playerState);
        }
        if (mOnStateChangeListeners != null) {
            for (OnStateChangeListener changeListener : PlayerUtils.getSnapshot(mOnStateChangeListeners)) {
                if (changeListener != null) {
                    changeListener.onPlayerStateChanged(playerState);
                }
            }
        }
    }


    //是否记录播放的位置
    private boolean isRecord = true;

    /**
     * 是否记录播放的位置
     *
     * @param record 是否记录
     */
    public void isRecordProgress(boolean record) {
        isRecord = record;
    }


    //是否准备完毕
    private boolean isPrepared;
    //视频ID
    protected String vid;

    /**
     * 设置播放地址
     *
     * @param vid 视频ID
     */
    public void setVid(String vid, boolean autoPlay, int type) {
        // Factories are swapped only when type differs from the current videoType; the new ones
        // take effect in the startPlay call below.
        InfoManager.setVideoCoverImg("");
        //设置播放类型
        if (type != videoType) changeViewType(type);
        //开始播放
        this.vid = vid;
        isAutoPlay = autoPlay;
        // State 21 is set before startPlay, so isInPlaybackState stays false until onPrepared
        // moves it to 22.
        setPlayState(21);
        if (startPlay()) mMediaPlayer.setup(vid);
    }

    /**
     * 切换播放的类型
     */
    private void changeViewType(int type) {
        videoType = type;
        //设置播放类型
        if (type == 1) {
            // Type 1 selects AliYunPlayerFactory with surface rendering; any other value, such as
            // 2, selects CcPlayerFactory with texture rendering. The casts through raw
            // PlayerFactory are unchecked.
            mPlayerFactory = (PlayerFactory<P>) (PlayerFactory) AliYunPlayerFactory.create();
            mRenderViewFactory = SurfaceRenderViewFactory.create();
        } else {
            mPlayerFactory = (PlayerFactory<P>) (PlayerFactory) CcPlayerFactory.create();
            mRenderViewFactory = TextureRenderViewFactory.create();
        }
    }

    /**
     * prepared成功后会回调此方法, 在这里管理播放器的状态
     */
    @Override
    public void onPrepared() {
        // isPrepared lets start() tell a prepared player from one that needs setup again.
        isPrepared = true;
        setPlayState(22);
        //跳转到切换前的位置
        if (mSwitchPosition > 0) {
            // mSwitchPosition comes from changeVideoType and is cleared after one use; the
            // saved-progress seek below may follow it, so when both are positive the second seek
            // is issued last.
            mMediaPlayer.seekTo(mSwitchPosition);
            mSwitchPosition = 0;
        }
        if (mCurrentPosition > 0 && isRecord)
            mMediaPlayer.seekTo(mCurrentPosition);
        LogUtil.i(TAG, "aliyun-mCurrentPosition:" + mCurrentPosition + ",isRecord:" + isRecord + ",isAutoPlay:" + isAutoPlay);
        //自动播放
        if (isAutoPlay && mMediaPlayer != null) {
            LogUtil.i(TAG, "isAutoPlay");
            // Autoplay is set by setVid, setAutoPlay or start(); without it the view stays at
            // state 22 until start() or resume is called.
            mMediaPlayer.start();
            setPlayState(23);
            mPlayerContainer.setKeepScreenOn(true);
        }
    }

    /**
     * 播放器完成回调方法
     */
    @Override
    public void onCompletion() {
        // Progress for this video is saved as 0 before state 25 is set. saveProgress skips state
        // 25, so a later pause or release does not overwrite that 0 with the end position. The
        // player is reset only when a ProgressManager exists.
        isPrepared = false;
        mPlayerContainer.setKeepScreenOn(false);
        mCurrentPosition = 0;
        if (mProgressManager != null) {
            mMediaPlayer.reset();
            mProgressManager.saveProgress(InfoManager.getUserId() + vid, 0);
        }
        setPlayState(25);
    }

    /**
     * 播放的信息回调
     */
    @Override
    public void onInfo1(InfoBean infoBean) {
        // Both listed info codes become onError(1), which sets state -1 without saving progress;
        // other codes are only logged.
        LogUtil.i(TAG, "aliyun-infoCode:" + infoBean.getCode());
        if (infoBean.getCode() == InfoCode.AudioDecoderDeviceError) {
            onError(1);
        } else if (infoBean.getCode() == InfoCode.NetworkRetry) {
            onError(1);
        }
    }

    /**
     * 播放的信息回调-信息2
     *
     * @param what  流信息
     * @param extra 类型
     */
    @Override
    public void onInfo2(int what, int extra) {
        // Maps raw what codes: 701 and 702 become play states 26 and 27, 10001 passes extra to the
        // render view as a rotation, and 3 pauses when the container's window is not visible.
        // Other codes are ignored.
        switch (what) {
            case 701:
                setPlayState(26);
                break;
            case 702:
                setPlayState(27);
                break;
            case 10001:
                if (mRenderView != null) {
                    mRenderView.setVideoRotation(extra);
                }
                break;
            case 3:
                if (mPlayerContainer.getWindowVisibility() != View.VISIBLE) {
                    pause();
                }
                break;
        }
    }


    /**
     * 设置播放视频的大小
     *
     * @param width  width
     * @param height height
     */
    @Override
    public void onVideoSizeChanged(int width, int height) {
        // The array returned by getVideoSize is updated in place. Scale type is applied before the
        // size so the render view lays out with the current mode; a render view created later gets
        // both on the next size callback.
        mVideoSize[0] = width;
        mVideoSize[1] = height;
        if (mRenderView != null) {
            mRenderView.setScaleType(mCurrentScreenScaleType);
            mRenderView.setVideoSize(width, height);
        }
    }

    /**
     * 播放发生了错误
     *
     * @param playState 错误类型
     */
    @Override
    public void onError(int playState) {
        // State -1 is set before saving, so the state 25 check in saveProgress does not block it.
        // Only code 0 saves, reading the position from the player if one still exists.
        isPrepared = false;
        mPlayerContainer.setKeepScreenOn(false);
        setPlayState(-1);
        if (playState == 0) {
            saveProgress();
        }
    }

    @Override
    public void loading(boolean isLoading) {
    }

    /**
     * 当前播放时第一次开始播放
     */
    @Override
    public void onFirstFrame() {
        // Only a single first-frame listener is held; setOnFirstFrameListener replaces it.
        if (mOnFirstFrameListener != null) {
            mOnFirstFrameListener.onFirstFrame();
        }
    }

    /**
     * 资源播放结束
     *
     * @param resource 资源ID
     */
    @Override
    public void onResourceFinished(String resource) {
        setPlayState(29);
    }

    /**
     * 开始播放
     */
    @Override
    public void start() {
        final boolean isStarted;
        // Three paths. Idle, state 28 or not yet prepared rebuilds the player and calls setup(vid)
        // with autoplay forced on, so onPrepared starts it. A prepared player in a playback state
        // simply starts. Otherwise nothing happens and the screen-on flag is left alone. For
        // example, after release (state 20) the first path runs, and after pause (state 24,
        // prepared) the second path runs.
        if (isInIdleState() || isInStartAbortState() || !isPrepared) {
            isAutoPlay = true;
            isStarted = startPlay();
            if (isStarted) mMediaPlayer.setup(vid);
        } else if (isInPlaybackState()) {
            startInPlaybackState();
            isStarted = true;
        } else {
            isStarted = false;
        }
        if (isStarted) {
            mPlayerContainer.setKeepScreenOn(true);
        }
    }


    /**
     * 直接播放
     */
    protected void startInPlaybackState() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            setPlayState(23);
        }
    }

    /**
     * 暂停播放
     */
    @Override
    public void pause() {
        // Progress is saved even when nothing is playing; the pause itself happens only in state
        // 23 within a playback state.
        saveProgress();
        if (isInPlaybackState() && isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(24);
            //释放audioFocusHelper
            if (mAudioFocusHelper != null) {
                mAudioFocusHelper.abandonFocus();
            }
            mPlayerContainer.setKeepScreenOn(false);
        }
    }

    /**
     * 恢复暂停状态
     */
    public void resume() {
        // Unlike start, resume never rebuilds the player. It acts only when a playback state is
        // not 23, and it requests the audio focus that pause gave up.
        if (isInPlaybackState() && !isPlaying()) {
            mMediaPlayer.start();
            setPlayState(23);
            if (mAudioFocusHelper != null) {
                mAudioFocusHelper.requestFocus();
            }
            mPlayerContainer.setKeepScreenOn(true);
        }
    }


    /**
     * 停止播放
     */
    public void release() {
        // Progress is saved first, while the player can still report its position. In idle state
        // 20 the rest is skipped, so a second release does no teardown; with mCurrentPosition
        // reset to 0 and no player, it also saves nothing.
        saveProgress();
        if (!isInIdleState()) {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

            if (mRenderView != null) {
                mPlayerContainer.removeView(mRenderView.getView());
                mRenderView.release();
                mRenderView = null;
            }

            if (mAudioFocusHelper != null) {
                mAudioFocusHelper.abandonFocus();
                mAudioFocusHelper = null;
            }
            mPlayerContainer.setKeepScreenOn(false);
            // Positions and flags are cleared so the next setVid or start begins from saved
            // progress rather than leftover values.
            mCurrentPosition = 0;
            mSwitchPosition = 0;
            isPrepared = false;
            isAutoPlay = false;
            setPlayState(20);
        }
    }


    /**
     * 保存播放进度
     */
    public void saveProgress() {
        if (mMediaPlayer != null) {
            // The live position replaces the cached one when a player exists; otherwise the last
            // cached value is used. Nothing is written for position 0, when recording is off, or
            // in state 25.
            mCurrentPosition = mMediaPlayer.getCurrentPosition();
        }
        if (mProgressManager != null && mCurrentPosition > 0 && isRecord && mCurrentPlayState != 25) {
            LogUtil.i(TAG, "saveProgress: " + mCurrentPosition);
            mProgressManager.saveProgress(InfoManager.getUserId() + vid, mCurrentPosition);
        }
    }


    /**
     * 获取播放时长
     */
    @Override
    public long getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    /**
     * 获取当前播放的位置
     */
    @Override
    public long getCurrentPosition() {
        // Reading the position also refreshes mCurrentPosition; outside a playback state 0 is
        // returned and the cache is left untouched.
        return isInPlaybackState() ? mCurrentPosition = mMediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * 跳转到指定位置
     */
    @Override
    public void seekTo(long time) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(time);
        }
    }

    /**
     * 判断视频是否在播放中
     */
    @Override
    public boolean isPlaying() {
        // Based only on the stored play state, not on the player, so it reflects whether 23 was
        // the last value set through setPlayState.
        return mCurrentPlayState == 23;
    }

    /**
     * 获取播放缓冲
     */
    @Override
    public long getBufferedPercentage() {
        return mMediaPlayer != null ? mMediaPlayer.getBufferPercentage() : 0;
    }

    /**
     * 开始全屏播放
     */
    @Override
    public void startFullScreen() {
        // Returns early without a decor view, leaving mIsFullScreen false. The system UI flags are
        // read after the action bar is hidden but before the navigation bar is hidden, and
        // stopFullScreen writes them back.
        if (mIsFullScreen) return;
        ViewGroup decorView = getDecorView();
        if (decorView == null) return;
        mIsFullScreen = true;
        VideoPlayerUtils.hideActionBar(mContext);
        mSystemUiVisibility = decorView.getSystemUiVisibility();
        VideoPlayerUtils.hideSystemNavigationBar(mContext);
        // The container, with controller and render view inside, moves from this view to the
        // window decor view; this view stays in its layout, now empty.
        removeView(mPlayerContainer);
        decorView.addView(mPlayerContainer);
        setPlayerState(31);

    }

    /**
     * 获取DecorView
     */
    protected ViewGroup getDecorView() {
        Activity activity = getActivity();
        if (activity == null) return null;
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * 获取布局的根试图 即 <android.R.id.content>标记的view
     */
    protected ViewGroup getContentView() {
        Activity activity = getActivity();
        if (activity == null) return null;
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /**
     * 获取Activity
     */
    protected Activity getActivity() {
        // The controller's context is tried first, and the view's own context only if that finds
        // no Activity.
        Activity activity;
        if (mVideoController != null) {
            activity = PlayerUtils.scanForActivity(mVideoController.getContext());

            if (activity == null) {
                activity = PlayerUtils.scanForActivity(getContext());
            }
        } else {
            activity = PlayerUtils.scanForActivity(getContext());
        }
        return activity;
    }

    /**
     * 退出全屏
     */
    @Override
    public void stopFullScreen() {
        // Reverses startFullScreen: the saved flags are restored, the container is appended back
        // to this view, and screen state 30 is set.
        if (!mIsFullScreen) return;
        ViewGroup decorView = getDecorView();
        if (decorView == null) return;
        mIsFullScreen = false;
        VideoPlayerUtils.showActionBar(mContext);
        decorView.setSystemUiVisibility(mSystemUiVisibility);
        decorView.removeView(mPlayerContainer);
        addView(mPlayerContainer);
        setPlayerState(30);
    }

    /**
     * 是否全屏
     */
    @Override
    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * 是否在小窗口内播放
     */
    @Override
    public boolean isTinyScreen() {
        return false;
    }


    /**
     * 进入小窗口
     */
    @Override
    public void startTinyScreen() {

    }


    /**
     * 退出小窗口
     */
    @Override
    public void stopTinyScreen() {

    }


    /**
     * 是否静音播放
     */
    @Override
    public void setMute(boolean isMute) {
        // The flag changes only when a player exists, so calling this before playback leaves
        // isMute unchanged.
        if (mMediaPlayer != null) {
            mIsMute = isMute;
            mMediaPlayer.setMute(isMute);
        }
    }


    /**
     * 获取是否静音播放
     */
    @Override
    public boolean isMute() {
        return mIsMute;
    }

    /**
     * 设置屏幕缩放规则
     */
    @Override
    public void setScreenScaleType(int screenScaleType) {
        // Stored so onVideoSizeChanged reapplies it to any later render view.
        mCurrentScreenScaleType = screenScaleType;
        if (mRenderView != null) {
            mRenderView.setScaleType(screenScaleType);
        }
    }

    /**
     * 获取播放器的状态
     */
    public int getCurrentPlayerState() {
        return mCurrentPlayerState;
    }

    /**
     * 获取当前播放器的状态
     */
    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }


    /**
     * 重新播放
     */
    @Override
    public void replay(boolean resetPosition) {
        // With resetPosition false, the cached mCurrentPosition is kept; startPrepare does not
        // seek itself, and onPrepared does.
        if (resetPosition) {
            mCurrentPosition = 0;
        }
        startPrepare();
        mPlayerContainer.setKeepScreenOn(true);
    }

    /**
     * 设置镜像旋转
     */
    @Override
    public void setMirrorRotation(boolean enable) {
        if (mRenderView != null) {
            // A scaleX of -1 flips the render view horizontally; 1 restores it.
            mRenderView.getView().setScaleX(enable ? -1 : 1);
        }
    }

    /**
     * 截图
     */
    @Override
    public Bitmap doScreenShot() {
        return mRenderView != null ? mRenderView.doScreenShot() : null;
    }

    /**
     * 获取视频的大小
     */
    @Override
    public int[] getVideoSize() {
        // Returns the field itself, so changes made by callers alter the stored size.
        return mVideoSize;
    }

    /**
     * 获取播放的类型
     */
    @Override
    public int getVideoType() {
        return videoType;
    }


    /**
     * 获取清晰度的集合
     */
    @Override
    public List<DefinitionBean> getDefinitionData() {
        return mMediaPlayer != null ? mMediaPlayer.getDefinitionData() : null;
    }

    /**
     * 设置视频旋转角度
     */
    @Override
    public void setRotation(float rotation) {
        // Overrides View.setRotation: this view is not rotated. The angle is cast to int, so 90.7
        // becomes 90, and is passed to the render view.
        if (mRenderView != null) {
            mRenderView.setVideoRotation((int) rotation);
        }
    }

    /**
     * 设置开启音频焦点
     */
    public void setEnableAudioFocus(boolean enableAudioFocus) {
        // Read in startPlay, so it takes effect from the next start.
        mEnableAudioFocus = enableAudioFocus;
    }

    /**
     * A null factory is refused here; the factory is used at the next initPlayer, and setVid may
     * replace it when the type changes.
     */
    public void setPlayerFactory(PlayerFactory<P> factory) {
        if (factory == null) {
            throw new IllegalArgumentException("PlayerFactory can not be null!");
        }
        mPlayerFactory = factory;
    }

    public void setRenderViewFactory(RenderViewFactory factory) {
        if (factory == null) {
            throw new IllegalArgumentException("RenderViewFactory can not be null!");
        }
        mRenderViewFactory = factory;
    }

    /**
     * True only with a player and a state other than -1, 20, 21, 28 or 25. In this class, -1 comes
     * from onError, 20 from release, 21 from setVid, startPrepare and changeVideoType, and 25 from
     * onCompletion.
     */
    protected boolean isInPlaybackState() {
        return (mMediaPlayer != null &&
                mCurrentPlayState != -1 &&
                mCurrentPlayState != 20 &&
                mCurrentPlayState != 21 &&
                mCurrentPlayState != 28 &&
                mCurrentPlayState != 25);
    }

    protected boolean isInIdleState() {
        return mCurrentPlayState == 20;
    }

    private boolean isInStartAbortState() {
        return mCurrentPlayState == 28;
    }

    protected List<OnStateChangeListener> mOnStateChangeListeners;

    /**
     * Duplicates are allowed, so a listener added twice is notified twice per change.
     */
    public void addOnStateChangeListener(OnStateChangeListener listener) {
        if (mOnStateChangeListeners == null) {
            mOnStateChangeListeners = new ArrayList<>();
        }
        mOnStateChangeListeners.add(listener);
    }

    public void removeOnStateChangeListener(OnStateChangeListener listener) {
        if (mOnStateChangeListeners != null) {
            mOnStateChangeListeners.remove(listener);
        }
    }

    /**
     * 设置视频的状态监听
     */
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        // Replaces every registered listener with this one.
        if (mOnStateChangeListeners == null) {
            mOnStateChangeListeners = new ArrayList<>();
        } else {
            mOnStateChangeListeners.clear();
        }
        mOnStateChangeListeners.add(listener);
    }


    protected OnFirstFrameListener mOnFirstFrameListener;

    /**
     * 设置第一帧监听
     */
    public void setOnFirstFrameListener(OnFirstFrameListener onFirstFrameListener) {
        mOnFirstFrameListener = onFirstFrameListener;
    }


    /**
     * 设置第一次加载监听
     */
    protected OnLoadingListener onLoadingListener;

    public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
        this.onLoadingListener = onLoadingListener;
    }

    public void clearOnStateChangeListeners() {
        if (mOnStateChangeListeners != null) {
            mOnStateChangeListeners.clear();
        }
    }

    /**
     * 当前是否处于准备中
     */
    public interface OnLoadingListener {
        /**
         * 开始第一次加载
         */
        void onLoading(boolean isLoading);
    }

    /**
     * 播放状态
     */
    public interface OnStateChangeListener {
        void onPlayStateChanged(int playState);

        void onPlayerStateChanged(int playerState);
    }

    /**
     * 首帧渲染状态
     */
    public interface OnFirstFrameListener {
        void onFirstFrame();
    }


    /**
     * 处理返回键逻辑
     */
    public boolean onBackPressed() {
        // Returns false without a controller; otherwise the controller decides.
        return mVideoController != null && mVideoController.onBackPressed();
    }

    /**
     * 切换视频类型
     *
     * @param type type
     * @return boolean
     */
    public boolean changeVideoType(int type) {
        // Keeps the current position in mSwitchPosition, tears down the player and marks state 21,
        // but does not build a new player. The next start() takes the not-prepared path, and
        // onPrepared seeks to the kept position. Returns false when the type is unchanged or no
        // player exists.
        if (type == videoType) return false;
        if (mMediaPlayer == null) return false;
        mSwitchPosition = mMediaPlayer.getCurrentPosition();
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mMediaPlayer = null;
        isPrepared = false;
        setPlayState(21);
        changeViewType(type);
        return true;
    }

    /**
     * 切换播放清晰度
     */
    public void changeVideoDefinition(int definition) {
        mMediaPlayer.setDefinition(definition);
    }

    /**
     * 获取封面图
     */
    public String getCoverImg() {
        return mMediaPlayer != null ? mMediaPlayer.getCoverImg() : null;
    }


    /**
     * 设置暂停次数
     */
    public void setPauseCount(int count) {
        // Stored for controllers attached later and forwarded at once to the current one.
        this.pauseCount = count;
        if (mVideoController != null) {
            mVideoController.setPlayerCount(count);
        }
    }


    private static final String TAG = VideoView.class.getSimpleName();
}
