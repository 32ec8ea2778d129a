/*
 * Plays an audio document in a classroom document window through an IjkVideoView, with compact,
 * floating and fullscreen control sets kept in step with each other. setAudioUrl routes the
 * static-host URL through the caching proxy. onPrepared then sets the seek bar ranges, applies the
 * last server position and replays the stored playbackStatus (0 stop, 1 play, 2 pause) through
 * stopPlayback, startPlayback or pauseAudio. While playing, shared-timer tasks post handler
 * message 1 (progress) every 500 ms and, for identity 3, message 2 (status rebroadcast) every 5 s.
 * Message 3 retries loading after an error. Changes leave through onDocumentSendMessage.
 */
package app.classroom.document.audio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.galsalor.classin.contextholder.EOContextHolder;
import cn.galsalor.ijk.media.player.IMediaPlayer;
import cn.galsalor.ijk.media.widget.media.IjkVideoView;
import cn.galsalor.liveroom.LiveRoomConfig;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.document.DocumentFloatingLayerView;
import cn.galsalor.liveroom.utils.ViewUtil;
import cn.galsalor.liveroom.widget.AudioBackgroundImageView;
import cn.galsalor.liveroom.widget.SoundSpeedView;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;
import cn.galsalor.protocol.liveroom.RoomIdentity;

import com.galsalor.video_cache.CacheListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * 音频文档页面
 */
public class AudioDocumentView extends DocumentView implements CacheListener, SeekBar.OnSeekBarChangeListener {

    public Logger logger2 = LoggerFactory.INSTANCE.getLogger(AudioDocumentView.class);

    /**
     * Base width for the minimized window: updateSize scales it by ratioX for the minimum width
     * and divides it by the aspect ratio for the minimum height; onContentViewReady sets it to
     * 300.
     */
    public int minimizedWidth;          //最小化时候的宽度
    /**
     * Path relative to the static host; it is appended to EOContextHolder.getStaticHost() to form
     * the cache-listener key and proxy URL, so it must be set before onPrepared or onRelease build
     * that key.
     */
    public String audioUrl;
    public AudioBackgroundImageView coverImage;
    /**
     * Volume as a 0–1 fraction applied to both channels; volume bars show it times 100 and it
     * starts at 1, being reapplied to the player on every onPrepared.
     */
    public float mediaVolume;
    public IjkVideoView videoView;
    /**
     * Created lazily by getDocumentUtils; read it through that getter because the field stays null
     * until then.
     */
    public TimeFormatter documentUtils;
    /**
     * Overlay shown while playing that feeds touches to onDragTouch for drag seeking; stopPlayback
     * hides and disables it again.
     */
    public FrameLayout touchLayer;
    public RelativeLayout mainLayout;
    public LinearLayout speedLayout;
    public RelativeLayout soundLayout;
    public TextView speedText;
    public ImageView soundIcon;
    public ImageView soundChildIcon;
    /**
     * Speed picker whose item indexes match positions in speedOptions; its click callback looks
     * the speed up by that index.
     */
    public SoundSpeedView soundSpeedView;
    //控制条
    public TextView durationText;
    public TextView positionText;

    //播放速度
    public float playSpeed;

    //播放速度列表
    public List<Float> speedOptions;

    /**
     * Every visibility update in this class hides playButton and pauseButton; the floating and
     * fullscreen pairs carry the visible play/stop state, yet clicks on these ids still reach
     * startPlayback and pauseAudio.
     */
    public ImageButton playButton;
    public ImageButton pauseButton;
    public TextView floatPositionText;
    public TextView floatDurationText;
    public RelativeLayout fullscreenLayout;
    public RelativeLayout fullscreenMainLayout;
    public RelativeLayout fullscreenSoundLayout;
    public LinearLayout fullscreenSpeedLayout;
    public ImageButton fullscreenPlayButton;
    public ImageButton fullscreenStopButton;
    /**
     * Mirrored with loopCheckBox in onClick so both show the same checked state whichever one was
     * tapped.
     */
    public CheckBox fullscreenLoopCheckBox;
    public TextView fullscreenSpeedText;
    public ImageView fullscreenSoundIcon;
    public SeekBar fullscreenSoundBar;
    public ImageView fullscreenSoundChildIcon;
    public SoundSpeedView fullscreenSpeedView;
    /**
     * Floating control layer found on this view itself; its play/stop buttons and time labels are
     * updated alongside the compact controls, and onRelease releases it.
     */
    public DocumentFloatingLayerView floatingLayer;
    public ImageButton floatPlayButton;
    public ImageButton floatStopButton;

    //拖动条
    public SeekBar progressBar;
    /**
     * Both position bars hold milliseconds: onPrepared sets their max to the duration and ticks,
     * seeks and server updates set both together.
     */
    public SeekBar timeProgressBar;
    /**
     * Volume bar whose progress is volume times 100, e.g. progress 40 means volume 0.4 via
     * onProgressChanged.
     */
    public SeekBar soundProgressBar;
    //是否正在seek
    public boolean seeking;
    //老师
    public TimerTask teacherTask;
    /**
     * Non-null exactly while the 500 ms progress task is scheduled; the null check in
     * startPlayback keeps repeated starts from scheduling a second task, and pauseAudio nulls it
     * so the next start reschedules.
     */
    public TimerTask progressTask;
    /**
     * Decides whether the next message 2 broadcasts status: startPlayback stores its notify flag
     * here, teacherTask sets it true before each tick, and onHandleMessage clears it after use.
     */
    public boolean playRequested;
    //服务端下发的进度
    public long serverProgress;

    //循环播放的按钮
    public CheckBox loopCheckBox;
    /**
     * Enabled or disabled together with the scale, minimize and cut buttons in setPermissions.
     */
    public ImageButton deleteButton;
    public ImageView scaleIcon;
    public ImageButton minimizeButton;
    public ImageButton cutButton;

    /**
     * 0 stopped, 1 playing, 2 paused; written directly for local changes and through
     * setPlaybackStatus when the change should be broadcast; onPrepared replays it on the player.
     */
    public int playbackStatus;

    /**
     * Inflates the audio document layout into parent; the returned view is what the two content
     * callbacks below receive.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.class_room_document_audio, parent);
    }

    /**
     * Hooks the delete and minimize buttons to helpers returned by the base class, chains the
     * click views, switchover view and touch-move permission on the helper's self, and registers
     * the scale icon for fullscreen scaling.
     */
    @Override
    public void onContentViewAttached(View contentView) {
        DocumentView dragHelper = addDragHelper();
        contentView.findViewById(R.id.cm_document_little_delete_iv).setOnClickListener(dragHelper);
        DocumentView maximumHelper = dragHelper.self.setMaximumShow(contentView.findViewById(R.id.class_room_document_below_layout), true);
        contentView.findViewById(R.id.document_minimize).setOnClickListener(maximumHelper);
        maximumHelper.self.setClickViews(new int[]{R.id.cm_document_little_delete_iv, R.id.cm_document_cut_iv}).setSwitchoverView(contentView.findViewById(R.id.cm_document_cut_iv)).setTouchMove(permitted);
        setFullScreenScaleView(contentView.findViewById(R.id.cm_document_scale_iv));
    }

    public AudioDocumentView(Context context) {
        super(context);
    }

    /**
     * Binds every control, wires listeners and seeds the state that onPrepared and the click
     * handlers read; views must all be found here before any callback fires, since most handlers
     * dereference them without null checks.
     */
    @Override
    public void onContentViewReady(View contentView) {
        // self is what the lambdas and timer tasks pass to onDocumentSendMessage and cast back to
        // reach playRequested.
        self = this;
        mediaVolume = 1f;
        videoView = contentView.findViewById(R.id.class_room_document_audio_playerView);
        videoView.setSoftEncode(true);
        deleteButton = contentView.findViewById(R.id.cm_document_little_delete_iv);
        scaleIcon = contentView.findViewById(R.id.cm_document_scale_iv);
        minimizeButton = contentView.findViewById(R.id.document_minimize);
        cutButton = contentView.findViewById(R.id.cm_document_cut_iv);
        fullscreenLayout = contentView.findViewById(R.id.audio_layout_fullscreen);
        fullscreenMainLayout = contentView.findViewById(R.id.audio_main_layout_fullscreen);
        fullscreenSoundLayout = contentView.findViewById(R.id.audio_sound_layout_fullscreen);
        fullscreenSpeedLayout = contentView.findViewById(R.id.audio_speed_layout_fullscreen);
        fullscreenPlayButton = contentView.findViewById(R.id.cm_document_audio_play_ib_fullscreen);
        fullscreenStopButton = contentView.findViewById(R.id.cm_document_audio_stop_ib_fullscreen);
        fullscreenLoopCheckBox = contentView.findViewById(R.id.cm_document_audio_circulation_cb_fullscreen);
        fullscreenSpeedText = contentView.findViewById(R.id.cm_document_speed_fullscreen);
        fullscreenSoundIcon = contentView.findViewById(R.id.cm_document_sound_fullscreen);
        fullscreenSoundBar = contentView.findViewById(R.id.cm_document_audio_progress_sound_fullscreen);
        // Tints the thumb with the same colour as the three other seek bars bound further down.
        fullscreenSoundBar.getThumb().setColorFilter(Color.parseColor("#009265"), PorterDuff.Mode.SRC_ATOP);
        fullscreenSoundChildIcon = contentView.findViewById(R.id.cm_document_sound_child_fullscreen);
        fullscreenSpeedView = contentView.findViewById(R.id.sound_speed_view_fullscreen);
        fullscreenMainLayout.setOnClickListener(this);
        fullscreenSoundLayout.setOnClickListener(this);
        fullscreenSpeedLayout.setOnClickListener(this);
        fullscreenPlayButton.setOnClickListener(this);
        fullscreenStopButton.setOnClickListener(this);
        fullscreenLoopCheckBox.setOnClickListener(this);
        fullscreenSpeedText.setOnClickListener(this);
        fullscreenSoundIcon.setOnClickListener(this);
        mainLayout = contentView.findViewById(R.id.audio_main_layout);
        speedLayout = contentView.findViewById(R.id.audio_speed_layout);
        soundLayout = contentView.findViewById(R.id.audio_sound_layout);
        soundSpeedView = contentView.findViewById(R.id.sound_speed_view);
        // The order of this list is the index contract shared by both speed views and
        // setAudioSpeed's indexOf lookup; a speed not listed yields index -1.
        speedOptions = new ArrayList<>();
        speedOptions.add(0.5f);
        speedOptions.add(0.75f);
        speedOptions.add(1f);
        speedOptions.add(1.25f);
        speedOptions.add(1.5f);
        soundSpeedView.populateItems(speedOptions);
        fullscreenSpeedView.populateItems(speedOptions);
        // Applies the chosen speed, highlights the same index in both pickers so compact and
        // fullscreen agree, broadcasts the change and returns to the main controls; the callback
        // returns null because its interface expects a value.
        soundSpeedView.setClickListener(index -> {
            setAudioSpeed(speedOptions.get(index));
            soundSpeedView.highlightItem(index);
            fullscreenSpeedView.highlightItem(index);
            getDocumentViewListener().onDocumentSendMessage(self);
            showMainControls();
            return null;
        });
        // Same handling as the compact picker, so choosing from either view leaves both
        // highlighted alike.
        fullscreenSpeedView.setClickListener(index -> {
            setAudioSpeed(speedOptions.get(index));
            soundSpeedView.highlightItem(index);
            fullscreenSpeedView.highlightItem(index);
            getDocumentViewListener().onDocumentSendMessage(self);
            showMainControls();
            return null;
        });
        mainLayout.setOnClickListener(this);
        speedLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        speedText = contentView.findViewById(R.id.cm_document_speed);
        soundIcon = contentView.findViewById(R.id.cm_document_sound);
        soundChildIcon = contentView.findViewById(R.id.cm_document_sound_child);
        speedText.setOnClickListener(this);
        soundIcon.setOnClickListener(this);
        // Must run after soundIcon and soundChildIcon are bound just above, since updateSoundIcons
        // sets backgrounds on all four sound icons; with mediaVolume 1 it picks the high icon.
        updateSoundIcons(mediaVolume);
        loopCheckBox = contentView.findViewById(R.id.cm_document_audio_circulation_cb);
        loopCheckBox.setOnClickListener(this);
        coverImage = contentView.findViewById(R.id.class_room_document_audio_cover);
        // The cover starts visible and a tap on it, once loaded and permitted, restores the main
        // control panel.
        coverImage.setVisibility(VISIBLE);
        coverImage.setOnClickListener(this);
        touchLayer = contentView.findViewById(R.id.class_room_audio_fl_view);
        // Hidden until playback starts; clickable so it receives the whole touch sequence needed
        // for drag seeking.
        touchLayer.setVisibility(GONE);
        touchLayer.setClickable(true);
        touchLayer.setOnTouchListener((v, event) -> onDragTouch(v, event));
        progressBar = contentView.findViewById(R.id.exo_progress_below);
        progressBar.getThumb().setColorFilter(Color.parseColor("#009265"), PorterDuff.Mode.SRC_ATOP);
        timeProgressBar = contentView.findViewById(R.id.cm_document_audio_progress_dt);
        timeProgressBar.getThumb().setColorFilter(Color.parseColor("#009265"), PorterDuff.Mode.SRC_ATOP);
        soundProgressBar = contentView.findViewById(R.id.cm_document_audio_progress_sound);
        soundProgressBar.getThumb().setColorFilter(Color.parseColor("#009265"), PorterDuff.Mode.SRC_ATOP);
        // All four seek bars share this listener; onProgressChanged and the tracking callbacks
        // tell volume bars from position bars by id.
        progressBar.setOnSeekBarChangeListener(this);
        timeProgressBar.setOnSeekBarChangeListener(this);
        soundProgressBar.setOnSeekBarChangeListener(this);
        fullscreenSoundBar.setOnSeekBarChangeListener(this);
        durationText = contentView.findViewById(R.id.exo_duration_below);
        playButton = contentView.findViewById(R.id.exo_play_below);
        pauseButton = contentView.findViewById(R.id.exo_pause_below);
        positionText = contentView.findViewById(R.id.exo_position_below);
        floatingLayer = findViewById(R.id.class_room_document_audio_supernatant);
        // Keep-visible is set on the floating layer before its child controls are looked up from
        // it below.
        floatingLayer.setKeepVisible(true);
        floatPlayButton = floatingLayer.findViewById(R.id.cm_document_audio_play_ib);
        floatStopButton = floatingLayer.findViewById(R.id.cm_document_audio_stop_ib);
        floatPositionText = floatingLayer.findViewById(R.id.cm_document_audio_position_tv);
        floatDurationText = floatingLayer.findViewById(R.id.cm_document_audio_duration_tv);
        // Each bar's touch listener consumes events when not permitted, so the SeekBar never moves
        // for viewers without permission.
        progressBar.setOnTouchListener((v, event) -> onBelowProgressTouch(v, event));
        timeProgressBar.setOnTouchListener((v, event) -> onDtProgressTouch(v, event));
        soundProgressBar.setOnTouchListener((v, event) -> onSoundProgressTouch(v, event));
        fullscreenSoundBar.setOnTouchListener((v, event) -> onFullscreenSoundTouch(v, event));
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        floatPlayButton.setOnClickListener(this);
        floatStopButton.setOnClickListener(this);
        // Enlarges the touch area of these small controls by dp_20 on every side through ViewUtil.
        View[] views = new View[]{floatPlayButton, floatStopButton, loopCheckBox, speedText, soundIcon,
                fullscreenPlayButton, fullscreenStopButton, fullscreenLoopCheckBox, fullscreenSpeedText, fullscreenSoundIcon};
        int px = (int) getResources().getDimension(R.dimen.dp_20);
        for (int i = 0; i < views.length; i++) {
            ViewUtil.expandViewTouchDelegate(views[i], px, px, px, px);
        }
        //停止状态
        playbackStatus = 0;
        minimizedWidth = 300;
        playSpeed = 1f;
        // Player callbacks are routed to the private handlers below; onError schedules the reload
        // that eventually leads back to onPrepared.
        videoView.setOnCompletionListener(it -> onCompletion(it));
        videoView.setOnErrorListener((it, what, extra) -> onError(it, what, extra));
        videoView.setOnPreparedListener(it -> onPrepared(it));
        videoView.setOnInfoListener((it, what, extra) -> onInfo(it, what, extra));
    }


    /** 底部进度条滑动监听 */
    private boolean onBelowProgressTouch(View view, MotionEvent event) {
        if (!permitted) {
            return true;
        }
        return false;
    }

    /** 底部进度条滑动监听 */
    private boolean onDtProgressTouch(View view, MotionEvent event) {
        if (!permitted) {
            return true;
        }
        return false;
    }

    /** 横向声音音频条滑动监听 */
    private boolean onSoundProgressTouch(View view, MotionEvent event) {
        if (!permitted) {
            return true;
        }
        return false;
    }

    /** 全屏时 音频条滑动监听 */
    private boolean onFullscreenSoundTouch(View view, MotionEvent event) {
        if (!permitted) {
            return true;
        }
        return false;
    }


    /**
     * Runs on every prepare, both the first load and reloads after onError, so volume and
     * error-layout state are reapplied each time while bar setup runs once.
     */
    private void onPrepared(IMediaPlayer mp) {
        mp.setVolume(mediaVolume, mediaVolume);
        // Clears the error layout that onError showed, because a successful prepare means the
        // reload worked.
        if (isErrorShowing()) {
            getErrorLayout().setVisibility(GONE);
        }
        // One-time setup guarded by load; reloads after an error skip it, keeping the bar ranges
        // from the first prepare.
        if (!load) {
            //首次加载音频下次就不用判断
            setLoad(true);
            // Bar max equals duration in milliseconds, so every progress value elsewhere is a
            // position in milliseconds.
            progressBar.setMax(videoView.getDuration());
            timeProgressBar.setMax(videoView.getDuration());
            // Applies the position that updateProgress stored while nothing was load. load is
            // already true here, so this call also seeks the player.
            updateProgress(serverProgress);
            // If the proxy already holds the whole file the buffered mark spans the full bar;
            // otherwise onCacheAvailable advances it as the cache grows.
            if (LiveRoomConfig.INSTANCE.isProxyCached(EOContextHolder.getStaticHost().concat(audioUrl))) {
                progressBar.setSecondaryProgress(videoView.getDuration());
                timeProgressBar.setSecondaryProgress(videoView.getDuration());
                logger2.info("音频有缓存" + EOContextHolder.getStaticHost().concat(audioUrl));
            } else {
                logger2.info("音频没有缓存" + EOContextHolder.getStaticHost().concat(audioUrl));
            }

        }
        durationText.setText(getDocumentUtils().formatTime(videoView.getDuration()));
        floatDurationText.setText(getDocumentUtils().formatTime(videoView.getDuration()));
        playButton.setVisibility(GONE);
        pauseButton.setVisibility(GONE);
        // Buttons first follow the player's real state, then the status block below may override
        // them through updateControls.
        floatPlayButton.setVisibility(videoView.isPlaying() ? GONE : VISIBLE);
        floatStopButton.setVisibility(videoView.isPlaying() ? VISIBLE : GONE);
        fullscreenPlayButton.setVisibility(videoView.isPlaying() ? GONE : VISIBLE);
        fullscreenStopButton.setVisibility(videoView.isPlaying() ? VISIBLE : GONE);
        //停止
        if (playbackStatus == 0) {
            stopPlayback(false);
        }
        //播放
        else if (playbackStatus == 1) {
            startPlayback(false);
        }
        //暂停
        else if (playbackStatus == 2) {
            pauseAudio(false);
        }
    }

    /**
     * Set true by onDown and cleared by the first onScroll of a gesture; still true on finger up
     * means no drag happened, so onDragTouch skips the seek.
     */
    public boolean scrolling;

    /**
     * Turns a horizontal drag on the touch layer into a pending seekTarget previewed on bars and
     * labels; onDragTouch performs the actual seek when the finger lifts.
     */
    public class GestureHandler implements GestureDetector.OnGestureListener {

        //仅水平移动标记
        public boolean horizontalScroll;

        /**
         * Multi-touch gestures are ignored; x is total displacement since the down event, so the
         * target is recomputed from the current position on every move rather than accumulated.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            if (e1.getPointerCount() != 1 || e2.getPointerCount() != 1) {
                return false;
            }
            final float x = e2.getX() - e1.getX();
            // Direction is fixed on the first scroll event of a gesture: horizontal when the first
            // step's |dx| is at least |dy|, and later moves keep that decision.
            if (scrolling) {
                horizontalScroll = (Math.abs(distanceX) >= Math
                        .abs(distanceY));
                scrolling = false;
            }
            if (horizontalScroll) {
                // Target is current position plus duration scaled by drag over view width; e.g. at
                // 30000 ms, duration 200000 ms, width 1000 px, a 250 px right drag gives 80000 ms,
                // clamped to 0..duration.
                seekTarget = (float) videoView.getCurrentPosition() + (int) (getDuration() * x / videoView.getWidth());
                if (seekTarget > getDuration()) {
                    seekTarget = getDuration();
                } else if (seekTarget <= 0) {
                    seekTarget = 0;
                }
                positionText.setText(getDocumentUtils().formatTime((long) seekTarget));
                floatPositionText.setText(getDocumentUtils().formatTime((long) seekTarget));
                timeProgressBar.setProgress((int) seekTarget);
                progressBar.setProgress((int) seekTarget);
                // Returns false even after handling so onDragTouch still reaches its own ACTION_UP
                // logic.
                return false;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return false;
        }

        /**
         * Every touch-down restores the main controls and arms the direction check for the next
         * onScroll.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            showMainControls();
            scrolling = true;
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

    }

    /** 播放完成的回调 */
    private void onCompletion(IMediaPlayer mp) {
        logger2.info("onCompletion====" + videoView.isPlaying() + loopCheckBox.isChecked());
        //老师
        if (getIdentity() == 3 && loopCheckBox.isChecked()) {
            if (videoView != null) {
                videoView.seekTo(0);
                //继续播放
                videoView.start();
                setPlaybackStatus(1);
            }
        } else {
            stopPlayback(getIdentity() == 3);
        }
    }

    /** 点击事件 */
    @Override
    public void onClick(View view) {
        // The base click handling always runs first; the checks after it need permission and a
        // loaded player.
        super.onClick(view);
        // After the base class handles the click, nothing else reacts without permission or before
        // the audio has load.
        if (!permitted || !getLoad()) {
            return;
        }
        // Speed and sound buttons switch the panel in whichever layout, fullscreen or compact, is
        // visible at the moment.
        if (view.getId() == R.id.cm_document_speed || view.getId() == R.id.cm_document_speed_fullscreen) {
            if (fullscreenLayout.getVisibility() == VISIBLE) {
                fullscreenMainLayout.setVisibility(GONE);
                fullscreenSpeedLayout.setVisibility(VISIBLE);
                fullscreenSoundLayout.setVisibility(GONE);
            } else {
                mainLayout.setVisibility(GONE);
                speedLayout.setVisibility(VISIBLE);
                soundLayout.setVisibility(GONE);
            }
        } else if (view.getId() == R.id.cm_document_sound || view.getId() == R.id.cm_document_sound_fullscreen) {
            if (fullscreenLayout.getVisibility() == VISIBLE) {
                // The volume bar is synced from mediaVolume before the panel is shown, e.g. 0.4
                // shows as 40.
                fullscreenSoundBar.setProgress((int) (mediaVolume * 100));
                fullscreenMainLayout.setVisibility(GONE);
                fullscreenSpeedLayout.setVisibility(GONE);
                fullscreenSoundLayout.setVisibility(VISIBLE);
            } else {
                soundProgressBar.setProgress((int) (mediaVolume * 100));
                mainLayout.setVisibility(GONE);
                speedLayout.setVisibility(GONE);
                soundLayout.setVisibility(VISIBLE);
            }
        } else if (view.getId() == R.id.class_room_document_audio_cover) {
            showMainControls();
        }
        //开始播放
        if (view.getId() == R.id.cm_document_audio_play_ib || view.getId() == R.id.exo_play_below || view.getId() == R.id.cm_document_audio_play_ib_fullscreen) {
            //显示触摸层
            touchLayer.setVisibility(VISIBLE);
            touchLayer.setEnabled(true);
            startPlayback(true);
        }
        //暂停播放
        else if (view.getId() == R.id.exo_pause_below || view.getId() == R.id.cm_document_audio_stop_ib || view.getId() == R.id.cm_document_audio_stop_ib_fullscreen) {
            //暂停
            pauseAudio(true);
        }
        //循环播放
        else if (view.getId() == R.id.cm_document_audio_circulation_cb) {
            // Mirrors the loop state between the compact and fullscreen boxes; onCompletion reads
            // only loopCheckBox.
            fullscreenLoopCheckBox.setChecked(loopCheckBox.isChecked());
        } else if (view.getId() == R.id.cm_document_audio_circulation_cb_fullscreen) {
            loopCheckBox.setChecked(fullscreenLoopCheckBox.isChecked());
        }
    }

    /**
     * The gesture detector sees every event first; if it reports the event handled nothing else
     * runs.
     */
    private boolean onDragTouch(View view, MotionEvent event) {
        //处理手势滑动
        if (gestureDetector2.onTouchEvent(event)) {
            return true;
        }
        //手指抬起且未在滑动时跳转到目标位置
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            if (scrolling) {
                return false;
            }
            videoView.seekTo((int) seekTarget);
            getDocumentViewListener().onDocumentSendMessage(self);
        }
        return false;
    }


    /** 开始播放 */
    public void startPlayback(boolean notify) {
        playRequested = notify;
        //显示触摸层
        touchLayer.setVisibility(VISIBLE);
        touchLayer.setEnabled(true);
        if (videoView != null) {
            videoView.start();
        }
        // Purging clears cancelled tasks from the shared timer's queue before new ones are
        // scheduled.
        SharedTimer.getInstance().purge();
        //记录进度
        if (progressTask == null) {
            // Runs on the timer thread, so it only posts message 1; onHandleMessage does the view
            // updates on the handler's thread.
            progressTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            };
            //刷新进度
            SharedTimer.getInstance().schedule(progressTask, 500, 500);
        }
        // Only identity 3 schedules the rebroadcast task, and only once while it stays non-null.
        if (getIdentity() == 3 && teacherTask == null) {
            teacherTask = new TimerTask() {
                @Override
                public void run() {
                    ((AudioDocumentView) self).playRequested = true;
                    handler.sendEmptyMessage(2);
                }
            };
            // First tick after 5 s, then every 5 s until pauseAudio or onRelease cancels it.
            SharedTimer.getInstance().schedule(teacherTask, 5000, 5000);
        }
        //更新控制
        updateControls(true);
        // Broadcast only when the call came from a local action; status from elsewhere is stored
        // without echoing it back.
        if (notify) {
            setPlaybackStatus(1);
        } else {
            playbackStatus = 1;
        }
    }

    /**
     * Applies a status either with a broadcast (through setPlaybackStatus) or only locally;
     * onHandleMessage uses it with playRequested as the flag.
     */
    public void applyPlaybackStatus(boolean broadcast, int status) {
        if (broadcast) {
            setPlaybackStatus(status);
        } else {
            playbackStatus = status;
        }
    }


    /** 暂停音频 */
    public void pauseAudio(boolean notify) {
        //暂停播放器
        if (videoView != null) {
            videoView.pause();
        }
        handler.removeMessages(1);
        handler.removeMessages(2);
        // Cancelled tasks are nulled so the next startPlayback schedules fresh ones.
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        // Guarded by identity 3 because only that identity creates teacherTask in startPlayback.
        if (getIdentity() == 3 && teacherTask != null) {
            teacherTask.cancel();
            teacherTask = null;
        }
        //更新控制
        playButton.setVisibility(GONE);
        pauseButton.setVisibility(GONE);
        floatPlayButton.setVisibility(VISIBLE);
        floatStopButton.setVisibility(GONE);
        fullscreenPlayButton.setVisibility(VISIBLE);
        fullscreenStopButton.setVisibility(GONE);
        if (notify) {
            setPlaybackStatus(2);
        } else {
            //暂停状态
            playbackStatus = 2;
        }
    }

    /** 停止播放音频 */
    public void stopPlayback(boolean notify) {
        //隐藏触摸层
        touchLayer.setVisibility(GONE);
        touchLayer.setEnabled(false);
        //暂停音频
        if (videoView.getMediaPlayer() != null) {
            videoView.getMediaPlayer().seekTo(0);
            videoView.getMediaPlayer().pause();
        }
        progressBar.setProgress(0);
        timeProgressBar.setProgress(0);
        positionText.setText(context.getString(R.string.class_room_document_default_time));
        floatPositionText.setText(context.getString(R.string.class_room_document_default_time));
        //更新控制
        updateControls(false);
        if (notify) {
            setPlaybackStatus(0);
        } else {
            playbackStatus = 0;
        }
    }

    /** 异常回调 */
    private boolean onError(IMediaPlayer mp, int what, int extra) {
        handler.sendEmptyMessageDelayed(3, 3000);
        if (!isErrorShowing()) {
            getErrorLayout().setVisibility(VISIBLE);
        }
        logger2.info("document video reconnection ");
        return false;
    }

    /** OnInfo回调 */
    private boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                logger2.info("MEDIA_INFO_VIDEO_RENDERING_START:" + extra);
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                logger2.info("MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                logger2.info("MEDIA_INFO_BUFFERING_START:");
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                logger2.info("MEDIA_INFO_BUFFERING_END:");
                break;
            case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                logger2.info("MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                break;
            case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                logger2.info("MEDIA_INFO_BAD_INTERLEAVING:");
                break;
            case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                logger2.info("MEDIA_INFO_NOT_SEEKABLE:");
                break;
            case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                logger2.info("MEDIA_INFO_METADATA_UPDATE:");
                break;
            case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                logger2.info("MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                break;
            case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                logger2.info("MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                logger2.info("MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                break;
            case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                logger2.info("MEDIA_INFO_AUDIO_RENDERING_START:" + extra);
                break;
        }
        return true;
    }

    /** 设置音频播放速度 */
    public void setAudioSpeed(float speed) {
        playSpeed = speed;
        if (soundSpeedView != null && speedText != null) {
            soundSpeedView.highlightItem(speedOptions.indexOf(speed));
            fullscreenSpeedView.highlightItem(speedOptions.indexOf(playSpeed));
            // Label shows the factor with an x prefix, e.g. 1.5 shows as x1.5.
            speedText.setText("x" + playSpeed);
            fullscreenSpeedText.setText("x" + playSpeed);
        }
        if (videoView.getMediaPlayer() != null) {
            // The player is left alone when it already runs at this speed; with no player yet only
            // playSpeed records the choice.
            if (videoView.getMediaPlayer().getSpeed() == speed) {
                return;
            }
            videoView.getMediaPlayer().setSpeed(speed);
        }
    }

    /**
     * Floating and fullscreen pairs show opposite buttons: playing shows stop and hides play,
     * stopped shows play.
     */
    public final void updateControls(boolean isPlaying) {
        playButton.setVisibility(GONE);
        pauseButton.setVisibility(GONE);
        floatPlayButton.setVisibility(isPlaying ? GONE : VISIBLE);
        floatStopButton.setVisibility(isPlaying ? VISIBLE : GONE);
        fullscreenPlayButton.setVisibility(isPlaying ? GONE : VISIBLE);
        fullscreenStopButton.setVisibility(isPlaying ? VISIBLE : GONE);
    }


    /**
     * Returns whichever layout is visible to its main panel, hiding the speed and sound panels
     * there.
     */
    public final void showMainControls() {
        if (fullscreenLayout.getVisibility() == VISIBLE) {
            fullscreenMainLayout.setVisibility(VISIBLE);
            fullscreenSpeedLayout.setVisibility(GONE);
            fullscreenSoundLayout.setVisibility(GONE);
        } else {
            mainLayout.setVisibility(VISIBLE);
            speedLayout.setVisibility(GONE);
            soundLayout.setVisibility(GONE);
        }
    }

    /**
     * Unregisters the cache listener under the same static-host key used in setAudioUrl, then
     * releases the player and view.
     */
    @Override
    public void onRelease() {
        LiveRoomConfig.INSTANCE.unregisterCacheListener(this, EOContextHolder.getStaticHost().concat(audioUrl));
        if (videoView != null) {
            videoView.suspend();
            videoView.release(true);
        }
        if (videoView != null) {
            videoView.suspend();
            videoView.release(true);
        }
        // Removing all handler messages also drops a pending message 3, so no reload fires after
        // release.
        handler.removeCallbacksAndMessages(null);
        if (teacherTask != null) {
            teacherTask.cancel();
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
        floatingLayer.release();
        removeAllViews();
    }

    /**
     * Feeds touch-layer events to GestureHandler; onDragTouch asks it first on every event.
     */
    public final GestureDetector gestureDetector2 = new GestureDetector(context, new GestureHandler());

    /**
     * When not touching and the size type is not 19, the floating controls are shown and the
     * fullscreen layout hidden; onContainerChanged does the reverse.
     */
    @Override
    public void updateErrorMargin() {
        super.updateErrorMargin();
        if (!touching && getDocumentSizeType() != 19) {
            floatingLayer.setLayerVisible(true, true);
            fullscreenLayout.setVisibility(GONE);
        }
    }

    /**
     * Volume bars map progress to volume on any change, e.g. 40 becomes 0.4; position bars only
     * refresh labels for user drags, since ticks and seeks set labels themselves.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.cm_document_audio_progress_sound || seekBar.getId() == R.id.cm_document_audio_progress_sound_fullscreen) {
            setMediaVoice(progress / 100f);
        } else {
            if (fromUser) {
                positionText.setText(getDocumentUtils().formatTime(progress));
                floatPositionText.setText(getDocumentUtils().formatTime(progress));
            }
        }
    }

    /**
     * Volume bars need no pause; a position drag pauses only a playing player and remembers that
     * in seeking so the stop callback resumes it.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.cm_document_audio_progress_sound || seekBar.getId() == R.id.cm_document_audio_progress_sound_fullscreen) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
            seeking = true;
        }
    }

    /**
     * Resumes a player paused by the drag, clamps the target to the duration (0 when duration is
     * not positive), seeks, syncs both bars and broadcasts.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.cm_document_audio_progress_sound || seekBar.getId() == R.id.cm_document_audio_progress_sound_fullscreen) {
            return;
        }
        if (seeking) {
            videoView.start();
            seeking = false;
        }
        long outCome;
        if (getDuration() <= 0) {
            outCome = 0;
        } else {
            outCome = seekBar.getProgress();
            // e.g. progress 200000 with duration 180000 seeks to 180000, while both bars still
            // take the raw progress.
            if (outCome > getDuration()) {
                outCome = getDuration();
            }
        }
        videoView.seekTo((int) outCome);
        progressBar.setProgress(seekBar.getProgress());
        timeProgressBar.setProgress(seekBar.getProgress());
        getDocumentViewListener().onDocumentSendMessage(self);
    }

    /**
     * Converts the cached percent to a buffered mark in milliseconds, e.g. 40 percent of 180000 ms
     * gives 72000; zero percent or an unknown duration is ignored.
     */
    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        if (percentsAvailable > 0 && videoView != null && getDuration() > 0) {
            progressBar.setSecondaryProgress((int) (percentsAvailable / 100f * videoView.getDuration()));
            timeProgressBar.setSecondaryProgress((int) (percentsAvailable / 100f * videoView.getDuration()));
            logger2.info("name==" + getTitleStr() + "  percentsAvailable==" + percentsAvailable + "  file url==" + cacheFile.getAbsolutePath());
        }
    }

    /**
     * Registers for cache progress under the static-host URL, then plays through the proxy URL for
     * that same key; message 3 calls this again to retry after an error.
     */
    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
        String cacheUrl = EOContextHolder.getStaticHost().concat(audioUrl);
        //注册文档缓存监听
        LiveRoomConfig.INSTANCE.registerCacheListener(this, cacheUrl);
        String proxyUrl = LiveRoomConfig.INSTANCE.getProxyUrl(cacheUrl);
        logger2.info("音频缓存地址" + proxyUrl);
        videoView.changeAspectRaito(0);
        videoView.setVideoURI(Uri.parse(proxyUrl));
    }

    /** 获取通道文档 url */
    public String getAudioUrl() {
        return audioUrl;
    }


    /**
     * Uses the permitted field, read after the base call, to toggle clickability of playback and
     * speed controls, enablement of the window buttons, and touch move.
     */
    @Override
    public void setPermissions(boolean enabled) {
        super.setPermissions(enabled);
        floatPlayButton.setClickable(permitted);
        floatStopButton.setClickable(permitted);
        pauseButton.setClickable(permitted);
        playButton.setClickable(permitted);
        fullscreenPlayButton.setClickable(permitted);
        fullscreenStopButton.setClickable(permitted);
        deleteButton.setEnabled(permitted);
        scaleIcon.setEnabled(permitted);
        minimizeButton.setEnabled(permitted);
        cutButton.setEnabled(permitted);
        speedText.setClickable(permitted);
        fullscreenSpeedText.setClickable(permitted);
        setTouchMove(permitted);
    }

    /**
     * Hides the floating layer and shows the fullscreen controls; updateErrorMargin switches back.
     */
    @Override
    public void onContainerChanged() {
        floatingLayer.setLayerVisible(false, false);
        fullscreenLayout.setVisibility(VISIBLE);
    }

    /**
     * Stores the volume, syncs icons and both volume bars when they are bound, and applies it to
     * the player only after load; before that onPrepared applies mediaVolume.
     */
    public void setMediaVoice(float voice) {
        mediaVolume = voice;
        if (soundProgressBar != null && fullscreenSoundBar != null) {
            updateSoundIcons(voice);
            soundProgressBar.setProgress((int) (mediaVolume * 100));
            fullscreenSoundBar.setProgress((int) (mediaVolume * 100));
        }
        if (load && videoView != null && videoView.getMediaPlayer() != null) {
            videoView.getMediaPlayer().setVolume(voice, voice);
        }
    }

    /**
     * Picks one icon for all four sound views: 0 or less is mute, up to 0.33 low, up to 0.66
     * medium, above that high; e.g. 0.5 selects medium.
     */
    public final void updateSoundIcons(float voice) {
        if (voice <= 0) {
            soundChildIcon.setBackground(getResources().getDrawable(R.drawable.class_room_vector_document_audio_sound_no));
            soundIcon.setBackground(getResources().getDrawable(R.drawable.class_room_vector_document_audio_sound_no));
            fullscreenSoundChildIcon.setBackground(getResources().getDrawable(R.drawable.class_room_vector_document_audio_sound_no));
            fullscreenSoundIcon.setBackground(getResources().getDrawable(R.drawable.class_room_vector_document_audio_sound_no));
        } else if (voice > 0 && voice <= 0.33) {
            soundChildIcon.setBackground(getResources().getDrawable(R.drawable.class_room_vector_document_audio_sound_low));
            soundIcon.setBackground(getResources().getDrawable(R.drawable.class_room_vector_document_audio_sound_low));
            fullscreenSoundChildIcon.setBackground(getResources().getDrawable(R.drawable.class_room_vector_document_audio_sound_low));
            fullscreenSoundIcon.setBackground(getResources().getDrawable(R.drawable.class_room_vector_document_audio_sound_low));
        } else if (voice > 0.33 && voice <= 0.66) {
            soundChildIcon.setBackground(getResources().getDrawable(R.drawable.class_room_vector_document_audio_sound_medium));
            soundIcon.setBackground(getResources().getDrawable(R.drawable.class_room_vector_document_audio_sound_medium));
            fullscreenSoundChildIcon.setBackground(getResources().getDrawable(R.drawable.class_room_vector_document_audio_sound_medium));
            fullscreenSoundIcon.setBackground(getResources().getDrawable(R.drawable.class_room_vector_document_audio_sound_medium));
        } else if (voice > 0.66) {
            soundChildIcon.setBackground(getResources().getDrawable(R.drawable.class_room_vector_document_audio_sound_hight));
            soundIcon.setBackground(getResources().getDrawable(R.drawable.class_room_vector_document_audio_sound_hight));
            fullscreenSoundChildIcon.setBackground(getResources().getDrawable(R.drawable.class_room_vector_document_audio_sound_hight));
            fullscreenSoundIcon.setBackground(getResources().getDrawable(R.drawable.class_room_vector_document_audio_sound_hight));
        }
    }


    /**
     * Creates the formatter on first use and reuses it for every later time label.
     */
    public TimeFormatter getDocumentUtils() {
        if (documentUtils == null) {
            documentUtils = new TimeFormatter();
        }
        return documentUtils;
    }

    /** 获取通道文档时长 */
    public long getDuration() {
        return videoView.getDuration();
    }

    /** 获取通道文档播放位置 */
    public long getPlayPosition() {
        // Before the audio has load, the last server position is reported. A negative player
        // position is reported as 0.
        return getLoad() ? (videoView.getCurrentPosition() < 0 ? 0 : videoView.getCurrentPosition()) : serverProgress;
    }

    /** 设置服务端下发的进度 */
    public void updateProgress(long progress) {
        // Always stores the position so a later onPrepared can apply it; before load it stops
        // there, after load it moves bars and labels and seeks the player.
        logger2.debug("音频进度 Progress from server->" + progress);
        serverProgress = progress;
        if (!load) {
            return;
        }
        progressBar.setProgress((int) progress);
        timeProgressBar.setProgress((int) progress);
        positionText.setText(getDocumentUtils().formatTime(progress));
        floatPositionText.setText(getDocumentUtils().formatTime(progress));
        videoView.seekTo((int) progress);
    }


    /**
     * Message 1 refreshes position while playing; message 2 applies status 1 with playRequested as
     * the broadcast flag, then clears it; message 3 reloads the URL. 1 and 2 are ignored when not
     * playing.
     */
    @Override
    public void onHandleMessage(Message msg) {
        if (videoView.isPlaying() && msg.what == 1) {
            positionText.setText(getDocumentUtils().formatTime(videoView.getCurrentPosition()));
            floatPositionText.setText(getDocumentUtils().formatTime(videoView.getCurrentPosition()));
            progressBar.setProgress(videoView.getCurrentPosition());
            timeProgressBar.setProgress(videoView.getCurrentPosition());
        }
        if (videoView.isPlaying() && msg.what == 2) {
            applyPlaybackStatus(playRequested, 1);
            ((AudioDocumentView) self).playRequested = false;
        }
        if (msg.what == 3) {
            // Retry posted by onError 3 s earlier; it re-registers the cache listener and sets the
            // URI again.
            setAudioUrl(audioUrl);
        }
    }

    /**
     * e.g. ratioX 1.5, ratioY 1.5 and aspect ratio 2 give minimum width 450 and minimum height 300
     * / 2 * 1.5 = 225.
     */
    public void updateSize(float ratioX, float ratioY) {
        setDocumentViewMinimumWidth((int) (minimizedWidth * ratioX));
        setDocumentViewMinimumHeight((int) (minimizedWidth / getAspectRatio() * ratioY));
    }

    /**
     * Drag target in milliseconds written by GestureHandler.onScroll and read by onDragTouch on
     * finger up.
     */
    public float seekTarget;


    /** 获取播放速度 */
    public float getPlaySpeed() {
        return playSpeed;
    }

    @Override
    public void setIdentity(int identity) {
        // Identity 3 makes the loop boxes visible; any identity other than the LECTURER value then
        // makes them unclickable and hides their parent containers.
        super.setIdentity(identity);
        if (identity == 3) {
            loopCheckBox.setVisibility(VISIBLE);
            fullscreenLoopCheckBox.setVisibility(VISIBLE);
        }

        //学生身份不允许循环
        if (getIdentity() != RoomIdentity.LECTURER.getValue()) {
            loopCheckBox.setClickable(false);
            fullscreenLoopCheckBox.setClickable(false);
            ((ViewGroup) loopCheckBox.getParent()).setVisibility(GONE);
            ((ViewGroup) fullscreenLoopCheckBox.getParent()).setVisibility(GONE);

        }
    }


    /** 设置播放状态 */
    public void setPlaybackStatus(int status) {
        // The status is always stored, but broadcast only with permission; without it the change
        // stays local.
        playbackStatus = status;
        if (permitted) {
            getDocumentViewListener().onDocumentSendMessage(self);
        }
    }

    /** 获取播放状态 */
    public int getPlaybackStatus() {
        return playbackStatus;
    }

}
