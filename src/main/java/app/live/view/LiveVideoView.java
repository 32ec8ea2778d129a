/*
 * Renders one room member's video tile: a remote stream through a LivePlayer or the local camera
 * through a LiveRecorder, layered under a snapshot, masks, a name label, a sound level bar and a
 * hand-up animation. Callers move the tile with updateBounds or applyBounds, which set the padding
 * and then either jump to the new bounds behind a snapshot of the last frame or animate to them;
 * both paths end by re-fitting the player view to the video's aspect ratio. Player callbacks post
 * frame loss on the EventBus, hide the load mask once decoding starts, and re-fit when the video
 * size changes. Frame feeding, re-fitting and sound bar updates are posted to the view's message
 * queue.
 */
package app.live.view;

import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.classroom.ui.model.IdListEntry;

import cn.galsalor.codec.DecodeType;
import cn.galsalor.codec.OnDecodeStateChangedListener;
import cn.galsalor.codec.OnLossFrameListener;
import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.common.wrapper.EOPref;
import cn.galsalor.livemedia.CameraQuality;
import cn.galsalor.livemedia.widget.LivePlayer;
import cn.galsalor.livemedia.widget.LiveRecorder;
import cn.galsalor.livemedia.widget.OnVideoSizeChangedListener;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.event.LossFrameEvent;
import cn.galsalor.liveroom.utils.PerformanceLevel;
import cn.galsalor.liveroom.utils.SVGAHelper;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import org.greenrobot.eventbus.EventBus;

public class LiveVideoView extends FrameLayout implements OnLossFrameListener, OnDecodeStateChangedListener, OnVideoSizeChangedListener {
    public Logger logger = LoggerFactory.INSTANCE.getLogger(LiveVideoView.class);

    /**
     * Identifies this tile's user in the frame-loss events posted by onLossFrame.
     */
    public long uid;
    public LiveRecorder recorder;
    /**
     * Null when the tile is built with customized set, so each use outside the constructor checks
     * it first.
     */
    public volatile LivePlayer player;
    /**
     * Inner padding that applyBounds applies only to tiles that are on stage and not
     * auto-arranged.
     */
    public int paddingH;
    public int paddingV;
    /*是否为本地用户镜像的*/
    public boolean mirrored;
    /*是否为上麦成员*/
    public boolean onStage = true;
    /*是否麦克风开启状态*/
    public boolean microphoneEnabled = true;

    public ImageView snapshotView;
    public View loadMaskView;
    public ImageView maskView;
    public TextView nameView;
    public ImageView authBoardView;
    public View soundMarkView;
    public View soundBasicView;
    public SVGAImageView handUpView;
    /**
     * Unit size: the grey bar and the sound mark bar are both 2 * baseSize tall.
     */
    public float baseSize;

    /**
     * Paint for the rectangle that dispatchDraw fills inside the padding before the children draw.
     */
    public Paint borderPaint = new Paint();

    /**
     * When set, applyBounds skips animating to bounds equal to this rect.
     */
    public volatile Rect targetRect;
    /**
     * Height captured once by cacheHeight; stays 0 until that posted task runs.
     */
    public int cachedHeight;
    public float barHeight;
    /**
     * Slot index; setPitIndex turns negative values into 0.
     */
    public byte pitIndex = 0;
    /**
     * Last volume accepted by setVolumeLevel, so that an exact repeat is dropped.
     */
    public float lastVolume;
    public boolean muted;
    /**
     * 1 means auto-arranged; any other value is treated as manual layout by isAutoArranged.
     */
    public byte autoArrange = 0;
    /**
     * Bounds recorded by applyBounds when needRecord is true; getLastRect hands out this same
     * instance.
     */
    public Rect lastRect = new Rect();
    public boolean handUpActive = false;
    /**
     * Hand-up phase: 1 while the intro plays, 2 while the loop plays, 3 while the outro plays.
     */
    public int handUpState = 1;

    public LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the tile layout, looks up its child views and sizes the grey sound bar to 2 *
     * baseSize. With customized false it also creates a player and inserts its display view at
     * index 0, so every overlay from the layout draws above the video.
     */
    public LiveVideoView(Context context, int paddingH, int paddingV, long uid, boolean customized, float baseSize) {
        this(context, null);

        LayoutInflater.from(context).inflate(R.layout.layout_live, this, true);

        this.uid = uid;
        this.paddingV = paddingV;
        this.paddingH = paddingH;
        this.baseSize = baseSize;
        barHeight = 2 * baseSize;

        snapshotView = findViewById(R.id.iv_snapshot);
        maskView = findViewById(R.id.iv_mask);
        loadMaskView = findViewById(R.id.iv_load_mask);
        nameView = findViewById(R.id.tv_name);
        soundMarkView = findViewById(R.id.sound_mark);
        authBoardView = findViewById(R.id.iv_auth_board);
        handUpView = findViewById(R.id.svga_hand_up);

        soundBasicView = findViewById(R.id.sound_basic);
        int h = (int) (2 * baseSize);
        ViewGroup.LayoutParams params = soundBasicView.getLayoutParams();
        params.height = h;
        soundBasicView.setLayoutParams(params);

        if (!customized) {
            player = createPlayer(context);
            View playerView = player.getDisplayView();
            addView(playerView, 0);
            player.setOnVideoSizeChangedListener(this);
        }

        // Posted so that getHeight is read after the first layout pass instead of returning 0.
        post(this::cacheHeight);
    }

    /**
     * Also schedules the load mask to hide, as onStartDecoder does; the result is null until
     * startCamera has created a recorder.
     */
    public LiveRecorder getLiveRecorder() {
        onStartDecoder();
        return recorder;
    }

    public final LivePlayer createPlayer(Context context) {
        // Decodes in software when the soft-encode preference is set, and in hardware otherwise.
        LivePlayer player = LivePlayer.newInstance(context, EOPref.getSoftEncode() ? DecodeType.SOFT : DecodeType.HARD);
        player.setOnLossFrameListener(this);
        player.setOnDecodeStateChangedListener(this);
        return player;
    }


    /**
     * Moves the tile the same way as applyBounds but leaves lastRect unchanged.
     */
    public synchronized void updateBounds(int l, int t, int r, int b) {
        applyBounds(l, t, r, b, false);
    }

    /**
     * The data is handed to the player on the UI thread, and feedSlice checks the player again at
     * the moment the posted task runs.
     */
    public synchronized void pushVideoFrame(int l, int t, int r, int b, byte[] data) {
        if (player != null) {
            post(() -> feedSlice(l, t, r, b, data));
        }
    }

    private void feedSlice(int l, int t, int r, int b, byte[] data) {
        if (player != null) {
            player.feedLiveSlice(l, t, r, b, data);
        }
    }

    private void hideSnapshot() {
        snapshotView.setVisibility(View.GONE);
    }

    private void cacheHeight() {
        if (cachedHeight == 0) {
            cachedHeight = getHeight();
        }
    }



    public float videoWidth = 0;
    public float videoHeight = 0;

    /**
     * Letterboxes the player's display view: if the window is wider than the video, it matches the
     * measured height, otherwise the measured width. Example with a measured size equal to a
     * 400x200 window and a 640x480 video: 2 > 1.33, so the height is 200 and the width is 266.
     */
    private void layoutVideoPlayer(int windowWidth, int windowHeight) {
        // Nothing happens until the player has reported a video size.
        if (videoWidth == 0 || videoHeight == 0 || player == null) {
            return;
        }

        float wScale = (float) windowWidth / windowHeight;
        float vScale = videoWidth / videoHeight;
        int targetW;
        int targetH;
        if (wScale > vScale) {
            // The ratios come from the arguments, while the target size uses the measured size.
            targetH = getMeasuredHeight();
            targetW = (int) (getMeasuredHeight() * vScale);
        } else {
            targetW = getMeasuredWidth();
            targetH = (int) (getMeasuredWidth() / vScale);
        }


        logger.debug("onVideoSizeChanged -> windowScale = " + wScale + " videoScale = " + vScale);
        logger.debug("onVideoSizeChanged -> width = " + videoWidth + " height = " + videoHeight + " " +
                "windowW = " + getMeasuredWidth() + " windowH = " + getMeasuredHeight() + " targetWidth = " + targetW + " targetHeight = " + targetH);

        if (player != null) {
            FrameLayout.LayoutParams playerParams = (LayoutParams) player.getDisplayView().getLayoutParams();
            playerParams.gravity = Gravity.CENTER;
            playerParams.width = targetW;
            playerParams.height = targetH;
            player.getDisplayView().setLayoutParams(playerParams);
        }
    }

    /**
     * Called by applyBounds and onVideoSizeChanged; the re-fit runs later on the UI thread.
     */
    public void notifySizeChanged(int width, int height) {
        post(() -> layoutVideoPlayer(width, height));
    }

    /**
     * The first call creates the recorder, sizes its preview, inserts it at index 0 below the
     * overlays and applies the current mirror flag. Every call then releases the camera and
     * installs the new frame listener.
     */
    public void startCamera(Context context, int facing, int w, int h, CameraQuality cameraQuality, LiveRecorder.OnVideoDataListener videoDataListener) {
        if (recorder == null) {
            recorder = new LiveRecorder(context, facing, w, h);
            recorder.setCameraQuality(cameraQuality);
            adjustCameraPreview(w, h);
            addView(recorder, 0);
            setMirror(mirrored);
        }
        recorder.releaseCamera();
        recorder.setOnVideoDataListener(videoDataListener);

    }

    public void stopCamera() {
        if (recorder != null) {
            recorder.releaseCamera();
            recorder.setOnVideoDataListener(null);
        }
    }

    /**
     * The player view and the recorder are flipped in opposite senses: true flips the player and
     * leaves the recorder unflipped, and false does the reverse.
     */
    public void setMirror(boolean mirror) {
        mirrored = mirror;
        if (player != null) {
            player.getDisplayView().setScaleX(mirror ? -1 : 1);
        }
        if (recorder != null) {
            recorder.setScaleX(mirror ? 1 : -1);
        }
    }

    public void setCameraEnabled(boolean enableCamera, int type) {
        // type is only logged; it does not affect the result.
        logger.debug("setEnableCamera#type = " + type + " enableCamera = " + enableCamera);
        // camera off: name centered, two lines; camera on: name at the bottom, one line
        maskView.setImageResource(R.drawable.room_camera_off);
        maskView.setVisibility(enableCamera ? View.GONE : View.VISIBLE);
        FrameLayout.LayoutParams params = (LayoutParams) nameView.getLayoutParams();
        if (!enableCamera) {
            nameView.setGravity(Gravity.CENTER);
            nameView.setLines(2);
            nameView.setTextSize(10);
            nameView.setPadding(ScreenUtil.dip2Px(9), 0, ScreenUtil.dip2Px(9), 0);
            params.gravity = Gravity.CENTER;
        } else {
            nameView.setPadding(ScreenUtil.dip2Px(2), ScreenUtil.dip2Px(2), ScreenUtil.dip2Px(2), ScreenUtil.dip2Px(2));
            nameView.setGravity(Gravity.BOTTOM);
            nameView.setTextSize(8);
            nameView.setLines(1);
            params.gravity = Gravity.BOTTOM;
        }
        nameView.setLayoutParams(params);
    }

    /**
     * Scales the preview so that it covers the parent while keeping the camera's aspect ratio, and
     * centers it so any overflow extends past both edges. Example: a 1280x720 quality (ratio
     * 0.5625) in a 300x300 parent gives 1 > 0.5625, so the preview is 533x300.
     */
    public final void adjustCameraPreview(int parentWidth, int parentHeight) {
        if (recorder != null) {
            CameraQuality cameraQuality = recorder.getCameraQuality();
            float ratio = cameraQuality.getHeight() / (float) cameraQuality.getWidth();
            FrameLayout.LayoutParams params;

            if (parentHeight / (float) parentWidth > ratio) {
                params = new FrameLayout.LayoutParams((int) (parentHeight / ratio), parentHeight);

            } else {
                params = new FrameLayout.LayoutParams(parentWidth, (int) (parentWidth * ratio));
            }

            logger.debug("parent:[" + parentWidth + "," + parentHeight + "] preview:[" + params.width + ", " + params.height + "]");
            params.gravity = Gravity.CENTER;
            recorder.setLayoutParams(params);
        }
    }

    public void setTitle(String name) {
        nameView.setText(name);
    }

    public void setOnStage(boolean onStage) {
        this.onStage = onStage;
    }

    /**
     * A value of 0 gives white text; any other value gives the auth color.
     */
    public void setAuthorized(byte isAuthorized) {
        int color = 0;
        if (isAuthorized == 0) {
            color = getResources().getColor(android.R.color.white);
        } else {
            color = getResources().getColor(R.color.class_room_video_auth);
        }
        nameView.setTextColor(color);

    }

    /**
     * Sets the grey base bar's color. The mark bar is full width when the microphone is off or
     * muted and zero width otherwise, so that setVolumeLevel can grow it. Its color is refreshed
     * afterwards by SoundMarkColorUpdater.
     */
    public void setEnableMicrophone(boolean enable) {
        microphoneEnabled = enable;
        String color = enable ? "#FF009265" : "#A0A2AA";
        soundBasicView.setBackgroundColor(Color.parseColor(color));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(enable && !muted ? 0 : LayoutParams.MATCH_PARENT, (int) (2 * baseSize));
        params.gravity = Gravity.BOTTOM;
        soundMarkView.setLayoutParams(params);
        soundMarkView.post(new SoundMarkColorUpdater(this));
    }

    /**
     * A muted tile gets a full-width mark and an unmuted one a collapsed mark; unlike
     * setEnableMicrophone, the width ignores the microphone flag.
     */
    public void setMute(boolean mute) {
        muted = mute;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mute ? LayoutParams.MATCH_PARENT : 0, (int) (2 * baseSize));
        params.gravity = Gravity.BOTTOM;
        soundMarkView.setLayoutParams(params);
        logger.debug("setMute = " + mute + "  " + soundMarkView.getLayoutParams().width);
        soundMarkView.post(new SoundMarkColorUpdater(this));
    }


    /**
     * Ignored while the microphone is off or muted, and when the volume equals the last accepted
     * one.
     */
    public void setVolumeLevel(float volume) {
        if (!microphoneEnabled || muted) {
            return;
        }
        if (volume == lastVolume) {
            return;
        }
        this.post(new Runnable() {
            @Override
            public void run() {
                // The flags are checked again because they can change before the posted task runs.
                if (!microphoneEnabled || muted) {
                    return;
                }
                float width = getWidth();
                // The volume is boosted by 1.5 and capped at 1. For example, 0.3 becomes 0.45,
                // which is above 0.35, so the bar gets the bright color and 45% of the tile width.
                float p = volume * 1.5f;
                p = p > 1 ? 1 : p;
                if (p > 0.35f) {
                    soundMarkView.setBackgroundColor(Color.parseColor("#FF27F291"));
                } else {
                    soundMarkView.setBackgroundColor(Color.parseColor("#FFFDD45F"));
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width * p), (int) (2 * baseSize));
                params.gravity = Gravity.BOTTOM;
                soundMarkView.setLayoutParams(params);
            }
        });
        // Recorded at once, before the posted update has run.
        lastVolume = volume;

    }

    /**
     * Shows or hides the auto-authorized board icon.
     */
    public void setAutoAuthBoardIcon(boolean isHasAnn) {
        logger.info("setAutoAuthBoardIcon->AuthorizeByUpStage = " + isHasAnn);
        if (isHasAnn){
            authBoardView.setVisibility(VISIBLE);
            authBoardView.setImageResource(R.drawable.room_auto_auth_board_enable);
        }else {
            authBoardView.setVisibility(GONE);
        }
    }


    public void setAutoArrange(byte autoArrange) {
        this.autoArrange = autoArrange;
    }


    public byte getAutoArrange() {
        return autoArrange;
    }

    public boolean isAutoArranged() {
        return this.autoArrange == 1;
    }

    /**
     * An auto-arranged tile gets a z value relative to the selected index, so the selected tile
     * sits at 0. Any other tile uses its index directly.
     */
    public void applyZOrder(int index, int selectedIndex) {
        if (isAutoArranged()) {
            setZ(index - selectedIndex);
        } else {
            setZ(index);
        }
    }

    /**
     * The border rect uses the layout params' width and height rather than the measured size, so
     * those params must hold pixel sizes.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getLayoutParams().width - getPaddingRight();
        int bottom = getLayoutParams().height - getPaddingBottom();
        canvas.drawRect(new Rect(left, top, right, bottom), borderPaint);
        super.dispatchDraw(canvas);
    }


    public synchronized void applyBounds(int l, int t, int r, int b, boolean needRecord) {
        if (needRecord) {
            lastRect.set(l, t, r, b);
        }
        // Only tiles that are on stage and not auto-arranged get inner padding.
        if (!isAutoArranged() && onStage) {
            setPadding(paddingH, paddingV, paddingH, paddingV);
        } else {
            setPadding(0, 0, 0, 0);
        }

        // Without animation support, the player's last bitmap is shown as a snapshot, the tile
        // jumps to the new margins, and the snapshot is hidden 500 ms later.
        if (!PerformanceLevel.videoAnimSupported) {
            if (player != null && player.getBitmap() != null) {
                snapshotView.setImageBitmap(player.getBitmap());
                snapshotView.setVisibility(VISIBLE);
            }

            FrameLayout.LayoutParams params = (LayoutParams) getLayoutParams();
            params.width = r - l;
            params.height = b - t;
            params.setMargins(l, t, 0, 0);
            setLayoutParams(params);

            if (player != null) {
                postDelayed(this::hideSnapshot, 500);
            }

        } else {
            // skip the animation when already at the target bounds
            if (!((targetRect != null && targetRect.left == l && targetRect.top == t && targetRect.right == r && targetRect.bottom == b)
                    || (getLeft() == l && getTop() == t && getRight() == r && getBottom() == b))) {
                // The frame is set to the end bounds at once. The animator then interpolates from
                // the old rect to the new one over 250 ms, hands each update to
                // BoundsUpdateListener and gives the end bounds to PopupAnimListener.
                Rect startRect = new Rect(getLeft(), getTop(), getRight(), getBottom());
                setLeft(l);
                setRight(r);
                setTop(t);
                setBottom(b);

                ValueAnimator animator = ValueAnimator.ofObject(new RectEvaluator(),
                        startRect, new Rect(l, t, r, b));
                animator.setDuration(250);
                animator.addUpdateListener(new BoundsUpdateListener(this));
                animator.addListener(new PopupAnimListener(this, l, t, r, b));
                animator.start();
            }
        }

        // The re-fit runs on both paths, even when the animation was skipped.
        notifySizeChanged(r - l, b - t);
    }

    /**
     * Derived from the layout params' margins and size, not from the view's current frame.
     */
    public Rect getRect() {
        FrameLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        return new Rect(params.leftMargin, params.topMargin, params.leftMargin + params.width, params.topMargin + params.height);
    }

    public int getzIndex() {
        return (int) getZ();
    }

    public Rect getLastRect() {
        return lastRect;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The camera preview is resized again for every new measure spec.
        adjustCameraPreview(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public void onDetachedFromWindow() {
        // Unhooks the size callback so that a detached tile is no longer re-fitted.
        super.onDetachedFromWindow();
        if (player != null) {
            player.setOnVideoSizeChangedListener(null);
        }
    }

    @Override
    public void onLossFrame(int[] ids) {
        EventBus.getDefault().post(new LossFrameEvent(new IdListEntry(uid, ids), LossFrameEvent.Event.LOSS_VIDEO_FRAME));
    }


    public byte getPitIndex() {
        return pitIndex;
    }

    public void setPitIndex(byte pitIndex) {
        // A negative index is stored as 0.
        pitIndex = pitIndex < 0 ? 0 : pitIndex;
        this.pitIndex = pitIndex;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public void onStartDecoder() {
        // Hides the load mask 600 ms after decoding starts.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMaskView.setVisibility(GONE);
            }
        }, 600);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // Stores the decoded size, then re-fits using the current measured size.
        videoWidth = width;
        videoHeight = height;
        this.notifySizeChanged(getMeasuredWidth(), getMeasuredHeight());
    }


    /**
     * Raising sizes the view to 266:155 at the bottom and plays handup_1 once; when it finishes,
     * handup_2 loops. Lowering plays handup_3 once, and its finish resets the view to fill the
     * tile and drops the callback. A repeated call in the same direction does nothing.
     */
    public void setHandUp(boolean isHandUp){
        if (isHandUp) {
            if (!handUpActive){
                FrameLayout.LayoutParams params = (LayoutParams) handUpView.getLayoutParams();
                // Keeps the artwork's 266:155 shape; for example, a width of 266 px gives a height
                // of 155, and 532 gives 310.
                params.height = 155 * handUpView.getWidth() / 266;
                params.gravity = Gravity.BOTTOM;
                handUpView.setLayoutParams(params);
                handUpView.setCallback(null);
                handUpState = 1;
                // A single loop makes onFinished fire so the callback can move to the next phase;
                // handup_2 is then set to loops 0.
                handUpView.setLoops(1);
                this.handUpActive = true;
                SVGAHelper.Companion.loadSvga(getContext(), handUpView,"handup_1.svga");


                SVGACallback callback = new SVGACallback() {
                    @Override
                    public void onStep(int frame, double percentage) {

                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onFinished() {
                        if (handUpState == 1){
                            handUpView.setLoops(0);
                            handUpState = 2;
                            SVGAHelper.Companion.loadSvga(getContext(), handUpView,"handup_2.svga");
                        }else if (handUpState == 3){
                            handUpActive = false;
                            handUpView.clearAnimation();
                            ViewGroup.LayoutParams params = handUpView.getLayoutParams();
                            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            handUpView.setLayoutParams(params);
                            handUpView.setCallback(null);
                        }
                    }
                };

                handUpView.setCallback(callback);

            }
        }else {
            // handUpActive is cleared here already, and the state-3 branch of the callback clears
            // it again when the outro ends.
            if (handUpActive){
                handUpView.setLoops(1);
                SVGAHelper.Companion.loadSvga(getContext(), handUpView,"handup_3.svga");
                handUpState = 3;
                this.handUpActive = false;
            }
        }

    }




}
