/*
 * Practice prompt that can play an audio clip and hold back its confirm button with a countdown.
 * The caller sets the text, button visibility, clip path and countdown through the chained setters
 * before showing it, and initView, run from onCreate, applies them once. While a clip is set and
 * still playing, the buttons carry a green background and ignore clicks. Completion or a playback
 * error sets isCompletion, restores the normal backgrounds and lets clicks reach
 * OnConfirmListener. The dialog registers with AppLifecycleObserver when created and unregisters
 * on dismiss.
 */
package com.sylavia.lily_study.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavia.lily_base.manager.AppLifecycleObserver;
import com.sylavia.lily_base.media.record.originalmedia.MediaPlayerManager;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.imageutil.ImageBinder;
import com.sylavia.lily_study.R;

import net.nightwhistler.htmlspanner.HtmlSpanner;

/**
 * 要素练习提示对话框，可播放提示音并对确认按钮倒计时
 */

public class ElementStudyDialog extends Dialog implements AppLifecycleObserver.LifecycleCallBack {

    public static final String TAG = ElementStudyDialog.class.getSimpleName();

    private Context mContext;

    private TextView dialogTitle;
    private TextView dialogContent;

    private Button btnCancel;
    private Button btnRecognize;
    private RelativeLayout lyDialogSound;
    private ImageView ivKid;
    private ImageView ivTrumpet;

    /**
     * Gate for both buttons when a clip path is set: false until playback completes or fails.
     */
    private boolean isCompletion = false;

    private MediaPlayerManager mediaPlayerManager;
    /**
     * Countdown length in milliseconds, passed straight to CountDownTimer; 0 means no countdown.
     */
    private int countdowntime = 0;

    private String title;
    private String content;
    private String trigger;
    private String retreatFrom;
    private String path;

    /**
     * Each flag shows its view when true: btngree the cancel button, btnorange the confirm button,
     * notitle the title, nosound the sound area with playback, and nokid the kid image.
     */
    private boolean btngree;
    private boolean btnorange;
    private boolean notitle;
    private boolean nosound;
    private boolean nokid;

    private OnConfirmListener onConfirmListener;

    public ElementStudyDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_element_pattern);
        initWindow();
        initView();
    }

    /**
     * A transparent window background lets only the layout's own shapes show. The dialog is
     * centered, and a touch outside it does not close it.
     */
    private void initWindow() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        window.setAttributes(attributes);
    }

    private void initView() {

        // Registered here and removed in dismiss, so the background and foreground callbacks below
        // can pause and resume the clip while the dialog is up.
        AppLifecycleObserver.getInstance().setLifecycleListener(this);

        dialogTitle = findViewById(R.id.tv_dialog_title);
        dialogContent = findViewById(R.id.tv_dialog_content);
        dialogContent.setMovementMethod(ScrollingMovementMethod.getInstance()); //实现文字滚动效果

        btnCancel = findViewById(R.id.bt_cancel);
        btnRecognize = findViewById(R.id.bt_recognize);
        lyDialogSound = findViewById(R.id.ly_dialog_sound);
        ivKid = findViewById(R.id.iv_kid);
        ivTrumpet = findViewById(R.id.iv_trumpet);

        btnCancel.setVisibility(btngree ? View.VISIBLE : View.GONE);
        btnRecognize.setVisibility(btnorange ? View.VISIBLE : View.GONE);
        dialogTitle.setVisibility(notitle ? View.VISIBLE : View.GONE);
        // When nosound is true, the clip starts immediately and the sound area shows an animated
        // trumpet GIF.
        if (nosound) {
            isCompletion = false;
            PlayBackground();//播放语音
            lyDialogSound.setVisibility(View.VISIBLE);
            if (mContext != null && ivTrumpet != null) {
                ImageBinder.bindLocalGif(ivTrumpet, R.drawable.pupwindow_sound_orange, R.drawable.pupwindow_sound_orange);
            }
        } else {
            lyDialogSound.setVisibility(View.GONE);
        }
        // A non-empty path gives both buttons the green background until the completion callback
        // restores the normal ones. Playback starts here only when the branch above did not
        // already start it, so the clip plays once.
        if (!TextUtils.isEmpty(path)) {
            btnCancel.setBackgroundResource(R.mipmap.btn_gree);
            btnRecognize.setBackgroundResource(R.mipmap.btn_gree);
            isCompletion = false;
            if (!nosound) {
                PlayBackground();//播放语音
            }
        } else {
            btnCancel.setBackgroundResource(R.mipmap.btn_pupwindows_blue);
            btnRecognize.setBackgroundResource(R.drawable.btn_orange_background);
        }
        ivKid.setVisibility(nokid ? View.VISIBLE : View.GONE);

        // 倒计时结束前确认按钮不可点击
        if (countdowntime > 0) {
            btnRecognize.setEnabled(false);
            initData();
        }

        btnRecognize.setOnClickListener(v -> {
            // Clicks are dropped while a clip is set and has not yet finished or failed; with no
            // path they go through at once. The confirm button is also disabled while a countdown
            // runs.
            if (onConfirmListener != null && (isCompletion || TextUtils.isEmpty(path))) {
                onConfirmListener.recognize();
            }
        });
        btnCancel.setOnClickListener(v -> {
            if (onConfirmListener != null && (isCompletion || TextUtils.isEmpty(path))) {
                onConfirmListener.greecancal();
            }
        });

        if (!TextUtils.isEmpty(title)) {
            dialogTitle.setText(title);
        }

        // Content is parsed as HTML by HtmlSpanner, so markup in it becomes styled text.
        if (!TextUtils.isEmpty(this.content)) {
            HtmlSpanner htmlSpanner = new HtmlSpanner();
            dialogContent.setText(htmlSpanner.fromHtml(this.content));
            dialogContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        // When a countdown is set, this label is later replaced by the countdown text and then by
        // the fixed label on finish.
        if (!TextUtils.isEmpty(trigger)) {
            btnRecognize.setText(trigger);
        }

        if (!TextUtils.isEmpty(retreatFrom)) {
            btnCancel.setText(retreatFrom);
        }

    }


    /**
     * The setters only store fields. initView reads them in onCreate, which runs on the first
     * show, so they must be called before show to take effect.
     */
    public ElementStudyDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {

        this.onConfirmListener = onConfirmListener;

        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregisters the lifecycle listener added in initView.
        AppLifecycleObserver.getInstance().removeLifecycleListener(this);
    }

    /**
     * 设置题目
     */
    public ElementStudyDialog setTitle(String title) {
        // Null or empty values are ignored and keep any earlier value; the other text setters
        // behave the same.
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
        return this;
    }

    /**
     * 设置内容
     */
    public ElementStudyDialog setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.content = content;
        }
        return this;
    }

    /**
     * 设置确认按钮文字
     */
    public ElementStudyDialog setRecognize(String trigger) {
        if (!TextUtils.isEmpty(trigger)) {
            this.trigger = trigger;
        }
        return this;
    }

    /**
     * 设置取消按钮文字
     */
    public ElementStudyDialog setRetreatFrom(String retreatFrom) {
        if (!TextUtils.isEmpty(retreatFrom)) {
            this.retreatFrom = retreatFrom;
        }
        return this;
    }


    /**
     * If any of the five Booleans is null, none of the seven values is stored, including path and
     * countdown, and earlier settings stay.
     */
    public ElementStudyDialog setDialogState(Boolean tbtngree, Boolean tbtnorange, Boolean tnotitle, Boolean tnosound, Boolean tnokid, String tpath, int tcountdowntime) {
        if (tbtngree != null && tbtnorange != null && tnotitle != null && tnosound != null && tnokid != null) {
            this.btngree = tbtngree;
            this.btnorange = tbtnorange;
            this.notitle = tnotitle;
            this.nosound = tnosound;
            this.nokid = tnokid;
            this.path = tpath;
            this.countdowntime = tcountdowntime;
        }
        return this;
    }


    /**
     * Each call creates a new MediaPlayerManager for path. On completion the buttons get their
     * normal backgrounds, clicks open up, the player is ended and the trumpet becomes a still
     * image. On error the backgrounds and gate are restored the same way, but the player is not
     * ended.
     */
    public void PlayBackground() {
        mediaPlayerManager = new MediaPlayerManager(mContext);
        mediaPlayerManager.setOnCompletionListener(new MediaPlayerManager.OnCompletionListener() {
            @Override
            public void completion() {
                btnCancel.setBackgroundResource(R.mipmap.btn_pupwindows_blue);
                btnRecognize.setBackgroundResource(R.drawable.btn_orange_background);
                isCompletion = true;
                endBackground();
                ivTrumpet.setImageResource(R.mipmap.element_sound_orange);
            }

            @Override
            public void onErrorListerer() {
                btnCancel.setBackgroundResource(R.mipmap.btn_pupwindows_blue);
                btnRecognize.setBackgroundResource(R.drawable.btn_orange_background);
                isCompletion = true;
            }
        });
        mediaPlayerManager.setPlayBackgroundMusicPath(path);
        mediaPlayerManager.playBackgroundMusic();
    }

    /**
     * This method and the two below do nothing until PlayBackground has created a player.
     */
    public void pauseBackground() {
        if (mediaPlayerManager != null) {
            mediaPlayerManager.pauseBackgroundMusic();
        }
    }


    public void endBackground() {
        if (mediaPlayerManager != null) {
            mediaPlayerManager.end();
        }
    }

    public void resumeBackground() {
        if (mediaPlayerManager != null) {
            mediaPlayerManager.resumeBackgroundMusic();
        }
    }

    public interface OnConfirmListener {
        void recognize();

        void greecancal();
    }


    /**
     * The early return repeats the caller's countdowntime > 0 check.
     */
    private void initData() {
        if (countdowntime == 0)
            return;
        // Ticks every 1000 ms, and the label shows whole seconds left by integer division, so 4300
        // ms left shows 4s. On finish the button gets a fixed label and is enabled again.
        new CountDownTimer(countdowntime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                btnRecognize.setText("继续学习(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                btnRecognize.setText("继续学习");
                btnRecognize.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void onAppForeground() {
        LogUtil.d(TAG, "---onAppForeground-->");
        resumeBackground();
    }

    @Override
    public void onBackground() {
        LogUtil.d(TAG, "---onBackground-->");
        pauseBackground();
    }
}
