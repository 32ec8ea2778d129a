/*
 * Plays a video document inside a draggable classroom document window, streaming the address
 * through the cache proxy and keeping two sets of controls in step: two seek bars, two position
 * and duration label pairs, two play/pause pairs and two loop boxes. setVideoUrl prepares the
 * player, and onPrepared then applies the stored volume, replays savedPosition once load is set,
 * and replays playbackStatus (0 reset, 1 play, 2 pause) without reporting it. Timer tasks, the
 * error path and touch handling send numbered messages to handler, and onHandleMessage acts on
 * them: 1 is a progress tick, 2 a status sync, 3 a reload and 4 hides the controls. playbackStatus
 * is shared state, and setStatus decides whether a change is also reported to the document
 * listener, which happens only while the view is permitted.
 */
package app.classroom.document.audio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.galsalor.classin.contextholder.EOContextHolder;
import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.ijk.media.player.IMediaPlayer;
import cn.galsalor.ijk.media.widget.media.IjkVideoView;
import cn.galsalor.liveroom.LiveRoomConfig;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.document.DocumentFloatingLayerView;
import cn.galsalor.loader.ClassInMedialLoader;
import cn.galsalor.loader.IClassInCallback;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;
import cn.galsalor.utils.AppUtils;

import com.galsalor.video_cache.CacheListener;

import java.io.File;
import java.util.TimerTask;

/**
 * Listens to the cache proxy so cached percentages appear as secondary progress, and serves as the
 * change listener for both seek bars, so one set of tracking callbacks handles whichever bar is
 * dragged.
 */
public class DocumentVideoView extends DocumentView implements CacheListener, SeekBar.OnSeekBarChangeListener {

    /**
     * 打点播放进度任务
     */
    public TimerTask progressTimer;
    /**
     * 每5秒同步一次播放状态的任务
     */
    public TimerTask checkTimer;
    /**
     * The player widget; its listeners are wired in initUI, and every percentage conversion below
     * reads its live duration and position.
     */
    public IjkVideoView videoView;
    public Logger logger = LoggerFactory.INSTANCE.getLogger(DocumentVideoView.class);

    /**
     * 播放器封面
     */
    public ImageView coverView;

    /**
     * 感应控件区域
     */
    public FrameLayout touchLayer;
    /**
     * Both bars hold a whole percentage from 0 to 100 and are written together with the same
     * value; their secondary progress shows how much of the video the cache proxy holds.
     */
    public SeekBar belowSeekBar;
    public SeekBar progressSeekBar;
    /**
     * Labels come in pairs, one under the video and one on the floating layer, and each place that
     * changes the position or the duration writes both of the pair.
     */
    public TextView positionTextBelow;
    public TextView positionText;
    public TextView durationText;
    public TextView durationTextBelow;
    /**
     * Two play/pause pairs: playButtonBelow with pauseButtonBelow, and playButton with stopButton
     * on the floating layer, where stopButton pauses. updatePlayButtons keeps exactly one of each
     * pair visible.
     */
    public ImageButton playButtonBelow;
    public ImageButton pauseButtonBelow;
    public ImageButton playButton;
    public ImageButton stopButton;
    /**
     * Holds the floating controls; its visibility is driven by setControlsVisible and the
     * container callbacks, and message 4 hides it.
     */
    public DocumentFloatingLayerView floatingLayer;
    /**
     * 缩略图地址
     */
    public String thumbnail = "";
    /**
     * Only this box is read when playback completes; onClick copies state between it and loopCheck
     * so both agree after a click on either.
     */
    public CheckBox floatingLoopCheck;
    public CheckBox loopCheck;
    /**
     * 按下后尚未判断滑动方向
     */
    public boolean dragging;
    /**
     * 是否为拖拽状态
     */
    public boolean seeking;
    /**
     * 拖拽后重新开始播放
     */
    public boolean resumeAfterSeek;


    /**
     * Starts null and is created by getDocumentUtils, so read it through that getter.
     */
    public TimeFormatter documentUtils;
    public TextView titleText;
    public ImageButton deleteButton;
    public ImageButton minimizeButton;
    /**
     * Path without the host; the static host is prefixed every time it becomes a player or cache
     * URL. Kept so message 3 can reload after an error.
     */
    public String videoUrl;

    /**
     * Last position passed to seekToPosition. While not load, getPlayPosition returns it and
     * onPrepared seeks to it.
     */
    public long savedPosition;
    /**
     * 当前播放器的音量
     */
    public float volume;
    public RelativeLayout videoTitleLayout;
    public ImageButton littleDeleteButton;
    /**
     * Handed to setFullScreenScaleView in onContentViewAttached; setPermissions enables and
     * disables it.
     */
    public ImageView scaleView;
    public ImageButton belowMinimizeButton;
    public ImageButton cutButton;
    /**
     * 同步播放状态时是否通知监听
     */
    public boolean autoPlay;
    /**
     * 设置同步播放状态时是否通知监听
     *
     * @param flag true 为通知监听
     */
    public static boolean setAutoPlayFlag(DocumentVideoView videoView, boolean flag) {
        // Static so the anonymous timer task can set the flag through self; returns the value
        // assigned.
        return videoView.autoPlay = flag;
    }

    /**
     * Used by GestureListener: true on a fresh press, false once onScroll has chosen a direction.
     */
    public static boolean setDragging(DocumentVideoView videoView, boolean dragging) {
        return videoView.dragging = dragging;
    }

    /**
     * Used by GestureListener: true when the first scroll of a press was at least as horizontal as
     * vertical.
     */
    public static boolean setSeeking(DocumentVideoView videoView, boolean seeking) {
        return videoView.seeking = seeking;
    }

    /**
     * 视频窗口最小宽度的基数
     */
    public int minWidth;
    /**
     * 当前视频播放状态，0表示停止，1表示播放，2表示暂停
     * 作用，如果当前是未加载好的状态，也就是onPrepared没有回调，
     * 那么该变量的状态，决定onPrepared方法回调之后执行的策略
     */
    public int playbackStatus;

    /**
     * Only forwards to DocumentView; child views are looked up later, when onContentViewReady
     * calls onExitFullScreenClick.
     */
    public DocumentVideoView(Context context) {
        super(context);
    }

    /**
     * inflate with a non-null parent attaches the layout to it and returns the parent rather than
     * the inflated root.
     */
    @Override public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.class_room_document_video, parent);
    }

    /**
     * Chains drag-helper setup through DocumentView: each call returns a DocumentView whose self
     * receives the next call. The little delete icon and the below minimize button get the helpers
     * as click listeners, and window movement is allowed only while permitted.
     */
    @Override public void onContentViewAttached(View contentView) {
        DocumentView dragHelper = addDragHelper();
        contentView.findViewById(R.id.cm_document_little_delete_iv).setOnClickListener(dragHelper);
        DocumentView belowHelper = dragHelper.self.setMaximumShow(contentView.findViewById(R.id.class_room_document_below_layout), true);
        contentView.findViewById(R.id.document_minimize).setOnClickListener(belowHelper);
        belowHelper.self.setClickViews(new int[]{
                R.id.cm_document_little_delete_iv, R.id.cm_document_cut_iv
        }).setSwitchoverView(contentView.findViewById(R.id.cm_document_cut_iv)).setTouchMove(permitted);
        setFullScreenScaleView(contentView.findViewById(R.id.cm_document_scale_iv));
    }

    /**
     * Volume starts at full, 1f, before any player exists, so the first onPrepared applies it.
     */
    @Override public void onContentViewReady(View contentView) {
        volume = 1f;
        onExitFullScreenClick(contentView);
    }

    /**
     * Runs the whole view setup: binds the title bar, makes it the drag handle, sends delete and
     * minimize clicks to onClick, then calls initUI before addEvents, because addEvents uses
     * buttons that initUI looks up.
     */
    public final void onExitFullScreenClick(View contentView) {
        videoTitleLayout = contentView.findViewById(R.id.video_title_LinearLayout);
        titleText = contentView.findViewById(R.id.video_document_title);
        deleteButton = contentView.findViewById(R.id.video_document_delete);
        minimizeButton = contentView.findViewById(R.id.video_document_minimize);
        deleteButton.setOnClickListener(this);
        minimizeButton.setOnClickListener(this);
        setTitleHidden(true);
        setDragListener(videoTitleLayout);
        setChild_title_LinearLayout(videoTitleLayout);
        setTextView(titleText);
        setId_delete(R.id.video_document_delete);
        setId_minimize(R.id.video_document_minimize);
        // Rounded corners by default; onSizeTypeChanged switches them off for size type 19.
        setRoundOutline(contentContainer, getResources().getDimensionPixelSize(R.dimen.class_room_doucument_round_corner), fullRoundType);
        // self is what the listener and the timer tasks receive, so it must be set before any
        // timer or message can run.
        self = this;
        // -1 matches no case of onPrepared's switch; setStatus below then replaces it with 0
        // without reporting.
        playbackStatus = -1;
        initUI(contentView);
        addEvents();
        setStatus(false, 0);
        // Base width for adjustSize; minimum width and height are both derived from it.
        minWidth = 300;
    }

    /**
     * Looks up every control and wires the player callbacks. The floating-layer controls are found
     * inside floatingLayer, which is itself found on this view rather than on contentView.
     */
    private void initUI(View contentView) {
        littleDeleteButton = contentView.findViewById(R.id.cm_document_little_delete_iv);
        scaleView = contentView.findViewById(R.id.cm_document_scale_iv);
        belowMinimizeButton = contentView.findViewById(R.id.document_minimize);
        cutButton = contentView.findViewById(R.id.cm_document_cut_iv);
        loopCheck = contentView.findViewById(R.id.player_circulation_cb);
        loopCheck.setOnClickListener(this);
        videoView = contentView.findViewById(R.id.class_room_document_video_ijk);
        videoView.setSoftEncode(true);
        // Completion, error, prepared and info events each go to a method of this class;
        // onPrepared is where stored state reaches a new player.
        videoView.setOnCompletionListener(this::onCompletion);
        touchLayer = contentView.findViewById(R.id.class_room_video_fl_view);
        touchLayer.setClickable(true);
        touchLayer.setEnabled(true);
        // The touch layer turns swipes into seeking through onDragTouch; it stays hidden until
        // playback starts.
        touchLayer.setOnTouchListener(this::onDragTouch);
        videoView.setOnErrorListener(this::onMediaError);
        videoView.setOnPreparedListener(this::onPrepared);
        videoView.setOnInfoListener(this::onMediaInfo);
        belowSeekBar = contentView.findViewById(R.id.exo_progress_below);
        // Both thumbs are tinted with the same fixed colour so the two bars look alike.
        belowSeekBar.getThumb().setColorFilter(Color.parseColor("#009265"), PorterDuff.Mode.SRC_ATOP);
        progressSeekBar = contentView.findViewById(R.id.cm_document_progress_dt);
        progressSeekBar.getThumb().setColorFilter(Color.parseColor("#009265"), PorterDuff.Mode.SRC_ATOP);
        // Both bars report to this view, so a drag on either is mirrored onto the other when
        // tracking stops.
        belowSeekBar.setOnSeekBarChangeListener(this);
        progressSeekBar.setOnSeekBarChangeListener(this);
        durationTextBelow = contentView.findViewById(R.id.exo_duration_below);
        playButtonBelow = contentView.findViewById(R.id.exo_play_below);
        pauseButtonBelow = contentView.findViewById(R.id.exo_pause_below);
        positionTextBelow = contentView.findViewById(R.id.exo_position_below);
        coverView = contentView.findViewById(R.id.cm_document_video_supernatant);
        // Starting state: cover shown and touch layer hidden; play and onStopTrackingTouch swap
        // them.
        coverView.setVisibility(View.VISIBLE);
        touchLayer.setVisibility(View.GONE);
        floatingLayer = this.findViewById(R.id.class_room_document_video_supernatant);
        floatingLayer.setKeepVisible(true);
        playButton = floatingLayer.findViewById(R.id.cm_document_play_ib);
        stopButton = floatingLayer.findViewById(R.id.cm_document_stop_ib);
        positionText = floatingLayer.findViewById(R.id.cm_document_position_tv);
        durationText = floatingLayer.findViewById(R.id.cm_document_duration_tv);
        floatingLoopCheck = floatingLayer.findViewById(R.id.cm_document_video_circulation_cb);
        floatingLoopCheck.setOnClickListener(this);
    }

    /**
     * The seek bar touch listeners return !permitted, so while not permitted they consume every
     * touch before the bar can move.
     */
    private void addEvents() {
        belowSeekBar.setOnTouchListener(this::onBelowProgressTouch);
        progressSeekBar.setOnTouchListener(this::onProgressTouch);
        playButtonBelow.setOnClickListener(this);
        pauseButtonBelow.setOnClickListener(this);
        playButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
    }

    /**
     * 设置视频URL
     *
     * @param videoUrl 视频地址
     */
    public void setVideoUrl(String videoUrl) {
        // Registers for cache progress and plays the proxy URL built from host plus path, so
        // playback goes through the cache and onCacheAvailable receives percentages. Message 3
        // calls this again to reload after an error.
        this.videoUrl = videoUrl;
        LiveRoomConfig.INSTANCE.registerCacheListener(this, EOContextHolder.getStaticHost().concat(videoUrl));
        String proxyUrl = LiveRoomConfig.INSTANCE.getProxyUrl(EOContextHolder.getStaticHost().concat(videoUrl));
        logger.debug("视频缓存地址" + proxyUrl);
        videoView.changeAspectRaito(0);
        videoView.setVideoURI(Uri.parse(proxyUrl));
    }

    /**
     * Size type 19 sets the corner radius to 0; every other type restores the rounded-corner
     * dimension.
     */
    @Override public void onSizeTypeChanged(int sizeType) {
        if (sizeType == 19) {
            setRoundOutline(contentContainer, 0, fullRoundType);
        } else {
            setRoundOutline(contentContainer, getResources().getDimensionPixelSize(R.dimen.class_room_doucument_round_corner), fullRoundType);
        }
    }

    /**
     * Besides the base permission, sets both clickable and enabled on the play/pause buttons and
     * enabled on the window buttons, so a view without permission cannot start, pause, move,
     * delete or resize the video.
     */
    @Override public void setPermissions(boolean permitted) {
        super.setPermissions(permitted);
        playButton.setClickable(permitted);
        stopButton.setClickable(permitted);
        pauseButtonBelow.setClickable(permitted);
        playButtonBelow.setClickable(permitted);
        littleDeleteButton.setEnabled(permitted);
        scaleView.setEnabled(permitted);
        belowMinimizeButton.setEnabled(permitted);
        cutButton.setEnabled(permitted);
        playButton.setEnabled(permitted);
        stopButton.setEnabled(permitted);
        pauseButtonBelow.setEnabled(permitted);
        playButtonBelow.setEnabled(permitted);
        deleteButton.setEnabled(permitted);
        minimizeButton.setEnabled(permitted);
        setTouchMove(permitted);
    }

    /**
     * The gesture detector runs first and sets dragging and seeking. On release after a horizontal
     * swipe, seeks to the percentage already shown on belowSeekBar and notifies the listener.
     * Example: progress 40 with duration 200000 seeks to 80000. Returns false so other touch
     * handling continues.
     */
    private boolean onDragTouch(View v, MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // dragging is false only after onScroll has chosen a direction, and seeking true means
        // that direction was horizontal; a tap without a scroll leaves dragging true and seeks
        // nothing.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP && (!dragging) && (seeking)) {  // 拖拽状态，释放
            seeking = false;
            videoView.seekTo(percentToPosition(belowSeekBar.getProgress()));
            getDocumentViewListener().onDocumentSendMessage(self);
        }
        return false;
    }

    /**
     * Field initializer, so it runs during construction, after super, with the inner
     * GestureListener bound to this view.
     */
    public final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureListener());

    /**
     * Returning true consumes the touch, so an unpermitted view's bar cannot be dragged.
     */
    private boolean onProgressTouch(View v, MotionEvent event) {
        return !permitted;
    }

    /**
     * Same rule as onProgressTouch, for the bar under the video.
     */
    private boolean onBelowProgressTouch(View v, MotionEvent event) {
        return !permitted;
    }


    /**
     * Runs on every prepare, including reloads after an error. Applies the stored volume and hides
     * an error layer left by onMediaError. While not yet load, it sets load and seeks to
     * savedPosition. It then refreshes the duration labels and buttons and replays playbackStatus
     * with false, so the replay is not reported.
     */
    private void onPrepared(IMediaPlayer mp) {
        mp.setVolume(volume, volume);
        if (isErrorShowing()) {
            setTitleHidden(true);
            getErrorLayout().setVisibility(View.GONE);
        }
        if (!getLoad()) {
            // Must come before seekToPosition, which only records the position while not load.
            setLoad(true);
            seekToPosition(savedPosition);
            // A video the proxy already holds in full gets full secondary progress at once rather
            // than waiting for onCacheAvailable.
            if (LiveRoomConfig.INSTANCE.isProxyCached(EOContextHolder.getStaticHost().concat(videoUrl))) {
                belowSeekBar.setSecondaryProgress(100);
                progressSeekBar.setSecondaryProgress(100);
                logger.debug("视频有缓存" + EOContextHolder.getStaticHost().concat(videoUrl));
            } else {
                logger.debug("视频没有缓存" + EOContextHolder.getStaticHost().concat(videoUrl));
            }
        }
        // The cover is hidden here only when the player is already playing; otherwise play or a
        // seek hides it.
        if (videoView.isPlaying() && (coverView.getVisibility() == View.VISIBLE)) {
            coverView.setVisibility(View.GONE);
        }
        durationTextBelow.setText(getDocumentUtils().formatTime(videoView.getDuration()));
        durationText.setText(getDocumentUtils().formatTime(videoView.getDuration()));
        playButtonBelow.setVisibility(videoView.isPlaying() ? View.GONE : View.VISIBLE);
        pauseButtonBelow.setVisibility(videoView.isPlaying() ? View.VISIBLE : View.GONE);
        playButton.setVisibility(videoView.isPlaying() ? View.GONE : View.VISIBLE);
        stopButton.setVisibility(videoView.isPlaying() ? View.VISIBLE : View.GONE);
        // Replays the status recorded before the player was ready, for example a play that arrived
        // while the video was still loading.
        switch (playbackStatus) {
            case 0:
                reset(false);
                break;
            case 1:
                play(false);
                break;
            case 2:
                pausePlayback(false);
                break;
            default:
                break;
        }
    }

    /**
     * Returns to the stopped state: cover shown, touch layer hidden and disabled, player at 0 and
     * paused when a media player exists, and both bars and labels back to the default time.
     * isModify true reports status 0; false only records it.
     */
    public void reset(boolean isModify) {
        setControlsVisible(true);
        coverView.setVisibility(View.VISIBLE);
        touchLayer.setVisibility(View.GONE);
        touchLayer.setEnabled(false);
        if (videoView.getMediaPlayer() != null) {
            videoView.getMediaPlayer().seekTo(0);
            videoView.getMediaPlayer().pause();
        }
        belowSeekBar.setProgress(0);
        positionTextBelow.setText(getContext().getString(R.string.class_room_document_default_time));
        progressSeekBar.setProgress(0);
        positionText.setText(getContext().getString(R.string.class_room_document_default_time));
        updatePlayButtons(false);
        setStatus(isModify, 0);
    }

    /**
     * isModify picks between setPlaybackStatus, which also reports when permitted, and a plain
     * assignment that reports nothing.
     */
    public void setStatus(boolean isModify, int status) {
        if (isModify) {
            setPlaybackStatus(status);
        } else {
            playbackStatus = status;
        }
    }

    /**
     * Starts playback and its UI. If the player was not already playing, message 4 hides the
     * controls after 5000 ms. A progress task sending message 1 every 500 ms is scheduled if none
     * exists, and for identity 3 a task every 5000 ms sets autoPlay and sends message 2. autoPlay
     * is first set to isModify, and the status 1 is reported only when isModify.
     */
    public void play(boolean isModify) {
        autoPlay = isModify;
        coverView.setVisibility(View.GONE);
        touchLayer.setVisibility(View.VISIBLE);
        touchLayer.setEnabled(true);
        if (!videoView.isPlaying()) {
            handler.sendEmptyMessageDelayed(4, 5000);
        }
        videoView.start();
        SharedTimer.getInstance().purge();
        // The null check keeps a single progress task; pausePlayback and onMediaError cancel it
        // and set it back to null so the next play schedules a new one.
        if (null == progressTimer) {
            progressTimer = new TimerTask() {

                @Override public void run() {
                    handler.sendEmptyMessage(1);
                }
            };
            SharedTimer.getInstance().schedule(progressTimer, 500, 500);
        }
        if (getIdentity() == 3) {
            // 每5秒同步一次播放状态
            if (null == checkTimer) {
                checkTimer = new TimerTask() {

                    @Override public void run() {
                        // Runs on the timer's thread, so it only sets the flag and sends message
                        // 2; the status work happens in onHandleMessage.
                        DocumentVideoView.setAutoPlayFlag((DocumentVideoView) self, true);
                        handler.sendEmptyMessage(2);
                    }
                };
                SharedTimer.getInstance().schedule(checkTimer, 5000, 5000);
            }
        }
        updatePlayButtons(true);
        setStatus(isModify, 1);
    }

    /**
     * Pauses the player, cancels both timer tasks and drops their pending messages 1 and 2, shows
     * the controls and the play buttons, and records status 2, reported only when isSaveStatus.
     */
    public void pausePlayback(boolean isSaveStatus) {
        if (videoView != null) {
            videoView.pause();
        }
        if (null != progressTimer) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (getIdentity() == 3 && checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
        setControlsVisible(true);
        handler.removeMessages(1);
        handler.removeMessages(2);
        playButtonBelow.setVisibility(View.VISIBLE);
        pauseButtonBelow.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        setStatus(isSaveStatus, 2);
    }

    /**
     * Shows the error layer and title once, releases the player, cancels both timer tasks and
     * every pending message, then queues message 3 so setVideoUrl reloads after 3000 ms.
     * onPrepared hides the error layer when the reload succeeds.
     */
    private boolean onMediaError(IMediaPlayer mp, int what, int extra) {
        if (!isErrorShowing()) {
            setTitleHidden(false);
            if (!titleHidden) {
                titleLayout.setVisibility(View.VISIBLE);
            }
            if (null != childTitleLayout) {
                childTitleLayout.setVisibility(View.VISIBLE);
            }
            getErrorLayout().setVisibility(View.VISIBLE);
        }
        if (videoView != null) {
            videoView.suspend();
            videoView.release(true);
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
        // Passing null removes every message and callback, including a pending message 4 and ticks
        // queued before the tasks were cancelled.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(3, 3000);
        logger.info("documentVideoView error");
        return false;
    }

    /**
     * Identity 3 with the floating loop box checked restarts from 0 and reports status 1.
     * Otherwise the view resets to the cover, and only identity 3 reports it.
     */
    private void onCompletion(IMediaPlayer mp) {
        logger.info("onCompletion====" + (videoView.isPlaying()) + floatingLoopCheck.isChecked());
        if ((getIdentity() == 3) && (floatingLoopCheck.isChecked())) {
            if (videoView != null) {
                // Restarts in place without reset, so the cover stays hidden; setPlaybackStatus
                // reports status 1 only when permitted.
                videoView.seekTo(0);
                videoView.start();
                setPlaybackStatus(1);
            }
        } else {
            reset(getIdentity() == 3);
        }
    }

    /**
     * Only logs: each listed info code is logged under its name and any other code is ignored.
     * Returning true marks every code as handled.
     */
    private boolean onMediaInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case 3: {
                logger.debug("MEDIA_INFO_VIDEO_RENDERING_START:" + extra);
            }
            break;
            case 701: {
                logger.debug("MEDIA_INFO_BUFFERING_START:");
            }
            break;
            case 702: {
                logger.debug("MEDIA_INFO_BUFFERING_END:");
            }
            break;
            case 703: {
                logger.debug("MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
            }
            break;
            case 800: {
                logger.debug("MEDIA_INFO_BAD_INTERLEAVING:");
            }
            break;
            case 801: {
                logger.debug("MEDIA_INFO_NOT_SEEKABLE:");
            }
            break;
            case 802: {
                logger.debug("MEDIA_INFO_METADATA_UPDATE:");
            }
            break;
            case 901: {
                logger.debug("MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
            }
            break;
            case 902: {
                logger.debug("MEDIA_INFO_SUBTITLE_TIMED_OUT:");
            }
            break;
            case 10001: {
                logger.debug("MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
            }
            break;
            case 10002: {
                logger.debug("MEDIA_INFO_AUDIO_RENDERING_START:" + extra);
            }
            break;
            case 700: {
                logger.debug("MEDIA_INFO_VIDEO_TRACK_LAGGING:");
            }
            break;
        }
        return true;
    }

    /**
     * Posted by setPlaybackStatus, so the listener runs on a later turn of the view's message
     * queue and receives self.
     */
    private void notifyListener() {
        getDocumentViewListener().onDocumentSendMessage(this.self);
    }

    /**
     * Hides the floating controls while the window's container changes; onContainerRestored shows
     * them again.
     */
    @Override public void onContainerChanged() {
        floatingLayer.setLayerVisible(false, false);
    }

    @Override public void onContainerRestored() {
        super.onContainerRestored();
        // Only a visible window outside size type 19 gets its floating controls back.
        if (getVisibility() == VISIBLE && getDocumentSizeType() != 19) {
            floatingLayer.setLayerVisible(true, true);
        }
    }

    /**
     * Read live from the player on each call; toPercent, percentToPosition and the seek clamps all
     * depend on it.
     */
    public long getDuration() {
        return this.videoView.getDuration();
    }

    /**
     * Before load it returns savedPosition, the position onPrepared will seek to. After load, a
     * negative player position is reported as 0.
     */
    public long getPlayPosition() {
        if (getLoad()) {
            return this.videoView.getCurrentPosition() < 0 ? 0 : this.videoView.getCurrentPosition();
        }
        return savedPosition;
    }

    /**
     * Always stores the position; before load it stops there and onPrepared replays it. After load
     * it updates bars and labels and seeks. Example: 30000 of a 120000 duration puts both bars at
     * 25.
     */
    public void seekToPosition(long playPosition) {
        savedPosition = playPosition;
        if (!getLoad()) {
            return;
        }
        if ((coverView.getVisibility() == View.VISIBLE) && this.videoView.isPlaying()) {
            coverView.setVisibility(View.GONE);
        }
        belowSeekBar.setProgress((int) toPercent(playPosition));
        progressSeekBar.setProgress((int) toPercent(playPosition));
        positionTextBelow.setText(getDocumentUtils().formatTime(playPosition));
        positionText.setText(getDocumentUtils().formatTime(playPosition));
        this.videoView.seekTo((int) playPosition);
    }

    /**
     * Records the status and, only while permitted, posts notifyListener.
     */
    private void setPlaybackStatus(int playbackStatus) {
        this.playbackStatus = playbackStatus;
        if (permitted) {
            post(this::notifyListener);
        }
    }

    public int getPlaybackStatus() {
        return playbackStatus;
    }

    /**
     * Turns a one-finger swipe on the touch layer into a preview seek: onDown marks a fresh press,
     * the first onScroll picks the direction, and later scrolls move the bars and labels. The
     * player seeks only on release, in onDragTouch.
     */
    public class GestureListener implements GestureDetector.OnGestureListener {

        @Override public boolean onDown(MotionEvent e) {
            // Returns false, but onDragTouch feeds every event to the detector itself, so scroll
            // events still arrive.
            DocumentVideoView.setDragging(DocumentVideoView.this, true);
            return false;
        }

        @Override public void onShowPress(MotionEvent e) {

        }

        @Override public boolean onSingleTapUp(MotionEvent e) {

            return false;
        }

        /**
         * x is the total horizontal distance since the press, not the step. The target is the
         * current position plus duration times x over the view width, clamped to [0, duration].
         * Example: duration 200000, width 1000, position 50000, x 250 gives 100000, so both bars
         * show 50.
         */
        @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1.getPointerCount() == 1 && e2.getPointerCount() == 1) {
                float x = e2.getX() - e1.getX();
                if (dragging) {
                    // The first scroll decides for the whole press: horizontal when the step's
                    // horizontal distance is at least its vertical distance.
                    boolean judgment = Math.abs(distanceX) >= Math.abs(distanceY);
                    DocumentVideoView.setSeeking(DocumentVideoView.this, judgment);
                    DocumentVideoView.setDragging(DocumentVideoView.this, false);
                }
                if (seeking) {
                    float time = (float) videoView.getCurrentPosition() + (int) ((getDuration()) * x / videoView.getWidth());
                    if (time > getDuration()) {
                        time = getDuration();
                    } else if (time <= 0) {
                        time = 0;
                    }
                    positionTextBelow.setText(getDocumentUtils().formatTime((long) time));
                    positionText.setText(getDocumentUtils().formatTime((long) time));
                    int percentage = (int) ((time / getDuration()) * 100);
                    progressSeekBar.setProgress(percentage);
                    belowSeekBar.setProgress(percentage);
                }
            }
            return false;
        }

        @Override public void onLongPress(MotionEvent e) {

        }

        @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            return false;
        }
    }

    /**
     * Handles the codes this class sends: 1 refreshes labels and bars while playing, 2 records
     * status 1 while playing, 3 reloads the address and 4 hides the controls.
     */
    @Override public void onHandleMessage(Message msg) {
        if (videoView.isPlaying() && (msg.what == 1)) {
            long percentage = toPercent(videoView.getCurrentPosition());
            positionTextBelow.setText(getDocumentUtils().formatTime(videoView.getCurrentPosition()));
            belowSeekBar.setProgress((int) percentage);
            positionText.setText(getDocumentUtils().formatTime(videoView.getCurrentPosition()));
            progressSeekBar.setProgress((int) percentage);
        }
        if (videoView.isPlaying() && (msg.what == 2)) {
            // autoPlay is true after a checkTimer run or after play(true), so status 1 is then
            // reported; the flag is cleared for the next run.
            setStatus(autoPlay, 1);
            setAutoPlayFlag((DocumentVideoView) self, false);
        }
        if (msg.what == 3) {
            setVideoUrl(videoUrl);
        }
        if (msg.what == 4) {
            setControlsVisible(false);
        }
    }

    /**
     * Clamps into [0, duration] and truncates to a whole percentage. Example: 59999 of 120000
     * gives 49. With duration 0, 0 / 0f is NaN, and casting NaN to long gives 0.
     */
    public final long toPercent(long playPosition) {
        if (playPosition < 0) {
            playPosition = 0;
        }
        if (playPosition > getDuration()) {
            playPosition = getDuration();
        }
        return (long) ((playPosition / (float) getDuration()) * 100);
    }

    /**
     * Inverse of toPercent, truncated to int. Example: 25 of 120000 gives 30000.
     */
    public final int percentToPosition(int percent) {
        return (int) (percent * (float) getDuration() / 100);
    }

    /**
     * Loop boxes, play and pause are ignored until the view is permitted and load. The two loop
     * boxes mirror each other.
     */
    @Override public void onClick(View v) {
        // super.onClick runs for every click, before the permission and load check below.
        super.onClick(v);
        if (!permitted || !getLoad()) {
            return;
        }
        int id = v.getId();
        // Each loop box copies its new state to the other.
        if (id == R.id.player_circulation_cb) {
            floatingLoopCheck.setChecked(loopCheck.isChecked());
        } else if (id == R.id.cm_document_video_circulation_cb) {
            loopCheck.setChecked(floatingLoopCheck.isChecked());
        } else if (id == R.id.cm_document_play_ib || id == R.id.exo_play_below) {
            // play(true) also hides the cover and enables the touch layer, then reports status 1.
            coverView.setVisibility(View.GONE);
            touchLayer.setVisibility(View.VISIBLE);
            touchLayer.setEnabled(true);
            play(true);
        } else if (id == R.id.exo_pause_below || id == R.id.cm_document_stop_ib) {
            pausePlayback(true);
        }
    }

    /**
     * Loop boxes are visible only for identity 3; any other identity hides them and makes them
     * unclickable.
     */
    @Override public void setIdentity(int identity) {
        super.setIdentity(identity);
        int checkVisible;
        if (identity == 3) {
            checkVisible = View.VISIBLE;
        } else {
            checkVisible = View.GONE;
            floatingLoopCheck.setClickable(false);
            loopCheck.setClickable(false);
        }
        floatingLoopCheck.setVisibility(checkVisible);
        loopCheck.setVisibility(checkVisible);
    }

    /**
     * Size type 19 hides the title bar, and setControlsVisible keeps it hidden in that type.
     */
    @Override public void setDocumentSizeType(int documentSizeType) {
        super.setDocumentSizeType(documentSizeType);
        if (documentSizeType == 19) {
            videoTitleLayout.setVisibility(View.GONE);
        }

    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Created on first use and reused afterwards.
     */
    public TimeFormatter getDocumentUtils() {
        if (null == documentUtils) {
            documentUtils = new TimeFormatter();
        }
        return documentUtils;
    }

    /**
     * flag true means playing: both pause buttons shown and both play buttons hidden; false is the
     * reverse.
     */
    public final void updatePlayButtons(boolean flag) {
        playButtonBelow.setVisibility(flag ? View.GONE : View.VISIBLE);
        pauseButtonBelow.setVisibility(flag ? View.VISIBLE : View.GONE);
        playButton.setVisibility(flag ? View.GONE : View.VISIBLE);
        stopButton.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * Watches every touch on the window before normal dispatch: a press cancels a pending message
     * 4 and shows the controls if they are hidden, and a release queues message 4 to hide them
     * after 5000 ms.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeMessages(4);
                if (floatingLayer.getVisibility() != View.VISIBLE) {
                    setControlsVisible(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                handler.sendEmptyMessageDelayed(4, 5000);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Showing cancels any pending message 4 so the controls stay up. The title bar follows the
     * floating layer, except in size type 19, where it stays hidden.
     */
    public final void setControlsVisible(boolean isVisible) {
        if (isVisible) {
            handler.removeMessages(4);
        }
        floatingLayer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (getDocumentSizeType() == 19) {
            videoTitleLayout.setVisibility(View.GONE);
        } else {
            videoTitleLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unregisters from the cache proxy, releases the player, cancels the timer tasks, drops every
     * handler message, releases the floating layer and removes all children.
     */
    @Override public void onRelease() {
        LiveRoomConfig.INSTANCE.unregisterCacheListener(this);
        if (videoView != null) {
            videoView.suspend();
            videoView.release(true);
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (checkTimer != null) {
            checkTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        if (floatingLayer != null) {
            floatingLayer.release();
        }
        removeAllViews();
    }

    /**
     * Mirrors the cached percentage onto both bars' secondary progress once the player reports a
     * positive duration.
     */
    @Override public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        if (percentsAvailable > 0 && videoView != null && getDuration() > 0) {
            belowSeekBar.setSecondaryProgress(percentsAvailable);
            progressSeekBar.setSecondaryProgress(percentsAvailable);
        }
    }

    /**
     * For user drags, progress becomes a position and both labels show it. Example: 50 of a 200000
     * duration shows 100000. The cover check then compares that position, or the raw percentage
     * for other changes, with 0.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            progress = percentToPosition(progress);
            positionTextBelow.setText(getDocumentUtils().formatTime(progress));
            positionText.setText(getDocumentUtils().formatTime(progress));
        }
        if (progress > 0 && videoView.isPlaying() && coverView.getVisibility() == View.VISIBLE) {
            coverView.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses the player directly, not through pausePlayback, so timers and status stay unchanged;
     * resumeAfterSeek remembers to restart.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (videoView.isPlaying()) {
            videoView.pause();
            resumeAfterSeek = true;
        }

    }

    /**
     * Converts the released bar's percentage into a position clamped to duration, or 0 without a
     * positive duration, and copies it to both bars. The cover returns only at 0 while paused. The
     * listener is notified, then playback resumes if the drag paused it.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long time = 0;
        if (getDuration() > 0) {
            time = percentToPosition(seekBar.getProgress());
            if (time > getDuration()) {
                time = getDuration();
            }
        }
        videoView.seekTo((int) time);
        belowSeekBar.setProgress(seekBar.getProgress());
        progressSeekBar.setProgress(seekBar.getProgress());
        if (seekBar.getProgress() <= 0 && !videoView.isPlaying()) {
            coverView.setVisibility(View.VISIBLE);
            touchLayer.setVisibility(View.GONE);
            touchLayer.setEnabled(false);
        } else {
            coverView.setVisibility(View.GONE);
            touchLayer.setVisibility(View.VISIBLE);
            touchLayer.setEnabled(true);
        }
        // 通知监听同步进度
        getDocumentViewListener().onDocumentSendMessage(self);
        if (resumeAfterSeek) {
            videoView.start();
            resumeAfterSeek = false;
        }
    }

    /**
     * Stored so onPrepared applies it to later players. The current player is changed only once
     * load.
     */
    public void setMediaVoice(float voice) {
        volume = voice;
        if (load) {
            if (videoView != null && videoView.getMediaPlayer() != null) {
                videoView.getMediaPlayer().setVolume(voice, voice);
            }
        }
    }

    /**
     * A non-empty address is stored and downloaded; the drawable is set on the cover on the UI
     * thread. A failure is only logged and leaves the cover as it was.
     */
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        if (!TextUtils.isEmpty(thumbnail)) {
            String url = this.thumbnail;
            ClassInMedialLoader.Companion.getInstance().downloadImage(getContext(), thumbnail, 0, 0, new IClassInCallback() {

                private void setCover(Drawable drawable) {
                    coverView.setImageDrawable(drawable);
                }

                @Override
                public void onSuccess(Drawable drawable) {
                    AppUtils.runOnUi(() -> {
                        setCover(drawable);
                    });
                }

                @Override
                public void onFail(Throwable throwable) {

                    logger.info("setThumbnail-> " + url + " throwable -> " + throwable.getMessage());

                }
            });
        }
    }

    /**
     * 适应视频尺寸
     */
    public void adjustSize(float changeScale, float scale) {
        // The minimum width is base times changeScale; the minimum height is base over the aspect
        // ratio, times scale, plus dip2Px(25), capped at the container height. Example: ratio 1.5,
        // scale 1 gives 200 plus that margin. The window grows to these minimums only where it is
        // smaller.
        int minWidth = ((int) ((this.minWidth) * changeScale));
        setDocumentViewMinimumWidth(minWidth);
        int minHeight = (int) (((this.minWidth) / getAspectRatio()) * scale + ScreenUtil.dip2Px(25));
        if (minHeight > getContainerHeight()) {
            minHeight = getContainerHeight();
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            if (getNormalHeight() < minHeight) {
                params.height = minHeight;
                setNormalHeight(minHeight);
            }
            if (getNormalWidth() < minWidth) {
                params.width = minWidth;
                setNormalWidth(minWidth);
            }
            setLayoutParams(params);
        }
        setDocumentViewMinimumHeight(minHeight);
    }
}
